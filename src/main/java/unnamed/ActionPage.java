/*
 * Shows a filterable list page whose rows come from the shared PageContext, narrowed by a combo
 * box and a text filter. init builds the controls and stores the combo on owner.comboField, which
 * accept reads later, so init has to run before any row is filtered. query delegates loading to
 * owner.loadData and returns owner.result, while reload only invalidates ALLFILESPACES in the
 * context. Activating a row runs a Fetcher, and only a true result triggers a reload and an
 * update.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class ActionPage extends BasePage {
	final PageContext owner;
	private static final String[] STRINGS;
	ActionPage(PageContext owner, Composite parent, String[] columns) {
		super(parent, columns);
		this.owner = owner;
	}
	@Override protected void init() {
		beginInit();
		if (owner.context.getSettings().getBool(STRINGS[27])) {
			// The button exists only while that settings flag is true, and it edits whatever
			// getSelected returns at click time; the Serializable intersection cast makes the
			// lambda serializable.
			addButton(STRINGS[19]).addListener(SWT.Selection, (Listener & Serializable) event -> { new EditorDialog(owner.context, getSelected()).open(); });
		}
		ComboOptions options = new ComboOptions(owner.parent).setFilter(STRINGS[31]);
		owner.comboField = new ComboField2(filterArea, options);
		// Each change of the combo selection reruns refresh, so accept sees the new index.
		owner.comboField.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
		endInit();
	}
	@Override protected void reload() {
		owner.context.invalidate(NodeKind.ALLFILESPACES);
	}
	@Override protected TResult query() {
		owner.loadData();
		// The rows are read from owner.result after loadData, so this page shares that result with
		// whatever else reads the owner.
		return owner.result;
	}
	@Override protected TObject getTemplate() {
		return owner.context.getObject(STRINGS[21]);
	}
	@Override protected boolean accept(TObject obj) {
		int selIndex = owner.comboField.getSelectionIndex();
		// index 0 of the combo means no restriction
		if (selIndex != 0 && !obj.equalsAny(STRINGS[2], new String[] { owner.comboField.getText() })) {
			return false;
		}
		// A row that passes the combo check is kept only if the text filter matches one of these
		// three fields.
		return matchesFilter(obj, new String[] { STRINGS[8], STRINGS[15], STRINGS[11] });
	}
	@Override protected void startLoading() {
		new RefreshTask(this, owner.context).start();
	}
	@Override public void onCreate() { }
	@Override public void onSelect(TObject data) { }
	@Override public void onActivate(TObject data) {
		// A false result from execute leaves the list as it was.
		if (new Fetcher(owner.context, this).execute()) {
			reload();
			update(true);
		}
	}
	@Override public String getColumnText(TObject data, String field) {
		// Fields whose names match this pattern are shown as MB values, checked before the
		// exact-name cases below.
		if (field.matches(STRINGS[9])) return Formatter.format(data.get(field), Formatter.MB);
		// This value is rounded to one decimal place and then the suffix string is appended.
		if (field.equalsIgnoreCase(STRINGS[18])) return data.getRounded(field, 1) + STRINGS[22];
		if (field.equalsIgnoreCase(STRINGS[28])) return ValueFormatter.format(data.get(field));
		return super.getColumnText(data, field);
	}
	@Override protected void fillDetails(Composite parent, TObject data) {
		Composite group = createDetailGroup();
		// The detail group starts with a header built from one date field, followed by four label
		// and value editors.
		DateFormats.createHeader(owner.context, group, data.get(STRINGS[12]));
		new FieldEditor(group, STRINGS[4], data.get(STRINGS[0]));
		new FieldEditor(group, STRINGS[7], data.get(STRINGS[23]));
		new FieldEditor(group, STRINGS[10], data.get(STRINGS[16]));
		new FieldEditor(group, STRINGS[3], data.get(STRINGS[30]));
	}
	// Decodes the obfuscated string table.
	static {
		// Each segment's characters are XORed with key ^ mask, the mask picked by index % 7, and
		// the char after a segment gives the next segment's length. For example, index 9 gives 9 %
		// 7 = 2, mask 114, and 108 ^ 114 = 30.
		String[] strings = new String[32];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int partLength = 14;
		int pos = -1;
		int key = 108;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0: mask = 82; break;
					case 1: mask = 22; break;
					case 2: mask = 114; break;
					case 3: mask = 77; break;
					case 4: mask = 87; break;
					case 5: mask = 23; break;
					default: mask = 13; break;
				}
				chars[index] ^= key ^ mask;
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			pos += partLength;
			if (pos < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			// After the first data block ends, one more pass runs over a second block with key 91,
			// then the loop stops.
			if (lastBlock) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = 14;
			pos = -1;
			key = 91;
			lastBlock = true;
		}
		STRINGS = strings;
	}
}
