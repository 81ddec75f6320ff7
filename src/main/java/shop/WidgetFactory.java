package shop;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rap.rwt.RWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public interface WidgetFactory {

    int CHAR_WIDTH = 8;

    String getValue();

    String getRawValue();

    void setValue(Object value);

    Control getControl();

    Control getLabel();

    default String getText() {
        return getValue();
    }

    default boolean hasValue() {
        String v = getValue();
        return v != null && !v.isBlank();
    }

    default boolean isUsable() {
        return getControl() != null && !getControl().isDisposed();
    }

    default boolean isActive() {
        return isUsable() && getControl().getEnabled();
    }

    default void setEnabled(boolean enabled) {
        getControl().setEnabled(enabled);
        if (getLabel() != null) {
            getLabel().setEnabled(enabled);
        }
    }

    default WidgetFactory setHeight(int height) {
        setHeightHint(getControl(), height);
        return this;
    }

    static GridLayout createGridLayout(int columns, int marginWidth, int marginHeight, int hSpacing, int vSpacing, boolean equal) {
        GridLayout layout = new GridLayout(columns, equal);
        layout.marginWidth = marginWidth;
        layout.marginHeight = marginHeight;
        layout.horizontalSpacing = hSpacing;
        layout.verticalSpacing = vSpacing;
        return layout;
    }

    static GridLayout createGridLayout(int columns, int left, int right, int top, int bottom, int hSpacing, int vSpacing, boolean equal) {
        GridLayout layout = createGridLayout(columns, 0, 0, hSpacing, vSpacing, equal);
        layout.marginLeft = left;
        layout.marginRight = right;
        layout.marginTop = top;
        layout.marginBottom = bottom;
        return layout;
    }

    static GridLayout createLayout(int columns, int marginWidth, int marginHeight, int hSpacing, int vSpacing, boolean equal) {
        return createGridLayout(columns, marginWidth, marginHeight, hSpacing, vSpacing, equal);
    }

    static GridLayout createLayout(int columns, int left, int right, int top, int bottom, int hSpacing, int vSpacing, boolean equal) {
        return createGridLayout(columns, left, right, top, bottom, hSpacing, vSpacing, equal);
    }

    static GridLayout gridLayout(int columns, int marginWidth, int marginHeight, int hSpacing, int vSpacing, boolean equal) {
        return createGridLayout(columns, marginWidth, marginHeight, hSpacing, vSpacing, equal);
    }

    static GridLayout createLayout(int columns, int margin, int spacing) {
        return createGridLayout(columns, margin, margin, spacing, spacing, false);
    }

    static GridLayout simpleGridLayout(int columns, int margin, int spacing) {
        return createLayout(columns, margin, spacing);
    }

    static GridData createFillData() {
        return new GridData(GridData.FILL_BOTH);
    }

    static GridData createHorizontalData() {
        return new GridData(GridData.FILL_HORIZONTAL);
    }

    private static GridData gridData(Control control) {
        if (control.getLayoutData() instanceof GridData data) {
            return data;
        }
        GridData data = new GridData();
        control.setLayoutData(data);
        return data;
    }

    private static GridLayout gridLayout(Composite composite) {
        if (composite.getLayout() instanceof GridLayout layout) {
            return layout;
        }
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        return layout;
    }

    static void applyLayout(Composite composite, int columns) {
        composite.setLayout(createGridLayout(columns, 0, 0, 5, 5, false));
    }

    static void fillGrid(Composite composite, int columns) {
        gridLayout(composite).numColumns = columns;
        composite.setLayoutData(createFillData());
    }

    static void setColumns(Composite composite, int columns) {
        gridLayout(composite).numColumns = columns;
    }

    static void setLayoutColumns(Control control, int columns) {
        setColumns((Composite) control, columns);
    }

    static void setMargins(Composite composite, int top, int side) {
        GridLayout layout = gridLayout(composite);
        layout.marginTop = top;
        layout.marginWidth = side;
    }

    static void applyMargins(Composite composite, int margin) {
        GridLayout layout = gridLayout(composite);
        layout.marginWidth = margin;
        layout.marginHeight = margin;
    }

    static void setWidth(Control control, int width) {
        gridData(control).widthHint = width;
    }

    static void setWidthHint(Control control, int width) {
        setWidth(control, width);
    }

    static void setSizeHint(Control control, int width) {
        setWidth(control, width);
    }

    static void applyWidth(Combo combo, int width) {
        if (width > 0) {
            setWidth(combo, width);
        }
    }

    static void setWidthChars(Control control, int chars) {
        setWidth(control, chars * CHAR_WIDTH);
    }

    static void setHeightHint(Control control, int height) {
        gridData(control).heightHint = height;
    }

    static void setHeight(Control control, int height) {
        setHeightHint(control, height);
    }

    static void setMinHeight(Control control, int height) {
        gridData(control).minimumHeight = height;
    }

    static void setSpan(Control control, int columns) {
        gridData(control).horizontalSpan = columns;
    }

    static void setColumnSpan(Control control, int columns) {
        setSpan(control, columns);
    }

    static void setHorizontalSpan(Control control, int columns) {
        setSpan(control, columns);
    }

    static void setVerticalSpan(Control control, int rows) {
        gridData(control).verticalSpan = rows;
    }

    static void applySpacing(Control control, int spacing) {
        if (control != null) {
            gridData(control).verticalIndent = spacing;
        }
    }

    static void alignText(Control control, int indent) {
        gridData(control).horizontalIndent = indent;
    }

    static void setGridAlignment(Control control, int indent) {
        alignText(control, indent);
    }

    static void setTextMargin(Control control, int indent) {
        alignText(control, indent);
    }

    static void setTextLimit(Text text, int limit) {
        text.setTextLimit(limit);
    }

    private static Composite composite(Composite parent, int style, GridLayout layout, int data) {
        Composite c = new Composite(parent, style);
        c.setLayout(layout);
        c.setLayoutData(new GridData(data));
        return c;
    }

    static Composite createComposite(Composite parent, int columns) {
        return composite(parent, SWT.NONE, new GridLayout(columns, false), GridData.FILL_BOTH);
    }

    static Composite createComposite(Composite parent, int columns, int marginWidth, int marginHeight, int spacing) {
        return composite(parent, SWT.NONE, createGridLayout(columns, marginWidth, marginHeight, spacing, spacing, false), GridData.FILL_BOTH);
    }

    static Composite createRow(Composite parent, int columns) {
        return composite(parent, SWT.NONE, createGridLayout(columns, 0, 0, 5, 5, false), GridData.FILL_HORIZONTAL);
    }

    static Composite createColumns(Composite parent, int columns) {
        return composite(parent, SWT.NONE, new GridLayout(columns, true), GridData.FILL_BOTH);
    }

    static Composite createFormComposite(Composite parent, int columns) {
        return composite(parent, SWT.NONE, new GridLayout(columns, false), GridData.FILL_HORIZONTAL);
    }

    static Composite createFramedPanel(Composite parent, int columns) {
        return composite(parent, SWT.BORDER, new GridLayout(columns, false), GridData.FILL_BOTH);
    }

    static Composite createPanel(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createComposite2(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createGrid(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite grid(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite newGrid(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite gridComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createGridComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createGridPanel(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createGridArea(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createFillComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createFillPanel(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createMainComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createContainer(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite container(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createArea(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createPage(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createSimplePage(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createPane(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite panel(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite newPanel(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite newComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createWrapper(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createSubComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createGroupComposite(Composite parent, int columns) {
        return createComposite(parent, columns);
    }

    static Composite createSectionComposite(Composite parent, int columns) {
        return createFormComposite(parent, columns);
    }

    static Composite createSection(Composite parent, int columns) {
        return createFormComposite(parent, columns);
    }

    static Composite createFormGrid(Composite parent, int columns) {
        return createFormComposite(parent, columns);
    }

    static Composite createTitleBar(Composite parent, int columns) {
        return createRow(parent, columns);
    }

    static Group createGroup(Composite parent, String title, int columns) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(title);
        group.setLayout(new GridLayout(columns, false));
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        return group;
    }

    static Group createFillGroup(Composite parent, String title, int columns) {
        Group group = createGroup(parent, title, columns);
        group.setLayoutData(createFillData());
        return group;
    }

    static Group group(Composite parent, String title, int columns) {
        return createGroup(parent, title, columns);
    }

    static Group newGroup(Composite parent, String title, int columns) {
        return createGroup(parent, title, columns);
    }

    static Group newLabeledGroup(Composite parent, String title, int columns) {
        return createGroup(parent, title, columns);
    }

    static Group newSectionGroup(Composite parent, String title, int columns) {
        return createGroup(parent, title, columns);
    }

    static TabFolder createTabFolder(Composite parent) {
        TabFolder folder = new TabFolder(parent, SWT.TOP);
        folder.setLayoutData(createFillData());
        return folder;
    }

    static void styleTab(TabItem item, String variant) {
        if (variant != null) {
            item.setData(RWT.CUSTOM_VARIANT, variant);
        }
    }

    static void clear(Composite composite) {
        for (Control child : composite.getChildren()) {
            child.dispose();
        }
    }

    static void clearChildren(Composite composite) {
        clear(composite);
    }

    static void clearComposite(Composite composite) {
        clear(composite);
    }

    static void clearPanel(Composite composite) {
        clear(composite);
    }

    static void removeChildren(Composite composite) {
        clear(composite);
    }

    static String formatLabel(String text) {
        return text == null || text.isEmpty() ? "" : text + ":";
    }

    static String toLabelText(String text) {
        return formatLabel(text);
    }

    static Label createLabel(Composite parent, String text) {
        Label label = new Label(parent, SWT.NONE);
        label.setText(text);
        return label;
    }

    static Label createLabel(Composite parent, String text, int span) {
        Label label = createLabel(parent, text);
        setSpan(label, span);
        return label;
    }

    static Label label(Composite parent, String text) {
        return createLabel(parent, text);
    }

    static Label addLabel(Composite parent, String text) {
        return createLabel(parent, text);
    }

    static Label addTitle(Composite parent, String text, int span) {
        Label label = createLabel(parent, text, span);
        styleLabel(label);
        return label;
    }

    static Label addSection(Composite parent, String text) {
        return addTitle(parent, text, gridLayout(parent).numColumns);
    }

    static Label addSummaryItem(Composite parent, String caption, Color color, String value) {
        createLabel(parent, formatLabel(caption));
        Label label = createLabel(parent, value);
        label.setForeground(color);
        return label;
    }

    static Label addRow(Composite parent, String key, String caption, String value) {
        createLabel(parent, formatLabel(caption)).setToolTipText(key);
        return createLabel(parent, value);
    }

    static Label addSpacer(Composite parent, int height, int span) {
        Label spacer = createLabel(parent, "", span);
        setHeightHint(spacer, height);
        return spacer;
    }

    static Label addSpacer(Composite parent, int size) {
        Label spacer = addSpacer(parent, size, 1);
        setWidth(spacer, size);
        return spacer;
    }

    static Label createSpacer(Composite parent, int height, int span) {
        return addSpacer(parent, height, span);
    }

    static Label addFiller(Composite parent, int height, int span) {
        return addSpacer(parent, height, span);
    }

    static Label addGap(Composite parent, int span, int height) {
        return addSpacer(parent, height, span);
    }

    static Label spacer(Composite parent, int size) {
        return addSpacer(parent, size);
    }

    static Label createHorizontalSpacer(Composite parent, int width) {
        gridLayout(parent).numColumns++;
        return addSpacer(parent, width);
    }

    static Color getColor(int systemColor) {
        return Display.getCurrent().getSystemColor(systemColor);
    }

    static Color color(int systemColor) {
        return getColor(systemColor);
    }

    static Color systemColor(int systemColor) {
        return getColor(systemColor);
    }

    static Color getSystemColor(int systemColor) {
        return getColor(systemColor);
    }

    static int styleFor(int systemColor) {
        return systemColor;
    }

    static Color rgb(int red, int green, int blue) {
        return new Color(Display.getCurrent(), red, green, blue);
    }

    static Color color(int red, int green, int blue) {
        return rgb(red, green, blue);
    }

    private static void font(Control control, int height, int style) {
        FontData data = control.getFont().getFontData()[0];
        control.setFont(new Font(control.getDisplay(), data.getName(), height > 0 ? height : data.getHeight(), data.getStyle() | style));
    }

    static void applyFontSize(Control control, int height) {
        font(control, height, SWT.NONE);
    }

    static void setFontSize(Control control, int height) {
        applyFontSize(control, height);
    }

    static void applyFont(Control control, int delta) {
        font(control, control.getFont().getFontData()[0].getHeight() + delta, SWT.NONE);
    }

    static void applyStyle(Control control) {
        font(control, 0, SWT.BOLD);
    }

    static void applyStyle(Control control, int delta) {
        applyFont(control, delta);
        applyStyle(control);
    }

    static void styleLabel(Label label) {
        applyStyle(label);
    }

    static void styleText(Control control, int style) {
        font(control, 0, style);
    }

    static void adjustText(Control control, int style) {
        styleText(control, style);
    }

    static void setTextStyle(Control control, int style) {
        styleText(control, style);
    }

    static void setLayoutHint(Control control, int style) {
        styleText(control, style);
    }

    static void setBorderRadius(Button button, int radius) {
        button.setData(RWT.CUSTOM_VARIANT, "radius" + radius);
    }

    static Button createButton(Composite parent, String text) {
        Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        return button;
    }

    static Button createButton(Composite parent) {
        return createButton(parent, "Refresh");
    }

    static Button createButton(Composite parent, int widthChars) {
        Button button = createButton(parent);
        setWidthChars(button, widthChars);
        return button;
    }

    static Button createSearchButton(Composite parent) {
        return createButton(parent, "Search");
    }

    static Button addButton(Composite parent) {
        return createButton(parent);
    }

    static Button button(Composite parent) {
        return createButton(parent);
    }

    static Button button(Composite parent, String text) {
        return createButton(parent, text);
    }

    static Button newButton(Composite parent, String text) {
        return createButton(parent, text);
    }

    static Button primaryButton(Composite parent, String text) {
        return createButton(parent, text);
    }

    static Button createTableButton(Composite parent, String text) {
        return createButton(parent, text);
    }

    static Button findButton(Composite parent) {
        for (Control child : parent.getChildren()) {
            if (child instanceof Button b && (b.getStyle() & SWT.PUSH) != 0) {
                return b;
            }
        }
        return createButton(parent);
    }

    static Button getButton(Composite parent) {
        return findButton(parent);
    }

    static ToolItem addToolItem(ToolBar toolBar, String text) {
        ToolItem item = new ToolItem(toolBar, SWT.PUSH);
        item.setText(text);
        return item;
    }

    static ToolItem createToolItem(ToolBar toolBar, String text) {
        return addToolItem(toolBar, text);
    }

    static void setBadge(TabItem item, String badge) {
        item.setData(RWT.BADGE, badge == null || badge.isEmpty() ? null : badge);
    }

    static void showResults(TabItem item, java.util.List<tobject.TObject> rows) {
        setBadge(item, rows.isEmpty() ? null : String.valueOf(rows.size()));
    }

    static void markTab(TabItem item, boolean marked) {
        setBadge(item, marked ? "*" : null);
    }

    static void highlightTab(TabItem item, boolean marked) {
        markTab(item, marked);
    }

    static void updateTab(TabItem item, int count) {
        setBadge(item, count > 0 ? String.valueOf(count) : null);
    }

    static void setEnabledTab(TabItem item, boolean enabled) {
        if (item.getControl() != null) {
            item.getControl().setEnabled(enabled);
        }
    }

    static void setSelectedIndex(TabItem item, int index) {
        item.getParent().setSelection(index);
    }

    private static org.eclipse.swt.widgets.Shell shell() {
        return Display.getCurrent().getActiveShell();
    }

    static boolean confirm(String title, String message) {
        return MessageDialog.openConfirm(shell(), title, message);
    }

    static boolean confirm(String message) {
        return confirm("Confirm", message);
    }

    static boolean verify(String title, String message) {
        return confirm(title, message);
    }

    static boolean showError(String message) {
        MessageDialog.openError(shell(), "Error", message);
        return false;
    }

    static boolean showWarning(String message) {
        MessageDialog.openWarning(shell(), "Warning", message);
        return false;
    }

    static boolean showMessage(String message) {
        MessageDialog.openInformation(shell(), "Information", message);
        return false;
    }

    static boolean showInfo(String message) {
        return showMessage(message);
    }

    static boolean showText(String text) {
        return showMessage(text);
    }

    static void copyToClipboard(String text) {
        new Clipboard(Display.getCurrent()).setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
    }
}
