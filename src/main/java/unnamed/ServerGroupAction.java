package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.ComboField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ServerGroupAction {

    private final AppContext2 context;
    private final TObject group;
    private final TResult servers;

    ServerGroupAction(AppContext2 context, TObject group) throws ServiceException {
        this.context = context;
        this.group = group;
        servers = context.loadResult();
    }

    TResult open() {
        Form form = new Form(context);
        TResult answer = new TResult();
        if (form.confirm()) {
            try {
                answer = context.defineServerGroupMember(group.get("NAME"), form.getObject().get("SERVER"));
            } catch (ServiceException e) {
                answer.setError(e.getMessage(), e.getMode());
            }
        }
        return answer;
    }

    private class Form extends BasePage2 {

        private ComboField server;

        Form(AppContext2 context) {
            super(context);
            setTitleText(group.get("NAME"));
        }

        @Override
        protected void createControls(Composite parent) {
            server = new ComboField(WidgetFactory.createGrid(parent, 2), "Server", servers.getList("SERVER_NAME"));
        }

        @Override
        protected boolean save() {
            if (!hasValue(server)) {
                return WidgetFactory.showError("Server");
            }
            defaultObject.put("SERVER", server.getValue());
            return true;
        }
    }
}
