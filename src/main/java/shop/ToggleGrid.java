/*
 * Builds a grid of clickable coloured labels, one per palette entry from index 1 upward, each
 * tinted with its palette colour. Every label starts as false in selectionStates and is kept in
 * swatchLabels under the same integer key. On mouse down, a label reads its state and key back
 * from its widget data. It then writes a boolean for that key, switches its background between
 * BLUE_LIGHT and WHITE, and calls refresh. updateTooltips reuses swatchLabels to relabel the
 * existing grid without rebuilding it.
 */
package shop;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class ToggleGrid {


    /**
     * Keys run from 1 to palette size minus one and all start false. getSelectionStates hands out
     * this same map, so callers see later clicks.
     */
    private final Map<Integer, Boolean> selectionStates = new HashMap<>();
    private final Map<Integer, Label> swatchLabels = new HashMap<>();
    private static final String[] mS;

    // Decodes the string table; each source holds chunks, every chunk after the first prefixed by its length
    static {
        String[] decoded = new String[12];
        int count = 0;
        String[] sources = { "", "" };
        int[] firstChunkLengths = { 3, 21 };
        int[] keys = { 12, 32 };
        int[] mask = { 97, 11, 75, 106, 22, 11, 13 };
        for (int part = 0; part < sources.length; part++) {
            String source = sources[part];
            int chunkLength = firstChunkLengths[part];
            int offset = 0;
            while (true) {
                char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
                int pos = 0;
                do {
                    chars[pos] = (char) (chars[pos] ^ (keys[part] ^ mask[pos % 7]));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                offset += chunkLength;
                if (offset >= source.length()) {
                    break;
                }
                chunkLength = source.charAt(offset);
                offset++;
            }
        }
        mS = decoded;
    }

    public ToggleGrid(Composite composite, Map<Integer, String> tooltipByKey) {
        Composite grid = WidgetFactory.createGrid(composite, ColorUtil.palette.size());

        // Index 0 never gets a label. With a palette of five colours, labels exist for keys 1 to
        // 4.
        for (int i = 1; i < ColorUtil.palette.size(); i++) {
            Label paletteColorBlock = new Label(grid, SWT.NONE);
            paletteColorBlock.setText(mS[0]);
            paletteColorBlock.setFont(FontStyle.TAG.getFont());
            // Keys missing from the map yield null, which leaves the label without a tooltip.
            paletteColorBlock.setToolTipText(tooltipByKey.get(i));
            paletteColorBlock.setData(mS[11], "");
            paletteColorBlock.setData(mS[2], i);
            paletteColorBlock.setForeground(ColorUtil.palette.get(i).getColor());
            paletteColorBlock.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_HAND));
            this.selectionStates.put(i, false);
            // The handler reads the key from widget data instead of the loop variable.
            paletteColorBlock.addListener(SWT.MouseDown, (Listener & java.io.Serializable)event -> {
                String state = (String) paletteColorBlock.getData(mS[9]);
                Integer key = (Integer) paletteColorBlock.getData(mS[5]);
                paletteColorBlock.setData(mS[9], state.equals("") ? "" : "");
                this.selectionStates.put(key, state.equals(""));
                paletteColorBlock.setBackground(state.equals("") ? ColorPalette.BLUE_LIGHT.getColor() : ColorPalette.WHITE.getColor());
                ToggleGrid.this.refresh();
            });
            this.swatchLabels.put(i, paletteColorBlock);
        }
    }

    /**
     * Walks the stored labels rather than the given map, so extra keys in tooltipByKey are
     * ignored, and a label whose key is absent loses its tooltip.
     */
    public void updateTooltips(Map<Integer, String> tooltipByKey) {
        for (Map.Entry<Integer, Label> label : this.swatchLabels.entrySet()) {
            label.getValue().setToolTipText(tooltipByKey.get(label.getKey()));
        }
    }

    public Map<Integer, Boolean> getSelectionStates() {
        return selectionStates;
    }

    public void refresh() {

    }

}
