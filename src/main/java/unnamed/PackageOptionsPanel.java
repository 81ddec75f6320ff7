/*
 * Provides one page of a larger dialog, built on BasePage. It adds three checkbox filters and
 * supplies the base page with a result set, a target object, per-property text, colour and font,
 * and a detail layout for a chosen object. The checkboxes are stored on the shared DialogState,
 * and each change triggers refresh(). isHidden reads the checkboxes back, so createControls must
 * run before any row is filtered. Labels and property names come from the strings table, which the
 * static block fills.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.DateFormats;
import shop.FieldEditor;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class PackageOptionsPanel extends BasePage {

  /**
   * Shared with the owning dialog, and it reaches the data context through owner.context.
   */
  final DialogState state;
  private static final String[] strings;

  // Decodes the packed string table: each chunk is XOR-ed with the part key and a 7-entry mask
  static {
    String[] decoded = new String[41];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Each chunk after the first takes its length from the character that follows the previous
    // chunk.
    int chunkLength = 11;
    int key = 78;
    boolean lastPart = false;
    int position = -1;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 49;
            break;
          case 1:
            mask = 65;
            break;
          case 2:
            mask = 53;
            break;
          case 3:
            mask = 91;
            break;
          case 4:
            mask = 124;
            break;
          case 5:
            mask = 2;
            break;
          default:
            mask = 29;
            break;
        }
        // With key 78, index 0 uses mask 49, so the character is XOR-ed with 78 ^ 49 = 127.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // With chunkLength 11 and position 0, this moves position to 11, the length character. The
      // loop's increment then starts the next chunk at 12.
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // There are exactly two parts. The second starts with key 113 and chunk length 15, and
      // running out of it breaks the loop.
      lastPart = true;
      data = "";
      dataLength = data.length();
      chunkLength = 15;
      key = 113;
      position = -1;
    }
    strings = decoded;
  }

  PackageOptionsPanel(DialogState state, Composite parent, String[] columns) {
    // The state is set before the base constructor, which may already build the controls
    this.state = state;
    super(parent, columns);
  }

  @Override
  protected void createControls() {
    // The primary box starts unchecked, while the other two start from the defaults held in the
    // state.
    state.primaryFilter = new CheckboxField(filterArea, strings[17], false);
    // The intersection cast makes the lambda serializable as well as a Listener.
    state.primaryFilter.addListener(SWT.Selection, (Serializable & Listener) (event) -> refresh());
    state.secondaryFilter = new CheckboxField(filterArea, strings[35], state.secondaryDefault);
    state.secondaryFilter.addListener(SWT.Selection, (Serializable & Listener) (event) -> refresh());
    state.remainingFilter = new CheckboxField(filterArea, strings[14], state.remainingDefault);
    state.remainingFilter.addListener(SWT.Selection, (Serializable & Listener) (event) -> refresh());
    // Runs only after all three checkboxes exist, so the base page can use them.
    completeControls();
  }

  @Override
  protected TResult fetchResult() {
    try {
      return state.owner.context.loadResult();
    } catch (DataException ex) {
      // A DataException yields null rather than propagating, so callers of fetchResult must allow
      // for no result.
      return null;
    }
  }

  @Override
  public String formatValue(TObject p, String prop) {
    // Property names match case-insensitively. Any property other than these two is returned raw.
    if (prop.equalsIgnoreCase(strings[39]))
      return ValueFormatter.formatCompact(p.get(prop));
    if (prop.equalsIgnoreCase(strings[27]))
      return ValueFormatter.format(p.get(prop));
    return p.get(prop);
  }

  @Override
  public void onDispose() {
  }

  @Override
  public void onLoad(TObject p) {
  }

  @Override
  public void onSave(TObject p) {
  }

  @Override
  protected TObject getTarget() {
    return state.owner.context.getObject(strings[29]);
  }

  @Override
  protected void showDialog() {
    new TitledActionGroup(this, strings[26], state.owner.context.getSource()).open();
  }

  @Override
  protected boolean isHidden(TObject p) {
    // The value is upper-cased so the comparisons below ignore the case of the stored status.
    String value = p.get(strings[33]).toUpperCase();
    // An unchecked filter box answers false for the statuses it stands for
    if (!state.primaryFilter.isChecked() && (value.equals(strings[38])))
      return false;
    else if (!state.secondaryFilter.isChecked() && (value.equals(strings[36])))
      return false;
    else if (!state.secondaryFilter.isChecked() && (value.equals(strings[13])))
      return false;
    else if (!state.remainingFilter.isChecked() && !value.equals(strings[18]) && !value.equals(strings[40]) && !value.equals(strings[30]))
      return false;
    // When no unchecked box applies, the row's outcome depends on matching the page filter against
    // these three properties.
    return matchesFilter(p, new String[] {strings[32], strings[37], strings[21]});
  }

  @Override
  protected Color getColor(TObject p, String prop) {
    // Only the status property gets a value-dependent colour on a white background. Every other
    // property returns null.
    if (prop.equalsIgnoreCase(strings[33]))
      return DateFormats.colorFor(p.get(prop));
    return null;
  }

  @Override
  protected Color getBackground(TObject p, String prop) {
    if (prop.equalsIgnoreCase(strings[33]))
      return ColorPalette.WHITE.toColor();
    return null;
  }

  @Override
  protected Font getFont(TObject p, String prop) {
    if (prop.equalsIgnoreCase(strings[19]))
      return boldFont;
    return null;
  }

  @Override
  protected void buildLayout(Composite parent, TObject p) {
    try {
      // If no node is found, the six-column grid is still created but left empty.
      TObject node = state.owner.context.findNode(p.get(strings[1]));

      Composite composite = createSection(1);

      Composite detailGrid = WidgetFactory.createGrid(composite, 6);

      if (node != null) {
        DateFormats.addObjectLink(state.owner.context, detailGrid, p.get(strings[1]));
        DateFormats.addReferenceLink(state.owner.context, detailGrid, node.get(strings[5]));
        DateFormats.addReferenceDetail(state.owner.context, detailGrid, node.get(strings[5]),
          p.get(strings[34]));

        new FieldEditor(detailGrid, node.getLabel(strings[9]), node.get(strings[0]));
        new FieldEditor(detailGrid, node.getLabel(strings[22]), node.get(strings[31]));
        new FieldEditor(detailGrid, node.getLabel(strings[15]), node.get(strings[10]));
      }

      Composite tableGrid = WidgetFactory.createGrid(composite, 2);

      // This field is added whether or not a node was found.
      new FieldEditor(tableGrid, p.getLabel(strings[16]),
        DateFormats.format(p.get(strings[8])));
    } catch (DataException ex) {
      // A DataException from any step shows its message and leaves whatever layout was already
      // built.
      WidgetFactory.showError(ex.getMessage());
    }
  }
}
