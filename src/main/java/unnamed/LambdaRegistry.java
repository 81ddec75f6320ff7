package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.LabelBuilder;
import shop.PageContext;

import tobject.TObject;
import tobject.TResult;

class LambdaRegistry {

    private static AbstractResultDialog[] entries;

    final AppContext2 service;
    final TResult searchSource;
    private final TObject input;
    TResult result = new TResult();
    LabelBuilder titleField;
    LabelBuilder valueField;

    LambdaRegistry(MainMenuPanel menu) throws ServiceException {
        this.service = menu.context;
        this.searchSource = service.loadNames();
        this.input = service.getRecord(true);
    }

    void createContents(Composite parent) {
        new ResultPage(this, parent, PageContext.create("results", new String[] {"NODE_NAME", "FILESPACE_NAME", "NUM_FILES", "LOGICAL_MB"}), input);
    }

    static AbstractResultDialog[] getEntries() {
        return entries;
    }

    static AbstractResultDialog[] getAll() {
        return entries;
    }

    static AbstractResultDialog[] getDialogs() {
        return entries;
    }
}
