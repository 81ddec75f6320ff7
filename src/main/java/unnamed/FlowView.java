package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

/** First tab of TabbedResultPanel: the rows of the answer of the type the panel keeps; a row opens its restore dialog. */
class FlowView extends BasePage {

    final TabbedResultPanel panel;

    FlowView(TabbedResultPanel panel, Composite parent, String[] columns, EnumSet<TableOption> options) {
        this.panel = panel;
        super(parent, columns, options);
    }

    @Override
    protected TResult getResult() {
        return panel.results;
    }

    /** A row is restored to a target the user chooses (NewFileDirDialog). */
    @Override
    protected void onEdit(TObject row) {
        new NewFileDirDialog(panel, row).open();
    }
}
