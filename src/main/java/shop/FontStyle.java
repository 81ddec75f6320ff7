package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public enum FontStyle {
    TITLESTART("Arial", 24, SWT.BOLD),
    TITLE1("Arial", 18, SWT.BOLD),
    TITLE2("Arial", 15, SWT.BOLD),
    TITLE3("Arial", 13, SWT.BOLD),
    LOGIN("Arial", 14, SWT.NORMAL),
    BUTTON("Arial", 12, SWT.BOLD),
    TABBOLD("Arial", 11, SWT.BOLD),
    TAG("Arial", 10, SWT.BOLD),
    CONSOLE2("Courier New", 11, SWT.NORMAL);

    private final String name;
    private final int height;
    private final int style;

    FontStyle(String name, int height, int style) {
        this.name = name;
        this.height = height;
        this.style = style;
    }

    public Font getFont() {
        return new Font(Display.getCurrent(), name, height, style);
    }

    public Font toFont() {
        return getFont();
    }
}
