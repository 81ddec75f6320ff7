package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import app.Startup;

import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField2;
import shop.PageContext;
import shop.SpinnerField;
import shop.TableOption;
import shop.TextField;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

/**
 * 服务器发票单条明细索引页（包括“页面小选项卡”）
 *
 */
public class ServerSettingsPage2 extends ReportColumnsBase {
	private final ArrayList<String> knownNames;
	private final TResult result;
	private final boolean extended;
	private final boolean readOnly;
	private final TObject settings;
	private final TObject edited = defaultObject;
	private static final String[] strings8;

	// 解码字符串表
	static {
		final String[] table = new String[132];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char segmentLength = '\u0019';
		int position = -1;
		int key = 71;
		boolean lastPart = false;
		while (true) {
			position++;
			final char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 81;
					break;
				case 1:
					mask = 78;
					break;
				case 2:
					mask = 16;
					break;
				case 3:
					mask = 87;
					break;
				case 4:
					mask = 71;
					break;
				case 5:
					mask = 1;
					break;
				default:
					mask = 28;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			packed = "";
			packedLength = packed.length();
			segmentLength = '\u0006';
			position = -1;
			key = 68;
		}
		strings8 = table;
	}

	/**
	 * 发票单条明细索引构造函数
	 *
	 * @param context
	 *            对象
	 * @param template
	 *            对象
	 * @throws DataException
	 */
	public ServerSettingsPage2(final AppContext2 context, final TObject template) throws DataException {
		super(template.get(strings8[50]), context);
		this.knownNames = new ArrayList<>();
		this.settings = context.loadSettings(template.get(strings8[78]));
		this.result = context.loadColumns(template.get(strings8[78]));
		this.knownNames.addAll(this.result.getList(strings8[13]));
		this.extended = this.settings.get(strings8[129]).equalsIgnoreCase(strings8[117]);
		this.readOnly = this.settings.get(strings8[82]).equalsIgnoreCase(strings8[121]);
		setTitle(strings8[83]);
		setDescription(strings8[81]);
	}

	@Override
	public void buildTabs(final Composite parent) {
		final TabFolder tabFolder = WidgetFactory.createTabFolder(parent);
		final GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 480;
		tabFolder.setLayoutData(data);
		// 选项设置小选项卡
		final TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(strings8[44]);
		tabItem.setControl(this.createOptionsTab(tabFolder));
		// 发票单条数据明细设置小选项卡
		final TabItem tabItem2 = new TabItem(tabFolder, SWT.NONE);
		tabItem2.setText(strings8[61]);
		tabItem2.setControl(this.createListTab(tabFolder));
	}

	private Composite createOptionsTab(final Composite parent) {
		// 使用滚动组合
		final ScrolledComposite scrolledComp = new ScrolledComposite(parent, SWT.V_SCROLL);
		// 内容随滚动区域扩展
		scrolledComp.setExpandHorizontal(true);
		scrolledComp.setExpandVertical(true);
		final int[] shared = RecordTabs.getSharedInts();
		final Composite topComp = WidgetFactory.createGridComposite(scrolledComp, 2);
		scrolledComp.setContent(topComp);
		// 这里通过settings来取出界面控件的数据
		this.amountOption = new TextField(topComp, strings8[42], this.settings.get(strings8[48]));
		this.currencyFlag = new ComboField2(topComp, strings8[107], this.matchedNames, this.settings.get(strings8[62]));
		this.currencyFlag.setWidth(200);
		this.currencyFlag.addListener(SWT.Selection, (Listener & Serializable) event -> {
			this.reportName = this.currencyFlag.getValue();
			this.session.setModified(true);
		});
		this.notesFlag = new ComboField2(topComp, this.settings.getLabel(strings8[65]), this.extraNames,
				this.settings.get(strings8[94]));
		this.notesFlag.setWidth(200);
		this.imageFlag = new ComboField2(topComp, this.settings.getLabel(strings8[108]), this.ignoredNames,
				this.settings.get(strings8[34]));
		this.imageFlag.setWidth(200);
		this.groupFlag = new ComboField2(topComp, this.settings.getLabel(strings8[97]), this.rowNames,
				this.settings.get(strings8[15]));
		final boolean positioned = this.settings.has(strings8[63]);
		if (positioned) {
			this.primaryFlag = new ComboField2(topComp, this.settings.getLabel(strings8[123]), this.titleNames,
					this.settings.get(strings8[123]));
		}
		// 定位项存在时不创建此项（共享标记存在时除外）
		if (!positioned || shared != null) {
			this.addressFlag = new ComboField2(topComp, this.settings.getLabel(strings8[102]), this.footerNames, (!this.settings
					.get(strings8[22]).equalsIgnoreCase(strings8[113])) ? this.settings.get(strings8[102]) : strings8[96]);
		}
		this.verifiedFlag = new CheckboxField(topComp, strings8[106], this.settings.getBool(strings8[8]));
		String value;
		if (this.settings.isEmpty(strings8[43])) {
			value = "";
		} else {
			value = this.settings.get(strings8[37]);
		}
		this.dateOption = new CheckedSpinner(topComp, this.settings.getLabel(strings8[37]), value, strings8[4],
				"", 1, 9999);
		this.dateOption.setValue(Integer.parseInt(this.locale));
		this.stateFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[24]),
				this.settings.getBool(strings8[118]));
		if (this.extended) {
			this.stateOption = new CheckedSpinner(topComp, this.settings.getLabel(strings8[66]),
					this.settings.get(strings8[45]), strings8[68], "", 1, 999);
			this.stateOption.setValue(1);
		}
		if (this.extended) {
			this.handlingFlag = new ComboField2(topComp, this.settings.getLabel(strings8[36]), this.headerNames,
					this.settings.get(strings8[67]));
			this.faxFlag = new ComboField2(topComp, this.settings.getLabel(strings8[40]), this.summaryNames,
					this.settings.get(strings8[41]));
		}
		if (this.context.hasOption(strings8[91])) {
			final String optionName = statusLabel(this.settings);
			this.addSeparator(topComp);
			this.rankFlag = new ComboField2(topComp, strings8[59], this.detailNames, optionName);
			this.rankFlag.addListener(SWT.Selection, (Listener & Serializable) event -> this.orderOption
					.setEnabled(this.rankFlag.getValue().equalsIgnoreCase(strings8[29])));
			this.orderOption = new SpinnerField(topComp, strings8[60],
					this.settings.isEmpty(strings8[14]) ? 6 : this.settings.getInt(strings8[109]), 6,
					8808, strings8[7]);
			this.orderOption.setEnabled(optionName.equalsIgnoreCase(strings8[35]));
			this.addSeparator(topComp);
		}

		this.codeFlag = new ComboField2(topComp, this.settings.getLabel(strings8[53]), this.sheetNames,
				this.settings.get(strings8[9]));
		this.urlFlag = new ComboField2(topComp, this.settings.getLabel(strings8[46]), this.sheetNames,
				this.settings.get(strings8[111]));
		
		this.activeFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[101]),
				this.settings.getBool(strings8[31]));
		this.hiddenFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[84]),
				this.settings.getBool(strings8[56]));
		if (!this.readOnly) {
			addSeparator(topComp);
			this.weightFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[104]),
					this.settings.get(strings8[112]).equalsIgnoreCase(strings8[128]));
			// 勾选状态变化时启用或禁用下拉菜单
			this.weightFlag.addListener(SWT.Selection,
					(Listener & Serializable) event -> this.shippingFlag.setEnabled(this.weightFlag.isChecked()));
			String selectedGroup = strings8[21];
			if (this.settings.isAnyOf(strings8[11], new String[] { strings8[58] })) {
				selectedGroup = strings8[57];
			}
			if (this.settings.isAnyOf(strings8[88], new String[] { strings8[74] })) {
				selectedGroup = strings8[52];
			}
			this.shippingFlag = new ComboField2(topComp, strings8[105], this.groupNames, selectedGroup);
			this.shippingFlag.setEnabled(this.weightFlag.isChecked());
			this.addSeparator(topComp);
		}
		this.createdOption = new CheckedSpinner(topComp, strings8[38],
				this.settings.get(strings8[69]), strings8[17], "", 1, 65000);
		this.websiteFlag = new ComboField2(topComp, this.settings.getLabel(strings8[98]), this.filterNames,
				this.settings.get(strings8[75]));
		this.discountFlag = new ComboField2(topComp, this.settings.getLabel(strings8[28]), this.exportNames,
				this.settings.get(strings8[77]));
		this.logoFlag = new ComboField2(topComp, this.settings.getLabel(strings8[1]), this.columnNames,
				this.settings.get(strings8[18]));
		this.logoFlag.addListener(SWT.Selection, (Listener & Serializable) event -> {
			final boolean enabled = this.logoFlag.getValue().equalsIgnoreCase(strings8[49]);
			this.contactOption.setEnabled(enabled);
			this.emailOption.setEnabled(enabled);
		});
		this.contactOption = new TextField(topComp, strings8[93], this.settings.get(strings8[5]), 255);
		this.emailOption = new TextField(topComp, strings8[2], this.settings.get(strings8[47]), 5);
		this.emailOption.setNumeric();
		if (this.settings.has(strings8[32]) && !this.context.hasOption(strings8[114])) {
			this.zipFlag = new ComboField2(topComp, this.settings.getLabel(strings8[86]), this.aliasNames,
					this.settings.get(strings8[86]));
		}
		if (this.extended) {
			this.colorFlag = new ComboField2(topComp, this.settings.getLabel(strings8[115]),
					this.labelNames, this.settings.get(strings8[72]));
		}
		if (this.context.hasOption(strings8[120])) {
			if (!this.readOnly) {
				this.archivedFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[87]),
						this.settings.getBool(strings8[100]));
			}
			this.deletedFlag = new CheckboxField(topComp, this.settings.getLabel(strings8[89]),
					this.settings.getBool(strings8[90]));
		}
		this.totalOption = new TextField(topComp, this.settings.getLabel(strings8[116]),
				this.settings.get(strings8[131]), 255);
		this.phoneOption = new TextField(topComp, strings8[122],
				this.settings.get(strings8[70]), 255);
		this.countryOption = new TextField(topComp, this.settings.getLabel(strings8[3]),
				this.settings.get(strings8[79]), 255);
		if (this.context.hasOption(strings8[120])) {
			this.regionOption = new TextField(topComp, this.settings.getLabel(strings8[92]),
					this.settings.get(strings8[71]), 200);
		}
		this.logoFlag.refresh();
		// 调整滚动条
		scrolledComp.setMinSize(topComp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return scrolledComp;
	}

	/**
	 * 创建各表和列名对应 函数
	 *
	 * @param parent
	 *            对象
	 * @return 复合对象
	 */
	private Composite createListTab(final Composite parent) {
		final Composite topComp = WidgetFactory.createComposite(parent, 1);// 此处创建的是一列的表格
		final PageContext pageContext = PageContext.create(ColumnDefs.COLUMNS, new String[] {
				strings8[23], strings8[33], strings8[30], strings8[130],
				strings8[19], strings8[10], strings8[110],
				strings8[125] })
				.withOptions(EnumSet.of(TableOption.T_NOREFRESHICON));
		this.session = new TableController(this, topComp, pageContext);
		this.session.setItems(strings8[13], this.result.getList(strings8[13]));
		return topComp;
	}

	@Override
	protected boolean save() {
		final int[] shared = RecordTabs.getSharedInts();
		if (!this.populateRecord(this.edited)) {
			return false;
		}
		// 保存方案确认窗口
		final String formTitle = strings8[99];
		final String objectId = this.settings.get(strings8[78]);
		if (!WidgetFactory.confirm(formTitle, strings8[55] + objectId)) {
			return false;
		}
		try {
			// 组装前台数据
			this.context.readValues(this.settings, this.edited);
			// 默认发票
			if (!this.settings.get(strings8[73]).equalsIgnoreCase(this.edited.get(strings8[73]))) {
				TResult createdResult = null;
				if (this.edited.getBool(strings8[73])) {
					// 选定为默认发票 --将当前发票单条记录索引结果设置为默认
					createdResult = this.context.setDefault(this.edited.get(strings8[78]));
				} else {
					// 取消该发票单条记录索引结果为默认
					createdResult = this.context.clearDefault(this.edited.get(strings8[78]));
				}
				// 更改该发票单条记录索引结果是默认的标记
				showResult(createdResult);
			}
			if (!this.settings.get(strings8[34]).equalsIgnoreCase(this.edited.get(strings8[34]))) {
				if (!this.settings.isEmpty(strings8[34])) {
					this.context.removeReport(this.settings.get(strings8[34]),
							this.edited.get(strings8[78]));
				}
				// 创建该发票单条记录索引结果的报表键值对
				if (!this.edited.isEmpty(strings8[34])) {
					final TResult savedResult = this.context.addReport(this.edited.get(strings8[34]),
							this.edited.get(strings8[78]));
					// 更新列表显示
					showResult(savedResult);
				}
			}
			final boolean sameName = this.settings.get(strings8[50]).equalsIgnoreCase(this.edited.get(strings8[50]));
			if (sameName) {
				// 发票名称没有改
				// 获得发票单条记录索引结果的列名列表
				final ArrayList<String> resultNames = this.session.getRows().getList(strings8[13]);
				// 对发票单条记录索引结果的列名列表循环
				for (final String columnName : resultNames) {
					if (!this.knownNames.contains(columnName)) {
						showResult(this.context.addColumn(this.edited.get(strings8[50]), this.edited.get(strings8[78]), columnName));
					}
					if (shared != null) {
						break;
					}
				}
				// 对属性中发票单条记录索引结果的列名列表循环（知道哪些发票单条列名需要修改状态）
				for (final String columnName : this.knownNames) {
					if (!resultNames.contains(columnName)) {
						showResult(this.context.removeColumn(this.edited.get(strings8[50]), this.edited.get(strings8[78]), columnName));
					}
					if (shared != null) {
						break;
					}
				}
			}
			if (!sameName || shared != null) {
				// 更新对应发票单条记录索引结果的列名列表显示
				for (final String columnName : this.session.getRows().getList(strings8[13])) {
					showResult(this.context.addColumn(this.edited.get(strings8[50]), this.edited.get(strings8[78]), columnName));
					if (shared != null) {
						break;
					}
				}
			}
			if (this.isPresent(this.rankFlag)) {
				int chunkSize;
				if (this.isActive(this.orderOption)) {
					chunkSize = this.settings.getInt(strings8[109]);
				} else {
					chunkSize = 0;
				}
				int duration;
				if (this.isActive(this.orderOption)) {
					duration = this.edited.getInt(strings8[109]);
				} else {
					duration = 0;
				}
				String optionName;
				if (this.isPresent(this.rankFlag)) {

					optionName = this.statusLabel(this.settings);
				} else {
					optionName = "";
				}
				String optionName2;
				if (this.isPresent(this.rankFlag)) {
					optionName2 = this.rankFlag.getValue();
				} else {
					optionName2 = "";
				}
				if ((!optionName.equalsIgnoreCase(optionName2)) || chunkSize != duration) {
					this.context.updateRank(this.edited.get(strings8[78]), this.edited.get(strings8[95]),
							duration);
				}
			}
			Long entryId = Startup.monitor.findId(this.context.clientId, this.settings.get(strings8[78]));
			if (entryId == null) {
				entryId = Startup.monitor.createEntry(this.context.serverName, this.context.clientId,
						this.settings.get(strings8[85]), this.settings.get(strings8[78]),
						this.settings.getInt(strings8[6]));
			}
			Startup.monitor.updateEntry(entryId, this.context.serverName, this.edited.get(strings8[78]),
					this.edited.get(strings8[12]), this.edited.get(strings8[80]),
					this.edited.getInt(strings8[27]));

			final String objID = this.settings.get(strings8[78]);
			this.showMessage(strings8[126] + objID + strings8[20]);
			return true;
		} catch (final DataException e) {
			WidgetFactory.showError(e.getMessage());
			return false;
		}
	}
}
