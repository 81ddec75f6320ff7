/*
 * Builds the main session UI inside the session's root composite. A header strip comes first,
 * holding an optional logo, a service label, and apps and add icons that open popup menus, with
 * separator labels between them. Below it sits a CTabFolder seeded with a server list tab.
 * Right-clicking while a TSM-type tab is selected opens a TabContextMenu, and
 * findItem/findItemOfType look tabs up by type and title. All UI text indexes come from a static
 * array filled once at class initialization. createControls must run after construction, because
 * tabFolder stays null until then and the finders dereference it.
 */
package app.report;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import shop.ColorPalette;
import shop.ImageRegistry;
import shop.LabelBuilder;
import shop.WidgetFactory;

import unnamed.ServerListTab;
import unnamed.ServerTab;
import unnamed.StringLoader;
import unnamed.TabType;

public class SessionTabs {

    public CTabFolder tabFolder;
    /**
     * Chosen once per instance from Startup.configured and used for the service label and every
     * separator label.
     */
    private final Color textColor = Startup.configured ? ColorPalette.WHITE.getColor()
            : ColorPalette.BLUE_LIGHT.getColor();
    final Session session = Session.getInstance();
    /**
     * Field initializers run in textual order, so session must be declared above this line, since
     * container reads its rootComposite.
     */
    private final Composite container = this.session.rootComposite;
    /**
     * Filled once by the static initializer at the bottom; this class reads indexes 7, 9, 11, 13,
     * 18 and 20 of its 21 slots.
     */
    private static final String[] strings;

    public SessionTabs() {
        // Only resets the singleton session's layout; the widgets are built later by
        // createControls.
        Session.getInstance().resetLayout();
    }

    void createControls() {
        // Created before the tab folder so the header is the earlier child of container and is
        // laid out ahead of the tabs.
        createHeader(this.container);
        this.tabFolder = new CTabFolder(this.container, SWT.FLAT);
        this.tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
        this.tabFolder.setUnselectedCloseVisible(true);
        this.tabFolder.setBackground(ColorPalette.rgb(230, 230, 230));
        // Every tab selection counts as user activity; the intersection cast makes the lambda
        // serializable.
        this.tabFolder.addListener(SWT.Selection, (Listener & Serializable) event -> this.session.touchActivity());
        new ServerListTab(this.tabFolder).load();
        this.addContextMenuListener();
        this.tabFolder.setSelection(0);
    }

    private void createHeader(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        // The column count matches the children added below: logo, service label and action area
        // when configured, otherwise just label and action area.
        layout.numColumns = Startup.configured ? 3 : 2;
        Composite headerComposite = new Composite(parent, SWT.NONE);
        GridData headerData = new GridData();
        // Fixes the header at 30 pixels tall while it stretches horizontally.
        headerData.heightHint = 30;
        headerData.horizontalAlignment = SWT.FILL;
        headerComposite.setLayoutData(headerData);
        headerComposite.setLayout(layout);
        headerComposite.setBackground(ColorPalette.HEADERBG.getColor());
        // INHERIT_FORCE makes all children, labels included, paint with the header background.
        headerComposite.setBackgroundMode(SWT.INHERIT_FORCE);
        if (Startup.configured) {
            Label headerLogo = new Label(headerComposite, SWT.NONE);
            headerLogo.setImage(ImageRegistry.getImage(strings[18]));
        }
        String headerBase = this.session.isStaff() ? strings[13] : "";
        // When configured the label is empty; otherwise it is a space, basePath, and for staff
        // strings[13], so a non-staff user with basePath "x" sees " x".
        String serviceName = Startup.configured ? "" : " " + Startup.basePath + headerBase;
        LabelBuilder serviceLabel =
                new LabelBuilder(headerComposite, serviceName);
        WidgetFactory.applyStyle(serviceLabel.getLabel(), 4);
        serviceLabel.getLabel().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        serviceLabel.setForeground(this.textColor);
        Composite actionArea = new Composite(headerComposite, SWT.NONE);
        actionArea.setLayoutData(new GridData(GridData.FILL_VERTICAL));
        actionArea.setLayout(WidgetFactory.createGridLayout(4, 2, 5, 2, 0, false));
        // Only non-staff users get the apps icon; its HeaderMenu is built once here and only
        // repositioned on each click.
        if (!this.session.isStaff()) {
            Label appsIcon = new Label(actionArea, SWT.NONE);
            appsIcon.setImage(ImageRegistry.getImage(strings[11]));
            appsIcon.setCursor(new Cursor(Display.getCurrent(), SWT.CURSOR_HAND));
            HeaderMenu appsMenu = new HeaderMenu(this, actionArea);
            appsIcon.addListener(SWT.MouseUp, (Listener & Serializable) event -> {
                Rectangle iconBounds = appsIcon.getBounds();
                // getBounds is relative to the parent, so the parent converts it to screen
                // coordinates; an icon at (10,4), 20 high, in a parent at screen (500,100) opens
                // the menu at (510,124).
                Point iconPosition = appsIcon.getParent().toDisplay(new Point(iconBounds.x, iconBounds.y));
                appsMenu.getMenu().setLocation(iconPosition.x, iconPosition.y + iconBounds.height);
                appsMenu.getMenu().setVisible(true);
            });
        }
        // The add icon and its leading separator appear only when the session has user data.
        if (!this.session.getUserData().isEmpty()) {
            this.addSeparatorLabel(actionArea);
            Label addIcon = new Label(actionArea, SWT.NONE);
            addIcon.setImage(ImageRegistry.getImage(strings[7]));
            addIcon.setCursor(new Cursor(Display.getCurrent(), SWT.CURSOR_HAND));
            AddMenu addMenu = new AddMenu(actionArea);
            addIcon.addListener(SWT.MouseUp, (Listener & Serializable) event -> {
                Rectangle iconBounds = addIcon.getBounds();
                Point iconPosition = addIcon.getParent().toDisplay(new Point(iconBounds.x, iconBounds.y));
                addMenu.getMenu().setLocation(iconPosition.x, iconPosition.y + iconBounds.height);
                addMenu.getMenu().setVisible(true);
            });
        }
        // A trailing separator is always added, even when neither icon was created.
        this.addSeparatorLabel(actionArea);
    }

    private void addSeparatorLabel(Composite parent) {
        Label separator = new Label(parent, SWT.NONE);
        WidgetFactory.applyStyle(separator, 3);
        separator.setText(strings[9]);
        separator.setForeground(this.textColor);
    }

    private void addContextMenuListener() {
        this.tabFolder.addListener(SWT.MouseDown, (Listener & Serializable) event -> {
            // Button 3 is the right mouse button; the handler acts on the folder's current
            // selection rather than hit-testing the click point.
            if (event.button == 3) {
                StringLoader selectedTab = (StringLoader) this.tabFolder.getSelection();
                if (selectedTab.isOfType(TabType.TSM)) {
                    // TSM tabs are read as ServerTab to reach their title, and titles containing
                    // strings[20] get no menu.
                    ServerTab serverTab = (ServerTab) this.tabFolder.getSelection();
                    if (serverTab.title.contains(strings[20])) {
                        return;
                    }
                    // A fresh menu is built on every qualifying right-click.
                    TabContextMenu contextMenu = new TabContextMenu(this, this.tabFolder);
                    Rectangle tabBounds = selectedTab.getBounds();
                    Point tabPosition = this.tabFolder.toDisplay(new Point(tabBounds.x, tabBounds.y));
                    // Opens 40 pixels right of the tab's left edge, just below it: a tab at screen
                    // (200,50), 24 high, gives (240,74).
                    contextMenu.getMenu().setLocation(tabPosition.x + 40, tabPosition.y + tabBounds.height);
                    contextMenu.getMenu().setVisible(true);
                }
            }
        });
    }

    /**
     * Scans items in index order and returns the first whose type matches and whose title equals
     * identifier ignoring case, or null when none does.
     */
    public StringLoader findItem(TabType tabType, String identifier) {
        // The table is fetched only for the null check inside the loop.
        String[] stringTable = Session.getStringTable();
        for (int i = 0; i < this.tabFolder.getItemCount(); ++i) {
            StringLoader tab = (StringLoader) this.tabFolder.getItem(i);
            if (tab.isOfType(tabType) && tab.title.equalsIgnoreCase(identifier)) {
                return tab;
            }
            // Only the first item is checked when the string table is missing
            if (stringTable == null) {
                break;
            }
        }
        return null;
    }

    /**
     * Same scan as findItem but matches on type alone, so it returns the lowest-indexed tab of
     * that type.
     */
    StringLoader findItemOfType(TabType tabType) {
        String[] stringTable = Session.getStringTable();
        for (int i = 0; i < this.tabFolder.getItemCount(); ++i) {
            StringLoader tab = (StringLoader) this.tabFolder.getItem(i);
            if (tab.isOfType(tabType)) {
                return tab;
            }
            // Only the first item is checked when the string table is missing
            if (stringTable == null) {
                break;
            }
        }
        return null;
    }

    // Decodes the XOR-encoded string table, read in length-prefixed chunks from two parts
    private static String[] decodeStrings() {
        // Each chunk is a length char followed by that many chars. Each char is XORed with key ^
        // mask, where the mask cycles over seven values by position within the chunk. Results are
        // interned into the array in order, so the chunk count across both parts must not exceed
        // 21.
        String[] stringArray = new String[21];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        // The first chunk's length is given here (30) rather than read from the data.
        char chunkLength = '\u001e';
        // Starting at -1 lets the increment at the top place the first chunk at 0; later, that
        // increment steps past the length char read at the bottom.
        int position = -1;
        int key = 66;
        boolean secondPart = false;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 85;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 83;
                        break;
                    case 3:
                        mask = 63;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 68;
                        break;
                    default:
                        mask = 98;
                        break;
                }
                // At index 9, 9 % 7 = 2 selects mask 83, so with key 66 each such char is XORed
                // with 66 ^ 83 = 17.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            stringArray[count++] = new String(chars).intern();
            // Moves past the chunk just read; if data remains, the char there is the next chunk's
            // length.
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            // Switches to the second part, with its own first-chunk length (32) and key (69).
            encoded = "";
            encodedLength = "".length();
            chunkLength = ' ';
            position = -1;
            key = 69;
            secondPart = true;
        }
        return stringArray;
    }

    static {
        // Runs once when the class initializes, before any instance exists, so strings is ready
        // for createHeader.
        String[] stringArray = SessionTabs.decodeStrings();
        strings = stringArray;
    }
}
