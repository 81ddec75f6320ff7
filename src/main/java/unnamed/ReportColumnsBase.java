package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.Choice;
import shop.AbstractResultDialog;
import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField2;
import shop.ListField;
import shop.SpinnerField;
import shop.TextField;

import org.eclipse.swt.widgets.Composite;

import tobject.TObject;
import tobject.TResult;

abstract class ReportColumnsBase extends BasePage2 {
	final ArrayList<String> headerNames;
	final ArrayList<String> summaryNames;
	final ArrayList<String> detailNames;
	final ArrayList<String> groupNames;
	final ArrayList<String> filterNames;
	final ArrayList<String> exportNames;
	final ArrayList<String> extraNames;
	BasePage session;
	final ArrayList<String> matchedNames;
	final ArrayList<String> ignoredNames;
	final ArrayList<String> sheetNames;
	final ArrayList<String> rowNames;
	final ArrayList<String> columnNames;
	final ArrayList<String> labelNames;
	final ArrayList<String> titleNames;
	final ArrayList<String> footerNames;
	final ArrayList<String> aliasNames;
	ComboField2 primaryFlag;
	ListField typeOption;
	TextField amountOption;
	ComboField2 currencyFlag;
	ComboField2 discountFlag;
	CheckboxField taxFlag;
	CheckboxField weightFlag;
	final ArrayList<String> prefixNames;
	ComboField2 shippingFlag;
	ComboField2 handlingFlag;
	TextField totalOption;
	ComboField2 notesFlag;
	CheckedSpinner dateOption;
	ComboField2 codeFlag;
	CheckedSpinner stateOption;
	CheckboxField stateFlag;
	TextField countryOption;
	TextField regionOption;
	TextField contactOption;
	TextField emailOption;
	TextField phoneOption;
	ComboField2 faxFlag;
	ComboField2 addressFlag;
	CheckboxField hiddenFlag;
	CheckboxField activeFlag;
	CheckboxField verifiedFlag;
	CheckboxField publicFlag;
	ComboField2 zipFlag;
	ComboField2 urlFlag;
	ComboField2 websiteFlag;
	ComboField2 logoFlag;
	CheckedSpinner createdOption;
	String reportName;
	String locale;
	ComboField2 imageFlag;
	ComboField2 iconFlag;
	ComboField2 colorFlag;
	ComboField2 groupFlag;
	ComboField2 subgroupFlag;
	CheckboxField archivedFlag;
	CheckboxField deletedFlag;
	ComboField2 rankFlag;
	SpinnerField orderOption;
	final ArrayList<String> tagNames;
	final int bufferSize;
	private static final String[] strings;

	// Decodes the encoded string table when the class is loaded.
	static {
		String[] table = new String[92];
		int index = 0;
		String source = "".intern();
		int sourceLength = source.length();
		char start = '\u0004';
		int pos = -1;

		l1:
		while (true) {
			int seed = 69;
			pos++;
			String chunk = source.substring(pos, pos + start);
			int state = -1;

			while (true) {
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int charIdx = 0;
				int limit = charCount;
				char[] buffer = chars;
				int seed2 = seed;
				int more;
				if (charCount > 1) {
					more = 1;
				} else {
					more = 0;
				}

				while (true) {
					if (more != 0) {
						if (limit > charIdx) {
							more = 0;
							continue;
						}

						String decoded = new String(buffer).intern();
						switch (state) {
							case 0:
								table[index++] = decoded;
								if ((pos += start) < sourceLength) {
									start = source.charAt(pos);
									break;
								}

								strings = table;
								break l1;
							default:
								table[index++] = decoded;
								if ((pos += start) < sourceLength) {
									start = source.charAt(pos);
									continue l1;
								}

								source = "".intern();
								sourceLength = source.length();
								start = '\u0010';
								pos = -1;
								break;
						}

						seed = 7;
						pos++;
						chunk = source.substring(pos, pos + start);
						state = 0;
						break;
					}

					int limit3 = seed2;
					char[] buffer4 = buffer;
					int idx4 = charIdx;

					while (true) {
						char[] buffer3 = buffer4;
						int writeIdx = idx4;
						int seed3 = limit3;
						char ch = buffer4[idx4];
						int mask;
						switch (charIdx % 7) {
							case 0:
								mask = 44;
								break;
							case 1:
								mask = 116;
								break;
							case 2:
								mask = 14;
								break;
							case 3:
								mask = 109;
								break;
							case 4:
								mask = 2;
								break;
							case 5:
								mask = 23;
								break;
							default:
								mask = 69;
								break;
						}

						buffer3[writeIdx] = (char) (ch ^ (seed3 ^ mask));
						charIdx++;
						if (seed2 != 0) {
							more = 1;
							break;
						}

						limit3 = seed2;
						buffer4 = buffer;
						idx4 = seed2;
					}
				}
			}
		}
	}

	ReportColumnsBase(String reportName, AppContext2 context) throws DataException {
		super(context);
		headerNames = new ArrayList<>(Arrays.asList(strings[47], strings[35], strings[2]));
		summaryNames = new ArrayList<>(Arrays.asList(strings[69], strings[64], strings[67]));
		detailNames = new ArrayList<>(Arrays.asList(strings[44], strings[74], strings[69]));
		groupNames = new ArrayList<>(Arrays.asList(strings[55], strings[70]));
		filterNames = new ArrayList<>(Arrays.asList(strings[38], strings[15]));
		exportNames = new ArrayList<>(Arrays.asList(strings[44], strings[48], strings[71]));
		extraNames = new ArrayList<>(List.of(""));
		matchedNames = new ArrayList<>();
		ignoredNames = new ArrayList<>(List.of(""));
		sheetNames = new ArrayList<>(Arrays.asList(strings[39], strings[61], strings[58]));
		rowNames = new ArrayList<>(Arrays.asList(strings[20], strings[37]));
		columnNames = new ArrayList<>(Arrays.asList(strings[5], strings[56]));
		labelNames = new ArrayList<>(Arrays.asList(strings[69], strings[81], strings[60], strings[40]));
		titleNames = new ArrayList<>(Arrays.asList(strings[72], strings[27]));
		footerNames = new ArrayList<>(Arrays.asList(strings[74], strings[44], strings[3], strings[79]));
		aliasNames = new ArrayList<>(Arrays.asList(strings[88], strings[7]));
		prefixNames = new ArrayList<>(Arrays.asList(strings[84], strings[10]));
		tagNames = new ArrayList<>(Arrays.asList(strings[1], strings[59], strings[32]));
		bufferSize = 100 * 2;
		int[] sharedInts = RecordTabs.getSharedInts();
		setFlags(1024);
		this.reportName = reportName;

		try {
			loadMatchingNames();
			extraNames.addAll(context.getExtraResult().getColumn(strings[63]));
			ignoredNames.addAll(context.getIgnoredResult().getColumn(strings[50]));
			locale = context.getSettings(true).get(strings[82]);
			setLoaded(true);
			if (AbstractResultDialog.getMode() != 0) {
				RecordTabs.setSharedInts(new int[5]);
			}
		} catch (DataException exception) {
			throw unwrap(exception);
		}
	}

	protected void createHistorySection(Composite parent) {
		addSeparator(parent);
	}

	private void loadMatchingNames() throws DataException {
		TResult result = context.query(true);
		result.filter(object -> {
			String[] strings = ReportColumnsBase.strings;
			return object.get(strings[25]).equalsIgnoreCase(strings[16]);
		});
		matchedNames.addAll(result.getColumn(strings[9]));
	}

	protected String statusLabel(TObject object) {
		int state = object.isBlank(ReportColumnsBase.strings[62]) ? 2 : object.getInt(ReportColumnsBase.strings[62]);
		String label = ReportColumnsBase.strings[86];
		if (state == 0) {
			label = ReportColumnsBase.strings[33];
		}

		if (state == 1) {
			label = ReportColumnsBase.strings[52];
		}

		return label;
	}

	@Override
	protected boolean populateRecord(TObject object) {
		object.put(ReportColumnsBase.strings[73], currencyFlag.getValue());
		if (!validate(currencyFlag)) {
			return false;
		} else if (!validate(amountOption)) {
			return false;
		} else {
			object.put(ReportColumnsBase.strings[26], amountOption.getText());
			if (isVisible(typeOption)) {
				if (!validate(typeOption)) {
					return false;
				}

				object.put(ReportColumnsBase.strings[43], typeOption.getValue());
			}

			if (isVisible(publicFlag)) {
				object.put(ReportColumnsBase.strings[22], publicFlag.formatValue(Choice.YES_NO));
			}

			if (isVisible(notesFlag)) {
				object.put(ReportColumnsBase.strings[85], notesFlag.getValue());
			}

			object.put(ReportColumnsBase.strings[49], totalOption.getText());
			object.put(ReportColumnsBase.strings[83], dateOption.getValueText());
			object.put(ReportColumnsBase.strings[21], hiddenFlag.formatValue(Choice.YES_NO));
			object.put(ReportColumnsBase.strings[24], activeFlag.formatValue(Choice.YES_NO));
			if (isVisible(verifiedFlag)) {
				object.put(ReportColumnsBase.strings[89], verifiedFlag.formatValue(Choice.YES_NO));
			}

			if (isVisible(zipFlag)) {
				object.put(ReportColumnsBase.strings[4], zipFlag.getValue());
			}

			object.put(ReportColumnsBase.strings[87], createdOption.getValueText());
			if (isVisible(addressFlag)) {
				object.put(ReportColumnsBase.strings[11], addressFlag.getValue());
			}

			object.put(ReportColumnsBase.strings[76], websiteFlag.getValue());
			if (isEnabled(stateOption)) {
				object.put(ReportColumnsBase.strings[8], stateOption.getValueText());
			}

			object.put(ReportColumnsBase.strings[18], stateFlag.formatValue(Choice.YES_NO));
			object.put(ReportColumnsBase.strings[28], countryOption.getText());
			if (isVisible(regionOption)) {
				object.put(ReportColumnsBase.strings[36], regionOption.getText());
			}

			if (isVisible(contactOption)) {
				object.put(ReportColumnsBase.strings[80], contactOption.getText());
				object.put(ReportColumnsBase.strings[46], emailOption.getText());
			}

			object.put(ReportColumnsBase.strings[78], phoneOption.getText());
			if (isVisible(faxFlag)) {
				object.put(ReportColumnsBase.strings[65], faxFlag.getValue());
			}

			if (isVisible(discountFlag)) {
				object.put(ReportColumnsBase.strings[41], discountFlag.getValue());
			}

			if (isVisible(urlFlag)) {
				object.put(ReportColumnsBase.strings[30], urlFlag.getValue());
			}

			if (isVisible(codeFlag)) {
				object.put(ReportColumnsBase.strings[19], codeFlag.getValue());
			}

			object.put(ReportColumnsBase.strings[31], logoFlag.getValue());
			object.put(ReportColumnsBase.strings[13], imageFlag.getValue());
			if (isVisible(iconFlag)) {
				object.put(ReportColumnsBase.strings[34], iconFlag.getValue());
			}

			if (isVisible(colorFlag)) {
				object.put(ReportColumnsBase.strings[14], colorFlag.getValue());
			}

			if (isVisible(taxFlag)) {
				object.put(ReportColumnsBase.strings[54], taxFlag.isChecked() ? ReportColumnsBase.strings[57] : ReportColumnsBase.strings[53]);
			}

			if (isVisible(weightFlag)) {
				if (!object.get(ReportColumnsBase.strings[45]).equalsIgnoreCase(ReportColumnsBase.strings[51])) {
					object.put(ReportColumnsBase.strings[42], weightFlag.isChecked() ? ReportColumnsBase.strings[23] : ReportColumnsBase.strings[12]);
				}
			}

			if (isVisible(weightFlag) && weightFlag.isChecked() && object.get(ReportColumnsBase.strings[6]).equalsIgnoreCase(ReportColumnsBase.strings[0])) {
				object.put(ReportColumnsBase.strings[42], ReportColumnsBase.strings[23]);
			}

			if (isVisible(shippingFlag)) {
				object.put(ReportColumnsBase.strings[6], shippingFlag.getValue());
			}

			if (isVisible(handlingFlag)) {
				object.put(ReportColumnsBase.strings[75], handlingFlag.getValue());
			}

			if (isVisible(groupFlag)) {
				object.put(ReportColumnsBase.strings[29], groupFlag.getValue());
				if (isVisible(subgroupFlag)) {
					object.put(ReportColumnsBase.strings[68], subgroupFlag.getValue());
				}

				if (isVisible(primaryFlag)) {
					object.put(ReportColumnsBase.strings[90], primaryFlag.getValue());
				}
			}

			if (isVisible(archivedFlag)) {
				object.put(ReportColumnsBase.strings[66], archivedFlag.formatValue(Choice.YES_NO));
			}

			if (isVisible(deletedFlag)) {
				object.put(ReportColumnsBase.strings[91], deletedFlag.formatValue(Choice.YES_NO));
			}

			if (isVisible(rankFlag)) {
				object.put(ReportColumnsBase.strings[77], rankFlag.getValue());
			}

			if (isEnabled(orderOption)) {
				object.put(ReportColumnsBase.strings[17], orderOption.getValue());
			}

			return true;
		}
	}

	private static DataException unwrap(DataException exception) {
		return exception;
	}
}
