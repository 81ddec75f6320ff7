package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.ContextHolder;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TResult;

class Window extends ContextHolder {
    final TResult results = new TResult();
    final TResult selection = new TResult();

    Window(AppContext2 context) {
        super(context);
    }

    public void createContents(Composite parent) {
        Composite top = WidgetFactory.createRow(parent, 3);
        TextField command = new TextField(top, Session.translate("Command"), "", 1024);
        Composite body = WidgetFactory.createPanel(parent, 1);
        WidgetFactory.createButton(top, Session.translate("Run")).addListener(SWT.Selection,
                (Listener & Serializable) e -> run(command.getValue(), body));
    }

    private void run(String command, Composite body) {
        if (command.isBlank()) {
            return;
        }
        selection.clear();
        Session.getInstance().buildResult().forEach(server -> selection.add(server.clone().put("COMMAND", command)));
        ArrayList<String> columns = new ArrayList<>(List.of("SERVER"));
        try {
            context.execute(command).first().forEach(cell -> columns.add(cell.getKey()));
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return;
        }
        WidgetFactory.clear(body);
        new ResultListPage(this, body, columns.toArray(new String[0]), EnumSet.noneOf(TableOption.class));
        body.layout(true, true);
    }
}
