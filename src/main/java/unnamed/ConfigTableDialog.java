/*
 * Shows a two-column page that describes a source object and lets the user pick a related target,
 * a sort value, a type, a count and a mode, then builds a result from these choices through the
 * context. The constructor already queries the context to fill the combo lists, so a
 * ServiceException there stops construction. collectNames fills choices from listed objects of two
 * types and selectedNames from related targets filtered by name and status. createControls binds
 * those lists to combos, and apply has saveTo read the combos into defaultObject before passing it
 * to context.toResult.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.ComboField;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;
import tobject.TObject;

public class ConfigTableDialog extends BasePage2 {

	private final TObject sourceObject;
	
	/**
	 * Holds target ids of related objects whose status matched, and nameCombo offers them as its
	 * entries.
	 */
	private final ArrayList<String> selectedNames = new ArrayList<>();
	
	/**
	 * Starts with an empty entry, so the sort combo offers a blank choice ahead of the collected
	 * values.
	 */
	private final ArrayList<String> choices = new ArrayList<>(List.of(""));
	
	private final ArrayList<String> typeOptions = new ArrayList<>(Arrays.asList(
	    strings[16],
	    strings[6],
	    strings[14]
	));
	
	/**
	 * The leading empty entry gives the mode combo a blank first choice.
	 */
	private final ArrayList<String> modeOptions = new ArrayList<>(Arrays.asList(
	    "",
	    strings[18],
	    strings[17]
	));

	private SpinnerField countSpinner;

	private ComboField modeCombo;

	private ComboField nameCombo;

	private ComboField sortCombo;
	
	private ComboField typeCombo;

	public ConfigTableDialog(AppContext2 context, TObject sourceObject) throws ServiceException {
	    super(context);
		this.sourceObject = sourceObject;
		// Must run before createControls, which hands both lists to combos.
		collectNames();
		setDetailsText(strings[9]);
		setSubtitle(strings[24]);
		setAutoSave(true);
	}
	
	private void collectNames() throws ServiceException {
		Iterator<?> iterator = context.listObjects(true).iterator();
		while (iterator.hasNext()) {
			TObject item = (TObject) iterator.next();
			String type = item.get(strings[0]);
			// The type is compared to two accepted values, ignoring case. Values are not
			// deduplicated, so a repeated value appears more than once in the sort combo.
			if (type.equalsIgnoreCase(strings[2]) || type.equalsIgnoreCase(strings[36]))
				choices.add(item.get(strings[31]));
		}

		String id = sourceObject.get(strings[22]);
		String targetName = sourceObject.get(strings[13]);

		for (TObject relation : context.findObjects(id, targetName)) {
			String targetId = relation.get(strings[21]);
			// Makes one getObject call per relation, so the cost grows with the number of
			// relations.
			TObject target = context.getObject(targetId);
			
			String name = target.get(strings[27]);
			String status = target.get(strings[32]);
			
			// Targets with this name are skipped before their status is checked.
			if (name.equalsIgnoreCase(strings[28])) {
				continue;
			}

			// Only targets whose status matches one of two values, ignoring case, become
			// selectable.
			if (status.equalsIgnoreCase(strings[1]) ||
					status.equalsIgnoreCase(strings[11])) {
				selectedNames.add(targetId);
			}
		}
	}

	@Override
	public void createControls(Composite parent) {
		Composite container = WidgetFactory.createGrid(parent, 2);
		new TextField(container, strings[19], sourceObject.get(strings[34]));
		new TextField(container, strings[10], sourceObject.get(strings[33]));
		new TextField(container, strings[7], sourceObject.get(strings[15]));

		nameCombo = new ComboField(container, strings[35], selectedNames, "");
		sortCombo = new ComboField(container, strings[20], choices, "");
		// Unlike the other combos, the type combo starts on a preset value instead of blank.
		typeCombo = new ComboField(container, strings[8], typeOptions, strings[12]);
		countSpinner = new SpinnerField(container, strings[3], 1, 1, 999);
		modeCombo = new ComboField(container, strings[26], modeOptions, "");
	}

	@Override
	protected boolean saveTo(TObject item) {
	    // Written before validation, so the target holds this key even when saveTo returns false.
	    item.put(strings[34], sourceObject.get(strings[34]));
	    
	    // An invalid name choice stops saving before any of the remaining fields are written.
	    if (!isComboValid(nameCombo)) {
	        return false;
	    }
		item.put(strings[29], nameCombo.getValue());
		item.put(strings[5], sortCombo.getValue());
		item.put(strings[4], countSpinner.getValue());
		item.put(strings[25], typeCombo.getValue());
		// The value is read from the source under one key and stored under a different key.
		item.put(strings[23], sourceObject.get(strings[15]));
		item.put(strings[30], modeCombo.getValue());
		
		return true;
	}

	@Override
	protected boolean apply() {
		if (!saveTo(defaultObject)) {
		    return false;
		}

		try {
			// Converts the filled defaultObject; a ServiceException is shown with its message and
			// becomes a false return instead of propagating.
			setResult(context.toResult(defaultObject));
			return true;
		} catch (ServiceException ex) {
			WidgetFactory.showError(ex.getMessage());
			return false;
		}
	}

	/**
	 * Keys and labels looked up by index, filled once by the static initializer below.
	 */
	private static final String[] strings;

	// Decodes the packed string table: each packed source holds length-prefixed chunks
	static {
		String[] decoded = new String[37];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\n';
		int position = -1;
		int key = 43;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 74;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 1;
					break;
				case 3:
					mask = 63;
					break;
				case 4:
					mask = 16;
					break;
				case 5:
					mask = 44;
					break;
				default:
					mask = 56;
					break;
				}
				// Each char is XORed with the source key combined with a mask that cycles through
				// seven values by index modulo 7.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// A following char sets the next chunk length; once both sources are used up, the loop
			// ends and the table is published.
			if (position < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = '\r';
			position = -1;
			key = 20;
		}
		strings = decoded;
	}
}
