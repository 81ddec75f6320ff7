package unnamed;

import java.time.LocalDate;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.report.Session;

import shop.BasePage;
import shop.DateTimePicker;
import shop.TableOption;
import shop.WidgetFactory;

import tobject.TResult;

class ReportController {

    final TResult rows;
    BrowserTab resultTab;
    BasePage linkedTab;

    ReportController(AppContext2 context) throws ServiceException {
        this.rows = context.getUsers();
    }

    void createContents(Composite parent) {
        TabFolder folder = WidgetFactory.createTabFolder(parent);
        TabItem reports = new TabItem(folder, SWT.NONE);
        reports.setText(Session.translate("Reports"));
        Composite reportPage = WidgetFactory.createFillPanel(folder, 1);
        new NoticeTab(this, reportPage, new String[] { "NAME", "TYPE", "RECIPIENT_GROUP", "CREATED" });
        reports.setControl(reportPage);
        TabItem sent = new TabItem(folder, SWT.NONE);
        sent.setText(Session.translate("Sent"));
        Composite sentPage = WidgetFactory.createFillPanel(folder, 1);
        Composite dates = WidgetFactory.createRow(sentPage, 4);
        DateTimePicker from = new DateTimePicker(dates, Session.translate("From"), LocalDate.now().minusDays(7));
        DateTimePicker to = new DateTimePicker(dates, Session.translate("To"), LocalDate.now());
        resultTab = new BrowserTab(this, sentPage, new String[] { "SUBJECT", "RECIPIENT", "SENDER", "CREATED" },
                EnumSet.noneOf(TableOption.class), from, to);
        linkedTab = resultTab;
        sent.setControl(sentPage);
    }
}
