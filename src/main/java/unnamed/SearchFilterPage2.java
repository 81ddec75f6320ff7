/*
 * Builds a settings page where the user picks a group, chooses from the items of that group, and
 * fills in a description, status, note, sort order and several yes/no flags. The constructor loads
 * the group list before createControls builds the widgets, and choosing a group reloads itemNames
 * from the context and pushes it into the item table. store copies widget values into a record,
 * and commit stores into defaultObject, saves it through the context and reports the outcome. All
 * labels and keys come from STRINGS, filled once by the static initializer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import app.Choice;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;

public class SearchFilterPage2 extends BasePage2 {

	/**
	 * Names and ids are kept parallel, each starting with an empty entry, so a combo selection
	 * index picks the matching id; index 0 yields an empty id.
	 */
	private final ArrayList<String> groupNames = new ArrayList<>(List.of(""));
	private final ArrayList<String> groupIds = new ArrayList<>(List.of(""));

	/**
	 * Cleared and refilled on each group selection rather than replaced, so the item table keeps
	 * reading the same list.
	 */
	private final ArrayList<String> itemNames = new ArrayList<>();
	private final ArrayList<String> statusOptions = new ArrayList<>(Arrays.asList(
			STRINGS[35], STRINGS[15], STRINGS[6], STRINGS[42], STRINGS[16], STRINGS[4],
				STRINGS[45]));

	private final ArrayList<String> sortOptions = new ArrayList<>(Arrays.asList(STRINGS[3], STRINGS[37]));

	private TextField noteField;
	private FilterTableWidget itemList;
	private ComboField statusCombo;
	private ComboField groupCombo;
	private ComboField sortCombo;

	private CheckboxField activeBox;
	private CheckboxField hiddenBox;
	private CheckboxField publicBox;
	private CheckboxField readOnlyBox;
	private TextField descriptionField;

	private static final String[] STRINGS;

	public SearchFilterPage2( AppContext2 context ) throws ServiceException {
		super(context);
		loadGroups();
		setTitle(STRINGS[52]);
		setDescription(STRINGS[40]);
		setComplete(true);
	}

	private void loadGroups() throws ServiceException {

		// Groups whose name or kind matches one of the excluded values are skipped, so they never
		// appear in the combo or the id list.
		for (TObject group : context.getGroups()) {
			String name = group.get(STRINGS[44]);
			String kind = group.get(STRINGS[12]);

			if (name.equalsIgnoreCase(STRINGS[5])) {
				continue;
			}

			if (kind.equalsIgnoreCase(STRINGS[26])) {
				continue;
			}

			if (kind.equalsIgnoreCase(STRINGS[11])) {
				continue;
			}

			groupNames.add(name);
			groupIds.add(group.get(STRINGS[34]));
		}
	}

	private void loadItems() throws ServiceException {

		// The selection index maps straight into groupIds because both lists share the leading
		// empty entry.
		String selectedGroup = groupIds.get(groupCombo.getSelectionIndex());

		itemNames.clear();

		context.getItems(selectedGroup).stream()
				.filter(item -> !item.get(STRINGS[20]).equalsIgnoreCase(STRINGS[48]))
				.forEach(item -> itemNames.add(item.get(STRINGS[54])));
	}

	@Override
	public void createControls( Composite parent ) {
		Composite root = WidgetFactory.createGrid(parent, 2);

		groupCombo = new ComboField(root, STRINGS[24], groupNames, "");
		// Errors from loading items are shown to the user instead of propagating out of the SWT
		// listener.
		groupCombo.addListener(SWT.Selection, event -> {
			try {
				loadItems();
				itemList.setResult(itemNames);
			} catch (ServiceException e) {
				WidgetFactory.showError(e.getMessage());
			}
		});

		itemList = new FilterTableWidget(root, itemNames, STRINGS[39], 5);
		itemList.setHorizontalSpan(2);

		descriptionField = new TextField(root, STRINGS[29], "", 1000);
		activeBox = new CheckboxField(root, STRINGS[0], false);

		statusCombo = new ComboField(root, STRINGS[32], statusOptions, STRINGS[27]);
		// The listener refers to noteField before it is created, which works because it only runs
		// on a later selection.
		statusCombo.addListener(SWT.Selection, event -> noteField.setEnabled(!statusCombo.getText().equalsIgnoreCase(STRINGS[8])));

		noteField = new TextField(root, STRINGS[30], "", 255);
		// Starts disabled; it is enabled once the status text differs from STRINGS[8], matched
		// ignoring case.
		noteField.setEnabled(false);

		sortCombo = new ComboField(root, STRINGS[23], sortOptions, STRINGS[10]);

		publicBox = new CheckboxField(root, STRINGS[43], false);
		readOnlyBox = new CheckboxField(root, STRINGS[49], false);
		hiddenBox = new CheckboxField(root, STRINGS[13], false);
	}

	@Override
	protected boolean store( TObject record ) {
		// Optional fields are written only when they hold a value, while checkboxes, status and
		// sort are always written.
		if (hasValue(descriptionField)) {
			record.put(STRINGS[21], descriptionField.getText());
		}

		record.put(STRINGS[7], activeBox.getValue(Choice.YES_NO));

		if (hasValue(groupCombo)) {
			record.put(STRINGS[22], groupCombo.getText());
		}

		if (hasValue(itemList)) {
			record.put(STRINGS[38], itemList.getJoinedValue());
		}

		if (hasValue(noteField)) {
			record.put(STRINGS[14], noteField.getText());
		}

		record.put(STRINGS[9], readOnlyBox.getValue(Choice.YES_NO));
		record.put(STRINGS[31], publicBox.getValue(Choice.YES_NO));
		record.put(STRINGS[19], hiddenBox.getValue(Choice.YES_NO));
		record.put(STRINGS[46], statusCombo.getText());
		record.put(STRINGS[53], sortCombo.getText());

		// No check here can fail, so commit goes on to save every time.
		return true;
	}

	@Override
	protected boolean commit() {

		// Fills the page's shared defaultObject before saving, so a failed save leaves those
		// values in it.
		if (!store(defaultObject)) {
			return false;
		}

		try {
			context.save(defaultObject);
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			return false;
		}

		showMessage(STRINGS[2]);
		return true;
	}

	// decodes the string table: a first part with key 32, then a second part with key 99
	static {
		// Holds 55 entries, filled in order over both passes.
		String[] result = new String[55];
		int count = 0;

		String encoded = "";
		int total = encoded.length();
		int chunkLength = 7;
		int index = -1;
		int key = 32;
		boolean secondPart = false;

		while (true) {
			// The index starts at -1 so the first chunk begins at 0; on later rounds this step
			// moves past the length character that comes before each chunk.
			index++;
			char[] g = encoded.substring(index, index + chunkLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 88;
					break;
				case 2:
					mask = 50;
					break;
				case 3:
					mask = 74;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 71;
					break;
				default:
					mask = 9;
					break;
				}
				// The mask cycles by position within the chunk, so position 8 gives 8 % 7 = 1,
				// mask 88, and with key 32 each char is XORed with 32 ^ 88 = 120.
				g[k] = (char) (g[k] ^ (key ^ mask));
				k++;
			} while (k < g.length);

			result[count++] = new String(g).intern();

			index += chunkLength;
			if (index < total) {
				// The character after a chunk gives the length of the next one.
				chunkLength = encoded.charAt(index);
				continue;
			}
			if (secondPart) {
				break;
			}

			// The second pass starts with a fixed first length of 5 and key 99; after it ends, the
			// loop exits.
			encoded = "";
			total = encoded.length();
			chunkLength = 5;
			index = -1;
			key = 99;
			secondPart = true;
		}
		STRINGS = result;
	}
}
