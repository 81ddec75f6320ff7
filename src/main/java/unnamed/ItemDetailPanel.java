/*
 * Loads records through the connection's getUsers call and formats and colours table cells by
 * field name. It also lays out a selected record in a three-column detail area with a full-width
 * bottom row. All field names and labels are read from a static string table that is built once
 * when the class loads, so every method indexing strings depends on that initializer. Connection
 * and data exceptions are shown through WidgetFactory.showError rather than rethrown.
 */
package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.ColorPalette;
import shop.FieldEditor;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class ItemDetailPanel extends BasePage {
	ItemDetailPanel(ClientContext context, Composite parent, PageContext spec) {
		super(parent, spec);
		this.context = context;
	}

	@Override
	protected void buildControls() {
		createToolbar();
		createTable();
		createDetailArea();
	}
	
	/**
	 * Connection holder that every data call on this page goes through, set once in the
	 * constructor.
	 */
	final ClientContext context;


	/**
	 * Shows the error and returns null when the connection throws, so callers of loadResult must
	 * accept a missing result.
	 */
	@Override
	protected TResult loadResult() {
		try {
			return context.connection.getUsers();
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			return null;
		}
	}

	@Override
	protected TObject getRecord() {
		return context.connection.createObject(strings[15]);
	}

	@Override
	protected void runSearch() {
		new RecordTask(this, context.connection).run();
	}

	@Override
	protected void showAdmins() {
		context.connection.show(Section.ADMINS);
	}

	/**
	 * A record passes only if containsFields finds both listed fields on it.
	 */
	@Override
	protected boolean checkFields(TObject record) {
		return containsFields(record, new String[]{strings[24], strings[36]});
	}

	/**
	 * Branches are tested in order: the regex match wins over the two case-insensitive exact-name
	 * checks, and unmatched names fall back to the base formatting.
	 */
	@Override
	public String formatField(TObject record, String fieldName) {

		if (fieldName.matches(strings[37])) {
			Object size = record.get(fieldName);
			return ValueFormatter.format(size);
		} else if (fieldName.equalsIgnoreCase(strings[31]) && !record.isNull(fieldName)) {
			// An empty value becomes a fixed placeholder, and any other value gets a suffix
			// appended. Null values skip this branch and fall through to the later checks.
			return (record.isOneOf(fieldName, new String[]{""}) ? strings[5] : (record.get(fieldName) + strings[1]));
		} else if (fieldName.equalsIgnoreCase(strings[3])) {
			return record.get(fieldName).toUpperCase();
		} else {
			return super.formatField(record, fieldName);
		}
	}

	@Override
	protected Color getHighlightColor(TObject record, String fieldName) {
		 // Yields a colour only when the name matches and the boolean field is true, otherwise
		 // null.
		 if (fieldName.equalsIgnoreCase(strings[4]) && record.getBool(fieldName)) {
	        	return WidgetFactory.getColor(13);
         }
		return null;
	}
	
	@Override
	protected Color getWarningColor(TObject record, String fieldName) {
		// Same pattern as the highlight colour, but keyed on a different boolean field and palette
		// index.
		if(fieldName.equalsIgnoreCase(strings[38])) {
			if (record.getBool(fieldName)) {
				return WidgetFactory.getColor(3);
			}
		}
		return null;
	}

	@Override
	public void refresh() {
		try {
			SettingsTab cfgTab = new SettingsTab(context.connection);
			// The row is selected only when open() reports true, using a key field read from the
			// tab's result. A ServiceException is shown instead.
			if (cfgTab.open()) {
				selectRow(strings[0], cfgTab.getResult().get(strings[24]));
			}
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
		}
	}

	@Override
	public void handleAction(TObject settings) {
		try {
			OptionsPage2 page = new OptionsPage2(settings, context.connection);
			// The page's confirm() outcome decides whether refreshIfChanged reloads. On a
			// DataException nothing is refreshed.
			refreshIfChanged(page.confirm());
		} catch (DataException e) {
			WidgetFactory.showError(e.getMessage());
		}
		
	}

	@Override
	public void handleResult(TObject settings) {
		// Ignores its own argument: the record comes from a ResultFetcher opened on the connection
		// and is then routed through handleAction.
		handleAction(new ResultFetcher(context.connection, this).open());
	}

	@Override
	protected void buildDetails(Composite container, TObject record) {
		Composite panel = createColumns(3);

		Composite left = WidgetFactory.createGrid(panel, 2);
		Composite centerLeft = WidgetFactory.createGrid(panel, 2);
		Composite right = WidgetFactory.createGrid(panel, 2);

		new FieldEditor(left, record.getLabel(strings[24]), record.get(strings[24]));
		new FieldEditor(left, record.getLabel(strings[32]), record.get(strings[36]));
		FieldEditor total = new FieldEditor(left, record.getLabel(strings[43]), record.get(strings[43]));
		// Colours this editor's value red when the same field reads as true.
		if(record.getBool(strings[43])) {
			total.getValueLabel().setForeground(ColorPalette.RED.getColor());
		}
		// Substitutes a fixed placeholder when that field holds the empty string.
		new FieldEditor(left, record.getLabel(strings[21]), (record.isOneOf(strings[31], new String[]{""}) ? strings[22] : record.get(strings[31])));
		new FieldEditor(left, record.getLabel(strings[12]), record.get(strings[13]));

		new FieldEditor(centerLeft, record.getLabel(strings[42]), record.get(strings[10]));
		// Optional editors appear only when hasField finds a guard field, which is often not the
		// field being displayed.
		if(record.hasField(strings[40])) {
			new FieldEditor(centerLeft, record.getLabel(strings[14]), !record.isOneOf(strings[14], new String[]{strings[20]}));
		}
		if(record.hasField(strings[6])) {
			new FieldEditor(centerLeft, record.getLabel(strings[34]), record.get(strings[34]));
		}
		if(record.hasField(strings[23])) {
			new FieldEditor(centerLeft, record.getLabel(strings[41]), record.get(strings[41]));
		}
		if(record.hasField(strings[11])) {
			new FieldEditor(centerLeft, record.getLabel(strings[2]), record.get(strings[2]));
		}
		if(record.hasField(strings[27])) {
			new FieldEditor(right, record.getLabel(strings[28]), record.get(strings[28]));
		}

		new FieldEditor(right, record.getLabel(strings[3]), record.getBool(strings[3]));
		if(record.hasField(strings[29])) {
			new FieldEditor(right, record.getLabel(strings[33]), record.get(strings[33]));
		}
		new FieldEditor(right, record.getLabel(strings[35]), record.getBool(strings[19]));
		if(record.hasField(strings[39])) {
			new FieldEditor(right, record.getLabel(strings[16]), record.getBool(strings[16]));
		}

		// This grid spans all three columns, so its four editors form one full-width row below
		// them.
		Composite bottom = WidgetFactory.createGrid(panel, 2);
		WidgetFactory.setHorizontalSpan(bottom, 3);
		new FieldEditor(bottom, record.getLabel(strings[25]), record.get(strings[7]));
		new FieldEditor(bottom, record.getLabel(strings[18]), record.get(strings[8]));
		new FieldEditor(bottom, record.getLabel(strings[9]), record.get(strings[26]));
		new FieldEditor(bottom, record.getLabel(strings[17]), record.get(strings[30]));
	}

	/**
	 * Holds 44 slots filled by the static initializer, so every index used above must stay below
	 * 44.
	 */
	private static final String strings[];

	// decodes the string table: two encoded blocks of length-prefixed chunks, XOR-ed with a per-block key
	static {
		String decoded[] = new String[44];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\n';
		int pos = -1;
		int key = 15;
		boolean secondBlock = false;
		while (true) {
			// Since pos starts at -1, the first chunk begins at index 0 and takes its length from
			// the preset chunkLength, not from a prefix char.
			pos++;
			char chars[] = data.substring(pos, pos + chunkLength).toCharArray();
			int idx = 0;
			do {
				int mask;
				// The mask cycles through seven values by position within the chunk and is
				// combined with the block key before each XOR.
				switch (idx % 7) {
				case 0:
					mask = 7;
					break;
				case 1:
					mask = 74;
					break;
				case 2:
					mask = 71;
					break;
				case 3:
					mask = 66;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 54;
					break;
				default:
					mask = 57;
					break;
				}
				chars[idx] = (char) (chars[idx] ^ (key ^ mask));
				idx++;
			} while (idx < chars.length);
			decoded[count++] = new String(chars).intern();
			// pos now points at the next chunk's length char, and the increment at the loop top
			// steps past it.
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondBlock) {
				break;
			}
			// Switches to the second block with its own first-chunk length and key. The
			// secondBlock flag ends the loop after that block.
			data = "";
			dataLength = "".length();
			chunkLength = '\u0010';
			pos = -1;
			key = 84;
			secondBlock = true;
		}
		strings = decoded;
	}
}
