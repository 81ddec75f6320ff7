package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;
import app.report.Session;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.CheckboxField;
import shop.PageContext;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class ProfileEditor extends AbstractResultDialog {
    private static boolean readOnly;

    final TObject inputs;
    final TResult result;
    BasePage viewer;
    CheckboxField primaryBox;
    CheckboxField secondaryBox;
    private TextField name;
    private TextField description;

    ProfileEditor(TObject profile) {
        super(Session.translate("Report profile"));
        inputs = profile.clone();
        result = Startup.monitor.load(profile.getInt("ID"));
        setSubtitle(profile.get("NAME"));
    }

    static boolean isEditable() {
        return !readOnly;
    }

    static boolean isReadOnly() {
        return readOnly;
    }

    TObject getValues() {
        return inputs;
    }

    ArrayList<Integer> selectedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (inputs.isBlank("SERVERS")) {
            Session.getInstance().buildResult().forEach(server -> ids.add(server.getInt("ID")));
        } else {
            MyShop.split(inputs.get("SERVERS")).forEach(id -> ids.add(Integer.valueOf(id.trim())));
        }
        return ids;
    }

    @Override
    protected void fillArea(Composite area) {
        Composite form = WidgetFactory.createGrid(area, 2);
        name = new TextField(form, Session.translate("Name"), inputs.get("NAME"), 255);
        description = new TextField(form, Session.translate("Description"), inputs.get("DESCRIPTION"), 1000);
        TabFolder folder = WidgetFactory.createTabFolder(area);
        TabItem commands = new TabItem(folder, SWT.NONE);
        commands.setText(Session.translate("Commands"));
        Composite page = WidgetFactory.createPanel(folder, 1);
        viewer = new ResultsTab(this, page, new String[] {"NAME", "SERVER", "COMMAND"}, EnumSet.of(TableOption.NO_DETAILS));
        commands.setControl(page);
        TabItem items = new TabItem(folder, SWT.NONE);
        items.setText(Session.translate("Items"));
        page = WidgetFactory.createPanel(folder, 1);
        new ResultColumnTab(this, page, PageContext.create("PROFILE_ITEMS", new String[] {"NAME", "POSITION"}));
        items.setControl(page);
    }

    @Override
    protected boolean canFinish() {
        if (name.getValue().isBlank()) {
            return WidgetFactory.showError(Session.translate("Name"));
        }
        TObject saved = Startup.monitor.saveProfile(inputs.put("NAME", name.getValue()).put("DESCRIPTION", description.getValue()));
        inputs.put("ID", saved.get("ID"));
        return applyText("");
    }
}
