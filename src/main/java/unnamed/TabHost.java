package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import shop.TableOption;
import shop.WidgetFactory;

class TabHost extends CTabFolder {

    final CustomerPanel page;
    int pageSize = 1;

    TabHost(OptionsPage owner, Composite parent, int style) {
        super(parent, style);
        this.page = null;
    }

    TabHost(CustomerPanel page) {
        super(new Shell(Display.getCurrent().getActiveShell(), SWT.SHELL_TRIM | SWT.APPLICATION_MODAL), SWT.BOTTOM);
        this.page = page;
        getShell().setLayout(new FillLayout());
        getShell().setText(page.model.getTitle());
        CTabItem item = new CTabItem(this, SWT.NONE);
        Composite body = WidgetFactory.createComposite(this, 1);
        item.setText("Records");
        item.setControl(body);
        new RecordListTab(this, body, new String[] {"DATE_TIME", "MSGNO", "SEVERITY", "MESSAGE"}, EnumSet.noneOf(TableOption.class));
        setSelection(0);
    }

    void open() {
        getShell().setSize(900, 600);
        getShell().open();
    }
}
