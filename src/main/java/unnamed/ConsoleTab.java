package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ConsoleTab extends StringLoader {

    private final AppContext2 context;
    private Text output;

    ConsoleTab(CTabFolder parent, AppContext2 context) {
        super(parent, TabType.CONSOLE, context.getTitle());
        this.context = context;
        setShowClose(true);
    }

    void load() {
        content = WidgetFactory.createComposite(getParent(), 1);
        Text command = new Text(content, SWT.BORDER | SWT.SEARCH);
        command.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        command.addListener(SWT.DefaultSelection, (Listener & Serializable) e -> run(command.getText().trim()));
        output = new Text(content, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        output.setLayoutData(new GridData(GridData.FILL_BOTH));
        setControl(content);
        getParent().setSelection(this);
    }

    private void run(String command) {
        if (command.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder("> ").append(command).append('\n');
        try {
            TResult result = context.runCommand(command);
            for (TObject row : result) {
                row.forEach(cell -> text.append(cell.getKey()).append(": ").append(row.get(cell.getKey())).append('\n'));
                text.append('\n');
            }
            text.append(result.getMessage());
        } catch (ServiceException e) {
            text.append(e.getMessage());
        }
        output.append(text.append('\n').toString());
    }
}
