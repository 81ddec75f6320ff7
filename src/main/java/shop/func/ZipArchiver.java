/*
 * Writes a single file or a whole directory tree into one zip archive. zipFile opens the archive
 * and calls addToZip with an empty prefix. addToZip stores a plain file as one entry, or passes a
 * directory to addDirectory, which calls addToZip again for each child, so the two methods recurse
 * until only files remain.
 */
package shop.func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An archive creator.
 */
public class ZipArchiver {

    private static final int[] MASK = {35, 88, 25, 103, 80, 24, 82};

    private static final String nullListMessage = decode("", 80);

    /**
     * Each char is XORed with the key and with MASK cycled by position, so index 7 reuses MASK[0].
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            chars[index] ^= key ^ MASK[index % 7];
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * Zips a file or directory.
     * @param fileName Source file or directory
     * @param resultFile Result archive file name
     * @throws Exception When cannot create or read a file or directory
     */
    public static void zipFile(String fileName, String resultFile) throws Exception {
        ZipOutputStream zipFile = new ZipOutputStream(new FileOutputStream(resultFile));
        // The empty prefix marks the top level, so addDirectory starts child prefixes with the
        // source folder's own name.
        addToZip("", fileName, zipFile);
        zipFile.flush();
        zipFile.close();
    }

    private static void addToZip(String path, String srcFile, ZipOutputStream zip) throws Exception {

        File folder = new File(srcFile);
        if (folder.isDirectory()) {
            addDirectory(path, srcFile, zip);
        } else {
            // Copies the file in 1024-byte chunks until read returns 0 or -1.
            byte[] buf = new byte[1024];
            int len;
            FileInputStream in = new FileInputStream(srcFile);
            zip.putNextEntry(new ZipEntry(path + "" + folder.getName()));
            while ((len = in.read(buf)) > 0) {
                zip.write(buf, 0, len);
            }
            in.close();
        }
    }

    private static void addDirectory(String path, String srcFile, ZipOutputStream zip) throws Exception {
        File folder = new File(srcFile);
        // When list returns null, as for an unreadable directory, requireNonNull throws with
        // nullListMessage.
        for (String fileName : Objects.requireNonNull(folder.list(), nullListMessage)) {
            if (path.isEmpty()) {
                addToZip(folder.getName(), srcFile + "" + fileName, zip);
            } else {
                addToZip(path + "" + folder.getName(), srcFile + "" + fileName, zip);
            }
        }
    }

}
