/*
 * Builds a settings page of five tabs, with form fields and tables filled from a TObject of
 * settings, and saves the edits back through the application context. Each tab builder looks up
 * its setting keys and labels by index in the static strings table, which the static initializer
 * fills before any instance exists. createControls adds the tabs in a fixed order. The last two
 * tables are built after that and get selection listeners that call syncTables on each other.
 * performSave validates, may refuse one flag change, then records the changes, stores, and may
 * update the profile.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField2;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;

public class OptionsPage2 extends BaseTab
{
	/**
	 * Read from the strings table at construction, which is safe to index because the static
	 * initializer has already filled it.
	 */
	private final String title = strings[6];
	protected final int columns = 12;
	/**
	 * Shared by every instance through the static setter and getter; the static initializer and
	 * createControls both replace it.
	 */
	private static String[] cachedStrings;
	
	private static final String[] strings;
	
	static
	{
		// decodes the string table: a first block with key 5, then a second block with key 32,
		// each made of chunks that are preceded by their length
		String[] decoded = new String[78];
		// The position in decoded where the next chunk lands, so chunk order decides which
		// strings[n] each later lookup gets.
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		setStrings(new String[5]);
		int chunkLength = 13;
		// Starts at -1 because the increment at the top of the loop brings the first chunk to 0
		// and later skips each chunk's length character.
		int position = -1;
		int key = 5;
		boolean secondBlock = false;
		while (true)
		{
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				// The mask repeats every 7 characters of a chunk and is XORed with the key; for
				// example index 9 takes case 2, so with key 5 the character is XORed with 5 ^ 94 =
				// 91.
				switch (index % 7)
				{
					case 0:
						mask = 10;
						break;
					case 1:
						mask = 10;
						break;
					case 2:
						mask = 94;
						break;
					case 3:
						mask = 84;
						break;
					case 4:
						mask = 19;
						break;
					case 5:
						mask = 62;
						break;
					default:
						mask = 67;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// While characters remain, the one at position holds the length of the next chunk.
			if (position < encodedLength)
			{
				chunkLength = encoded.charAt(position);
				continue;
			}
			// After the first block runs out, the loop resets position and takes a chunk length of
			// 2 to read the second block; running out of the second block ends the loop.
			if (secondBlock)
			{
				break;
			}
			encoded = "";
			encodedLength = "".length();
			chunkLength = 2;
			position = -1;
			key = 32;
			secondBlock = true;
		}
		strings = decoded;
	}
	
	/**
	 * settings is the object that every tab reads from and that performSave validates and stores.
	 */
	public OptionsPage2(TObject settings, AppContext2 appContext) throws DataException
	{
		super(appContext);
		this.settings = settings;
		this.setTitle(strings[39]);
		this.setDescription(strings[60]);
	}
	
	@Override
	public void createControls(Composite tabsContainer)
	{
		String[] mStrings = getStrings();
		TabFolder tabFolder = WidgetFactory.createTabFolder(tabsContainer);
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings[1]);
		tabItem.setControl(createGeneralTab(tabFolder));
		
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings[53]);
		tabItem.setControl(createMappingTab(tabFolder));
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings[7]);
		tabItem.setControl(createFilterTab(tabFolder));
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings[36]);
		tabItem.setControl(createHostTab(tabFolder));
		tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings[68]);
		tabItem.setControl(createAliasTab(tabFolder));
		// When getFlagCode returns 0, the shared array is swapped for a new two-slot one, so later
		// getStrings callers see two null entries.
		if (AbstractResultDialog.getFlagCode()==0)
		{
			setStrings(new String[2]);
		}
	}
	
	private Composite createGeneralTab(Composite parent)
	{
		Composite composite = WidgetFactory.createFormComposite(parent, 2);
		primaryText = new TextField(composite, strings[70],
		this.settings.get(strings[65]), 64).getWidget();
		// The blank check uses key strings[26] but the value read is strings[73]; if the first is
		// blank the spinner starts empty.
		String importQuantity = this.settings.isBlank(strings[26])?"":
		this.settings.get(strings[73]);
		// The spinner accepts values from 1 to 9999.
		spinner = new CheckedSpinner(composite, this.settings.
		getQuoted(strings[73]), importQuantity, strings[31], "", 1, 9999, strings[44]);
		textField = new TextField(composite, this.settings.getQuoted(strings[4]),
		this.settings.get(strings[56]), 255);
		// Optional fields are built only when their key exists; otherwise this method leaves them
		// unassigned.
		if (this.settings.containsKey(strings[41]))
		{
			extraTextField = new TextField(composite, this.settings.getQuoted(strings[71]), this.settings.get(strings[71]), 255);
		}
		checkboxField = new CheckboxField(composite, strings[66], false);
		addSpacer(composite);
		firstFlagCheckbox = new CheckboxField(composite,
		this.settings.getQuoted(strings[34]),
		this.settings.getBool(strings[3]));
		secondFlagCheckbox = new CheckboxField(composite,
		this.settings.getQuoted(strings[2]),
		this.settings.getBool(strings[32]));
		addSpacer(composite);
		thirdFlagCheckbox = new CheckboxField(composite,
		strings[37],
		this.settings.getBool(strings[48]));
		// The second and third combos are built only inside this block, so they also need
		// strings[49] to exist.
		if (this.settings.containsKey(strings[49]))
		{
			comboField = new ComboField2(composite, this.settings.
			getQuoted(strings[30]), choicesA, this.settings.get(strings[30]));
			if (this.settings.containsKey(strings[77]))
			{
				secondComboField = new ComboField2(composite, this.settings.
				getQuoted(strings[19]), choicesB, this.settings.get(strings[19]));
			}
			if (this.settings.containsKey(strings[57]))
			{
				thirdComboField = new ComboField2(composite, this.settings.
				getQuoted(strings[64]), choicesC, this.settings.get(strings[64]));
			}
		}
		if (this.settings.containsKey(strings[74]))
		{extraCheckbox = new CheckboxField(composite,
		strings[28],
		this.settings.getBool(strings[22]));
		}
		if (this.settings.containsKey(strings[27]))
		{
			fourthFlagCheckbox = new CheckboxField(composite, this.settings.
			getQuoted(strings[72]),
			this.settings.getBool(strings[72]));
		}
		
		if (this.settings.containsKey(strings[25]))
		{
			addSpacer(composite);
			// Checked unless the stored value equals strings[35], ignoring case.
			boolean visible = !this.settings.get(strings[12]).equalsIgnoreCase(
			strings[35]);
			toggleCheckbox = new CheckboxField(composite, this.
			settings.getQuoted(strings[12]), visible);
			// The listener is added before the two fields it uses exist, but it runs only on a
			// later selection, after both are assigned.
			toggleCheckbox.addListener(SWT.Selection, (Listener & Serializable)(e) -> {
				toggleTextField.setEnabled(toggleCheckbox.isChecked());
				toggleOptionCheckbox.setEnabled(toggleCheckbox.isChecked());
			});
			
			toggleTextField = new TextField(composite, strings[0],
			"", 500);
			
			// The starting enabled state is set here because the listener only reacts to later
			// clicks.
			toggleTextField.setEnabled(visible);
			toggleOptionCheckbox =
			new CheckboxField(composite, strings[14], false);
			toggleOptionCheckbox.setEnabled(visible);
		}
		return composite;
	}
	
	private Composite createMappingTab(Composite parent)
	{
		Composite composite = WidgetFactory.createFillComposite(parent, 1);
		String[] headers = new String[]
		{ strings[33], strings[40], strings[75] };
		EnumSet<TableOption> tableOptions = EnumSet.
		of(TableOption.NO_TOOLBAR);
		// The table on the mapping tab is stored in hostTable and loaded from the strings[46]
		// setting through MyShop.parseList, with strings[6] as the second argument.
		hostTable =
		new HostTable(this, composite, headers, tableOptions);
		hostTable.load(strings[40],
		MyShop.parseList(
		this.settings.get(strings[46]),
		strings
		[6]));
		
		return composite;
	}
	
	private Composite createFilterTab(Composite parent)
	{
		Composite composite = WidgetFactory.createFillComposite(parent, 1);
		String[] headers = new String[]
		{ strings[33], strings[29], strings[52], strings[62], strings[15] };
		EnumSet<TableOption> tableOptions = EnumSet.
		of(TableOption.NO_TOOLBAR);
		filterTable =
		new HostTable(this, composite, headers, tableOptions);
		filterTable.load(strings[50],
		MyShop.parseList(
		this.settings.get(strings[17]),
		strings
		[6]));
		
		return composite;
	}
	
	private Composite createHostTab(Composite parent)
	{
		Composite composite = WidgetFactory.createFillComposite(parent, 1);
		String[] headers = new String[]
		{ strings[13], strings[16], strings[47], strings[51], strings[69] };
		EnumSet<TableOption> tableOptions = EnumSet.
		of(TableOption.NO_TOOLBAR);
		mappingTable =
		new HostTable(this, composite, headers, tableOptions);
		// Unlike the other tables, the second parseList argument here is strings[58].
		mappingTable.load(strings[23],
		MyShop.parseList(
		this.settings.get(strings[38]),
		strings
		[58]));
		// mappingTable is passed first and aliasTable second; the alias tab registers the reverse
		// order.
		mappingTable.getTable().addListener(SWT.Selection, (Listener & Serializable)(e) -> syncTables(mappingTable, aliasTable));
		return composite;
	}
	
	private Composite createAliasTab(Composite parent)
	{
		Composite composite = WidgetFactory.createFillComposite(parent, 1);
		String[] headers = new String[]
		{ strings[33], strings[23], strings[40], strings[55], strings[67] };
		EnumSet<TableOption> tableOptions = EnumSet.
		of(TableOption.NO_TOOLBAR);
		aliasTable =
		new HostTable(this, composite, headers, tableOptions);
		aliasTable.load(strings[23],
		MyShop.
		parseList(
		this.settings.get(strings[11]),
		strings
		[6]));
		aliasTable.getTable().addListener(SWT.Selection, (Listener & Serializable)(e) -> syncTables(aliasTable, mappingTable));
	return composite;
	}
	
	@Override
	protected boolean performSave()
	{
		// A failed validation stops the save before anything is stored.
		if (!validate(this.settings))
		{
			return false;
		}
		// When the stored strings[9] value matches the global strings[61] setting, turning the
		// strings[3] flag on (on in settings, off in stored) is refused with an error.
		if (this.stored.get(strings[9]).equalsIgnoreCase(context.getGlobalSettings().get(strings[61])))
		{
			if (this.settings.getBool(strings[3])&&!this.stored.getBool(strings[3]))
			{
				WidgetFactory.showError(strings[10]);
				return false;
			}
		}
		try
		{
			// The changes between settings and stored are collected before context.store is
			// called.
			addChanges(collectChanges(this.settings, this.stored));
			context.store(this.settings, this.stored);
			// equalsAny is given a one-element array, so the profile is updated only when the
			// settings value for strings[43] differs from the stored one.
			if (!this.settings.equalsAny(strings[43], new String[]{this.stored.get(strings[43])}))
			{
				context.updateProfile(this.stored.get(strings[9]), this.stored.getBool(strings[43]));
			}
			return true;
		}
		catch (DataException e)
		{
			// The result of showError becomes the result of the save.
			return WidgetFactory.showError(e.getMessage());
		}
	}
	
	/**
	 * Replaces the array for all instances at once.
	 */
	public static void setStrings(String[] newStrings)
	{
		cachedStrings = newStrings;
	}

	public static String[] getStrings(){
		return cachedStrings;
	}
}
