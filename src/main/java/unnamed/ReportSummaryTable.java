package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import tobject.TObject;
import tobject.TResult;

class ReportSummaryTable extends BasePage {
	private static final String[] strings;

	// Decodes the class's string table.
	static {
		String[] decoded = new String[4];
		int count = 0;
		String source = "";
		int sourceLength = "".length();
		char chunkLength = '\u0007';
		int position = -1;

		sections: while (true) {
			int key = 58;
			position++;
			String chunk = source.substring(position, position + chunkLength);
			int section = -1;

			while (true) {
				char[] chars = chunk.toCharArray();
				int length = chars.length;
				int index = 0;
				boolean checkEnd = length > 1;

				while (true) {
					if (checkEnd) {
						if (length <= index) {
							String value = (new String(chars)).intern();
							switch (section) {
								case 0 :
									decoded[count++] = value;
									if ((position += chunkLength) < sourceLength) {
										chunkLength = source.charAt(position);
										break;
									}
									strings = decoded;
									break sections;
								default :
									decoded[count++] = value;
									if ((position += chunkLength) < sourceLength) {
										chunkLength = source.charAt(position);
										continue sections;
									}
									source = "";
									sourceLength = "".length();
									chunkLength = '\u0002';
									position = -1;
									break;
							}

							key = 53;
							position++;
							chunk = source.substring(position, position + chunkLength);
							section = 0;
							break;
						}
						checkEnd = false;
						continue;
					}

					int mask;
					switch (index % 7) {
						case 0 :
							mask = 5;
							break;
						case 1 :
							mask = 17;
							break;
						case 2 :
							mask = 73;
							break;
						case 3 :
							mask = 73;
							break;
						case 4 :
							mask = 82;
							break;
						case 5 :
							mask = 3;
							break;
						default :
							mask = 104;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
					checkEnd = true;
				}
			}
		}
	}

	final TObject row;
	final ReportProfileTab owner;

	ReportSummaryTable(ReportProfileTab owner, Composite parent, String[] columns,
			EnumSet options, TObject row) {
		super(parent, columns, options);
		this.owner = owner;
		this.row = row;
	}

	@Override
	protected void initTable() {
		this.setVisibleRows(9);
	}

	@Override
	protected TResult getResult() {
		TResult result = new TResult();
		String[] keys = strings;
		result.parse(this.row.get(keys[0]),
				new String[]{keys[2]});
		return result;
	}

	@Override
	protected String getCellText(TObject item, String column) {
		String[] keys = strings;
		if (column.equalsIgnoreCase(keys[1])) {
			return this.owner.controller.data
					.findValue(keys[2], item.get(keys[2]),
							keys[3]);
		} else {
			return item.get(column);
		}
	}

	@Override
	protected void openReport() {
	}

	@Override
	protected boolean matchesSearch(TObject item) {
		return true;
	}

	@Override
	public void add() {
	}

	@Override
	public void edit(TObject item) {
	}

	@Override
	public void delete(TObject item) {
	}

	@Override
	protected void createDetails(Composite parent, TObject item) {
	}
}
