package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TableOption;

import tobject.TObject;
import tobject.TResult;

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

    @Override
    protected void onEdit(TObject row) {
        new NewFileDirDialog(panel, row).open();
    }
}
