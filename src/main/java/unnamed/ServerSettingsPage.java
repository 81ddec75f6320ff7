/*
 * Builds a four-tab SWT settings page (general fields, a switchable filter area, a table of
 * options, and a status/action section) whose labels come from a static string table STR and from
 * the context's defaultObject. fillArea creates the tabs in order; the filter tab rebuilds its
 * content whenever its combo selection changes, choosing between buildListSection and
 * buildFormSection through buildSection. A static registry array, created in the static
 * initializer and possibly replaced in fillArea, is shared by all instances and decides whether
 * list mode also appends the form section. validate checks defaultObject, stores its converted
 * form and reports a ServiceException as an error.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabItem;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateTimePicker;
import shop.FilterTableWidget;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;

public class ServerSettingsPage extends SettingsPageBase {
	
	public ServerSettingsPage(AppContext2 context) {
		super(context);
		// defaultObject must be set here, before fillArea runs, because every tab builder calls
		// getQuoted on it for its labels.
		defaultObject = context.getObject(STR[38]);
		setTitleText(STR[24]);
		setDescriptionText(STR[11]);
	}

	@Override
	public void fillArea(Composite parent) {
		var tabFolder = WidgetFactory.createTabFolder(parent);
		
		TabItem generalTab = new TabItem(tabFolder, SWT.NONE);
		generalTab.setText(STR[9]);
		generalTab.setControl(buildGeneralTab(tabFolder));
		
		TabItem filterTab = new TabItem(tabFolder, SWT.NONE);
		filterTab.setText(STR[45]);
		filterTab.setControl(buildFilterTab(tabFolder));
		
		TabItem optionsTab = new TabItem(tabFolder, SWT.NONE);
		optionsTab.setText(STR[6]);
		optionsTab.setControl(buildOptionsTab(tabFolder));
		
		TabItem statusTab = new TabItem(tabFolder, SWT.NONE);
		statusTab.setText(STR[27]);
		
		try {
			statusTab.setControl(buildStatusTab(tabFolder));
			
			// A nonzero mode swaps in a new four-slot registry; since buildSection only tests the
			// registry for null, this keeps list mode showing just the list section.
			if (AbstractResultDialog.getMode() != 0) {
				setRegistry(new AbstractResultDialog[4]);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
	
	private Composite buildGeneralTab(Composite parent) {
		Composite container = WidgetFactory.createGridComposite(parent, 2);
		
		try {
			this.nameField = new TextField(container, STR[17], "", 30).create();
			
			this.enabledCheckbox = new CheckboxField(container, defaultObject.getQuoted(STR[10]), false);
			
			// The spinner accepts values from 1 to 30000.
			this.intervalSpinner = new CheckedSpinner(container, STR[0], STR[1], STR[4], STR[43], 1, 30000);
			
			this.dateTimePicker = new DateTimePicker(container, STR[44], LocalDate.now());
			
			// Seconds are zeroed so the picker starts on the current whole minute.
			this.retryTimePicker = new DateTimePicker(container, STR[37], LocalTime.now().withSecond(0));
			
			// The second checkbox is created only when the context enables that key, so
			// toggleCheckbox1 is not assigned by this method otherwise.
			if (context.isEnabled(STR[40])) {
				this.toggleCheckbox1 = new CheckboxField(container, defaultObject.getQuoted(STR[16]), true);
			}
		} catch (IllegalArgumentException e) {
			throw e;
		}
		
		this.hostField = new TextField(container, defaultObject.getQuoted(STR[22]), "", 255);
		
		return container;
	}

    private void buildSection(Composite parent, boolean flag) {
        // In list mode the form section is appended below the list only when the registry is null;
        // form mode always builds just the form section.
        var resultDialogs = getRegistry();
        
        try {
            if (flag) {
                buildListSection(parent);
                if (resultDialogs != null) {
                    return;
                }
            }
            buildFormSection(parent);
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
	private Composite buildFilterTab(Composite parent) {
		Composite container = WidgetFactory.createComposite(parent, 1);
		Composite filterContainer = WidgetFactory.createComposite(container, 2);
		filterContainer.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		
		comboField = new ComboField(filterContainer, 
			defaultObject.getQuoted(STR[15]), 
			choices, 
			STR[34]);
		
		Composite contentContainer = WidgetFactory.createComposite(container, 1);
		contentContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// Rebuilds the content area whenever the selection changes
		Listener listener = (Listener & Serializable) e -> {
			WidgetFactory.clearComposite(contentContainer);
			// Combo index 0 selects list mode; any other index selects the form.
			boolean isListMode = comboField.getSelectionIndex() == 0;
			buildSection(contentContainer, isListMode);
			contentContainer.layout(true);
			// Called after relayout so the page can recompute its size for the new content.
			initializeBounds();
		};
		
		comboField.addListener(SWT.Selection, listener);
		// The first build uses list mode, matching combo index 0.
		buildSection(contentContainer, true);
		
		return container;
	}
	
	private void buildListSection(Composite parent) {
		Composite container = WidgetFactory.createSectionComposite(parent, 2);
		// Each filter table shows 13 rows per page.
		int pageSize = 13;
		
		this.keyFilter = new FilterTableWidget(container, 
				
			keys, 
			defaultObject.getQuoted(STR[32]), 
			pageSize)
			.withFilter(STR[12]);
		
		this.ownerFilter = new FilterTableWidget(container, 
			owners, 
			defaultObject.getQuoted(STR[20]), 
			pageSize)
			.withFilter(STR[3]);
	}
	
	private void buildFormSection(Composite parent) {
		Composite container = WidgetFactory.createComposite(parent, 6);
		ComboOptions options = new ComboOptions(comboItems).useCompact();	
		var activatedOptions = options.setLabel(defaultObject.getQuoted(STR[23]))
			.activate()
			.setSelected(STR[13]);
		
		this.comboField2 = new ComboField2(container, activatedOptions);
		
		int pageSize = 13;
		
		this.tagFilter = new FilterTableWidget(container, 
				
			tags, 
			defaultObject.getQuoted(STR[36]), 
			pageSize)
			.withFilter(STR[13]);
		
		this.nameFilter = new FilterTableWidget(container, 
				
			names, 
			defaultObject.getQuoted(STR[35]), 
			pageSize)
			.withFilter(STR[13]);
		
		// This reassigns ownerFilter, so the field refers to whichever owner table was built most
		// recently, from either section.
		this.ownerFilter = new FilterTableWidget(container, 
				
			owners, 
			defaultObject.getQuoted(STR[30]), 
			pageSize)
			.withFilter(STR[13]);
	}
	
	private Composite buildOptionsTab(Composite parent) {
		Composite container = WidgetFactory.createComposite(parent, 1);
		
		String[] tableOptions = new String[] {
			STR[41],
			STR[25],
			STR[33],
			STR[8],
			STR[5],
			STR[42],
			STR[28]
		};
		
		// Seven option labels are passed, and the table is created without a refresh icon.
		this.tableSection = new TableSection(this, container, tableOptions, 
			EnumSet.of(TableOption.T_NOREFRESHICON));
		
		this.notesField = new TextField(container, STR[7], "", 500);
		
		return container;
	}
	
	private Composite buildStatusTab(Composite parent) {
		Composite container = WidgetFactory.createComposite(parent, 1);
		
		String[] actions = new String[] {
			STR[26],
			STR[14],
			STR[46]
		};
		
		this.actionSection = new ActionSection(this, container, actions, 
			EnumSet.of(TableOption.T_NOREFRESHICON));
		
		return container;
	}
	
	@Override
	protected boolean validate() {
		// An invalid defaultObject fails validation before anything is stored.
		if (!isValid(defaultObject)) {
			return false;
		}
		
		try {
			store(context.convert(defaultObject));
			return true;
		} catch (ServiceException e) {
			WidgetFactory.showError(e.getMessage());
			return false;
		}
	}

	public static AbstractResultDialog[] getRegistry() {
		return registry;
	}

	public static void setRegistry(AbstractResultDialog[] registry) {
		ServerSettingsPage.registry = registry;
	}
	
	/**
	 * Static, so every page instance reads and replaces the same array.
	 */
	private static AbstractResultDialog[] registry;

	private static final String[] STR;

	static {
		// Runs before STR is assigned, giving the registry a non-null three-slot array from class
		// load.
		setRegistry(new AbstractResultDialog[3]);

		// Decodes the string table from length-prefixed encoded parts
		String[] strings = new String[47];
		int count = 0;
		String[] blobs = { "", "" };
		int[] firstLengths = { 16, 14 };
		int[] keys = { 103, 1 };
		int[] mask = { 87, 55, 47, 89, 9, 48, 18 };
		for (int blobIndex = 0; blobIndex < blobs.length; blobIndex++) {
			String blob = blobs[blobIndex];
			int length = blob.length();
			int partLength = firstLengths[blobIndex];
			int pos = 0;
			while (true) {
				char[] chars = blob.substring(pos, pos + partLength).toCharArray();
				for (int j = 0; j < chars.length; j++) {
					// Each char is XORed with the blob's key and a seven-entry mask cycled by the
					// char's position within its part.
					chars[j] = (char) (chars[j] ^ (keys[blobIndex] ^ mask[j % 7]));
				}
				// Decoded parts fill strings in order across both blobs, and are interned.
				strings[count++] = new String(chars).intern();
				pos += partLength;
				if (pos >= length) {
					break;
				}
				// The char after each part is read as the next part's length, and pos steps past
				// it.
				partLength = blob.charAt(pos);
				pos++;
			}
		}
		STR = strings;
	}
}
