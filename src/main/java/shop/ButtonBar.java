package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

/** A horizontal strip across its parent that the page fills with its buttons. */
public class ButtonBar {

    public final Composite panel;

    public ButtonBar(Composite parent) {
        panel = new Composite(parent, SWT.NONE);
        panel.setLayout(new RowLayout(SWT.HORIZONTAL));
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }
}
