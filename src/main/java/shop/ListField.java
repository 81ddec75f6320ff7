package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ListField extends TextField {

    public ListField(Composite parent, String caption, String value, int limit) {
        this(parent, caption, value, limit, true);
    }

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
