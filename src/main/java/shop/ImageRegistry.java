/*
 * Maps image keys to classpath resource paths and hands out SWT images, loading each image once
 * and caching it by key. The path table is filled lazily on the first lookup, from a string pool
 * that a static initializer builds by XOR-decoding packed text. Unknown keys and missing resources
 * return a fresh 1x1 placeholder that is not cached, so each such call creates a new image.
 */
package shop;

import java.net.URL;
import java.util.LinkedHashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class ImageRegistry {

    /**
     * Insertion-ordered map from image key to resource path; both sides are stringPool entries.
     */
    private static final LinkedHashMap<String, String> imagePaths = new LinkedHashMap<>();
    /**
     * Holds only images loaded from a resource; placeholders never enter it.
     */
    private static final LinkedHashMap<String, Image> imageCache = new LinkedHashMap<>();

    public static void ensureLoaded() {
        populatePaths();
    }

    private static void populatePaths() {
        // A non-empty table means it was already filled, so later calls return at once.
        if (!imagePaths.isEmpty()) {
            return;
        }
        imagePaths.put(stringPool[8], stringPool[33]);
        imagePaths.put(stringPool[9], stringPool[43]);
        imagePaths.put(stringPool[36], stringPool[11]);
        imagePaths.put(stringPool[1], stringPool[0]);
        imagePaths.put(stringPool[6], stringPool[4]);
        imagePaths.put(stringPool[16], stringPool[26]);
        imagePaths.put(stringPool[5], stringPool[2]);
        imagePaths.put(stringPool[25], stringPool[7]);
        imagePaths.put(stringPool[31], stringPool[13]);
        imagePaths.put(stringPool[42], stringPool[15]);
        imagePaths.put(stringPool[29], stringPool[35]);
        imagePaths.put(stringPool[39], stringPool[3]);
        imagePaths.put(stringPool[14], stringPool[23]);
        imagePaths.put(stringPool[24], stringPool[41]);
        imagePaths.put(stringPool[18], stringPool[32]);
        imagePaths.put(stringPool[28], stringPool[22]);
        imagePaths.put(stringPool[37], stringPool[20]);
        imagePaths.put(stringPool[21], stringPool[38]);
        imagePaths.put(stringPool[40], stringPool[27]);
        imagePaths.put(stringPool[17], stringPool[30]);
        imagePaths.put(stringPool[19], stringPool[34]);
    }

    public static Image get(String key) {
        return getImage(key);
    }

    /**
     * Checks the cache first, then the path table, then the resource itself; only the last step
     * stores into the cache.
     */
    public static Image getImage(String key) {
        ensureLoaded();
        if (imageCache.containsKey(key)) {
            return imageCache.get(key);
        }
        if (!imagePaths.containsKey(key)) {
            return new Image(Display.getDefault(), 1, 1);
        }
        // Class.getResource resolves a relative path against this class's package, and a path with
        // a leading slash from the classpath root.
        URL resource = ImageRegistry.class.getResource(imagePaths.get(key));
        if (resource == null) {
            return new Image(Display.getDefault(), 1, 1);
        }
        Image image = ImageDescriptor.createFromURL(resource).createImage();
        imageCache.put(key, image);
        return image;
    }

    /**
     * Has 44 slots; populatePaths reads 42 of them by index.
     */
    private static final String[] stringPool;
    static {
        // Two packed sections of length-prefixed chunks, each XOR-decoded with its own key
        String[] pool = new String[44];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first section starts with a 40-char chunk decoded with key 59.
        int chunkLength = 40;
        int key = 59;
        int pos = -1;
        boolean secondSection = false;
        while (true) {
            // Steps past the length char that precedes each chunk; at the start pos goes from -1
            // to 0, so the first chunk reads [0, 40).
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven chars, so index 9 takes the index-2 mask, 61.
                switch (index % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 29;
                        break;
                    case 2:
                        mask = 61;
                        break;
                    case 3:
                        mask = 71;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 112;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // count keeps rising across both sections, so strings from the second section follow
            // those from the first in the pool.
            pool[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                // After the first chunk pos is 40, so the char at 40 gives the next length n and
                // the next chunk reads [41, 41 + n).
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondSection) {
                break;
            }
            // When the first section runs out, decoding moves to the second with its own first
            // length 13 and key 34; the end of the second section stops the loop.
            secondSection = true;
            data = "";
            dataLength = "".length();
            chunkLength = 13;
            key = 34;
            pos = -1;
        }
        stringPool = pool;
    }
}
