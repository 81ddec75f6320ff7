package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;

import tobject.TResult;

class ItemsGrid extends DetailsGrid {

    ItemsGrid(TabbedSettingsPanel owner, Composite parent, String[] columns) {
        super(owner, parent, columns);
    }

    @Override
    void bind(ComboField2 combo) {
        owner.secondaryField = combo;
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.context.getQueryResults();
    }
}
