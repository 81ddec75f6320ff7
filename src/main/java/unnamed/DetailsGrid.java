package unnamed;

import java.io.Serializable;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.WidgetFactory;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

class DetailsGrid extends BasePage {

    final TabbedSettingsPanel owner;
    ComboField2 domain;

    DetailsGrid(TabbedSettingsPanel owner, Composite parent, String[] columns) {
        this.owner = owner;
        super(parent, columns);
    }

    @Override
    protected void init() {
        domain = new ComboField2(filterArea, new ComboOptions(owner.visibleKeys).setFilter("Domain"));
        domain.addListener(SWT.Selection, (Listener & Serializable) e -> owner.setSelectedIndex(domain.getSelectionIndex()));
        bind(domain);
    }

    void bind(ComboField2 combo) {
        owner.primaryField = combo;
    }

    @Override
    protected TResult loadResult() {
        try {
            return rows();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return null;
        }
    }

    TResult rows() throws ServiceException {
        return owner.context.loadResult(true);
    }

    @Override
    protected boolean isValid(TObject row) {
        if (domain.getSelectionIndex() > 0) {
            boolean named = false;
            for (Map.Entry<String, Cell> cell : row) {
                named |= domain.getValue().equalsIgnoreCase(cell.getValue().value);
            }
            if (!named) {
                return false;
            }
        }
        return matchesAny(row, columns);
    }
}
