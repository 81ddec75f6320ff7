package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;
import shop.ComboField2;
import shop.TableOption;
import shop.WidgetFactory;
import tobject.TResult;

class ViewContext {

    static final class Model {
        final TResult entries = Session.getInstance().buildResult().getValues("ID", "NAME");
    }

    final AppContext2 context;
    final String description;
    final Model model = new Model();
    ComboField2 combo;

    ViewContext(AppContext2 context) {
        this.context = context;
        this.description = context.getDescription();
    }

    void createContents(Composite parent) throws ServiceException {
        TResult transfers = context.loadRecent(1);
        TabFolder folder = WidgetFactory.createTabFolder(parent);
        TabItem first = new TabItem(folder, SWT.NONE);
        first.setText(Session.translate("Transfers"));
        Composite results = WidgetFactory.createFillComposite(folder, 1);
        new ResultListPanel(this, results, AppContext2.keys(transfers.first()), EnumSet.of(TableOption.T_CFG), transfers,
                context.getTitle());
        first.setControl(results);
        TabItem second = new TabItem(folder, SWT.NONE);
        second.setText(Session.translate("Events"));
        Composite events = WidgetFactory.createFillComposite(folder, 1);
        new DetailPage(this, events, new String[] { "ID", "SERVER_ID", "TYPE", "UNIQUE_KEY", "ACKNOWLEDGED", "CREATED" },
                EnumSet.noneOf(TableOption.class));
        second.setControl(events);
    }
}
