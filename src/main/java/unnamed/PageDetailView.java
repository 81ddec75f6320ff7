package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;

import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.FieldEditor;
import shop.UiUtils;

import tobject.TObject;
import tobject.TResult;

class PageDetailView extends shop.BasePage
{
  final SalesAnalysisPanel controller;

  PageDetailView(final SalesAnalysisPanel controller, final Composite parent, final String[] keys)
  {
    // Set before the base constructor runs, as it may already call init()
    this.controller = controller;
    super(parent, keys);
  }

  @Override
  protected void init()
  {
    buildLayout();
    bindEvents();

    final var data = strings;

    findButton(data[7]).addListener(SWT.Selection, (Listener & Serializable) e
      -> new ItemDialog(controller.context).open());

    controller.comboField =
      new ComboField(filterArea, data[17], controller.tabKeys, data[24]);

    controller.comboField.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());

    createFields();

    final var options = //
      new ComboOptions(controller.selectedIds).setFilter(data[27]);

    controller.comboField2 = new ComboField2(filterArea, options);

    controller.comboField2.addListener(SWT.Selection, (Listener & Serializable) e -> refresh());
  }

  @Override
  protected TResult load()
  {
    try
    {
      return controller.context.fetchResult();
    }
    catch (final ServiceException e)
    {
      UiUtils.showError(e.getMessage());
      return null;
    }
  }

  @Override
  protected void onReset()
  {
    controller.context.reset(NodeKind.NODESSHORT);
  }

  @Override
  protected void onSave()
  {
    new SaveTask(controller, this, controller.context).run();
  }

  @Override
  protected boolean canSave(final TObject object)
  {
    final var data = strings;

    if (controller.comboField.getSelectionIndex() != 0 && !object.equalsAny(//
      data[6], new String[] { controller.comboField.getValue() }))
      return false;

    if (!controller.comboField2.isNone())
    {
      final var matches = controller.result.query(//
        data[22], object.get(data[8]), data[28], controller.comboField2.getValue());

      if (matches.isEmpty()) return false;
    }

    return validateFields(object, new String[] { //
      data[33], data[8], data[1], data[14], data[0] });
  }

  @Override
  public void onClose()
  {
    // NO-OP
  }

  @Override
  public void onLoaded(final TObject object)
  {
    // NO-OP
  }

  @Override
  public void onRefresh(final TObject object)
  {
    onLoaded(new RecordLoader(controller.context, this).run());
  }

  @Override
  protected void viewDetail(final Composite parent, final TObject object)
  {
    final var section = createSection(1);
    final var toolbar = new ToolBar(section, SWT.FLAT | SWT.RIGHT | SWT.WRAP);
    final var data = strings;

    UiUtils.createButton(toolbar, data[29]).addListener(SWT.Selection, (Listener & Serializable) e
      -> new SetupDialog(controller, object).open());

    final var dateGroup = UiUtils.createComposite(section, 2);

    DateFormats.addStartDate(controller.context, dateGroup, object.get(data[8]));
    DateFormats.addEndDate(controller.context, dateGroup, object.get(data[5]));

    new FieldEditor(dateGroup, data[20], object.get(data[30]));
    new FieldEditor(dateGroup, data[9], object.get(data[4]));
    new FieldEditor(dateGroup, data[16], object.get(data[3]));
  }

  private static final String[] strings;

  // Decodes the string table from its length-prefixed, XOR-encoded chunks
  static
  {
    final String[] decoded = new String[34];
    int count = 0;
    String source = "";
    int length = source.length();
    char chunkLength = '\u000b';
    int position = -1;
    int key = 7;
    boolean lastPart = false;

    while (true)
    {
      position++;
      final char[] chars = source.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do
      {
        final int mask;
        switch (index % 7)
        {
          case 0:
            mask = 69;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 58;
            break;
          case 3:
            mask = 21;
            break;
          case 4:
            mask = 127;
            break;
          case 5:
            mask = 76;
            break;
          default:
            mask = 75;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);

      decoded[count++] = new String(chars).intern();

      position += chunkLength;
      if (position < length)
      {
        chunkLength = source.charAt(position);
        continue;
      }

      if (lastPart) break;

      lastPart = true;
      source = "";
      length = source.length();
      chunkLength = '\u000b';
      position = -1;
      key = 71;
    }

    strings = decoded;
  }
}
