package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.CheckboxField;

import tobject.TObject;

class ControlSet {

    final AppContext2 service;
    final TObject settings;
    CheckboxField state0Filter;
    CheckboxField state1Filter;
    CheckboxField state2Filter;
    CheckboxField state3Filter;

    ControlSet(AppContext2 service) throws ServiceException {
        this.service = service;
        this.settings = service.getSettings(true);
    }

    void createContents(Composite parent) {
        new OrderStatusPanel(this, parent, new String[] {"NAME", "STATE", "TYPE", "START_TIME", "DESCRIPTION"});
    }
}
