/*
 * Builds and saves a two-tab options page for one record. The constructor creates the record
 * object and sets the description and help key. createControls then builds a scrolling form of
 * combo boxes, checkboxes, spinners and text fields on the first tab and a list table on the
 * second, wiring selection listeners that enable or disable dependent fields. Several of these
 * widgets are also stored in inherited fields so the base can copy their values into the record.
 * applyChanges writes the form into the record, persists it, links its group and listed members,
 * then updates monitoring and registration before showing the saved id.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;

import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField2;
import shop.ListField;
import shop.PageContext;
import shop.SpinnerField;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

public class OptionsPage4 extends ReportColumnsBase {
	/**
	 * Filled once by the static block below with 104 entries and read by index throughout the
	 * class.
	 */
	private static final String[] strings;

	static {
		// Decode the string table
		String[] table = new String[104];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char segmentLength = '\u0019';
		int offset = -1;
		int key = 117;
		boolean lastPart = false;

		// Each pass reads segmentLength chars that start after the length char, XORs each with key
		// ^ mask, interns the result as the next table entry, and takes the char after the segment
		// as the next segment's length.
		while (true) {
			offset++;
			// The pre-increment steps over the length char, so the segment starts at the first
			// data char.
			char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 32;
						break;
					case 1:
						mask = 4;
						break;
					case 2:
						mask = 27;
						break;
					case 3:
						mask = 91;
						break;
					case 4:
						mask = 4;
						break;
					case 5:
						mask = 21;
						break;
					default:
						mask = 14;
						break;
				}
				// The mask cycles through seven values by position; for index 9, 9 % 7 = 2 gives
				// mask 27, so with key 117 each char is XORed with 117 ^ 27 = 110.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();

			if ((offset += segmentLength) < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}

			// When the first packed text runs out, the loop restarts once on the second text with
			// its own first length and key; lastPart makes the end of that second text stop the
			// loop.
			if (lastPart) {
				break;
			}

			packed = "";
			packedLength = "".length();
			segmentLength = '\u0010';
			offset = -1;
			key = 57;
			lastPart = true;
		}
		strings = table;
	}

	// the form's own fields (ReportColumnsBase's headerNames, titleNames, footerNames are item lists)
	TObject record;
	/**
	 * These initializers run right after super(...) returns, so they read the inherited context
	 * field as the base constructor left it, not the constructor parameter.
	 */
	private final TObject settings = context.getSettings();
	final TResult nodes = context.loadNames();
	ComboField2 nameField, headerNames, titleNames, footerNames, rowNamesField;
	CheckedSpinner countSpinner, limitSpinner, inputSpinner;
	TextField summaryOption;
	ListModel listModel;
	/**
	 * Parsed into countSpinner's starting value, 1, which lies inside its 1 to 9999 range.
	 */
	private final String limitText = "1";
	/**
	 * Choice lists owned by this page, passed to footerNames, addressFlag, rowNamesField and
	 * urlFlag respectively.
	 */
	private final ArrayList<String> footerChoices = new ArrayList<>(), addressNames = new ArrayList<>(),
			cityNames = new ArrayList<>(), levelNames = new ArrayList<>();

	/** Create page */
	public OptionsPage4(AppContext2 context, String pageTitle)
			throws DataException {
		super(pageTitle, context);
		// Created before any controls so createConnectionTab can ask it for field labels and
		// applyChanges can fill and save it.
		record = context.createObject(strings[92]);
		setDescription(strings[73]);
		setHelpKey(strings[88]);
	}

	/** Create page controls */
	@Override
	protected void createControls(Composite parent) {
		TabFolder tabs = WidgetFactory.createTabFolder(parent);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 480;
		tabs.setLayoutData(data);

		// The form tab is built before the list tab, so listModel is still unassigned while the
		// first tab's widgets are being created.
		TabItem item1 = new TabItem(tabs, SWT.NONE);
		item1.setText(strings[60]);
		item1.setControl(createConnectionTab(tabs));

		TabItem item2 = new TabItem(tabs, SWT.NONE);
		item2.setText(strings[66]);
		item2.setControl(createOptionsTab(tabs));
	}

	/** Create the first tab */
	private Composite createConnectionTab(Composite parent) {
		try {
			// Both expand flags make the form fill the viewport, and the vertical bar appears only
			// once the viewport is smaller than the minimum size set at the end.
			ScrolledComposite scroller = new ScrolledComposite(parent, SWT.V_SCROLL);
			int[] shared = RecordTabs.getSharedInts();
			scroller.setExpandHorizontal(true);
			scroller.setExpandVertical(true);

			Composite panel1 = WidgetFactory.createGrid(scroller, 2);
			scroller.setContent(panel1);

			nameField = new ComboField2(panel1, strings[17], matchedNames, reportName);
			nameField.setWidth(200);
			// Uses listModel, which createOptionsTab assigns later; this works because the handler
			// runs only on a later user selection.
			nameField.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
				reportName = nameField.getValue();
				listModel.markChanged(true);
			});
			// Seeds reportName from the combo's initial value so it is correct even if the
			// selection never changes.
			reportName = nameField.getValue();

			typeOption = new TextField(panel1, strings[96], "", 64).setRequired();
			amountOption = new ListField(panel1, strings[74], "", 64).setMandatory();
			notesFlag = new ComboField2(panel1, record.getLabel(strings[75]), ignoredNames, "").setWidth(200);
			headerNames = new ComboField2(panel1, record.getLabel(strings[55]), extraNames, "").setWidth(200);
			titleNames = new ComboField2(panel1, record.getLabel(strings[19]), summaryNames, strings[72]);

			// With this feature on, footerNames is created only when shared ints exist; with it
			// off, footerNames is always created.
			if (context.isEnabled(strings[97])) {
				primaryFlag = new ComboField2(panel1, record.getLabel(strings[102]), aliasNames, strings[12]);
				if (shared != null) {
					footerNames = new ComboField2(panel1, record.getLabel(strings[53]), footerChoices, strings[24]);
				}
			} else {
				footerNames = new ComboField2(panel1, record.getLabel(strings[53]), footerChoices, strings[24]);
			}

			verifiedFlag = new CheckboxField(panel1, strings[10], false);
			countSpinner = new CheckedSpinner(panel1, record.getLabel(strings[57]), "", strings[44], "", 1, 9999);
			countSpinner.setValue(Integer.parseInt(limitText));
			publicFlag = new CheckboxField(panel1, strings[49], false);
			urlFlag = new ComboField2(panel1, record.getLabel(strings[76]), levelNames, strings[9]);

			// A level equal to strings[101] enables addressFlag, faxFlag, handlingFlag and
			// limitSpinner; one equal to strings[50] disables taxFlag and archivedFlag. These
			// controls are created further down, which is fine because the handler runs only on
			// later selections.
			urlFlag.addListener(SWT.Selection, (Listener & Serializable) (e) -> {
				try {
					String level = urlFlag.getValue();
					boolean isDisabled = level.equalsIgnoreCase(strings[101]);
					boolean isActive = urlFlag.getValue().equalsIgnoreCase(strings[50]);

					addressFlag.setEnabled(isDisabled);
					faxFlag.setEnabled(isDisabled);
					handlingFlag.setEnabled(isDisabled);
					limitSpinner.setEnabled(isDisabled);
					taxFlag.setEnabled(!isActive);
					archivedFlag.setEnabled(!isActive);
				} catch (Throwable thrown) {
					// Lets checked exceptions leave the handler even though Listener declares
					// none.
					throw rethrow(thrown);
				}
			});

			stateFlag = new CheckboxField(panel1, record.getLabel(strings[82]), false);
			limitSpinner = new CheckedSpinner(panel1, record.getLabel(strings[98]), "",
				strings[36], "", 1, 999);
			addressFlag = new ComboField2(panel1, record.getLabel(strings[31]),
				addressNames, strings[9]);
			faxFlag = new ComboField2(panel1, record.getLabel(strings[54]),
				rowNames, strings[20]);

			if (context.isEnabled(strings[32])) {
				createHistorySection(panel1);
				rankFlag = new ComboField2(panel1, strings[29], tagNames, strings[46]);
				// orderOption is enabled only while the rank value equals strings[14], and starts
				// disabled to match the initial choice.
				rankFlag.addListener(SWT.Selection, (Listener & Serializable) (e) -> {
					orderOption.setEnabled(rankFlag.getValue().equalsIgnoreCase(strings[14]));
				});
				orderOption = new SpinnerField(panel1, strings[93],
					6, 6, 8808, strings[71]);
				orderOption.setEnabled(false);
				createHistorySection(panel1);
			}

			imageFlag = new ComboField2(panel1, record.getLabel(strings[89]),
				columnNames, strings[99]);
			iconFlag = new ComboField2(panel1, record.getLabel(strings[68]),
				columnNames, strings[65]);
			activeFlag = new CheckboxField(panel1, record.getLabel(strings[5]), false);
			hiddenFlag = new CheckboxField(panel1, record.getLabel(strings[70]), true);
			codeFlag = new ComboField2(panel1, strings[37],
				filterNames, strings[15]);
			taxFlag = new CheckboxField(panel1, record.getLabel(strings[28]), false);

			// zipFlag exists only when this feature is off.
			if (!context.isEnabled(strings[4])) {
				zipFlag = new ComboField2(panel1, record.getLabel(strings[38]),
					exportNames, strings[1]);
			}

			rowNamesField = new ComboField2(panel1, record.getLabel(strings[87]),
				cityNames, strings[47]);
			handlingFlag = new ComboField2(panel1, record.getLabel(strings[11]),
				labelNames, strings[26]);
			inputSpinner = new CheckedSpinner(panel1, strings[45], "", strings[16], "", 1, 65000);
			logoFlag = new ComboField2(panel1, record.getLabel(strings[84]),
				detailNames, strings[13]);
			websiteFlag = new ComboField2(panel1, record.getLabel(strings[41]),
				groupNames, strings[39]);
			// contactOption and emailOption are enabled only while the value equals strings[7].
			websiteFlag.addListener(SWT.Selection, (Listener & Serializable) (e) -> {
				boolean isDefined = websiteFlag.getValue().equalsIgnoreCase(strings[7]);
				contactOption.setEnabled(isDefined);
				emailOption.setEnabled(isDefined);
			});

			contactOption = new TextField(panel1, strings[83], "", 255);
			// Numeric input, at most 5 chars.
			emailOption = new TextField(panel1, strings[22], strings[62], 5);
			emailOption.setNumeric();

			if (context.isEnabled(strings[18])) {
				archivedFlag = new CheckboxField(panel1, record.getLabel(strings[63]), true);
				deletedFlag = new CheckboxField(panel1, record.getLabel(strings[81]), true);
			}

			summaryOption = new TextField(panel1, record.getLabel(strings[2]), "", 255);
			phoneOption = new TextField(panel1, strings[64], "", 255);
			countryOption = new TextField(panel1, record.getLabel(strings[30]), "", 255);

			if (context.isEnabled(strings[18])) {
				regionOption = new TextField(panel1, record.getLabel(strings[59]), "", 200);
			}

			// the base writes the record from its own names
			currencyFlag = nameField;
			dateOption = countSpinner;
			stateOption = limitSpinner;
			createdOption = inputSpinner;
			totalOption = summaryOption;
			websiteFlag.refresh();
			// Must follow every field so the computed size covers the whole form; otherwise the
			// scroller cannot scroll to later fields.
			scroller.setMinSize(panel1.computeSize(SWT.DEFAULT, SWT.DEFAULT));

			return scroller;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/** Create the list tab */
	private Composite createOptionsTab(Composite parent) {
		Composite panel2 = WidgetFactory.createPanel(parent, 1);
		// Eight column headers for the member table, without the refresh icon.
		PageContext spec = PageContext.create(
			ColumnDefs.TABLE,
			new String[] { strings[6], strings[34], strings[80],
				strings[58], strings[85], strings[51],
				strings[77], strings[100] }).withOptions(EnumSet.of(TableOption.T_NOREFRESHICON));

		listModel = new ListModel(this, panel2, spec);
		return panel2;
	}

	/** Save page changes */
	@Override
	protected boolean applyChanges() {
		try {
			int[] shared = RecordTabs.getSharedInts();

			// A false result stops the save before anything is persisted.
			if (!saveTo(record)) {
				return false;
			}

			try {
				context.save(record);
				// When the record's strings[95] value matches strings[33], its strings[35] value
				// becomes the context default.
				if (record.get(strings[95]).equalsIgnoreCase(strings[33])) {
					context.setDefault(record.get(
						strings[35]));
				}

				// The group link is made only when the strings[94] flag is false, and its result
				// is added like the member links.
				if (!record.getBoolean(
					strings[94])) {
					addResult(context.linkGroup(
						record.get(strings[55]),
						record.get(
							strings[86])));
				}

				// One member link per row value; when shared ints exist, the loop breaks after the
				// first row, so only one member is linked.
				for (String name : listModel.getRows().getValues(
					strings[3])) {
					addResult(
						context.linkMember(record.get(
							strings[56]), record.get(
								strings[86]), name));

					if (shared != null) {
						break;
					}
				}

				// The saved record is reloaded by its strings[86] id so monitoring gets values
				// from the stored data.
				TObject data = context.load(
					record.get(
						strings[86]));

				Startup.monitor.reset(context.serverName,
					record.get(
						strings[86]));
				Startup.monitor.track(context.clientId,
					context.serverName, data.get(
						strings[42]),
					record.get(
						strings[86]), data.getInt(
							strings[61]));
				String id = record.get(
					strings[86]);
				// The size comes from the settings only when isSet reports orderOption as set;
				// otherwise 0 is registered.
				int size = isSet(orderOption) ? settings.getInt(
					strings[52]) : 0;

				context.register(id, record.get(
					strings[23]), size);

				id = record.get(
					strings[86]);
				showInfo(strings[67] + id
					+ strings[48]);
				return true;
			}
			catch (DataException e) {
				// Save errors are shown to the user, and showError's result becomes the page's
				// result instead of an exception.
				return WidgetFactory.showError(e.getMessage());
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Because T is inferred as RuntimeException at each call and the cast is erased, any
	 * throwable, checked ones included, is thrown unchanged; callers write throw rethrow(...) so
	 * the compiler treats the statement as ending the path.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
