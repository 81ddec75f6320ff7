/*
 * Builds and shows a table of results for the profile edited by the shared ProfileEditor, one
 * group of rows per selected server id. The rows come either from the profile's own entries that
 * match the server or from AppContext2.buildResults, depending on whether the server is excluded
 * and whether the editor is read-only. Two checkboxes written into the editor steer the table: one
 * picks the row filter used by validate and re-runs it, the other enables or disables the table.
 * Each row gets a button that runs an ActionRunner for that row.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableItem;

import shop.CheckboxField;
import shop.DateFormats;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

class ResultsTab extends shop.BasePage
{
final ProfileEditor edit;
/**
 * Filled once when the class loads; every lookup below indexes this array by position.
 */
private static final String[] strings = loadStrings();

ResultsTab(
ProfileEditor editor,
Composite parent,
String[] columns,
EnumSet set
) {
// assigned before the base constructor runs, since it may already call the overridden hooks
edit = editor;
super(parent, columns, set);
}

@Override
protected void setup() {

}

@Override
public void onSelect(
TObject item
) {

}

@Override
public void onRefresh(
TObject item
) {

}

@Override
protected void initControls() {
beginSection(7);
createFields();
edit.primaryBox = new CheckboxField(filterArea, strings[17], false);
// Refreshing the viewer re-runs validate, so the new checkbox state takes effect at once.
edit.primaryBox.addListener(SWT.Selection, (Listener & Serializable) event -> {
edit.viewer.refresh();
});
// Starts checked only when the profile input under strings[5] equals the empty string.
edit.secondaryBox = new CheckboxField(filterArea, strings[0], edit.inputs.get(strings[5]).equals(""));
edit.secondaryBox.addListener(SWT.Selection, (Listener & Serializable)this::updateEnabled);
getTable().setEnabled(! edit.secondaryBox.isChecked());
}

private void updateEnabled(Event event) {
// Repeats the initial setting from initControls, so the table stays disabled while the secondary
// box is checked.
getTable().setEnabled(! edit.secondaryBox.isChecked());
}

@Override
protected boolean validate(TObject row) {
// With the primary box checked, checkRow decides alone; otherwise the row passes if matchesAny
// accepts it for either of the two keys.
if(edit.primaryBox.isChecked()) return checkRow(row);

return  matchesAny(row, new String[]{strings[18], strings[12]});
}

@Override
protected void addRowButtons() {
TableItem[] items = getTable().getItems();

for(TableItem item : items) {
Button button = WidgetFactory.createButton(getTable(), strings[22]);
// Each button's listener captures its own row's data, so a click acts on that row even after
// others change.
TObject data = (TObject) item.getData();
button.addListener(SWT.Selection, (Listener & Serializable) (event) -> {
try {
// The integer id stored in the row selects the object passed to AppContext2.
new ActionRunner(new AppContext2(DateFormats.findObject(data.getInt(strings[3]))), data.get(strings[2])).run();
} catch(ServiceException e){}
});

addButtonAt(60, button, item, strings[6]);
}

}

@Override
protected void fillHeader( Composite parent, TObject item) {

}

@Override
protected TResult buildResult() {
// Read once, so the whole build uses one mode.
boolean readOnly = ProfileEditor.isReadOnly();
TResult rows = new TResult();
Iterator iterator = edit.selectedIds().iterator();

while(iterator.hasNext()) {
 Integer serverId = (int)iterator.next();
 TObject server = DateFormats.findObject(serverId);
 boolean excluded = DateFormats.isExcluded(server);

if(!excluded) {
TResult res = new TResult();
TObject profile = edit.inputs;
ArrayList entries = MyShop.toList(profile.get(strings[32]));
// Blank entries are dropped before any entry is split.
entries.removeIf((val)->((String)val).equals(""));
entries.forEach((entry)->{
// Part 1 of the entry must match the server field ignoring case; part 0 becomes the row value and
// the full entry is kept too.
String entryServer = ((String)entry).split("")[1];
if(server.get(strings[29]).equalsIgnoreCase(entryServer))
res.add(new TObject().put(strings[2],((String)entry).split("")[0]).put(strings[4], (String) entry));
});
res.addColumn(strings[1], server.get(strings[13]).toUpperCase());
res.addColumn(strings[28], String.valueOf(serverId));
res.addColumn(strings[21], "");
rows.append(res);
}

// Runs for excluded servers, and also for a server that is not excluded when read-only, which then
// adds a second group for that server.
if(excluded || readOnly)
try {
TResult res = new AppContext2(server).buildResults();
res.forEach((x)->{
// For example, value "ab" on server 7 gives "AB7".
x.put(strings[8], x.get(strings[2]).toUpperCase() + "" + serverId);
});
res.addColumn(strings[24], server.get(strings[25]).toUpperCase());
res.addColumn(strings[28], String.valueOf(serverId));
rows.append(res);
} catch(ServiceException e) {}
}

// Added after every group is appended, so all rows get these columns.
rows.addColumn(strings[15], "");
rows.addColumn(strings[6], "");
return rows;
}

@Override
public void onClose() {

}

@Override
public String lookupValue( TObject row, String column) {
if(column.equalsIgnoreCase(strings[31])) {
return "";
}
return row.get(column);
}

/**
 * Decodes the string table: two encoded blocks, each a run of chunks whose
 * length is given by the character preceding them.
 */
private static String[] loadStrings() {
 String[] words = new String[34];
 int count = 0;
 String input = "";
 int length = input.length();
 int delimiter = '\t';
 int key = 100;
 int index = -1;
 boolean secondBlock = false;
 while (true) {
  index++;
  // The first chunk takes its length from the initial delimiter; later ones take it from the
  // character just read.
  words[count++] = decode(input.substring(index, index + delimiter), key);
  index += delimiter;
  if (index < length) {
   delimiter = input.charAt(index);
   continue;
  }
  if (secondBlock)
   break;
  input = "";
  length = input.length();
  delimiter = '\n';
  key = 13;
  index = -1;
  secondBlock = true;
 }
 return words;
}

private static String decode(String chunk, int key) {
 char[] buffer = chunk.toCharArray();
 for (int unit = 0; unit < buffer.length; unit++) {
  int step;
  switch (unit % 7) {
   case 0:
    step = 78;
    break;
   case 1:
    step = 1;
    break;
   case 2:
    step = 12;
    break;
   case 3:
    step = 35;
    break;
   case 4:
    step = 59;
    break;
   case 5:
    step = 59;
    break;
   default:
    step = 84;
    break;
  }
  // Position 9 gives 9 % 7 = 2, step 12; with key 100 the XOR mask is 100 ^ 12 = 104.
  buffer[unit] = (char) (buffer[unit] ^ (key ^ step));
 }
 return new String(buffer).intern();
}

}
