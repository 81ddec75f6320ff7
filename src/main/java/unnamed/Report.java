package unnamed;

import java.time.LocalDateTime;
import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.TableOption;
import tobject.TObject;

class Report {

    final AppContext2 service;
    final TObject parameters;
    String filter = "";
    LocalDateTime startDate = LocalDateTime.now().minusDays(1);
    LocalDateTime endDate = LocalDateTime.now();

    Report(AppContext2 service) {
        this.service = service;
        this.parameters = service.getSettings();
    }

    void createContents(Composite parent) {
        new FieldEditor(this, parent, service.columns("ACTLOG"), EnumSet.of(TableOption.T_CFG));
    }
}
