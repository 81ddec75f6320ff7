package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.LabelBuilder;
import shop.WidgetFactory;

import tobject.TObject;

class PluginContext {

    final AppContext2 context;
    TabFolder folder;
    TabItem mainTab;
    TabItem relatedTab;
    TabItem otherTab;
    LabelBuilder countLabel;

    PluginContext(AppContext2 context) {
        this.context = context;
    }

    void createContents(Composite parent) {
        Composite page = WidgetFactory.createComposite(parent, 1);
        new TabbedObjectEditor(this, page, new String[] { "LIBRARY_NAME", "LIBRARY_TYPE", "SHARED" });
        folder = new TabFolder(page, SWT.NONE);
        folder.setLayoutData(new GridData(GridData.FILL_BOTH));
    }

    Control buildMainTab(TabFolder parent, TObject library) {
        Composite tab = WidgetFactory.createComposite(parent, 1);
        new DrivePropertiesPage(this, tab, new String[] { "DRIVE_NAME", "DEVICE_TYPE", "ONLINE", "DRIVE_STATE" }, library);
        return tab;
    }

    Control buildRelatedTab(TabFolder parent, TObject library) {
        Composite tab = WidgetFactory.createComposite(parent, 1);
        new ToolbarPage(this, tab, new String[] { "VOLUME_NAME", "STATUS", "OWNER" }, library);
        return tab;
    }

    Control buildOtherTab(TabFolder parent, TObject library) {
        Composite tab = WidgetFactory.createComposite(parent, 1);
        new SettingsPage(new DeviceCommands(library)).createContents(tab);
        return tab;
    }
}
