package shop;

import java.util.List;

// The named colours as an indexed palette (ToggleGrid shows one swatch per entry after the first).
public class ColorUtil {

    public static final List<ColorPalette> palette = List.of(ColorPalette.values());
}
