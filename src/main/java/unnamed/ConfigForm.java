/*
 * A filterable table page built on BasePage. createControls adds a reload button, two combo
 * filters and two status labels, and stores the widgets in the shared FormContext so later methods
 * can read them. A reload clears the context's items and result, then starts a LoadTask with an
 * ItemLoader. canEdit accepts a row only if it passes the primary combo, the secondary combo check
 * and matchesFilter. formatValue, colorFor and updateSummary render cells and totals by column
 * name, and every name is an index into STRINGS, which the static initializer fills.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.LabelBuilder;
import shop.TitledActionGroup;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class ConfigForm extends BasePage {
   /**
    * Shared with the rest of the form. The combo fields and labels assigned in createControls are
    * later read by reloadData, updateSummary and canEdit, so those methods need createControls to
    * have run first.
    */
   final FormContext context;
   private static final String[] STRINGS;

   ConfigForm(FormContext context, Composite parent, String[] columns, EnumSet options) {
      super(parent, columns, options);
      this.context = context;
   }

   @Override
   protected void createControls() {
      this.createBaseControls();
      String[] args = STRINGS;
      // A reload repopulates context.items and context.result, then updateView(true) redraws with
      // the new data.
      this.addButton(args[7]).addListener(SWT.Selection, (Listener & Serializable)(event) -> {
         this.reloadData();
         this.updateView(true);
      });
      // The primary combo lists context.items, and each selection change calls refresh.
      this.context.primaryField = new ComboField2(filterArea, (new ComboOptions(this.context.items)).setFilter(args[9]));
      this.context.primaryField.addListener(SWT.Selection, (Listener & Serializable)(event) -> {
         this.refresh();
      });
      this.addSpacer();
      // The secondary combo is built from syncTask.target rather than from the loaded items.
      this.context.secondaryField = new ComboField2(filterArea, (new ComboOptions(this.context.syncTask.target)).setFilter(args[27]));
      this.context.secondaryField.addListener(SWT.Selection, (Listener & Serializable)(event) -> {
         this.refresh();
      });
      this.context.summaryLabel = (new LabelBuilder(statusArea, args[15], "")).create();
      this.context.totalLabel = (new LabelBuilder(statusArea, args[23], "")).create();
      // When the main window is narrower than 1300, for example 1280, both combos are shortened to
      // height 100.
      if (Session.getInstance().getMainSize().x < 1300) {
         this.context.primaryField.setHeight(100);
         this.context.secondaryField.setHeight(100);
      }

   }

   private void reloadData() {
      ItemLoader loader = new ItemLoader(this.context.syncTask.loader);
      // Nothing is cleared unless prepare() returns true, so a failed prepare keeps the old rows
      // and totals.
      if (loader.prepare()) {
         this.context.items.clear();
         this.context.result.reset();
         (new LoadTask(this, STRINGS[11], "", loader)).start();
         this.context.primaryField.setList(this.context.items);
      }
   }

   @Override
   protected void updateSummary() {
      TResult result = this.getFilteredResult();
      // The summary shows the formatted count with the suffix STRINGS[4]. The second label shows a
      // byte total converted to MB.
      this.context.summaryLabel.setValue(Formatter.formatNumber(result.getTotalText(STRINGS[10])) + STRINGS[4]);
      this.context.totalLabel.setValue(Formatter.formatBytes(result.getTotal(STRINGS[0]), Formatter.MB));
      statusArea.layout(true);
   }

   @Override
   protected TResult getResult() {
      return this.context.result;
   }

   @Override
   public String formatValue(TObject it, String n) {
      // Column names are compared ignoring case. Unmatched columns return the raw text, and only
      // STRINGS[28] is uppercased.
      if (n.equalsIgnoreCase(STRINGS[5])) {
         return DateFormats.format(Integer.valueOf(it.getInt(n)));
      } else if (n.equalsIgnoreCase(STRINGS[25])) {
         return Formatter.formatSize(it.get(n), Formatter.MB);
      } else if (n.equalsIgnoreCase(STRINGS[21])) {
         return it.getDisplayText(n);
      } else {
         return n.equalsIgnoreCase(STRINGS[28]) ? it.get(n).toUpperCase() : it.get(n);
      }
   }

   @Override
   protected Color colorFor(TObject it, String n) {
      // Only one column gets the highlight color; null is returned for all others.
      return n.equalsIgnoreCase(STRINGS[20]) ? Colors.HIGHLIGHT : null;
   }

   @Override
   protected boolean canEdit(TObject selectedRow) {
      // The checks run in order and stop at the first failure. A chosen primary value must appear
      // in the row's STRINGS[26] column, then the secondary combo must match the row, and only
      // then does matchesFilter run.
      if (!this.context.primaryField.isNone() && !selectedRow.matchesAny(STRINGS[26], new String[]{this.context.primaryField.getSelectedText()})) {
         return false;
      } else {
         return !DateFormats.matches(this.context.secondaryField, selectedRow) ? false : matchesFilter(selectedRow, STRINGS[3], STRINGS[17]);
      }
   }

   @Override
   protected void showDialog() {
      (new TitledActionGroup(this, STRINGS[19])).show();
   }

   @Override
   public void onDispose() {
   }

   @Override
   public void onRowChanged(TObject it) {
   }

   @Override
   protected void fillRow(Composite parent, TObject selected) {
      // The editor is filled in getEditorArea() and the parent argument is not used.
      this.context.syncTask.fillEditor(this.getEditorArea(), selected);
   }

   @Override
   public void onRowRemoved(TObject it) {
   }

   static {
      // Decodes the string table: two blocks of length-prefixed chunks, each XOR-masked with its own key
      String[] table = new String[30];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char chunkLength = 13;
      int key = 76;
      boolean secondBlock = false;
      int index = -1;
      while (true) {
         // index starts at -1, so ++index skips the length char. With length 13 the first chunk is
         // chars 0 to 12, then index moves to 13, where the next length char is read.
         char[] chars = data.substring(++index, index + chunkLength).toCharArray();
         int pos = 0;
         do {
            int mask;
            // The mask repeats every 7 positions, so position 7 reuses position 0's mask. Each
            // char is XORed with key^mask.
            switch (pos % 7) {
               case 0:
                  mask = 23;
                  break;
               case 1:
                  mask = 118;
                  break;
               case 2:
                  mask = 78;
                  break;
               case 3:
                  mask = 44;
                  break;
               case 4:
                  mask = 47;
                  break;
               case 5:
                  mask = 92;
                  break;
               default:
                  mask = 52;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
         } while (pos < chars.length);
         table[count++] = new String(chars).intern();
         // When the first block runs out, decoding switches to a second block with key 59 and a
         // first chunk length of 4. The loop ends when the second block runs out.
         if ((index += chunkLength) < dataLength) {
            chunkLength = data.charAt(index);
         } else if (!secondBlock) {
            secondBlock = true;
            data = "";
            dataLength = data.length();
            chunkLength = 4;
            key = 59;
            index = -1;
         } else {
            break;
         }
      }
      STRINGS = table;
   }
}
