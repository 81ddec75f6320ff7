package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.report.Session;

import shop.CheckboxField;

import tobject.TObject;
import tobject.TResult;

class OrderStatusPanel
  extends shop.BasePage
{
  final ControlSet controls;
  private static final String[] strings;
  
  // Decodes the packed, XOR-masked string table
  static
  {
    String[] table = new String[41];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\b';
    int offset = -1;
    int key = 51;
    boolean lastPart = false;
    while (true)
    {
      String chunk = packed.substring(++offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int pos = 0;
      do
      {
        int mask;
        switch (pos % 7)
        {
        case 0:
          mask = 54;
          break;
        case 1:
          mask = 18;
          break;
        case 2:
          mask = 11;
          break;
        case 3:
          mask = 115;
          break;
        case 4:
          mask = 7;
          break;
        case 5:
          mask = 9;
          break;
        default:
          mask = 86;
          break;
        }
        chars[pos] = (char) (chars[pos] ^ (key ^ mask));
        pos++;
      } while (pos < chars.length);
      table[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength)
      {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u000b';
      offset = -1;
      key = 44;
      lastPart = true;
    }
    strings = table;
  }
  
  OrderStatusPanel(ControlSet controlSet, Composite parent, String[] columns)
  {
    this.controls = controlSet;
    super(parent, columns);
  }
  
  @Override
  protected void init()
  {
    try
    {
      setUp();
      if (!Session.getInstance().isTablet()) {
        new shop.LabelBuilder(statusArea, strings[38], Boolean.valueOf(controls.settings.getBool(strings[4])));
        shop.WidgetFactory.addSpacer(statusArea, 10);
        new shop.LabelBuilder(statusArea, strings[27], Boolean.valueOf(controls.settings.getBool(strings[17])));
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    this.controls.state2Filter = new CheckboxField(filterArea, strings[37], false);
    controls.state2Filter.addListener(SWT.Selection, (Listener & Serializable) (event) -> refresh());
    
    this.controls.state3Filter = new CheckboxField(filterArea, strings[12], false);
    controls.state3Filter.addListener(SWT.Selection, (Listener & Serializable) (event) -> refresh());
    
    this.controls.state1Filter = new CheckboxField(filterArea, strings[19], false);
    controls.state1Filter.addListener(SWT.Selection, (Listener & Serializable) (event) -> refresh());
    
    this.controls.state0Filter = new CheckboxField(filterArea, strings[21], true);
    controls.state0Filter.addListener(SWT.Selection, (Listener & Serializable) (event) -> refresh());
  }
  
  @Override
  protected TResult fetchResult()
  {
    try
    {
      return controls.service.loadEvents(false);
    }
    catch (ServiceException e)
    {
      shop.WidgetFactory.showError(e.getMessage());
    }
    return null;
  }
  
  @Override
  protected void runAction()
  {
    new ActionRunner2(this, controls.service).open();
  }
  
  // Rows whose state filter box is unchecked are hidden
  @Override
  protected boolean isApplicable(TObject object)
  {
    int i = object.getInt(strings[18]);
    try
    {
      if ((!controls.state0Filter.isChecked()) && (i == 0)) {
        return false;
      }
    }
    catch (IllegalArgumentException e)
    {
      try
      {
        throw rethrow(e);
      }
      catch (IllegalArgumentException inner)
      {
        throw rethrow(inner);
      }
    }
    try
    {
      if ((!controls.state1Filter.isChecked()) && (i == 1)) {
        return false;
      }
    }
    catch (IllegalArgumentException e)
    {
      try
      {
        throw rethrow(e);
      }
      catch (IllegalArgumentException inner)
      {
        throw rethrow(inner);
      }
    }
    try
    {
      if ((!controls.state3Filter.isChecked()) && (i == 3)) {
        return false;
      }
    }
    catch (IllegalArgumentException e)
    {
      try
      {
        throw rethrow(e);
      }
      catch (IllegalArgumentException inner)
      {
        throw rethrow(inner);
      }
    }
    try
    {
      if ((!controls.state2Filter.isChecked()) && (i == 2)) {
        return false;
      }
    }
    catch (IllegalArgumentException e)
    {
      try
      {
        throw rethrow(e);
      }
      catch (IllegalArgumentException inner)
      {
        throw rethrow(inner);
      }
    }
    return matchesSearch(object, new String[] { strings[35], strings[5], strings[30], strings[10] });
  }
  
  @Override
  public void reset() {}
  
  @Override
  public void bindObject(TObject object) {}
  
  @Override
  public void unbindObject(TObject object) {}
  
  private String stateLabel(int state)
  {
    try
    {
      if (state == 1) {
        return strings[0];
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    try
    {
      if (state == 2) {
        return strings[31];
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    try
    {
      if (state == 3) {
        return strings[2];
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return strings[32];
  }
  
  @Override
  public String getText(TObject object, String column)
  {
    try
    {
      if (column.equalsIgnoreCase(strings[18])) {
        return stateLabel(object.getInt(column));
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return super.getText(object, column);
  }
  
  @Override
  protected Font getFont(TObject object, String column)
  {
    try
    {
      if (column.equalsIgnoreCase(strings[36])) {
        return highlightFont;
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return null;
  }
  
  Color stateColor(int state)
  {
    try
    {
      if (state == 0) {
        return shop.ColorPalette.YELLOW2.toColor();
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    try
    {
      if (state == 1) {
        return shop.ColorPalette.CLOVERGREEN.toColor();
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    try
    {
      if (state == 2) {
        return shop.ColorPalette.RED.toColor();
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return shop.WidgetFactory.getSystemColor(15);
  }
  
  @Override
  protected Color getForeground(TObject object, String column)
  {
    try
    {
      if (column.equalsIgnoreCase(strings[18])) {
        return stateColor(object.getInt(column));
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return null;
  }
  
  @Override
  protected Color getBackground(TObject object, String column)
  {
    try
    {
      if (column.equalsIgnoreCase(strings[13])) {
        return shop.ColorPalette.WHITE.toColor();
      }
    }
    catch (IllegalArgumentException e)
    {
      throw rethrow(e);
    }
    return null;
  }
  
  @Override
  protected void buildFields(Composite parent, TObject object)
  {
    Composite composite = getDetailComposite();
    new shop.FieldEditor(composite, strings[24], object.get(strings[29]));
    new shop.FieldEditor(composite, strings[40], object.get(strings[6]));
    new shop.FieldEditor(composite, strings[8], stateLabel(object.getInt(strings[18])));
    new shop.FieldEditor(composite, strings[33], object.get(strings[22]));
    new shop.FieldEditor(composite, strings[16], object.get(strings[7]));
  }
  
  private static IllegalArgumentException rethrow(IllegalArgumentException e)
  {
    return e;
  }
}
