package shop;

import org.eclipse.jface.dialogs.MessageDialog;

public class SearchAction {

    final BasePage page;
    final String title;
    final String description;

    public SearchAction(BasePage page, String title, String description) {
        this.page = page;
        this.title = title;
        this.description = description;
    }

    public void show() {
        MessageDialog.openInformation(page.getTable().getShell(), title, description);
    }
}
