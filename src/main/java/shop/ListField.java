package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A text field whose text can be hidden while typed (a password).
 */
public class ListField extends TextField {

    public ListField(Composite parent, String caption, String value, int limit) {
        this(parent, caption, value, limit, true);
    }

    /** @param visible false to show dots instead of the typed characters */
    public ListField(Composite parent, String caption, String value, int limit, boolean visible) {
        super(parent, caption, value, limit, visible ? SWT.BORDER : SWT.BORDER | SWT.PASSWORD);
    }

    ListField(TextField field) {
        super(field);
    }

    public ListField setMandatory() {
        markRequired();
        return this;
    }

    @Override
    public ListField finish() {
        return this;
    }
}
