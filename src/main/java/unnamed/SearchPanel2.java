/*
 * Backs a search page with two filter combos, a filter dialog and an options dialog, and fills the
 * owner combo each time results load. Every label and key it uses comes from the static labels
 * table, built once when the class loads. buildControls wires the buttons and combos, and each
 * combo change triggers refresh(true). isApplicable then tests each row against both combo
 * selections and six keyed fields.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.TitledActionGroup;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class SearchPanel2 extends BasePage {
  final PanelModel model;
  private static final String[] labels;

  // The labels are stored XOR-encoded in length-prefixed chunks, split over two blocks.
  static {
    // Both decoding loops share count, so the second block's entries are stored directly after the
    // first block's, up to 29 slots.
    String[] decoded = new String[29];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = 9;
    // Starting at -1 lets ++pos inside substring begin the first chunk at 0: with length 9 it
    // reads substring(0, 9), then pos becomes 9, where charAt(9) gives the next chunk's length and
    // the next read starts at 10.
    int pos = -1;
    do {
      decoded[count++] = decode(data.substring(++pos, pos + chunkLength), 95);
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
      }
    } while (pos < dataLength);
    data = "";
    dataLength = data.length();
    chunkLength = 8;
    pos = -1;
    do {
      // Same chunk walk as above, but with key 35 and an opening chunk length of 8.
      decoded[count++] = decode(data.substring(++pos, pos + chunkLength), 35);
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
      }
    } while (pos < dataLength);
    labels = decoded;
  }

  SearchPanel2(PanelModel model, Composite parent, String[] columns, EnumSet opts) {
    super(parent, columns, opts);
    this.model = model;
  }

  @Override
  protected void buildControls() {
    createLayout();
    initialize();
    Control btn = findControl(labels[7]);
    // The intersection cast makes each handler lambda Serializable as well as a Listener.
    btn.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
        try {
          // A ServiceException is shown to the user as a message rather than propagated out of the
          // event handler.
          new OptionsPage5(model.context, 6).open();
        } catch (ServiceException ex) {
          WidgetFactory.showError(ex.getMessage());
        }
      });
    Control filterBtn = findControl(labels[21]);
    filterBtn.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> {
        try {
          FilterPanel2 fp = new FilterPanel2(model.context, "");
          // A cancelled filter dialog still calls onSelect, passing an empty TObject instead of
          // null.
          TObject selected = fp.confirm() ? fp.getObject() : new TObject();
          onSelect(selected);
        } catch (DataException ex) {
          WidgetFactory.showError(ex.getMessage());
        }
      });
    model.statusCombo = new ComboField2(
        filterArea,
        new ComboOptions(model.sourceItems).setFilter(labels[0]));
    model.statusCombo.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> refresh(true));
    createFilters();
    model.ownerCombo = new ComboField2(
        filterArea,
        new ComboOptions(model.items).setFilter(labels[19]));
    model.ownerCombo.addListener(SWT.Selection, (Listener & Serializable) (Event e) -> refresh(true));
  }

  @Override
  protected TResult loadResults() {
    try {
      TResult res = model.context.loadResult();
      // The list is rebuilt on every load, and labels[15] is added first so it occupies index 0,
      // which isApplicable treats as no owner constraint. Empty strings are then dropped.
      model.items.clear();
      model.items.add(labels[15]);
      model.items.addAll(res.getList(labels[4]));
      model.items.removeIf(s -> s.isEmpty());
      return res;
    } catch (ServiceException ex) {
      WidgetFactory.showError(ex.getMessage());
    }
    // Reached only after a load failure has been reported, so callers receive null.
    return null;
  }

  @Override
  protected TObject currentObject() {
    return model.context.getObject(labels[3]);
  }

  @Override
  public void onClose() {
  }

  @Override
  public void onSelect(TObject object) {
  }

  @Override
  public void onChange(TObject object) {
  }

  @Override
  public String formatValue(TObject o, String key) {
    // The key comparison ignores case, and any other key falls back to the base formatting.
    if (key.equalsIgnoreCase(labels[1]))
      return ValueFormatter.format(o.get(key));
    return super.formatValue(o, key);
  }

  @Override
  protected boolean isApplicable(TObject o) {
    {
      boolean matched = true;
      // Index 0 means no status filter, so the row passes this check.
      if (model.statusCombo.getSelectionIndex() != 0) {
        matched = o.matches(labels[23], new String[]{ model.statusCombo.getValue() });
      }
      if (!matched) return false;
    }
    {
      boolean matched = true;
      if (model.ownerCombo.getSelectionIndex() != 0) {
        matched = o.matches(labels[27],
            new String[]{ model.ownerCombo.getValue() });
      }
      if (!matched) return false;
    }
    // Reached only if both combo checks passed, so the final answer comes from matchesAll over
    // these six keys.
    return matchesAll(o, new String[]{
        labels[22],
        labels[10],
        labels[25],
        labels[14],
        labels[4],
        labels[16] });
  }

  @Override
  protected void showReport() {
    new TitledActionGroup(
        this,
        labels[26],
        model.context.getOptions()).open();
  }

  @Override
  protected void fillComposite(Composite zone1, TObject obj) {
  }

  /**
   * Each character is XORed with key ^ mask, where mask cycles by position i % 7. For example,
   * position 8 gives i % 7 = 1, so mask is 82, and with key 95 the XOR value is 95 ^ 82 = 13.
   */
  private static String decode(String part, int key) {
    char[] chars = part.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 66;
          break;
        case 1:
          mask = 82;
          break;
        case 2:
          mask = 86;
          break;
        case 3:
          mask = 61;
          break;
        case 4:
          mask = 65;
          break;
        case 5:
          mask = 32;
          break;
        default:
          mask = 71;
          break;
      }
      chars[i] = (char) (chars[i] ^ (key ^ mask));
      i++;
    } while (i < chars.length);
    // Interning means equal decoded labels share one String instance.
    return new String(chars).intern();
  }
}
