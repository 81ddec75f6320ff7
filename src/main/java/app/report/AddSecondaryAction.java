package app.report;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

import unnamed.SearchTab;
import unnamed.StringLoader;
import unnamed.TabType;

class AddSecondaryAction extends Action {

    AddSecondaryAction() {
        super(Session.translate("Statistics"));
    }

    @Override
    public void run() {
        CTabFolder folder = Session.getInstance().rootView.tabFolder;
        StringLoader tab = new StringLoader(folder, TabType.DASHBOARD, getText());
        tab.setShowClose(true);
        Composite content = new Composite(folder, SWT.NONE);
        content.setLayout(new FillLayout());
        new SearchTab().buildTab(content);
        tab.setControl(content);
        folder.setSelection(tab);
    }
}
