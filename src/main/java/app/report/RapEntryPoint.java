package app.report;

import org.eclipse.rap.rwt.application.AbstractEntryPoint;
import org.eclipse.swt.widgets.Composite;

// The RWT entry point: a user's session starts at the login page; the base class runs the UI loop.
public class RapEntryPoint extends AbstractEntryPoint {

    @Override
    protected void createContents(Composite parent) {
        Session session = Session.getInstance();
        session.detectBrowser();
        session.attachTo(parent);
        new LoginPage("").build();
    }
}
