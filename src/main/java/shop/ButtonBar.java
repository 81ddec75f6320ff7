package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;

public class ButtonBar {

    public final Composite panel;

    public ButtonBar(Composite parent) {
        panel = new Composite(parent, SWT.NONE);
        panel.setLayout(new RowLayout(SWT.HORIZONTAL));
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    }
}
