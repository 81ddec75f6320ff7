package unnamed;

import java.io.Serializable;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.report.Session;

import shop.BaseDialog;
import shop.FontStyle;
import shop.WidgetFactory;

import tobject.Cell;
import tobject.TObject;
import tobject.TResult;

class SnippetDialog extends BaseDialog {

    final AppContext2 context;
    private final String command;
    private Text output;

    SnippetDialog(AppContext2 context, String command) {
        super(Session.translate("Command") + " - " + context.getTitle(), 800, 600);
        this.context = context;
        this.command = command;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = WidgetFactory.createFillPanel(parent, 1);
        Text input = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.heightHint = 60;
        input.setLayoutData(gd);
        input.setText(command);
        WidgetFactory.createButton(area, Session.translate("Run")).addListener(SWT.Selection,
                (Listener & Serializable) e -> output.setText(run(input.getText().trim())));
        output = new Text(area, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        output.setLayoutData(new GridData(GridData.FILL_BOTH));
        output.setFont(FontStyle.CONSOLE2.getFont());
        return area;
    }

    String run(String text) {
        try {
            TResult result = context.runCommand(text);
            StringBuilder sb = new StringBuilder();
            for (TObject row : result) {
                for (Map.Entry<String, Cell> cell : row) {
                    sb.append(cell.getKey()).append(": ").append(cell.getValue().value).append('\n');
                }
                sb.append('\n');
            }
            return sb.append(result.getMessage()).toString();
        } catch (ServiceException e) {
            return e.getMessage();
        }
    }
}
