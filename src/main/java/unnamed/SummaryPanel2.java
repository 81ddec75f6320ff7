/*
 * Shows a per-key summary table whose rows are queried from a service on every load. There is no
 * toolbar or details view, so the work is in getColumnText. There, column names pick a size unit,
 * a format string, or the value of a substitute field. Several size columns go blank when a
 * reference field is blank or zero.
 */
package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class SummaryPanel2 extends BasePage
{
  /**
   * Supplies both the service and the key passed to every summary query.
   */
  final SummaryContext context;
  private static final String[] strings;
  
  SummaryPanel2(final SummaryContext context, final Composite composite, final String[] array) {
    this.context = context;
    super(composite, array);
  }
  
  @Override
  protected void init() {
    this.createTable();
  }
  
  @Override
  protected TResult loadResult() {
    // Stays null when the query throws, after the error has been shown.
    TResult result = null;
    try {
      result = this.context.service.querySummary(this.context.key);
    }
    catch (ServiceException ex) {
      WidgetFactory.showError(ex.getMessage());
    }
    return result;
  }
  
  @Override
  protected boolean accept(final TObject tObject) {
    // Only a single field is matched against the search text.
    return this.matchesSearch(tObject, new String[] { SummaryPanel2.strings[1] });
  }
  
  @Override
  public String getColumnText(final TObject tObject, final String s) {
    // This column prefers another field's value when that field is filled; otherwise it falls
    // through the later rules.
    if (s.equalsIgnoreCase(SummaryPanel2.strings[6]) && !tObject.isBlank(SummaryPanel2.strings[4])) {
      return tObject.get(SummaryPanel2.strings[4]);
    }
    if (s.equalsIgnoreCase(SummaryPanel2.strings[13])) {
      return Formatter.formatSize(tObject.get(s), Formatter.MB);
    }
    if (s.equalsIgnoreCase(SummaryPanel2.strings[9])) {
      // Four columns share this guard, where a blank or 0.0 reference field gives empty text. Two
      // are formatted in megabytes and two in bytes.
      return (tObject.isBlank(SummaryPanel2.strings[12]) || tObject.getDouble(SummaryPanel2.strings[12]).doubleValue() == 0.0) ? "" : Formatter.formatSize(tObject.getDouble(s), Formatter.MB);
    }
    if (s.equalsIgnoreCase(SummaryPanel2.strings[0])) {
      return (tObject.isBlank(SummaryPanel2.strings[12]) || tObject.getDouble(SummaryPanel2.strings[12]).doubleValue() == 0.0) ? "" : Formatter.formatSize(tObject.getDouble(s), Formatter.B);
    }
    // Column names are matched as a regular expression here; non-blank values go through a format
    // string and get a suffix appended.
    if (s.matches(SummaryPanel2.strings[10])) {
      return tObject.isBlank(s) ? "" : (String.format(SummaryPanel2.strings[7], tObject.get(s)) + SummaryPanel2.strings[8]);
    }
    if (s.equalsIgnoreCase(SummaryPanel2.strings[3])) {
      return (tObject.isBlank(SummaryPanel2.strings[12]) || tObject.getDouble(SummaryPanel2.strings[12]).doubleValue() == 0.0) ? "" : Formatter.formatSize(tObject.getDouble(s), Formatter.B);
    }
    if (s.equalsIgnoreCase(SummaryPanel2.strings[5])) {
      // This column displays a different field's value in megabytes, not its own.
      return (tObject.isBlank(SummaryPanel2.strings[12]) || tObject.getDouble(SummaryPanel2.strings[12]).doubleValue() == 0.0) ? "" : Formatter.formatSize(tObject.getDouble(SummaryPanel2.strings[2]), Formatter.MB);
    }
    // Unmatched columns return the raw value and skip BasePage's text formatting.
    return tObject.get(s);
  }
  
  @Override
  protected void openDialog() {
    // Shows the service's actions as a titled group anchored to this page.
    new TitledActionGroup(this, SummaryPanel2.strings[11], this.context.service.getActions()).show();
  }
  
  @Override
  public void reset() {
  }
  
  @Override
  public void onSelect(final TObject tObject) {
  }
  
  @Override
  public void onOpen(final TObject tObject) {
  }
  
  @Override
  protected void createDetails(final Composite composite, final TObject tObject) {
  }
  
  static {
    // Decodes the string table.
    final String[] decoded = new String[14];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 16;
    int position = -1;
    int key = 83;
    boolean lastPart = false;
    // Same chunked decoding as elsewhere: each chunk is XORed with key ^ a mask by index mod 7,
    // and the char after a chunk gives the next chunk's length.
    while (true) {
      position++;
      final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 45;
            break;
          case 1:
            mask = 84;
            break;
          case 2:
            mask = 92;
            break;
          case 3:
            mask = 59;
            break;
          case 4:
            mask = 62;
            break;
          case 5:
            mask = 12;
            break;
          default:
            mask = 125;
            break;
        }
        // For example, index 3 picks mask 59, so with key 83 the char is XORed with 83 ^ 59 = 104.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      // The second part starts with chunk length 12 and key 3, and it ends the loop.
      chunkLength = 12;
      position = -1;
      key = 3;
      lastPart = true;
    }
    strings = decoded;
  }
}
