package shop;

import org.eclipse.swt.graphics.Color;

public enum EventType {
    EVENT_COMPLETED("Completed", 40, 167, 69),
    EVENT_FAILED("Failed", 220, 53, 69),
    EVENT_MISSED("Missed", 255, 159, 28),
    EVENT_UNKNOWN("Unknown", 108, 117, 125);

    private final String label;
    private final int red, green, blue;

    EventType(String label, int red, int green, int blue) {
        this.label = label;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public String label() {
        return label;
    }

    public String getText() {
        return label;
    }

    public Color getColor() {
        return ColorPalette.rgb(red, green, blue);
    }

    public String getColorCode() {
        return ColorPalette.toCode(red, green, blue);
    }
}
