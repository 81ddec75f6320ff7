package shop;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import app.report.Session;

import tobject.Cell;
import tobject.TObject;

import unnamed.AppContext2;

public class DetailDialog extends BaseDialog {

	private final String text;

	public DetailDialog(String title, String text) {
		super(title, 640, 480);
		this.text = text;
	}

	public DetailDialog(AppContext2 context, TObject record) {
		super(Session.translate("Details"), 640, 480);
		this.text = describe(record);
	}

	public DetailDialog(BasePage page, AppContext2 context) {
		this(context, page.getSelectedRow());
	}

	private static String describe(TObject record) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Cell> e : record) {
			sb.append(Cell.of(e.getKey())).append(": ").append(e.getValue().value).append('\n');
		}
		return sb.toString();
	}

	public int show() {
		return open();
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Text view = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		view.setLayoutData(new GridData(GridData.FILL_BOTH));
		view.setText(text);
		return area;
	}
}
