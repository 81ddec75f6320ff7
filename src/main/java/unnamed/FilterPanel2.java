package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.TextField;
import shop.WidgetFactory;

import app.Choice;

import tobject.TObject;

public class FilterPanel2
extends BasePage2 {
  private static final String[] STRINGS;
  private FilterTableWidget sourceList;
  private FilterTableWidget targetList;
  private final ArrayList<String> categoryNames;
  private final ArrayList<String> categoryIds;
  private final ArrayList<String> filteredItems;
  private final String filterValue;
  private final ArrayList<String> sourceItems;
  private WidgetFactory textField;
  private final ArrayList<String> typeItems;
  private final ArrayList<String> kindItems = new ArrayList<String>(Arrays.asList(STRINGS[45], STRINGS[37]));
  private ComboField kindCombo;
  private ComboField categoryCombo;
  private ComboField typeCombo;
  private CheckboxField flagCheck;
  private CheckboxField allCheck;
  private CheckboxField checkB;
  private CheckboxField checkC;

  static {
    // Decodes the string table from two blobs of chunks; every chunk after the first is preceded by its length
    String[] strings = new String[49];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\u0007';
    int key = 51;
    boolean lastBlob = false;
    int offset = -1;
    int[] mask = {15, 62, 5, 88, 105, 93, 49};
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        chars[pos] = (char) (chars[pos] ^ (key ^ mask[pos % 7]));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0006';
      key = 117;
      offset = -1;
      lastBlob = true;
    }
    STRINGS = strings;
  }

  public FilterPanel2(AppContext2 pageContext, String filterValue) throws DataException {
    super(pageContext);
    this.categoryNames = new ArrayList<String>(List.of(""));
    this.categoryIds = new ArrayList<String>(List.of(""));
    this.filteredItems = new ArrayList<String>();
    this.filterValue = filterValue;
    this.typeItems = new ArrayList<String>(List.of(""));
    this.sourceItems = new ArrayList<String>();
    this.typeItems.addAll(pageContext.getSettings().getValues(STRINGS[15]));
    this.loadItems();
    this.sourceItems.addAll(pageContext.getItemNames());
    this.setTitleText(STRINGS[39]);
    this.setMessageText(STRINGS[26]);
    this.setActive(true);
  }

  private void loadItems() throws DataException {
    for (TObject category : context.getDomains()) {
      String kind = category.get(STRINGS[42]);
      String name = category.get(STRINGS[0]);
      if (kind.equalsIgnoreCase(STRINGS[8])) continue;
      if (name.equalsIgnoreCase(STRINGS[43])) continue;
      if (name.equalsIgnoreCase(STRINGS[38])) continue;
      this.categoryNames.add(kind);
      this.categoryIds.add(category.get(STRINGS[28]));
    }
  }

  @Override
  public void createControls(Composite parent) {
    Composite composite = WidgetFactory.createGrid(parent, 2);
    composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
    this.kindCombo = new ComboField(composite, STRINGS[30], this.kindItems, STRINGS[1]).withWidth(250);
    Composite fieldArea = WidgetFactory.createGrid(parent, 1);
    this.kindCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
      WidgetFactory.clear(fieldArea);
      try {
        if (this.kindCombo.getSelectionIndex() == 0) {
          this.buildFields(fieldArea);
        } else {
          this.buildTypeFields(fieldArea);
        }
      }
      catch (IllegalArgumentException e) {
        throw e;
      }
      fieldArea.layout(true);
      this.initializeBounds();
    });
    this.kindCombo.fireSelection();
  }

  private void updateEnabled() {
    try {
      // the target list is only editable while neither checkbox is set
      this.targetList.setEnabled(!this.allCheck.isChecked() && !this.flagCheck.isChecked());
    }
    catch (IllegalArgumentException e) {
      throw e;
    }
  }

  private void filterItems() throws DataException {
    String id = this.categoryIds.get(this.categoryCombo.getSelectionIndex());
    this.filteredItems.clear();
    context.findItems(id).stream().filter(item -> {
      try {
        if (item.get(STRINGS[47]).equalsIgnoreCase(STRINGS[33]) && !this.allCheck.isChecked()) {
          return false;
        }
      }
      catch (IllegalArgumentException exception) {
        throw exception;
      }
      return true;
    }).forEach(item -> this.filteredItems.add(item.get(STRINGS[7])));
  }

  private void buildFields(Composite parent) {
    Composite composite = WidgetFactory.createSection(parent, 2);
    this.sourceList = new FilterTableWidget(composite, this.sourceItems, STRINGS[20], 5);
    this.sourceList.setHorizontalSpan(2);
    this.sourceList.withFilter(this.filterValue);
    this.flagCheck = new CheckboxField(composite, STRINGS[16], false);
    this.flagCheck.addListener(SWT.Selection, (Listener & Serializable) event -> {
      this.categoryCombo.setEnabled(!this.flagCheck.isChecked());
      this.updateEnabled();
    });
    this.allCheck = new CheckboxField(composite, STRINGS[4], true);
    this.allCheck.addListener(SWT.Selection, (Listener & Serializable) event -> this.updateEnabled());
    this.categoryCombo = new ComboField(composite, STRINGS[14], this.categoryNames, "");
    this.categoryCombo.addListener(SWT.Selection, (Listener & Serializable) event -> {
      try {
        this.filterItems();
        this.targetList.setResult(this.filteredItems);
        this.updateEnabled();
      }
      catch (DataException exception) {
        WidgetFactory.showError(exception.getMessage());
      }
    });
    this.targetList = new FilterTableWidget(composite, this.filteredItems, STRINGS[48], 5);
    this.targetList.setHorizontalSpan(2);
    this.textField = new TextField(composite, STRINGS[22], "", 250);
    this.updateEnabled();
  }

  private void buildTypeFields(Composite parent) {
    Composite composite = WidgetFactory.createSection(parent, 2);
    this.sourceList = new FilterTableWidget(composite, this.sourceItems, STRINGS[19], 8);
    this.sourceList.withFilter(this.filterValue);
    this.sourceList.setHorizontalSpan(2);
    this.typeCombo = new ComboField(composite, STRINGS[32], this.typeItems, "");
    this.checkB = new CheckboxField(composite, STRINGS[27], false);
    this.checkC = new CheckboxField(composite, STRINGS[10], false);
  }

  @Override
  protected boolean save(TObject item) {
    try {
      item.put(STRINGS[44], this.sourceList.getJoinedValue());
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.flagCheck)) {
        item.put(STRINGS[29], this.flagCheck.formatValue(Choice.YES_NO));
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.checkB)) {
        item.put(STRINGS[2], this.checkB.formatValue(Choice.YES_NO));
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.categoryCombo)) {
        item.put(STRINGS[11], this.categoryCombo.getValue());
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.allCheck)) {
        item.put(STRINGS[17], this.allCheck.formatValue(Choice.YES_NO));
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.targetList)) {
        item.put(STRINGS[6], this.targetList.getJoinedValue());
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.typeCombo)) {
        item.put(STRINGS[31], this.typeCombo.getValue());
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.checkC)) {
        item.put(STRINGS[9], this.checkC.formatValue(Choice.YES_NO));
      }
    }
    catch (IllegalArgumentException iae) {
      throw iae;
    }
    try {
      if (this.isPresent(this.textField)) {
        item.put(STRINGS[3], this.textField.getValue());
      }
    }
    catch (IllegalArgumentException exception) {
      throw exception;
    }
    return true;
  }

  @Override
  protected boolean apply() {
    if (!this.save(this.defaultObject)) {
      return false;
    }
    try {
      this.setResult(context.store(this.defaultObject));
      return true;
    }
    catch (DataException exception) {
      return WidgetFactory.showError(exception.getMessage());
    }
  }
}
