package unnamed;

import org.eclipse.swt.custom.CTabFolder;

import shop.WidgetFactory;

class ActionLogTab extends StringLoader {

    private final AppContext2 context;

    ActionLogTab(CTabFolder parent, AppContext2 context) {
        super(parent, TabType.ACTLOG, context.getTitle());
        this.context = context;
        setShowClose(true);
    }

    void load() {
        content = WidgetFactory.createComposite(getParent(), 1);
        new Report(context).createContents(content);
        setControl(content);
        getParent().setSelection(this);
    }
}
