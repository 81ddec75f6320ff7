package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;

import tobject.TResult;

class FourthGrid extends DetailsGrid {

    FourthGrid(TabbedSettingsPanel owner, Composite parent, String[] columns) {
        super(owner, parent, columns);
    }

    @Override
    void bind(ComboField2 combo) {
        owner.detailField = combo;
    }

    @Override
    TResult rows() throws ServiceException {
        return owner.context.queryTable("ASSOCIATIONS");
    }
}
