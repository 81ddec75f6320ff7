/*
 * Shows a cached cursor result as a filterable table inside a tabbed settings page, sharing its
 * cursor result and filter combo through the owning page. init builds a refresh button, the combo
 * and the table, in that order. The button stores a fresh result on the context and reloads, and
 * loadResult only hands that stored value back. accept then filters rows by the combo and the
 * search text. Opening a row runs a Fetcher and reloads with whatever it returns.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.FieldEditor;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class ResultPanel2 extends BasePage
{
  /**
   * Owning page whose cursorResult and cursorFilter this panel writes and reads; its own context
   * field supplies the service calls.
   */
  final TabbedSettingsPage context;
  private static final String[] strings;
  
  ResultPanel2(final TabbedSettingsPage context, final Composite composite, final String[] array, final EnumSet set) {
    this.context = context;
    super(composite, array, set);
  }
  
  @Override
  protected void init() {
    // Fetching before reload(true) lets loadResult see the new cursorResult; if the fetch throws,
    // the error is shown and the reload still runs on the previous result.
    this.addToolButton(ResultPanel2.strings[9]).addListener(SWT.Selection, (Listener & Serializable) event -> {
      this.runFetch();
      this.reload(true);
    });
    this.addSeparator();
    // The combo lives on the shared context, so accept can only run after init has created it; its
    // options come from the context's configEntries.
    this.context.cursorFilter = new ComboField2(filterArea, new ComboOptions(this.context.configEntries).setFilter(ResultPanel2.strings[20]));
    // A new selection only re-filters through refresh; nothing is fetched again.
    this.context.cursorFilter.addListener(SWT.Selection, (Listener & Serializable) event -> this.refresh());
    this.createTable();
  }
  
  private void runFetch() {
    try {
      this.context.cursorResult = this.context.context.queryCursorResult();
    }
    catch (ServiceException ex) {
      WidgetFactory.showError(ex.getMessage());
    }
  }
  
  @Override
  protected TResult loadResult() {
    // No query happens here; this is whatever runFetch last stored.
    return this.context.cursorResult;
  }
  
  @Override
  protected boolean accept(final TObject tObject) {
    // A row passes when the combo has no selection or one field equals the selected text, and also
    // the search text matches one of four fields.
    return (this.context.cursorFilter.isNone() || tObject.equalsAny(ResultPanel2.strings[8], new String[] { this.context.cursorFilter.getText() })) && this.matchesSearch(tObject, new String[] { ResultPanel2.strings[4], ResultPanel2.strings[25], ResultPanel2.strings[22], ResultPanel2.strings[7] });
  }
  
  @Override
  protected void openDialog() {
    new RequestBuilder(this, this.context.context).open();
  }
  
  @Override
  public void reset() {
  }
  
  @Override
  public void onSelect(final TObject tObject) {
  }
  
  @Override
  public void onOpen(final TObject tObject) {
    // The opened row is not passed on; the Fetcher works from the service and this page, and its
    // execute result replaces the table content.
    this.reload(new Fetcher(this.context.context, this).execute());
  }
  
  @Override
  public String getColumnText(final TObject tObject, final String s) {
    // One column is shown as a size in megabytes and another through the object's own formatting;
    // all others use BasePage's text.
    if (s.equalsIgnoreCase(ResultPanel2.strings[10])) {
      return Formatter.formatSize(tObject.get(s), Formatter.MB);
    }
    if (s.equalsIgnoreCase(ResultPanel2.strings[12])) {
      return tObject.getFormatted(s);
    }
    return super.getColumnText(tObject, s);
  }
  
  @Override
  protected void createDetails(final Composite composite, final TObject tObject) {
    // Editors go into the page's details area rather than the passed composite, each pairing a
    // label with another field's value.
    final Composite v = this.getDetailsArea();
    new FieldEditor(v, ResultPanel2.strings[5], tObject.get(ResultPanel2.strings[24]));
    new FieldEditor(v, ResultPanel2.strings[17], tObject.get(ResultPanel2.strings[13]));
    new FieldEditor(v, ResultPanel2.strings[6], tObject.get(ResultPanel2.strings[11]));
  }
  
  static {
    // Decodes the string table.
    final String[] decoded = new String[26];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int chunkLength = 32;
    int position = -1;
    int key = 84;
    boolean lastPart = false;
    // Each pass takes chunkLength chars after position, XORs each with key ^ a mask picked by
    // index mod 7, and stores the interned result. The char after the chunk gives the next length.
    // When a part runs out, the second part starts with its own key and length, and the loop ends
    // after it.
    while (true) {
      position++;
      final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 119;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 58;
            break;
          case 3:
            mask = 18;
            break;
          case 4:
            mask = 124;
            break;
          case 5:
            mask = 86;
            break;
          default:
            mask = 102;
            break;
        }
        // For example, index 8 gives 8 % 7 = 1 and mask 4, so with key 84 the char is XORed with
        // 84 ^ 4 = 80.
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
      chunkLength = 4;
      position = -1;
      key = 25;
      lastPart = true;
    }
    strings = decoded;
  }
}
