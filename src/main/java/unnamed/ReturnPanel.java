package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;
import shop.ComboField2;
import shop.FieldEditor;
import shop.WidgetFactory;
import tobject.TObject;

class ReturnPanel {

    final AppContext2 service;
    final TObject selectedNode;
    final ArrayList<String> source = new ArrayList<>();
    ComboField2 filterCombo;
    TabItem relatedTab;
    TabItem additionalTab;

    ReturnPanel(AppContext2 context) {
        this.service = context;
        TObject status = new TObject();
        try {
            status = context.loadConfig();
            source.addAll(context.listNames());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        this.selectedNode = status;
    }

    void createContents(Composite parent) {
        Composite sets = WidgetFactory.createGroup(parent, Session.translate("Retention sets"), 1);
        new EditorPage2(this, sets, service.columns("RETSETS"));
        Composite members = WidgetFactory.createGroup(parent, Session.translate("Rule members"), 1);
        new DetailsTabPage(this, members, service.columns("RULEMEMBERS"));
    }

    Control createRelatedPanel(TabFolder folder, TObject member) {
        Composite panel = WidgetFactory.createGrid(folder, 2);
        try {
            for (TObject set : service.getRetentionSets()) {
                if (set.containsAny("NAME", member.getValues("RETSET_NAME"))) {
                    set.forEach(cell -> new FieldEditor(panel, set.getQuoted(cell.getKey()), set.get(cell.getKey())));
                }
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return panel;
    }

    Control createAdditionalPanel(TabFolder folder, TObject member) {
        Composite panel = WidgetFactory.createGrid(folder, 2);
        member.forEach(cell -> new FieldEditor(panel, member.getQuoted(cell.getKey()), member.get(cell.getKey())));
        return panel;
    }
}
