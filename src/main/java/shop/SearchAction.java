package shop;

import org.eclipse.jface.dialogs.MessageDialog;

/** Shows, over a page, the description of the source the page searches. */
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
