package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ThirdGrid extends DetailsGrid {

    ThirdGrid(TabbedSettingsPanel owner, Composite parent, String[] columns) {
        super(owner, parent, columns);
    }

    @Override
    void bind(ComboField2 combo) {
        owner.summaryField = combo;
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.context.loadEvents(false);
    }

    @Override
    protected void fillPanel(Composite parent, TObject row) {
        Composite panels = createColumns(2);
        try {
            owner.buildLeftPanel(panels, row);
            owner.buildRightPanel(panels, row);
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }
}
