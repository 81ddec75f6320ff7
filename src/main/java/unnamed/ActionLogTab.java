package unnamed;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

/** A tab with the activity log of a server. */
class ActionLogTab extends StringLoader {

    private final AppContext2 context;

    ActionLogTab(CTabFolder parent, AppContext2 context) {
        super(parent, TabType.ACTLOG, context.getTitle());
        this.context = context;
        setShowClose(true);
    }

    void load() {
        content = WidgetFactory.createComposite(getParent(), 1);
        new LogPage(content);
        setControl(content);
        getParent().setSelection(this);
    }

    private class LogPage extends BasePage {

        LogPage(Composite parent) {
            super(parent, new String[] {"DATE_TIME", "MSGNO", "SEVERITY", "MESSAGE"});
        }

        @Override
        protected TResult getResult() {
            try {
                return context.find(new TObject(), null);
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
                return null;
            }
        }
    }
}
