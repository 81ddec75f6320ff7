/*
 * Collects settings for a new object from a selectable file list, several combos and a count
 * spinner, then creates the object through the context. The constructor takes the source names
 * from another page's settings and fills the combo lists by scanning the context's objects, all
 * before createControls builds the widgets that show them. Picking an entry in the list combo
 * filters the file table. saveValues aborts when the include combo is blank, and applyChanges
 * hands the created object to setResult.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.BasePage2;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.SpinnerField;
import shop.WidgetFactory;
import tobject.TObject;

public class MultiSelectPage extends BasePage2 
{
	// --- WIDGETS ---
	private FilterTableWidget fileList;
	/**
	 * Filled by loadObjects with mark values of objects in the STRINGS[29] or STRINGS[9] classes;
	 * it has no blank entry, unlike the next two lists.
	 */
	private final ArrayList<String> includedItems = new ArrayList<>();
	private final ArrayList<String> defaultItems = new ArrayList<>(java.util.List.of(""));
	/**
	 * Begins with a blank entry and gains mark values of objects in the STRINGS[16] or STRINGS[34]
	 * classes.
	 */
	private final ArrayList<String> extraItems = new ArrayList<>(java.util.List.of(""));
	private final ArrayList<String> optionChoices = new ArrayList<>(Arrays.asList(STRINGS[2], STRINGS[38], STRINGS[17]));
	private final ArrayList<String> modeChoices = new ArrayList<>(Arrays.asList("", STRINGS[1], STRINGS[28]));
	
	private ComboField listCombo, typeCombo, includeCombo, excludeCombo, formatCombo;
	private SpinnerField countSpinner;
     
	// --- DATA ---
    private final ArrayList<String> sourceNames;
	/**
	 * Shared width for every combo in the form.
	 */
	final int comboWidth = 200;
	
	public MultiSelectPage(AppContext2 pageContext, BasePage page) throws ServiceException 
	{
		super(pageContext);
		this.sourceNames = page.getSettings().getList(STRINGS[21]);
		loadObjects();
		
		setTitle(STRINGS[27]);
		setResizable(true);
		// The message depends on whether the other page's settings supplied any source names.
		setMessage(sourceNames.isEmpty() ? STRINGS[22] : STRINGS[10]);
	}
	
	private void loadObjects() throws ServiceException
	{
		// When this returns non-null, the break at the loop's end stops the scan after the first
		// listed object.
		int[] indexes = RecordTabs.getSharedInts();
		
		for(TObject object : context.listObjects(true))
		{
			String objectClass = object.get(STRINGS[19]);
			String markValue = object.get(STRINGS[37]);
			// The mark type comes from a separate lookup of the object's mark value and gates only
			// the included list, not the extra list.
			String markType = context.findMark(markValue).get(STRINGS[35]);
			
			if(objectClass.equalsIgnoreCase(STRINGS[16]) || objectClass.equalsIgnoreCase(STRINGS[34])) 
				extraItems.add(markValue);
			if(!markType.equalsIgnoreCase(STRINGS[36])) 
				if(objectClass.equalsIgnoreCase(STRINGS[29]) || objectClass.equalsIgnoreCase(STRINGS[9])) 
					includedItems.add(markValue);
			if(indexes != null) 
				break;
		}
		
		// Settings names are appended after the leading blank entry, so blank remains the list
		// combo's first choice.
		defaultItems.addAll(context.getSettings().getList(STRINGS[20]));
	}

	@Override
	public void createControls(Composite composite)
	{
		Composite group = WidgetFactory.createGrid(composite, 2);

		fileList = new FilterTableWidget(group, sourceNames, STRINGS[25], 8);
		fileList.setHorizontalSpan(2); 
		fileList.refresh();
		
		listCombo = new ComboField(group, STRINGS[26], defaultItems, "").withWidth(comboWidth);
		// The intersection cast makes the lambda Serializable as well as a Listener. Each
		// selection reapplies the table filter using the combo's selected text.
		listCombo.addListener(SWT.Selection, ((Listener & Serializable)(_e -> fileList.withFilter(listCombo.getSelectedText()))));

		includeCombo = new ComboField(group, STRINGS[31], includedItems, "").withWidth(comboWidth);
		excludeCombo = new ComboField(group, STRINGS[3], extraItems, "").withWidth(comboWidth);
		
		typeCombo = new ComboField(group, STRINGS[12], optionChoices, STRINGS[6]).withWidth(comboWidth);
		countSpinner = new SpinnerField(group, STRINGS[30], 1, 1, 999);
		formatCombo = new ComboField(group, STRINGS[15], modeChoices, "").withWidth(comboWidth);
	}

	@Override
	protected boolean saveValues(TObject object) 
	{
		// The joined table value is stored only when the table has a value, so an empty table
		// leaves that key unset.
		if(hasValue(fileList))
		{
			object.put(STRINGS[5], fileList.getJoinedValue());
		}
		
		object.put(STRINGS[18], listCombo.getValue());
		
		// A false return here leaves the two keys written above in the object but skips all the
		// later ones.
		if(!checkRequired(includeCombo)) 
			return false;
		
		object.put(STRINGS[13], includeCombo.getValue());
		object.put(STRINGS[33], excludeCombo.getValue());
		object.put(STRINGS[24], countSpinner.getValue());
		object.put(STRINGS[14], typeCombo.getValue());
		object.put(STRINGS[8], formatCombo.getValue());
		return true;
	}

	@Override
	protected boolean applyChanges() {
		if(!saveValues(defaultObject)) return false;
		try
		{
			// create returns the new object, which setResult exposes to the page's caller.
			setResult(context.create(defaultObject));
			return true;
		}catch(ServiceException ex)
		{ 
			WidgetFactory.showError(ex.getMessage()); 
			return false; 
		}
	}
	private static final String[] STRINGS;

	// Decodes the packed string table: two blocks of length-prefixed chunks, each XOR-masked with its own key.
	static {
		String[] strings = new String[40];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// The char literal is the int 34, so the first chunk is 34 chars long.
		int chunkLength = '"';
		int offset = -1;
		int key = 127;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 111; break;
				case 1: mask = 69; break;
				case 2: mask = 121; break;
				case 3: mask = 110; break;
				case 4: mask = 29; break;
				case 5: mask = 16; break;
				default: mask = 11; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			// As in the first block, the char after each chunk sets the next chunk's length, and
			// the second block uses its own key and starting length of 7.
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			packed = "";
			packedLength = packed.length();
			chunkLength = 7;
			offset = -1;
			key = 20;
			lastBlock = true;
		}
		STRINGS = strings;
	}
	
}
