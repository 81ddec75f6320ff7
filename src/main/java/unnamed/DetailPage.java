package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.Startup;

import app.report.Session;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class DetailPage extends BasePage {
  final ViewContext context;
  private static final String[] STRINGS;

  // Decodes the string table.
  static {
    String[] decoded = new String[26];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '"';
    int offset = -1;
    outer: while (true) {
      int key = 86;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        int seed = key;
        boolean checkEnd = length > 1;
        while (true) {
          if (checkEnd) {
            if (length <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  STRINGS = decoded;
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0005';
                  offset = -1;
                  break;
              }
              key = 13;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = false;
            continue;
          }
          int position = index;
          while (true) {
            char current = chars[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 107;
                break;
              case 1:
                mask = 58;
                break;
              case 2:
                mask = 16;
                break;
              case 3:
                mask = 70;
                break;
              case 4:
                mask = 86;
                break;
              case 5:
                mask = 2;
                break;
              default:
                mask = 116;
                break;
            }
            chars[position] = (char) (current ^ (seed ^ mask));
            index++;
            if (seed != 0) {
              checkEnd = true;
              break;
            }
            position = seed;
          }
        }
      }
    }
  }

  @Override
  protected void build() {
    prepare();
    this.context.combo = new ComboField2(filterArea, (new ComboOptions(this.context.model.entries)).setFilter(STRINGS[14]));
    this.context.combo.addListener(SWT.Selection, (Listener & Serializable) event -> {
      this.reload(true);
    });
    complete();
    this.scheduleRefresh(STRINGS[15], 20000);
  }

  @Override
  protected TResult loadResult() {
    return this.context.combo != null && !this.context.combo.isNone() ? Startup.monitor.findById(this.context.combo.getIntValue().intValue()) : Startup.monitor.findByText(Session.getInstance().getResultText());
  }

  @Override
  public String formatValue(TObject record, String column) {
    return column.equalsIgnoreCase(STRINGS[20]) ? ValueFormatter.format(record.get(column)) : (column.equalsIgnoreCase(STRINGS[3]) ? record.get(column).toUpperCase() : record.get(column));
  }

  @Override
  protected Color colorOf(TObject record, String column) {
    return column.equalsIgnoreCase(STRINGS[9]) ? Colors.highlight : null;
  }

  @Override
  public void refresh() {
    (new RefreshTask3(this)).start();
  }

  @Override
  protected boolean accepts(TObject record) {
    return this.matchesAny(record, new String[] {STRINGS[20], STRINGS[17], STRINGS[19], STRINGS[23]});
  }

  @Override
  public void onDetach() {
  }

  @Override
  public void onSelect(TObject record) {
  }

  @Override
  public void submit(TObject record) {
    if (WidgetFactory.confirm(STRINGS[13])) {
      showSummary();
      this.reload(true);
    }

  }

  private void showSummary() {
    (new SummaryDialog(this, "", STRINGS[6], this.getResult())).open();
  }

  @Override
  protected void layoutFields(Composite parent, TObject record) {
    String[] state = ColumnLayout.getState();
    Composite fields = this.getFieldComposite();
    WidgetFactory.setColumnSpan(DateFormats.createDate(fields, record, STRINGS[12]),
        2);
    new FieldEditor(fields, STRINGS[7], ValueFormatter.format(record.get(STRINGS[10])));
    new FieldEditor(fields, STRINGS[1], record.get(STRINGS[8]));
    new FieldEditor(fields, STRINGS[4], record.get(STRINGS[24]));
    WidgetFactory.addSection(fields, STRINGS[2]);
    Text text = new Text(fields, 2114);
    text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    text.setText(record.get(STRINGS[11]));
    WidgetFactory.setHeightHint(text, 40);
    if (AbstractResultDialog.getFlagCode() == 0) {
      ColumnLayout.setState(new String[5]);
    }

  }

  DetailPage(ViewContext viewContext, Composite parent, String[] columns, EnumSet options) {
    this.context = viewContext;
    super(parent, columns, options);
  }
}
