package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.ComboField2;

import tobject.TResult;

class FifthGrid extends DetailsGrid {

    FifthGrid(TabbedSettingsPanel owner, Composite parent, String[] columns) {
        super(owner, parent, columns);
    }

    @Override
    void bind(ComboField2 combo) {
        owner.statusField = combo;
    }

    @Override
    TResult rows() throws ServiceException {
        TResult schedules = owner.context.queryTable("SCHEDULES");
        schedules.filter(schedule -> !schedule.isBlank("OBJECTS"));
        return schedules;
    }
}
