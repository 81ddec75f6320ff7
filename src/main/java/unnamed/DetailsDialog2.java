/*
 * Builds a tabbed dialog for one record that the constructor loads by ID from the AppContext2
 * store into props. The SWT dialog framework then calls createDialogArea, which adds tabs in a
 * fixed order. The info and stats tabs lay out labelled FieldEditor rows from props values. The
 * list-style tabs pass the dialog, a container and an array of column keys to page classes, and
 * the text tab reads raw data through Startup.monitor. All visible text comes from the static
 * strings table, which the static initializer fills when the class is initialized, before any
 * instance exists.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;

import app.report.Session;

import app.Startup;

import shop.BaseDialog;
import shop.DateFormats;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.AbstractResultDialog;
import shop.TableOption;
import shop.ToolbarHolder;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;

import tobject.TObject;

public class DetailsDialog2 extends BaseDialog {
  private final int gridSpacing = 14, labelWidth = 7;
  /**
   * Record loaded in the constructor; every tab builder reads it, and createTextTab also writes a
   * boolean flag back into it, so code reading props after that tab is built sees the extra entry.
   */
  final TObject props;
  /**
   * Used to load props, to list and fetch related objects, and to decide whether the text tab is
   * shown.
   */
  final AppContext2 store;
  /**
   * Targets of appendLogs: each successful call adds one entry to infoLog and one to errorLog.
   */
  LabelBuilder infoLog, errorLog;
  /**
   * Index handed to WidgetFactory.setSelectedIndex together with the details tab; nothing in this
   * class changes it from 0.
   */
  int activeTab = 0;
  final LinkedHashMap<String, String> labels = new LinkedHashMap<>();

  /**
   * The title is strings[115] followed by the job ID; a ServiceException from store.getObject
   * propagates, so no dialog is built for a record that can't be loaded.
   */
  public DetailsDialog2(AppContext2 store, String jobID) throws ServiceException {
    super(strings[115] + jobID, 1024);

    props = store.getObject(jobID);
    this.store = store;

    labels.put("", "");
    labels.put("", strings[19]);
    labels.put("", strings[22]);
    labels.put("", strings[97]);
    labels.put("", strings[0]);
    labels.put(strings[24], strings[32]);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    TabFolder folder = WidgetFactory.createTabFolder(parent);

    // info tab
    TabItem infoTab = new TabItem(folder, SWT.NULL);
    infoTab.setText(strings[162]);
    infoTab.setControl(createInfoTab(folder));

    // The statistics tab exists only when this key is present, so every tab added after it sits
    // one position later when it is shown.
    if (props.containsKey(strings[83])) {
      // statistics tab
      TabItem chartTab = new TabItem(folder, SWT.NULL);
      chartTab.setText(strings[63]);
      chartTab.setControl(createStatsTab(folder));
    }

    // details tab
    TabItem detailsTab = new TabItem(folder, SWT.NULL);
    detailsTab.setText(strings[117]);
    detailsTab.setControl(createDetailsTab(folder));
    WidgetFactory.setSelectedIndex(detailsTab, activeTab);

    TabItem listTab = new TabItem(folder, SWT.NULL);
    listTab.setText(strings[152]);
    listTab.setControl(createListTab(folder));

    TabItem headerListTab = new TabItem(folder, SWT.NONE);
    headerListTab.setText(strings[77]);
    headerListTab.setControl(createHeaderListTab(folder));

    TabItem pluginTab = new TabItem(folder, SWT.NONE);
    pluginTab.setText(strings[28]);
    pluginTab.setControl(createPluginTab(folder));

    TabItem headerTab = new TabItem(folder, SWT.NULL);
    headerTab.setText(strings[109]);
    headerTab.setControl(createHeaderTab(folder));
    // The header tab is always created, but it is enabled only when this boolean in props is true.
    WidgetFactory.setEnabledTab(headerTab, props.getBool(strings[53]));

    // Both checks must pass: a restricted store or a client session leaves the text tab out
    // entirely, and createTextTab is then never called.
    if (!store.isRestricted() && !Session.getInstance().isClient()) {
      TabItem textTab = new TabItem(folder, SWT.NULL);
      textTab.setText(strings[80]);
      textTab.setControl(createTextTab(folder));
      WidgetFactory.setEnabledTab(textTab, props.getBool(strings[76]));
    }
    return folder;
  }

  /**
   * Builds one labelled text row in the parent and sets its hint to strings[143]; it returns the
   * editor so callers can chain load(), which only the first two info rows do.
   */
  private FieldEditor newTextField(Composite parent, String label, String text) {
    final FieldEditor editor;
    editor = new FieldEditor(parent, label, text);
    editor.setHint(strings[143]);
    return editor;
  }

  /**
   * Checkbox counterpart of newTextField, with the hint strings[147].
   */
  private FieldEditor newCheckField(Composite parent, String label, boolean checked) {
    final FieldEditor editor;
    editor = new FieldEditor(parent, label, checked);
    editor.setHint(strings[147]);
    return editor;
  }

  private Composite createInfoTab(TabFolder folder) {
    Composite container = WidgetFactory.createGridComposite(folder, 1);
    // Fetched once here and only compared with null, to decide whether some optional rows further
    // down are added.
    AbstractResultDialog[] dialogs = LambdaRegistry.getAll();

    ToolbarHolder holder = new ToolbarHolder(container);
    ToolBar toolbar = holder.toolBar;

    // The intersection cast makes the lambda both a Listener and Serializable; each click opens a
    // fresh DetailsFilterDialog over the same store and props.
    WidgetFactory.addToolItem(toolbar, strings[5]).addListener(SWT.Selection, (Listener & Serializable) event -> {
      new DetailsFilterDialog(store, props).open();
    });

    WidgetFactory.addToolItem(holder.toolBar, strings[49]).addListener(SWT.Selection, (Listener & Serializable) event -> {
      new SettingsDialog(store, props).open();
    });

    // Two-column group: info2 fills the left cell, rightPanel the right cell, and info1 below
    // spans both columns.
    final Composite container1 = WidgetFactory.createGroupComposite(container, 2);

    final Composite info2 = WidgetFactory.createPanel(container1, 2);
    newTextField(info2, props.getQuoted(strings[55]), props.get(strings[101])).load();
    newTextField(info2, props.getQuoted(strings[30]), props.get(strings[16])).load();
    newTextField(info2, props.getQuoted(strings[113]), props.get(strings[9]));
    newTextField(info2, props.getQuoted(strings[88]), props.get(strings[15]));
    newTextField(info2, strings[36], props.get(strings[158]));
    newTextField(info2, strings[45], props.get(strings[118]));
    newTextField(info2,
      props.getQuoted(strings[94]),
      props.get(strings[120]) + " " + props.get(strings[68]));
    newTextField(info2, props.getQuoted(strings[134]), props.get(strings[163]));
    newTextField(info2, props.getQuoted(strings[20]), props.get(strings[69]));

    String selected;
    // An empty value shows the fallback strings[141]; any other value is shown followed by the
    // suffix strings[58].
    if (props.get(strings[154]).equals(""))
      selected = strings[141];
    else
      selected = props.get(strings[154]) + strings[58];

    newTextField(info2, props.getQuoted(strings[46]), selected);
    newTextField(info2, props.getQuoted(strings[136]), props.get(strings[74]));
    newTextField(info2, props.getQuoted(strings[116]), props.getOrEmpty(strings[123]));
    newTextField(info2, props.getQuoted(strings[3]), props.get(strings[70]));
    newTextField(info2, props.getQuoted(strings[67]), props.get(strings[129]));

    final String priority;
    // An empty value under strings[50] shows the fallback strings[131]; otherwise the row shows
    // the value stored under strings[59].
    if (props.get(strings[50]).equals(""))
      priority = strings[131];
    else
      priority = props.get(strings[59]);

    newTextField(info2, strings[89], priority);

    final Composite rightPanel = WidgetFactory.createPanel(container1, 2);
    newTextField(rightPanel, props.getQuoted(strings[142]), props.get(strings[95]));
    newTextField(rightPanel, props.getQuoted(strings[92]), props.get(strings[114]));

    // Two props values joined by the separator strings[13] into a single row.
    final String printDate = props.get(strings[85]) + strings[13] + props.get(strings[105]);
    newTextField(rightPanel, strings[41], printDate);

    newCheckField(rightPanel, props.getQuoted(strings[112]), props.getBool(strings[126]));
    newCheckField(rightPanel, props.getQuoted(strings[4]), props.getBool(strings[84]));
    newTextField(rightPanel, props.getQuoted(strings[159]), props.get(strings[82]));
    newTextField(rightPanel, props.getQuoted(strings[140]), props.get(strings[130]));

    // With key 144 and key 149 present, the row for strings[156] is added only when dialogs is
    // non-null; with 144 present and 149 absent, that row is always added.
    if (props.containsKey(strings[144])) {
      newTextField(rightPanel, props.getQuoted(strings[52]), props.get(strings[52]));
      if (props.containsKey(strings[149])) {
        newTextField(rightPanel, props.getQuoted(strings[38]), props.get(strings[38]));
        if (dialogs != null)
          newTextField(rightPanel, props.getQuoted(strings[156]), props.get(strings[106]));
      } else {
        newTextField(rightPanel, props.getQuoted(strings[156]), props.get(strings[106]));
      }
    }
    if (props.containsKey(strings[87])) {
      newTextField(rightPanel,
        props.getQuoted(strings[145]), props.get(strings[145]));
      newTextField(rightPanel, props.getQuoted(strings[96]), props.get(strings[7]));
      newTextField(rightPanel, props.getQuoted(strings[10]), props.get(strings[108]));
    }

    if (props.containsKey(strings[93])) {
      // When the strings[40] flag is false, a row from strings[128] is shown and a second, empty
      // row under the same label follows only when dialogs is non-null; when the flag is true,
      // only the empty row appears.
      if (!props.getBool(strings[40])) {
        newTextField(rightPanel, props.getQuoted(strings[79]), props.getOrEmpty(strings[128]));
        if (dialogs != null)
          newTextField(rightPanel, props.getQuoted(strings[128]), "");
      } else {
        newTextField(rightPanel, props.getQuoted(strings[128]), "");
      }
    }

    newTextField(rightPanel,
      props.getQuoted(strings[153]),
      DateFormats.format(
        props.get(strings[75]),
        props.get(strings[71])));

    final Composite info1 = WidgetFactory.createSubComposite(container1, 2);
    WidgetFactory.setColumnSpan(info1, 2);
    // Spans both columns and lists the values gathered by formatValues for this record's ID.
    newTextField(info1, strings[132], formatValues(props.get(strings[101])));
    return container;
  }

  /**
   * Lists the store's objects for jobId and appends each one's strings[139] value followed by the
   * separator strings[60]. For example, two objects with values a and b give "a" sep "b" sep, with
   * a trailing separator, and no objects give "".
   */
  private String formatValues(String jobId) {
    final StringBuilder sb = new StringBuilder();
    store.listObjects(jobId).forEach(e -> sb.append(e.get(strings[139])).append(strings[60]));
    return sb.toString();
  }

  private Composite createPluginTab(TabFolder folder) {
    Composite container = WidgetFactory.createGridComposite(folder, 1);
    // The page instance is not kept; the tab only returns the container the page was built into.
    new HistoryQueryPage(this,
      container, new String[]{
      strings[65], strings[148], strings[39],
      strings[150], strings[99], strings[23]
    }, EnumSet.of(TableOption.T_NOREFRESHICON, TableOption.NO_DETAILS)
    );
    return container;
  }

  private Composite createHeaderTab(TabFolder folder) {
    Composite container = WidgetFactory.createGridComposite(folder, 1);
    new HeaderPage(this,
      container, new String[]{
      strings[12],
      strings[98],
      strings[27],
      strings[25]
    }, EnumSet.of(TableOption.NO_HEADER, TableOption.NO_DETAILS)
    );
    return container;
  }

  private Composite createTextTab(TabFolder folder) {
    Composite container = WidgetFactory.createGridComposite(folder, 1);

    final TObject piece = Startup.monitor.lookup(
      store.context, props.get(strings[101]));
    // An empty lookup result gives an empty raw text rather than a read from an empty object.
    final String rawData = piece.isEmpty() ?
      "" : piece.get(strings[135]);

    // Records in props whether the raw text is longer than one character, so a one-character or
    // empty text stores false.
    props.put(strings[135], rawData.length() > 1);
    final Text textBox = new Text(container, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);

    textBox.setText(rawData);
    textBox.setLayoutData(new GridData(GridData.FILL_BOTH));

    WidgetFactory.setLayoutHint(textBox, 2);
    WidgetFactory.setGridAlignment(textBox, 0);
    return container;
  }

  /**
   * Fetching comes first, so a ServiceException from fetchObject is swallowed before either log is
   * touched. When strings[51] is blank, the error entry is empty text plus strings[138]; otherwise
   * it is the strings[157] value converted with Formatter.MB.
   */
  private void appendLogs(final String jobId) {
    try {
      final TObject object = store.fetchObject(jobId);
      final String errorReport;
      infoLog.append(object.getFormattedOr(strings[124], "") + strings[119]);
      if (object.isBlank(strings[51]))
        errorReport = "";
      else
        errorReport = Formatter.convert(object.get(strings[157]), Formatter.MB);
      errorLog.append(errorReport + strings[138]);
    } catch (ServiceException ignored) {
    }
  }

  private Composite createListTab(Composite parent) {
    final Composite composite = WidgetFactory.createGridComposite(parent, 1);
    new ListPage(this,
      composite, new String[]{
      strings[146],
      strings[31],
      strings[14],
      strings[137],
      strings[48],
      strings[103],
      strings[161],
      strings[66]
    }, EnumSet.of(TableOption.NO_DETAILS)
    );
    return composite;
  }

  private Composite createHeaderListTab(Composite parent) {
    final Composite composite = WidgetFactory.createGridComposite(parent, 1);
    new HeaderListPage(this,
      composite, new String[]{
      strings[72],
      strings[111],
      strings[54],
      strings[151],
      strings[78],
      strings[8]

    }, EnumSet.of(TableOption.NO_HEADER, TableOption.NO_DETAILS)
    );
    return composite;
  }

  /**
   * "Stats" tab.
   */
  private Composite createStatsTab(Composite folder) {
    // Only compared with null below, to choose whether the filled rows end the tab.
    final AbstractResultDialog[] dialogs = LambdaRegistry.getAll();
    final Composite container = WidgetFactory.createGridComposite(folder, 2);

    newTextField(container, props.getQuoted(strings[102]), props.get(strings[43]));
    newTextField(container, props.getQuoted(strings[2]), Formatter.convert(props.get(strings[2]), Formatter.B));
    newTextField(container, props.getQuoted(strings[62]), Formatter.convert(props.get(strings[90]), Formatter.B));
    newTextField(container, props.getQuoted(strings[34]), props.getOrEmpty(strings[17]));
    newTextField(container, props.getQuoted(strings[29]), props.getOrEmpty(strings[57]));

    // Requiring a nonzero strings[42] value also guards the three percentage divisions below
    // against dividing by zero.
    if (!props.isBlank(strings[104]) && props.getDouble(strings[42]) != 0) {
      // Rounded to two decimals, then the unit is chosen by size. For example, 90 stays in seconds
      // with strings[18], and 300 becomes MyShop.format(5.0, 1) with strings[110]. 7200 passes
      // both tests, so the hours form MyShop.format(2.0, 1) with strings[73] replaces the minutes
      // form.
      double seconds = props.getRounded(strings[42], 2);
      String value = seconds + strings[18];
      if (seconds > 120) value = MyShop.format(seconds / 60, 1) + strings[110];
      if (seconds > 3600) value = MyShop.format(seconds / 60 / 60, 1) + strings[73];
      newTextField(container, props.getQuoted(strings[42]), value);

      // Each share is a percentage of the strings[42] value; for example, 30 out of 120 gives
      // 25.0.
      Double raw = MyShop.format(
        100.0 * props.getDouble(strings[107]) / props.getDouble(strings[42]), 2);
      Double duplex = MyShop.format(
        100.0 * props.getDouble(strings[35]) / props.getDouble(strings[42]), 2);
      Double idle = MyShop.format(
        100.0 * props.getDouble(strings[168]) / props.getDouble(strings[42]), 2);

      newTextField(container, props.getQuoted(strings[44]), raw + strings[122]);
      newTextField(container, props.getQuoted(strings[160]), duplex + strings[133]);
      newTextField(container, props.getQuoted(strings[47]), idle + strings[133]);
      // When dialogs is non-null, control falls through and the same four labels are added again
      // with empty text below the filled rows.
      if (dialogs == null) return container;
    }
    // Reached when the totals are blank or zero, or after the filled rows when dialogs is
    // non-null.
    newTextField(container, props.getQuoted(strings[42]), "");
    newTextField(container, props.getQuoted(strings[44]), "");
    newTextField(container, props.getQuoted(strings[160]), "");
    newTextField(container, props.getQuoted(strings[47]), "");
    return container;
  }

  private Composite createDetailsTab(Composite folder) {
    final Composite container = WidgetFactory.createGridComposite(folder, 1);

    new DetailsPage(this,
      container, new String[]{
      strings[1],
      strings[121],
      strings[37],
      strings[33],
      strings[166],
      strings[127],
      strings[86],
      strings[11],
      strings[64],
      strings[167],
      strings[164]

    }, EnumSet.of(TableOption.NO_HEADER, TableOption.NO_DETAILS)
    );
    return container;
  }

  /**
   * Label and key table used by every method through fixed indexes; the static block below fills
   * it.
   */
  private static final String[] strings;

  static {
    // 169 slots, filled in order by count as each chunk is rebuilt.
    String[] strs = new String[169];
    int count = 0;

    String string = "";
    int length = string.length();
    // The first block's first chunk is 28 characters long and is XORed with key 105.
    int chunkLength = 28;
    int offset = -1;
    int key = 105;
    boolean lastBlock = false;

    for (; ; ) {
      // For the first chunk this moves offset from -1 to 0; for each later chunk it steps past the
      // length character that precedes the chunk.
      offset += 1;
      char[] arr = string.substring(offset, offset + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles through seven values by position in the chunk, and each character is
        // XORed with key ^ mask.
        switch (i % 7) {
          case 0:
            mask = 3;
            break;
          case 1:
            mask = 45;
            break;
          case 2:
            mask = 112;
            break;
          case 3:
            mask = 28;
            break;
          case 4:
            mask = 13;
            break;
          case 5:
            mask = 14;
            break;
          default:
            mask = 121;
            break;
        }
        arr[i] = (char) (arr[i] ^ (key ^ mask));
        i++;
      } while (i < arr.length);
      // Stored at the next index, so the order of chunks across both blocks fixes each entry's
      // index in strings.
      strs[count++] = new String(arr).intern();

      // Past the current chunk; if data remains, the character here gives the next chunk's length.
      offset += chunkLength;
      if (offset < length) {
        // each further chunk is preceded by its length
        chunkLength = string.charAt(offset);
        continue;
      }
      // The loop ends only after the second block runs out.
      if (lastBlock) break;

      // switch over to the second encoded block
      lastBlock = true;
      // The second block starts over with a first chunk of 29 characters and key 127, continuing
      // to fill strs from the current count.
      string = "";
      length = string.length();
      chunkLength = 29;
      offset = -1;
      key = 127;
    }
    strings = strs;
  }

}
