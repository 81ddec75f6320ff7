package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.ComboField;
import shop.UiUtils;

import tobject.TObject;
import tobject.TResult;

class RecordListTab extends BasePage {
	final TabHost host;

	static private final String[] strings;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[18];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u0007';
		int position = -1;
		int key = 29;
		boolean secondPass = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 102;
						break;
					case 1:
						mask = 96;
						break;
					case 2:
						mask = 44;
						break;
					case 3:
						mask = 31;
						break;
					case 4:
						mask = 114;
						break;
					case 5:
						mask = 48;
						break;
					default:
						mask = 51;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPass) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '"';
			position = -1;
			key = 111;
			secondPass = true;
		}
		strings = decoded;
	}

	RecordListTab(
		TabHost host,
		Composite parent,
		String[] columnHeaders,
		EnumSet sortOptions
	) {
		super(parent, columnHeaders, sortOptions);
		this.host = host;
	}

	@Override
	protected void init() {
		initControls();

		host.page.filterCheckbox = new CheckboxField(filterArea, strings[10], true);
		host.page.filterCheckbox.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());

		var pageSize = host.pageSize;
		var pageSizeCombo = new ComboField(
				filterArea,
				strings[1],
				host.page.pageSizeOptions,
				String.valueOf(pageSize))
			.withWidth(50);
		pageSizeCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
			host.pageSize = pageSizeCombo.getIntValue();
			reload(true);
		});
	}

	@Override
	protected TResult fetchResult() {
		try {
			return host.page.context.query(host.pageSize * 24);
		} catch (DataException ex) {
			UiUtils.showError(ex.getMessage());
			return TResult.EMPTY;
		}
	}

	@Override
	public void onAdd() {
	}

	@Override
	public void onEdit(TObject row) {
	}

	@Override
	public void onDelete(TObject row) {
	}

	@Override
	protected void export() {
		new ExportTask(this, host.page.context).execute();
	}

	@Override
	protected Color colorFor(TObject record, String column) {
		String value = record.get(strings[3]).toUpperCase();
		if (value.equals("")) {
			return UiUtils.getColor(8);
		} else if (value.matches(strings[5])) {
			return ColorPalette.REALRED.color();
		}
		return null;
	}

	@Override
	protected void fillCell(Composite cell, TObject record) {
	}

	@Override
	protected boolean isRowEnabled(TObject row) {
		return (!host.page.filterCheckbox.isSelected()
			|| row.matchesAny(strings[8], new String[]{""}))
			&& matchesSearch(row, new String[]{strings[0]});
	}
}
