package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.DetailDialog;
import shop.WidgetFactory;

import tobject.TResult;

class OptionsContext {

    final AppContext2 model;
    TResult snapshot = new TResult();
    String selected = "";
    Button refreshButton;
    Button deleteButton;
    Button copyButton;
    Button detailsButton;
    private OptionsPage6 page;

    OptionsContext(AppContext2 model) {
        this.model = model;
    }

    void createContents(Composite parent) {
        Composite buttons = WidgetFactory.createComposite(parent, 4);
        detailsButton = WidgetFactory.createButton(buttons, "Details");
        copyButton = WidgetFactory.createButton(buttons, "Copy");
        refreshButton = WidgetFactory.createButton(buttons, "Refresh");
        deleteButton = WidgetFactory.createButton(buttons, "Delete");
        for (Button b : new Button[] {detailsButton, copyButton, refreshButton, deleteButton}) {
            b.setEnabled(false);
        }
        detailsButton.addListener(SWT.Selection, (Listener & Serializable) e -> new DetailDialog(model, page.getSelectedRow()).show());
        copyButton.addListener(SWT.Selection, (Listener & Serializable) e -> WidgetFactory.copyToClipboard(selected));
        refreshButton.addListener(SWT.Selection, (Listener & Serializable) e -> page.reload(true));
        deleteButton.addListener(SWT.Selection, (Listener & Serializable) e -> delete());
        page = new OptionsPage6(this, parent, new String[] {"TARGET_NODE", "AGENT_NODE"});
    }

    private void delete() {
        if (!WidgetFactory.confirm("Delete " + selected + "?")) {
            return;
        }
        try {
            model.runCommand("delete proxynode " + selected);
            page.reload(true);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
