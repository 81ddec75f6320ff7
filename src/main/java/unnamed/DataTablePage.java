/*
 * Defines a table page that shows query results for the host's current selection, filters rows
 * against a combo field and highlights or formats particular columns. init builds the controls,
 * then the filter field, the tool buttons, the table and a refresh timer, in that order. A change
 * in the filter field stores its value in host.selection, which loadData passes to the monitor
 * query on the next refresh. The action button runs monitor processing for everything or for the
 * chosen entry, then refreshes. All labels and keys come from a string table that the static block
 * fills when the class loads.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.TableOption;
import shop.WidgetFactory;

import app.Startup;

import tobject.TObject;
import tobject.TResult;

class DataTablePage extends BasePage {
   /**
    * Shared state holder; this page writes filterField, selection and context into it and reads
    * config and statusWidget from it.
    */
   final RuntimeFlags host;
   /**
    * Filled once by the static initializer; every key, label and prompt on this page is read from
    * it by index.
    */
   private static final String[] strings;

   DataTablePage(RuntimeFlags host, Composite parent, String[] columns, EnumSet<TableOption> options) {
      // the host is set before the base constructor runs, as the base may already call back into this page
      this.host = host;
      super(parent, columns, options);
   }

   @Override
   protected void init() {
      this.createControls();
      // The filter field must exist before the selection listener and the action button are
      // attached below, because both read it.
      ComboOptions options = (new ComboOptions(this.host.config.comboSource)).setFilter(strings[8]);

      try {
         this.host.filterField = new ComboField2(filterArea, options);
         this.host.filterField.addListener(SWT.Selection, (Listener & Serializable)(evt) -> {
            this.refreshSelection(evt);
         });
         // The action button is added only when the configured rights allow actions, so runAction
         // is reachable only in that case.
         if (this.host.config.rights.allowsActions()) {
            this.addToolButton(strings[25]).addListener(SWT.Selection, (Listener & Serializable)(evt) -> {
               this.runAction(evt);
            });
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      try {
         // The details button is offered only to sessions that are not staff.
         if (!Session.getInstance().isStaff()) {
            this.addToolButton(strings[15]).addListener(SWT.Selection, (Listener & Serializable)(evt) -> {
               this.openDetails(evt);
            });
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      this.createTable();
      // The table is created before its data and the timer are set, since both calls act on it.
      this.getTable().setData(strings[18], 2);
      this.setRefreshTimer(strings[1], 4 * 60 * 1000);
   }

   @Override
   protected TResult loadData() {
      TResult data = Startup.monitor.query(this.host.config.queryKey, this.host.selection);
      // Each row gets a copy of one column's value under a second key, so both keys read the same
      // value.
      data.forEach((itm) -> {
         itm.put(strings[32], itm.get(strings[33]));
      });
      return data;
   }

   @Override
   protected void applyChanges() {
      // Stores the monitor's converted current state in the config, then shows the monitor summary
      // in the status widget.
      this.host.config.put(strings[12], this.host.config.convert(Startup.monitor.currentState()));
      this.host.statusWidget.setText(Startup.monitor.summary(true));
   }

   @Override
   protected boolean accepts(TObject item) {
      try {
         // A row must pass the filter field's date match and also match at least one of four keys;
         // failing either hides it.
         if (!DateFormats.matches(this.host.filterField, item)) {
            return false;
         }

         if (!this.matchesAny(item, strings[30], strings[20], strings[6], strings[24])) {
            return false;
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      return true;
   }

   @Override
   protected void reset() {
   }

   @Override
   public String formatValue(TObject itm, String key) {
      try {
         // The key is compared ignoring case, and only that column is rendered through the date
         // formatter; other keys use the base formatting.
         if (key.equalsIgnoreCase(strings[4])) {
            return DateFormats.format(Integer.valueOf(itm.getInt(key)));
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      return super.formatValue(itm, key);
   }

   @Override
   protected Color getColor(TObject item, String key) {
      try {
         if (key.equalsIgnoreCase(strings[7])) {
            return Colors.highlight;
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      // A null colour leaves all other columns with the default colour.
      return null;
   }

   @Override
   public void clearSelection() {
   }

   @Override
   public void onSelect(TObject selection) {
   }

   @Override
   public void onDeselect(TObject selection) {
   }

   @Override
   protected void buildDetails(Composite parent, TObject selection) {
      Composite c = this.createDetailsArea(1);

      try {
         // If the parse fails, an error is shown and host.context keeps its earlier value, but the
         // item table is still built.
         this.host.context = new AppContext2(DateFormats.parse(Integer.valueOf(selection.getInt(strings[4]))));
      } catch (DataException e) {
         WidgetFactory.showError(e.getMessage());
      }

      new ItemTable(this, c, new String[]{strings[19], strings[10], strings[27], strings[11], strings[29]}, EnumSet.of(TableOption.NO_DETAILS, TableOption.T_NOREFRESHICON), selection);
   }

   private void openDetails(Event evt) {
      (new DetailsDialog(this.host)).open();
   }

   private void runAction(Event evt) {
      // Read before the confirmation dialog, so a change made while the dialog is open is not
      // seen.
      boolean chained = RuntimeFlags.isChained();
      String cmd;
      try {
         if (this.host.filterField.isNone()) {
            cmd = strings[17];
         } else {
            cmd = strings[16] + this.host.filterField.getText();
         }

         // Cancelling the confirmation returns before any processing or refresh.
         if (!WidgetFactory.confirm(strings[14] + cmd)) {
            return;
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      int selectedId;
      try {
         selectedId = this.host.filterField.getSelectedId();
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      try {
         // An id of 0 processes everything; with chained also true, the selected entry is
         // processed as well, so id 0 and chained run both calls.
         if (selectedId == 0) {
            Startup.monitor.processAll(true);
         }

         if (selectedId != 0 || chained) {
            Startup.monitor.process(this.host.filterField.getSelected(), true);
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      // Reached only after a confirmed run, so the table shows the result of the processing.
      this.refresh(true);
   }

   private void refreshSelection(Event evt) {
      // The stored selection is what loadData sends to the query.
      this.host.selection = this.host.filterField.getValue();
      this.refresh(true);
   }

   /**
    * Returns its argument unchanged, so each catch rethrows the same exception.
    */
   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      return e;
   }

   // decodes the string table from two blobs, each made of length-prefixed parts
   static {
      String[] decoded = new String[34];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      // The first part's length is given here; each later length is the character just before its
      // part.
      char partLength = '"';
      int pos = -1;
      // One salt per blob; each character is XORed with the salt combined with a key picked by its
      // position modulo 7.
      int salt = 43;
      boolean lastBlob = false;

      while (true) {
         // Steps over the length character so the substring starts at the part's first character.
         pos++;
         char[] chars = blob.substring(pos, pos + partLength).toCharArray();
         int i = 0;

         do {
            int key;
            switch (i % 7) {
            case 0:
               key = 81;
               break;
            case 1:
               key = 114;
               break;
            case 2:
               key = 90;
               break;
            case 3:
               key = 76;
               break;
            case 4:
               key = 7;
               break;
            case 5:
               key = 51;
               break;
            default:
               key = 99;
            }

            chars[i] = (char)(chars[i] ^ (salt ^ key));
            ++i;
         } while (i < chars.length);

         decoded[count++] = (new String(chars)).intern();
         // Moves to the next length character; once past the blob's end, the second blob is set
         // up, or the loop stops if it was already done.
         pos += partLength;
         if (pos < blobLength) {
            partLength = blob.charAt(pos);
            continue;
         }

         if (lastBlob) {
            break;
         }

         // Resets the position and length and switches to the second salt; the array is filled in
         // order across both blobs, through count.
         blob = "";
         blobLength = "".length();
         partLength = '\t';
         pos = -1;
         salt = 4;
         lastBlob = true;
      }

      strings = decoded;
   }
}
