package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

class ReportPanel extends PackageOptionsPanel {

    ReportPanel(ContextHolder owner, Composite parent, String[] strings) {
        super(new DialogState(owner), parent, strings);
    }
}
