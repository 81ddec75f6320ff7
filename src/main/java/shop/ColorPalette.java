package shop;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public enum ColorPalette {
    BLACK(0, 0, 0),
    WHITE(255, 255, 255),
    BLUE(0, 90, 200),
    BLUE2(41, 128, 185),
    BLUE_LIGHT(214, 234, 248),
    OCEAN(0, 119, 190),
    GREEN(40, 167, 69),
    DARKGREEN(0, 100, 0),
    CLOVERGREEN(56, 142, 60),
    RED(200, 40, 40),
    REALRED(255, 0, 0),
    YELLOW(255, 235, 59),
    YELLOW2(255, 249, 196),
    TAG_ORANGE(254, 159, 79),
    LIGHTGRAY(240, 240, 240),
    LIGHTGRAYTREE(232, 235, 238),
    LIGHTBGR(250, 250, 245),
    HEADERBG(225, 230, 236),
    HEADER_DIALOG(245, 247, 250),
    LOGINBACKGROUND(244, 246, 249);

    private final int red, green, blue;

    ColorPalette(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public Color getColor() {
        return rgb(red, green, blue);
    }

    public Color toColor() {
        return getColor();
    }

    public Color color() {
        return getColor();
    }

    public static String toCode(int red, int green, int blue) {
        return String.format("#%02x%02x%02x", red, green, blue);
    }

    public static Color rgb(int red, int green, int blue) {
        return new Color(Display.getCurrent(), red, green, blue);
    }
}
