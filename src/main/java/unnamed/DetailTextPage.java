package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import shop.BasePage;
import shop.ColorPalette;
import shop.DateFormats;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DetailTextPage extends BasePage {

	private static final String[] STRINGS;

	// Decodes the packed string table.
	static {
		String[] strings = new String[16];
		int count = unpack(strings, 0, "", '\u0002', 119);
		unpack(strings, count, "", '\t', 122);
		STRINGS = strings;
	}

	final OptionsPage report;

	DetailTextPage(OptionsPage report, Composite parent, String[] columns, EnumSet options) {
		super(parent, columns, options);
		this.report = report;
	}

	@Override
	protected void onInit() {}

	@Override
	protected synchronized TResult buildTable() {
		if (!report.context.isReady()) {
			return TResult.EMPTY;
		}

		report.filterResults.apply(DateFormats::convert);

		report.filterResults.applyFilter(STRINGS[2]);

		report.filterBox.setValue(" " + report.filterResults.getSummary());
		return report.filterResults;
	}

	@Override
	public String getText(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[7])) {
			return row.get(column).toUpperCase();
		}
		if (column.equalsIgnoreCase(STRINGS[6])) {
			return ValueFormatter.format(row.get(column));
		}
		return super.getText(row, column);
	}

	@Override
	protected Font getFont(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[3])) {
			if (!row.equalsAny(STRINGS[13], new String[] {""})) {
				return font;
			}
		}
		return null;
	}

	@Override
	protected Color getForeground(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[3])) {
			if (row.equalsAny(STRINGS[9], new String[] {""})) {
				return ColorPalette.CLOVERGREEN.toColor();
			}
			return ColorPalette.WHITE.toColor();
		}
		return null;
	}

	@Override
	protected Color getBackground(TObject row, String column) {
		if (column.equalsIgnoreCase(STRINGS[3])) {
			String check = row.get(STRINGS[13]).toUpperCase();

			if (check.matches(STRINGS[4])) {
				return report.redColor;
			}
			if (check.equals("")) {
				return report.yellowColor;
			}
		}
		return null;
	}

	@Override
	protected boolean isRowEnabled(TObject row) {
		String approveDate = row.get(STRINGS[13]).toUpperCase();
		String description = row.get(STRINGS[12]);

		if (!report.archiveCheck.isSelected()) {
			if (description.matches(STRINGS[10])) {
				return false;
			}
		}
		if (!report.exportCheck.isSelected()) {
			if (report.checkAccount(approveDate, description, row.get(STRINGS[5]))) {
				return false;
			}
		}

		boolean a = report.approveCheck.isSelected() && approveDate.equals("");
		boolean p = report.printCheck.isSelected() && approveDate.matches(STRINGS[8]);
		boolean r = report.reviewCheck.isSelected() && approveDate.equals("");

		if (a || p || r) {
			return true;
		}
		return false;
	}

	@Override
	protected void runRefresh() {
		new RefreshTask(this, report.context).execute();
	}

	@Override
	public void onDispose() {}

	@Override
	public void onRowSelected(TObject row) {}

	@Override
	public void onRowDeselected(TObject row) {}

	@Override
	protected void buildDetail(Composite detailPane, TObject row) {
		Composite buttonPane = newComposite();

		String code = row.get(STRINGS[13]);
		String desc = row.get(STRINGS[15]).length() < 4 ? "" + row.get(STRINGS[12]) : row.get(STRINGS[12]);

		report.addOpenButton(buttonPane, STRINGS[1] + desc + code);
		Text text = new Text(buttonPane, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);

		text.setTextLimit(9999);
		String summary = row.get(STRINGS[14]);

		text.setText(summary + System.lineSeparator() + System.lineSeparator() + row.get(STRINGS[3]) + STRINGS[0]
				+ row.get(STRINGS[11]));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);

		gd.heightHint = 70;
		text.setLayoutData(gd);

		if (code.equalsIgnoreCase("")) {
			text.setBackground(ColorPalette.YELLOW.toColor());
		}
		if (code.matches(STRINGS[8])) {
			text.setBackground(report.redColor);
		}
	}


	// Splits a packed blob into length-prefixed parts and decodes each one.
	private static int unpack(String[] target, int count, String packed, int firstLength, int key) {
		int length = firstLength;
		int position = 0;
		while (true) {
			target[count++] = decode(packed.substring(position, position + length), key);
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
			position++;
		}
	}

	private static String decode(String part, int key) {
		char[] cv = part.toCharArray();
		int cp = 0;
		do {
			int mask;
			switch (cp % 7) {
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 77;
					break;
				case 2:
					mask = 104;
					break;
				case 3:
					mask = 47;
					break;
				case 4:
					mask = 101;
					break;
				case 5:
					mask = 22;
					break;
				default:
					mask = 84;
					break;
			}
			cv[cp] = (char) (cv[cp] ^ (key ^ mask));
			cp++;
		} while (cp < cv.length);
		return new String(cv).intern();
	}
}
