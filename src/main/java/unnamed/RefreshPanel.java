package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import app.AppConstants;
import app.Startup;

import tobject.TObject;
import tobject.TResult;

class RefreshPanel extends BasePage {
   final ViewContext3 owner;
   private static final String[] strings;

   // Decodes the string table chunk by chunk from two encoded blocks.
   static {
      String[] decoded = new String[21];
      int count = 0;
      String data = "";
      int length = "".length();
      char chunkLength = '\u000b';
      int pos = -1;
      int key = 21;
      boolean last = false;
      while (true) {
         pos++;
         char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 29;
                  break;
               case 1:
                  mask = 47;
                  break;
               case 2:
                  mask = 54;
                  break;
               case 3:
                  mask = 76;
                  break;
               case 4:
                  mask = 118;
                  break;
               case 5:
                  mask = 26;
                  break;
               default:
                  mask = 121;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((pos += chunkLength) < length) {
            chunkLength = data.charAt(pos);
            continue;
         }
         if (last) {
            break;
         }
         data = "";
         length = "".length();
         chunkLength = '\u0016';
         pos = -1;
         key = 29;
         last = true;
      }
      strings = decoded;
   }

   RefreshPanel(ViewContext3 owner, Composite parent, String[] columns, EnumSet options) {
      super(parent, columns, options);
      this.owner = owner;
   }

   @Override
   protected void initView() {
      ComboOptions options = (new ComboOptions(this.owner.model.source)).setFilter(strings[17]);
      this.owner.filterField = new ComboField2(filterArea, options);
      this.owner.filterField.addListener(SWT.Selection, (Listener & Serializable) event -> refresh());
      this.buildTable();
      this.scheduleRefresh(strings[20], 240000);
   }

   @Override
   protected TResult fetchResult() {
      return this.owner.model.query();
   }

   @Override
   protected void saveState() {
      this.owner.model.put(strings[9], this.owner.model.format(this.owner.model.state));
   }

   @Override
   protected void startLoad() {
      (new Loader(this)).start();
   }

   @Override
   protected boolean accepts(TObject tObject) {
      if (!DateFormats.matches(this.owner.filterField, tObject)) {
         return false;
      } else if (!this.matchesColumns(tObject, strings[11], strings[10], strings[3], strings[8], strings[14])) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public String formatValue(TObject row, String attrName) {
      if (attrName.equalsIgnoreCase(strings[0])) {
         return row.isNull(attrName)? "" : ValueFormatter.format(row.get(attrName));
      } else {
         return attrName.matches(strings[18])? row.get(attrName).toUpperCase() : super.formatValue(row, attrName);
      }
   }

   @Override
   protected Color colorFor(TObject row, String attrName) {
      return attrName.equalsIgnoreCase(strings[12])? Colors.highlight : null;
   }

   @Override
   public void onDetach() {
   }

   @Override
   public void onSelect(TObject row) {
   }

   @Override
   public void publishHealth(TObject detail) {
      if (WidgetFactory.confirm(strings[15])) {
         this.getSelectedRows().getValues(strings[4]).forEach((id) -> {
            Startup.monitor.send(AppConstants.TAPEHEALTH, id);
         });
         this.reload(true);
      }

   }

   @Override
   protected void buildControls(Composite parent, TObject info) {
      DateFormats.fill(this.getComposite(1), info, strings[13]);
   }
}
