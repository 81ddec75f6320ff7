/*
 * Builds a filter bar with a From and To date picker, a button, a summary label and a combo, then
 * loads records whose timestamps fall between the chosen days and shows them with per-column
 * formatting and colour. The widgets are stored in fields of the owning SalesAnalysisPanel, and
 * getResult, updateSummary, isValid and buildForm read them back from there, so init must run
 * before most of them. The button reloads data through load(true), while the combo only calls
 * refresh. Rows are kept only if they pass both the combo selection and the text search. Labels
 * and column names are read by index from STRINGS, which the static initializer fills.
 */
package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import app.Startup;

import shop.ColorPalette;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.FieldEditor;
import shop.LabelBuilder;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class DateRangePanel extends shop.BasePage {
   /**
    * The owning panel, which holds the shared widgets, the context and the result set that this
    * page reads and writes.
    */
   final SalesAnalysisPanel panel;
   /**
    * Filled once by the static initializer; every lookup uses a fixed index, so changing the order
    * of entries changes which label or column each call site gets.
    */
   private static final String[] STRINGS;

   // Decodes the string table.
   static {
      String[] decoded = new String[77];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The length of each segment is stored in the packed text as a char just before that
      // segment; only this first length is given here.
      char segmentLength = '\u001a';
      int offset = -1;
      outer:
      while (true) {
         // The first packed text is read with key 91, and the second with key 110.
         int key = 91;
         offset++;
         String segment = packed.substring(offset, offset + segmentLength);
         int pass = -1;
         while (true) {
            char[] chars = segment.toCharArray();
            int length = chars.length;
            int index = 0;
            boolean checkEnd = length > 1;
            while (true) {
               if (checkEnd) {
                  if (length <= index) {
                     String value = new String(chars).intern();
                     // Pass -1 marks the first packed text; when it runs out, the state is reset
                     // for the second text and pass becomes 0, whose end stores the array and
                     // leaves the outer loop.
                     switch (pass) {
                        case 0:
                           decoded[count++] = value;
                           if ((offset += segmentLength) < packedLength) {
                              segmentLength = packed.charAt(offset);
                              break;
                           }
                           STRINGS = decoded;
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((offset += segmentLength) < packedLength) {
                              segmentLength = packed.charAt(offset);
                              continue outer;
                           }
                           packed = "";
                           packedLength = "".length();
                           segmentLength = '\n';
                           offset = -1;
                           break;
                     }
                     key = 110;
                     offset++;
                     segment = packed.substring(offset, offset + segmentLength);
                     pass = 0;
                     break;
                  }
                  checkEnd = false;
                  continue;
               }
               int target = index;
               while (true) {
                  int mask;
                  // Each char is XORed with key ^ mask, where the mask is chosen by index modulo
                  // 7; for example, index 8 gives 8 % 7 = 1, so mask 89, and with key 91 the char
                  // is XORed with 91 ^ 89 = 2.
                  switch (index % 7) {
                     case 0:
                        mask = 18;
                        break;
                     case 1:
                        mask = 89;
                        break;
                     case 2:
                        mask = 106;
                        break;
                     case 3:
                        mask = 54;
                        break;
                     case 4:
                        mask = 94;
                        break;
                     case 5:
                        mask = 106;
                        break;
                     default:
                        mask = 17;
                        break;
                  }
                  chars[target] = (char) (chars[target] ^ (key ^ mask));
                  index++;
                  // The key is never zero here, so each char is changed once and control goes back
                  // to the end-of-segment check.
                  if (key != 0) {
                     checkEnd = true;
                     break;
                  }
                  target = key;
               }
            }
         }
      }
   }

   /**
    * Nearly every override dereferences panel, so it must not be null; columns is passed on to the
    * base page.
    */
   DateRangePanel(SalesAnalysisPanel panel, Composite parent, String[] columns) {
      super(parent, columns);
      this.panel = panel;
   }

   @Override
   protected void init() {
      this.prepareFilters();
      // By default the From picker shows yesterday and the To picker shows today, so a load covers
      // two calendar days, from the start of yesterday to the end of today.
      this.panel.fromPicker = new DateTimePicker(this.filterArea, STRINGS[50], LocalDate.now().minusDays(1L));
      this.panel.toPicker = new DateTimePicker(this.filterArea, STRINGS[15], LocalDate.now());
      Button btn = WidgetFactory.createButton(this.filterArea);
      btn.setLayoutData(new GridData(GridData.FILL_VERTICAL));
      // The button runs a full reload with load(true), while a combo change below only calls
      // refresh.
      btn.addListener(SWT.Selection, (Listener & Serializable)e -> this.onFilterChanged(e));
      this.panel.summaryLabel = new LabelBuilder(this.filterArea, STRINGS[48], "").build();
      // The combo is built from panel.selectedIds and narrowed by a filter string.
      ComboOptions comboOpts = (new ComboOptions(this.panel.selectedIds)).setFilter(STRINGS[58]);
      this.panel.comboField = new ComboField2(this.filterArea, comboOpts);
      this.panel.comboField.addListener(SWT.Selection, (Listener & Serializable)e -> this.onRefresh(e));
   }

   @Override
   protected TResult getResult() {
      try {
         // If the pickers have not been built yet, the window is the last 24 hours up to now;
         // otherwise it runs from the start of the From day to the end of the To day. Both bounds
         // are formatted with Startup.timestampFormatter before being passed to findBetween.
         LocalDateTime start = this.panel.fromPicker == null ? LocalDateTime.now().minusDays(1L) : this.panel.fromPicker.getStartOfDay();
         LocalDateTime end = this.panel.toPicker == null ? LocalDateTime.now() : this.panel.toPicker.getEndOfDay();
         return this.panel.context.findBetween(start.format(Startup.timestampFormatter), end.format(Startup.timestampFormatter));
      } catch (DataException e) {
         WidgetFactory.showError(e.getMessage());
         return null;
      }
   }

   @Override
   protected void updateSummary() {
      // The sums of two columns are formatted and joined with fixed text into the summary label;
      // layout(true) then lays out filterArea again so the label's new text is not clipped.
      TResult result = this.currentResult();
      String totalText = Formatter.format(result.sum(STRINGS[63]), Formatter.DEFAULT);
      String summary = totalText + STRINGS[1] + Formatter.format(result.sum(STRINGS[29]), Formatter.DEFAULT) + STRINGS[74];
      this.panel.summaryLabel.setValue(summary);
      this.filterArea.layout(true);
   }

   @Override
   protected void showDetails() {
      (new DetailsDialog(this, this.panel.context)).open();
   }

   @Override
   public String formatValue(TObject row, String columnName) {
      // Column names are matched ignoring case: one column gets compact number formatting, one
      // uses row.getFormatted, and every other column returns its raw value.
      if (columnName.equalsIgnoreCase(STRINGS[41])) {
         return Formatter.formatCompact(row.get(columnName), Formatter.DEFAULT);
      } else {
         return columnName.equalsIgnoreCase(STRINGS[24]) ? row.getFormatted(columnName) : row.get(columnName);
      }
   }

   @Override
   protected Color getColor(TObject row, String columnName) {
      // Only one column is ever coloured; it turns red unless its value equals STRINGS[12], and
      // returning null keeps the default colour.
      if (!columnName.equalsIgnoreCase(STRINGS[66])) {
         return null;
      } else {
         return row.equalsAny(STRINGS[66], new String[]{STRINGS[12]}) ? null : ColorPalette.RED.color();
      }
   }

   /**
    * Adding, deleting and closing need no action on this page.
    */
   @Override
   public void onAdd(TObject obj) {
   }

   @Override
   public void onDelete(TObject obj) {
   }

   @Override
   public void onClose() {
   }

   @Override
   protected boolean isValid(TObject row) {
      // When the combo has no selection, every row passes this step. Otherwise the row's id and
      // the selected id are looked up together in panel.result, and the row passes only if that
      // filter finds a match.
      boolean matchesSelection = true;
      if (!this.panel.comboField.isNone()) {
         String rowId = row.get(STRINGS[17]);
         String selectedId = this.panel.comboField.getSelected();
         TResult filtered = this.panel.result.filter(STRINGS[3], rowId, STRINGS[65], selectedId);
         matchesSelection = !filtered.isEmpty();
      }

      if (!matchesSelection) {
         return false;
      } else {
         // A row that passes the selection check must also match the search text in one of these
         // four columns.
         return this.matchesSearch(row, new String[]{STRINGS[17], STRINGS[43], STRINGS[9], STRINGS[75]});
      }
   }

   @Override
   protected void buildForm(Composite parent, TObject row) {
      // The form has three two-column grids side by side, followed by a two-column row underneath;
      // each FieldEditor pairs a label from STRINGS with a value taken from the row.
      Composite main = this.createContent(1);
      Composite grid = WidgetFactory.createGrid(main, 3);
      Composite leftColumn = WidgetFactory.createGrid(grid, 2);
      Composite middleColumn = WidgetFactory.createGrid(grid, 2);
      Composite rightColumn = WidgetFactory.createGrid(grid, 2);
      // The date is displayed through DateFormats, using panel.context.
      DateFormats.showDate(this.panel.context, leftColumn, row.get(STRINGS[17]));
      new FieldEditor(leftColumn, STRINGS[59], row.get(STRINGS[68]));
      new FieldEditor(leftColumn, STRINGS[60], row.get(STRINGS[61]));
      new FieldEditor(leftColumn, STRINGS[22], row.get(STRINGS[53]));
      new FieldEditor(leftColumn, STRINGS[35], row.get(STRINGS[30]));
      new FieldEditor(leftColumn, STRINGS[64], row.get(STRINGS[66]));
      new FieldEditor(leftColumn, STRINGS[56], row.getFormatted(STRINGS[76]));
      // Numeric fields are formatted with Formatter.DEFAULT, and others use getFormatted or the
      // raw value, matching what formatValue does in the table.
      new FieldEditor(leftColumn, STRINGS[34], Formatter.format(row.get(STRINGS[41]), Formatter.DEFAULT));
      new FieldEditor(middleColumn, STRINGS[31], row.get(STRINGS[40]));
      new FieldEditor(middleColumn, STRINGS[20], row.get(STRINGS[2]));
      new FieldEditor(middleColumn, STRINGS[52], row.getFormatted(STRINGS[69]));
      new FieldEditor(middleColumn, STRINGS[11], row.get(STRINGS[4]));
      new FieldEditor(middleColumn, STRINGS[14], row.get(STRINGS[70]));
      new FieldEditor(middleColumn, STRINGS[0], row.get(STRINGS[36]));
      new FieldEditor(middleColumn, STRINGS[39], Formatter.format(row.get(STRINGS[62]), Formatter.DEFAULT));
      new FieldEditor(middleColumn, STRINGS[10], Formatter.format(row.get(STRINGS[44]), Formatter.DEFAULT));
      new FieldEditor(rightColumn, STRINGS[72], row.get(STRINGS[45]));
      new FieldEditor(rightColumn, STRINGS[49], row.get(STRINGS[23]));
      new FieldEditor(rightColumn, STRINGS[19], row.getFormatted(STRINGS[37]));
      new FieldEditor(rightColumn, STRINGS[38], row.get(STRINGS[42]));
      new FieldEditor(rightColumn, STRINGS[7], row.get(STRINGS[6]));
      new FieldEditor(rightColumn, STRINGS[54], row.get(STRINGS[32]));
      new FieldEditor(rightColumn, STRINGS[51], Formatter.format(row.get(STRINGS[57]), Formatter.DEFAULT));
      new FieldEditor(rightColumn, STRINGS[8], Formatter.format(row.get(STRINGS[26]), Formatter.DEFAULT));
      Composite bottomRow = WidgetFactory.createGrid(main, 2);
      new FieldEditor(bottomRow, STRINGS[46], row.get(STRINGS[55]));
      new FieldEditor(bottomRow, STRINGS[27], row.get(STRINGS[21]));
   }

   /**
    * Both handlers ignore the event object and react only to the fact that it fired.
    */
   private void onRefresh(Event e) {
      this.refresh();
   }

   private void onFilterChanged(Event e) {
      this.load(true);
   }
}
