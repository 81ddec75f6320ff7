package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ContextHolder;

/** The report tab of a SalesAnalysisPanel: a PackageOptionsPanel on the panel's own state. */
class ReportPanel extends PackageOptionsPanel {

    ReportPanel(ContextHolder owner, Composite parent, String[] strings) {
        super(new DialogState(owner), parent, strings);
    }
}
