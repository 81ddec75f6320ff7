package unnamed;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

public class StringLoader extends CTabItem {

    public final String title;
    private final TabType type;
    protected Composite content;

    public StringLoader(CTabFolder parent, TabType type, String title) {
        super(parent, SWT.NONE);
        this.type = type;
        this.title = title;
        setText(title);
    }

    public boolean isOfType(TabType kind) {
        return type == kind;
    }

    @Override
    protected void checkSubclass() {
    }
}
