package unnamed;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

class ServerGroupStatus {

    private final AppContext2 context;
    private final ArrayList<String> existing;
    private TObject result = new TObject();

    ServerGroupStatus(AppContext2 context) throws ServiceException {
        this.context = context;
        existing = context.getServerGroups().getList("NAME");
    }

    boolean open() throws ServiceException {
        Form form = new Form(context);
        if (!form.confirm()) {
            return false;
        }
        String name = form.getObject().get("NAME");
        result = context.getServerGroups().searchObj("NAME", name);
        return true;
    }

    TObject getResult() {
        return result;
    }

    private class Form extends BasePage2 {

        private TextField name;
        private TextField description;

        Form(AppContext2 context) {
            super(context);
            setTitleText("Server group");
        }

        @Override
        protected void createControls(Composite parent) {
            Composite grid = WidgetFactory.createGrid(parent, 2);
            name = new TextField(grid, "Name", "", 64);
            description = new TextField(grid, "Description", "", 255);
        }

        @Override
        protected boolean save() {
            String group = name.getValue().trim().toUpperCase();
            if (group.isEmpty() || existing.contains(group)) {
                return WidgetFactory.showError("Name: " + group);
            }
            try {
                context.defineServerGroup(group, description.getValue());
            } catch (ServiceException e) {
                return WidgetFactory.showError(e.getMessage());
            }
            defaultObject.put("NAME", group);
            return true;
        }
    }
}
