package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.CheckboxField;
import shop.ColorPalette;
import shop.LabelBuilder;
import shop.PageContext;
import shop.WidgetFactory;
import shop.func.Formatter;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class SettingsPage7 extends BasePage {
   final StatsPanel stats;
   private static final String[] STRINGS;

   SettingsPage7(StatsPanel stats, Composite parent, PageContext context) {
      super(parent, context);
      this.stats = stats;
   }

   @Override
   protected void buildControls() {
      this.createBaseControls();
      this.stats.skippedLabel = new LabelBuilder(statusArea, STRINGS[43], "").create();
      this.stats.matchedLabel = new LabelBuilder(statusArea, STRINGS[12], "").create();
      this.stats.totalSecondLabel = new LabelBuilder(statusArea, STRINGS[38], "").create();
      this.stats.totalFirstLabel = new LabelBuilder(statusArea, STRINGS[1], "").create();
      this.stats.sessionState = new LabelBuilder(statusArea, STRINGS[13], "").create();
      this.stats.skippedLabel.setWidthChars(35);
      this.stats.matchedLabel.setWidthChars(30);
      this.stats.totalSecondLabel.setWidthChars(90);
      this.stats.totalFirstLabel.setWidthChars(90);
      this.stats.detailItem = new CheckboxField(filterArea, STRINGS[42], false);
      this.stats.detailItem.addListener(SWT.Selection, (Listener & Serializable) event -> this.refresh());
      this.stats.summaryItem = new CheckboxField(filterArea, STRINGS[25], true);
      this.stats.summaryItem.addListener(SWT.Selection, (Listener & Serializable) event -> this.stats.running = this.stats.summaryItem.isChecked());
   }

   @Override
   protected synchronized TResult getResult() {
      return this.stats.results;
   }

   @Override
   protected void updateStatusColor() {
      this.stats.skippedLabel.setValue(String.valueOf(this.stats.skippedCount));
      this.stats.matchedLabel.setValue(String.valueOf(this.stats.matchedCount));
      this.stats.totalSecondLabel.setValue(MyShop.format(this.stats.totalSecond, 1) + STRINGS[22]);
      this.stats.totalFirstLabel.setValue(MyShop.format(this.stats.totalFirst, 1) + STRINGS[2]);
      this.stats.sessionState.setValue(this.stats.status);
      Label label = this.stats.sessionState.getLabel();
      int color = this.stats.isRunning() && this.stats.isStopped() ? 6 : 3;
      label.setForeground(WidgetFactory.getColor(color));
      statusArea.layout();
   }

   @Override
   protected TObject loadDefaultObject() {
      return db.create(STRINGS[3]);
   }

   @Override
   protected boolean isEnabledFor(TObject object) {
      if (!this.stats.detailItem.isChecked() && object.equalsAny(STRINGS[35], new String[]{STRINGS[23]})) {
         return false;
      }

      if (object.isBlank(STRINGS[5]) && object.isBlank(STRINGS[19]) && object.equalsAny(STRINGS[35], new String[]{STRINGS[15]})) {
         return false;
      }

      return this.matchesAny(object, new String[]{STRINGS[11], STRINGS[36], STRINGS[24], STRINGS[32]});
   }

   @Override
   protected void startLoader() {
      (new BackgroundLoader(this, this.stats.previousResults)).execute();
   }

   @Override
   public void onClose() {
   }

   @Override
   public void onObjectLoaded(TObject object) {
   }

   @Override
   public void onObjectChanged(TObject object) {
   }

   @Override
   protected Color getColorFor(TObject object, String key) {
      return object.equalsAny(STRINGS[28], new String[]{STRINGS[21]}) ? WidgetFactory.getColor(29) : null;
   }

   // a missing value on either side counts as a large difference
   private boolean isSizeDifferenceLarge(TObject object, String key, String otherKey) {
      if (object.isBlank(key) || object.isBlank(otherKey)) {
         return true;
      } else {
         long value = object.getLong(key);
         long otherValue = object.getLong(otherKey);
         return value - otherValue >= 102400L;
      }
   }

   @Override
   protected Font getFontFor(TObject object, String key) {
      if (key.equalsIgnoreCase(STRINGS[18])) {
         if (this.isSizeDifferenceLarge(object, key, STRINGS[40])) {
            return this.boldFont;
         } else {
            return null;
         }
      } else if (key.equalsIgnoreCase(STRINGS[7])) {
         if (this.isSizeDifferenceLarge(object, key, STRINGS[44])) {
            return this.boldFont;
         } else {
            return null;
         }
      } else if (!key.equalsIgnoreCase(STRINGS[17])) {
         return null;
      } else if (object.get(key).length() > 10) {
         return this.boldFont;
      } else {
         return null;
      }
   }

   @Override
   protected Color getColorForKey(TObject object, String key) {
      if (key.equalsIgnoreCase(STRINGS[41])) {
         if (object.get(key).length() > 10) {
            return ColorPalette.TAG_ORANGE.getColor();
         } else {
            return null;
         }
      } else if (key.equalsIgnoreCase(STRINGS[44]) && object.equalsAny(STRINGS[35], new String[]{STRINGS[29]})) {
         if (this.isSizeDifferenceLarge(object, key, STRINGS[7])) {
            return this.stats.redColor;
         } else {
            return null;
         }
      } else if (key.equalsIgnoreCase(STRINGS[7]) && object.equalsAny(STRINGS[35], new String[]{STRINGS[15]})) {
         if (this.isSizeDifferenceLarge(object, key, STRINGS[44])) {
            return this.stats.blueColor;
         } else {
            return null;
         }
      } else if (key.equalsIgnoreCase(STRINGS[44]) && object.equalsAny(STRINGS[35], new String[]{STRINGS[8]})) {
         if (this.isSizeDifferenceLarge(object, key, STRINGS[7])) {
            return this.stats.greenColor;
         } else {
            return null;
         }
      } else if (!key.equalsIgnoreCase(STRINGS[7])) {
         return null;
      } else if (object.equalsAny(STRINGS[35], new String[]{STRINGS[26]}) && this.isSizeDifferenceLarge(object, key, STRINGS[44])) {
         return this.stats.orangeColor;
      } else {
         return null;
      }
   }

   @Override
   public String formatValue(TObject object, String key) {
      if (key.matches(STRINGS[16])) {
         return Formatter.format(object.get(key), Formatter.DEFAULT_FORMAT);
      } else if (key.matches(STRINGS[10]) && !object.isBlank(key)) {
         return object.get(key) + STRINGS[2];
      } else if (key.equalsIgnoreCase(STRINGS[9])) {
         return ValueFormatter.format(object.get(key));
      } else {
         return key.matches(STRINGS[14]) ? this.formatUpper(object.get(key).toUpperCase()) : super.formatValue(object, key);
      }
   }

   @Override
   protected void onPanelCreated(Composite parent, TObject object) {
   }

   static {
      String[] strings = new String[45];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '"';
      int offset = -1;
      boolean secondBlock = false;

      // decodes two blocks of length-prefixed chunks; the second block uses another salt
      while (true) {
         int salt = secondBlock ? 10 : 8;
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int key;
            switch (index % 7) {
               case 0:
                  key = 25;
                  break;
               case 1:
                  key = 96;
                  break;
               case 2:
                  key = 72;
                  break;
               case 3:
                  key = 47;
                  break;
               case 4:
                  key = 123;
                  break;
               case 5:
                  key = 78;
                  break;
               default:
                  key = 120;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (salt ^ key));
            index++;
         } while (index < chars.length);

         strings[count++] = new String(chars).intern();
         offset += chunkLength;
         if (offset < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if (secondBlock) {
            break;
         }

         data = "";
         dataLength = "".length();
         chunkLength = '\u0007';
         offset = -1;
         secondBlock = true;
      }

      STRINGS = strings;
   }
}
