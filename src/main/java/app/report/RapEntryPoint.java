package app.report;

import org.eclipse.rap.rwt.application.AbstractEntryPoint;
import org.eclipse.swt.widgets.Composite;

public class RapEntryPoint extends AbstractEntryPoint {

    @Override
    protected void createContents(Composite parent) {
        Session session = Session.getInstance();
        session.detectBrowser();
        session.attachTo(parent);
        new LoginPage("").build();
    }
}
