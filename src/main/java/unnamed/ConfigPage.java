/*
 * Builds a settings form page with SWT and copies what the user enters into a TObject.
 * createControls reads one value from the injected settings object and builds one of three
 * layouts. Listeners on the type and source combos switch which fields are enabled and which items
 * the table combo offers. saveSettings writes field values under keys taken from the static
 * strings table, and validate runs it against defaultObject before asking the context to convert
 * the result.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.BasePage2;
import shop.CheckboxField;
import shop.CheckedSpinner;
import shop.ComboField;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;

import app.Choice;

import tobject.TObject;

public class ConfigPage extends BasePage2 {

   private TextField titleField;
   /**
    * These option lists are filled once in the constructor and handed to combos. The type listener
    * swaps tableOptions and tableItems in and out of tableCombo.
    */
   private final ArrayList<String> typeOptions;
   private final ArrayList<String> modeOptions;
   private ComboField typeCombo;
   private TextField pathField;
   private final ArrayList<String> sourceOptions;
   private final ArrayList<String> targetOptions;
   private ComboField sourceCombo;
   private TextField keyField;
   private ComboField tableCombo;
   private final ArrayList<String> tableOptions;
   private final ArrayList<String> tableItems;
   private CheckboxField checkBox;
   private CheckedSpinner spinner;
   private SpinnerField slider;
   private TextField userField;
   private TextField passwordField;
   private ComboField formatCombo;
   private final ArrayList<String> formatOptions;
   /**
    * Supplied by the constructor and only read here: it picks the layout in createControls and
    * supplies the initial title text.
    */
   private final TObject settings;
   /**
    * Filled once by the static initializer below. Every label, settings key and option value in
    * this class is looked up from it by index.
    */
   private static final String[] strings;

   static {
      // Room for 75 entries; count is the next free slot and grows by one per decoded chunk.
      String[] decoded = new String[75];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      int chunkLength = 8;
      // Starts at -1 because the loop increments offset before each read, so the first chunk
      // starts at index 0 of data.
      int offset = -1;
      int key = 110;
      boolean lastBlock = false;

      while (true) {
         // After the first chunk, this step also skips the length character that sits in front of
         // each following chunk.
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;

         // each character is XORed with the block key and a seven-step mask
         do {
            int mask;
            switch (pos % 7) {
               case 0:
                  mask = 114;
                  break;
               case 1:
                  mask = 83;
                  break;
               case 2:
                  mask = 57;
                  break;
               case 3:
                  mask = 58;
                  break;
               case 4:
                  mask = 85;
                  break;
               case 5:
                  mask = 39;
                  break;
               default:
                  mask = 47;
                  break;
            }
            chars[pos] = (char) (chars[pos] ^ (key ^ mask));
            pos++;
         } while (pos < chars.length);

         // Interning makes equal decoded values share one String instance.
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         // When data still has characters, the one at offset is taken as the next chunk length,
         // and the loop's offset++ then steps past it.
         if (offset < dataLength) {
            // the next chunk length is stored in front of each chunk
            chunkLength = data.charAt(offset);
         } else if (lastBlock) {
            break;
         } else {
            // When the first run of data is used up, offset, chunk length and key are reset for a
            // second run; lastBlock makes the end of that second run break out of the loop.
            data = "";
            dataLength = "".length();
            chunkLength = 2;
            offset = -1;
            key = 54;
            lastBlock = true;
         }
      }

      strings = decoded;
   }

   /**
    * Builds the option lists, sets the page title and description, and marks the page complete so
    * it can finish without edits. If ExportPage.getIndexes() returns a non-null array, the dialog
    * mode is set to one more than the current flag code.
    */
   public ConfigPage(AppContext2 context, TObject settings) {
      super(context);
      String[] names = strings;
      this.typeOptions = new ArrayList<>(Arrays.asList(names[42], names[17], names[25]));
      this.modeOptions = new ArrayList<>(Arrays.asList(names[42], names[31]));
      this.sourceOptions = new ArrayList<>(Arrays.asList(names[35], names[34], names[3]));
      this.targetOptions = new ArrayList<>(Arrays.asList(names[4], names[34]));
      this.tableOptions = new ArrayList<>(Arrays.asList(names[34], names[4], names[45]));
      this.tableItems = new ArrayList<>(Arrays.asList(names[4], names[33]));
      // The leading empty string gives the format combo a blank choice that matches its initial
      // value of "".
      this.formatOptions = new ArrayList<>(Arrays.asList("", names[49], names[62]));
      int[] indexes = ExportPage.getIndexes();
      this.settings = settings;
      this.setTitle(strings[59]);
      this.setDescription(strings[12]);
      this.setPageComplete(true);
      if (indexes != null) {
         int flagCode = AbstractResultDialog.getFlagCode() + 1;
         AbstractResultDialog.setMode(flagCode);
      }

   }

   @Override
   public void createControls(Composite parent) {
      // The settings value must be present, because equalsIgnoreCase is called on it. One match
      // selects the local layout, another selects the remote layout, and anything else falls
      // through to the main fields.
      String mode = this.settings.get(strings[16]);

      try {
         if (mode.equalsIgnoreCase(strings[22])) {
            this.createLocalLayout(parent);
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (mode.equalsIgnoreCase(strings[70])) {
            this.createRemoteLayout(parent);
            return;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      this.createMainFields(parent);
   }

   /**
    * Two source values put the form in credential mode: user and password are enabled, key and
    * path are disabled. Any other value reverses this. When getIndexes() is non-null the early
    * return is skipped, so the last four lines run and the non-credential state wins.
    */
   private void refreshSourceFields() {
      int[] indexes = ExportPage.getIndexes();

      try {
         if (this.sourceCombo.getValue().equalsIgnoreCase(strings[47]) || this.sourceCombo.getValue().equalsIgnoreCase(strings[14])) {
            this.keyField.setEnabled(false);
            this.userField.setEnabled(true);
            this.passwordField.setEnabled(true);
            this.pathField.setEnabled(false);
            if (indexes == null) {
               return;
            }
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      this.userField.setEnabled(false);
      this.passwordField.setEnabled(false);
      this.keyField.setEnabled(true);
      this.pathField.setEnabled(true);
   }

   private void createCredentialFields(Composite parent) {
      this.userField = new TextField(parent, strings[38], "", 100);
      this.userField.setEnabled(false);
      this.passwordField = new TextField(parent, strings[54], "", 100);
      this.passwordField.setEnabled(false);
   }

   private void createMainFields(Composite parent) {
      // Every control in this layout is placed on a two-column grid.
      Composite grid = WidgetFactory.createGrid(parent, 2);
      this.titleField = new TextField(grid, strings[52], this.settings.get(strings[43]));
      this.typeCombo = new ComboField(grid, strings[13], this.typeOptions, "");
      // Selecting the matching type enables the slider and loads the two-entry tableItems list.
      // Any other type restores the three-entry list and disables the slider. The lambda reads
      // slider and tableCombo, which are created further down, so it depends on no selection event
      // firing before this method returns.
      this.typeCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
         int[] indexes = ExportPage.getIndexes();

         try {
            if (this.typeCombo.getValue().equalsIgnoreCase(strings[68])) {
               this.slider.setEnabled(true);
               this.tableCombo.getCombo().removeAll();
               this.tableCombo.setItems(this.tableItems);
               this.tableCombo.select(0);
               if (indexes == null) {
                  return;
               }
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         try {
            // Three is the size of tableOptions, so the list is reloaded and the selection reset
            // only when the combo is showing something else, such as tableItems.
            if (this.tableCombo.getCombo().getItemCount() != 3) {
               this.tableCombo.getCombo().removeAll();
               this.tableCombo.setItems(this.tableOptions);
               this.tableCombo.select(0);
            }
         } catch (IllegalArgumentException e) {
            throw e;
         }

         this.slider.setEnabled(false);
         this.tableCombo.setEnabled(true);
      });
      this.keyField = new TextField(grid, strings[26], "", 250);
      this.pathField = new TextField(grid, strings[63], "", 250);
      this.sourceCombo = new ComboField(grid, strings[55], this.sourceOptions, strings[34]);
      // Each selection re-runs the same enable logic that closes this method.
      this.sourceCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
         this.refreshSourceFields();
      });
      this.tableCombo = new ComboField(grid, strings[64], this.tableOptions, strings[33]);
      this.checkBox = new CheckboxField(grid, strings[20], false);
      this.spinner = new CheckedSpinner(grid, strings[58], strings[1], strings[36], "", 1, 9999);
      this.slider = new SpinnerField(grid, strings[30], 50, 0, 100);
      this.slider.setEnabled(false);
      // The credential fields must exist before refreshSourceFields runs, because it enables and
      // disables userField and passwordField.
      this.createCredentialFields(grid);
      this.refreshSourceFields();
   }

   /**
    * Only one source value enables the credentials. Unlike refreshSourceFields, keyField is
    * disabled in both branches, so the only difference outside credential mode is that the path is
    * enabled. The same getIndexes() fall-through applies.
    */
   private void refreshAuthFields() {
      int[] indexes = ExportPage.getIndexes();

      try {
         if (this.sourceCombo.getValue().equalsIgnoreCase(strings[34])) {
            this.keyField.setEnabled(false);
            this.userField.setEnabled(true);
            this.passwordField.setEnabled(true);
            this.pathField.setEnabled(false);
            if (indexes == null) {
               return;
            }
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      this.userField.setEnabled(false);
      this.passwordField.setEnabled(false);
      this.keyField.setEnabled(false);
      this.pathField.setEnabled(true);
   }

   /**
    * Uses modeOptions and targetOptions and adds formatCombo. No slider is created here, so slider
    * keeps whatever value it had before.
    */
   private void createLocalLayout(Composite parent) {
      Composite grid = WidgetFactory.createGrid(parent, 2);
      this.titleField = new TextField(grid, strings[52], this.settings.get(strings[43]));
      this.typeCombo = new ComboField(grid, strings[13], this.modeOptions, strings[42]);
      this.keyField = new TextField(grid, strings[26], "", 250);
      this.pathField = new TextField(grid, strings[63], "", 250);
      this.sourceCombo = new ComboField(grid, strings[55], this.targetOptions, strings[34]);
      this.sourceCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
         this.refreshAuthFields();
      });
      this.tableCombo = new ComboField(grid, strings[64], this.tableOptions, strings[34]);
      this.formatCombo = new ComboField(grid, strings[27], this.formatOptions, "");
      this.checkBox = new CheckboxField(grid, strings[20], false);
      this.spinner = new CheckedSpinner(grid, strings[72], strings[1], strings[36], "", 1, 9999);
      this.createCredentialFields(grid);
      this.refreshAuthFields();
   }

   /**
    * Same structure as the local layout, but with a different set of labels and settings key for
    * the title, and without formatCombo.
    */
   private void createRemoteLayout(Composite parent) {
      Composite grid = WidgetFactory.createGrid(parent, 2);
      this.titleField = new TextField(grid, strings[48], this.settings.get(strings[66]));
      this.typeCombo = new ComboField(grid, strings[60], this.modeOptions, strings[8]);
      this.keyField = new TextField(grid, strings[69], "", 250);
      this.pathField = new TextField(grid, strings[41], "", 250);
      this.sourceCombo = new ComboField(grid, strings[11], this.targetOptions, strings[34]);
      this.sourceCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
         this.refreshAuthFields();
      });
      this.tableCombo = new ComboField(grid, strings[6], this.tableOptions, strings[34]);
      this.checkBox = new CheckboxField(grid, strings[23], false);
      this.spinner = new CheckedSpinner(grid, strings[71], strings[15], strings[9], "", 1, 9999);
      this.createCredentialFields(grid);
      this.refreshAuthFields();
   }

   @Override
   protected boolean saveSettings(TObject target) {
      try {
         // This settings key must also be non-null. The one combination of setting, source and
         // table matched here is rejected with an error dialog before anything is written.
         if (this.settings.get(strings[18]).equalsIgnoreCase(strings[7])
               && this.sourceCombo.getValue().equalsIgnoreCase(strings[34])
               && this.tableCombo.getValue().equalsIgnoreCase(strings[4])) {
            WidgetFactory.showError(strings[28]);
            return false;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      // The title is stored before any check, so it is already in target even if a later check
      // returns false.
      target.put(strings[43], this.titleField.getValue());

      try {
         if (!this.checkField(this.typeCombo)) {
            return false;
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         target.put(strings[50], this.typeCombo.getValue());
         // The key is checked only when it has content; an empty key is simply left out rather
         // than rejected.
         if (this.hasValue(this.keyField)) {
            if (!this.checkField(this.keyField)) {
               return false;
            }

            target.put(strings[29], this.keyField.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (this.hasValue(this.sourceCombo)) {
            target.put(strings[51], this.sourceCombo.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (this.hasValue(this.tableCombo)) {
            target.put(strings[24], this.tableCombo.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         // The checkbox state is stored through the Choice.YES_NO mapping rather than as a raw
         // boolean.
         target.put(strings[21], this.checkBox.getValue(Choice.YES_NO));
         target.put(strings[37], this.spinner.getValueText());
         if (this.hasValue(this.pathField)) {
            target.put(strings[40], this.pathField.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         // Unlike the type and key checks, a failed slider check does not abort the save; the
         // slider value is just left out.
         if (this.checkField(this.slider)) {
            target.put(strings[56], this.slider.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (this.hasValue(this.userField)) {
            target.put(strings[0], this.userField.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (this.hasValue(this.passwordField)) {
            target.put(strings[57], this.passwordField.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      try {
         if (this.hasValue(this.formatCombo)) {
            target.put(strings[61], this.formatCombo.getValue());
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      return true;
   }

   @Override
   protected boolean validate() {
      // Fields are saved into the shared defaultObject, which context.convert then turns into the
      // page result. A DataException shows its message and keeps the page open by returning false.
      if (!this.saveSettings(this.defaultObject)) {
         return false;
      }

      try {
         this.setResult(context.convert(this.defaultObject));
         return true;
      } catch (DataException e) {
         WidgetFactory.showError(e.getMessage());
         return false;
      }
   }

}
