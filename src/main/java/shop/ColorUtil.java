package shop;

import java.util.List;

public class ColorUtil {

    public static final List<ColorPalette> palette = List.of(ColorPalette.values());
}
