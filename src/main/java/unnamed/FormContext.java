package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.ComboField;
import shop.ComboField2;
import shop.ContextHolder;
import shop.DetailDialog;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

class FormContext extends ContextHolder {

    final ArrayList<String> items = new ArrayList<>();
    final TResult result = new TResult();
    ComboField2 primaryField;
    ComboField2 secondaryField;
    ComboField2 typeCombo;
    ComboField2 valueCombo;
    ComboField2 secondCombo;
    ComboField combo;
    LabelBuilder summaryLabel;
    LabelBuilder totalLabel;
    LabelBuilder valueLabel;
    final Part syncTask;
    final Part form;
    final Part controller;

    FormContext(AppContext2 context) {
        super(context);
        syncTask = form = controller = new Part(context);
    }

    void createContents(Composite parent) {
        String[] columns = { "NODE_NAME", "TYPE", "FILESPACE_NAME", "STGPOOL_NAME", "NUM_FILES", "LOGICAL_MB" };
        TabFolder folder = WidgetFactory.createTabFolder(parent);
        new ConfigForm(read(), tab(folder, "Occupancy"), columns, EnumSet.noneOf(TableOption.class));
        new ItemFormPage(new FormContext(context).read(), tab(folder, "Nodes"), columns, EnumSet.noneOf(TableOption.class));
        new UsagePanel(new FormContext(context).read(), tab(folder, "Usage"), columns, EnumSet.noneOf(TableOption.class));
    }

    private FormContext read() {
        result.append(context.queryResult(true));
        items.addAll(result.distinctValues("NODE_NAME"));
        syncTask.target.addAll(result.distinctValues("STGPOOL_NAME"));
        return this;
    }

    private static Composite tab(TabFolder folder, String title) {
        TabItem item = new TabItem(folder, SWT.NONE);
        item.setText(Session.translate(title));
        Composite page = WidgetFactory.createFillPanel(folder, 1);
        item.setControl(page);
        return page;
    }

    static final class Part {

        final ArrayList<String> target = new ArrayList<>();
        final ArrayList<String> rows = target;
        final ArrayList<String> options = target;
        final AppContext2 loader;
        final AppContext2 source;

        Part(AppContext2 context) {
            loader = context;
            source = context;
        }

        void fillEditor(Composite parent, TObject row) {
            row.forEach(cell -> new FieldEditor(parent, Cell.of(cell.getKey()), cell.getValue().value));
        }

        void populate(Composite parent, TObject row) {
            fillEditor(parent, row);
        }

        void addButtons(Composite parent, TObject row) {
            WidgetFactory.createButton(parent, Session.translate("Details")).addListener(SWT.Selection,
                    (Listener & Serializable) e -> new DetailDialog(source, row).open());
        }
    }
}
