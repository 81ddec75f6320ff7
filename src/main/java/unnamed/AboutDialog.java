/*
 * Builds the content of a web (RAP) About dialog. createDialogArea picks one of two layouts from
 * the static flag app.Startup.configured. Both layouts end by adding the same detail form rows
 * (addDetails) and the same info table (addInfoTable). All label texts, config keys and image
 * names are looked up by fixed index in a string table that is built once at class load. Link
 * buttons open their target in the client's browser through RWT's UrlLauncher service.
 */
package unnamed;

import java.io.Serializable;
import java.util.EnumSet;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.UrlLauncher;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

import shop.LinkButton;
import shop.ImageRegistry;

public class AboutDialog extends shop.BaseDialog {
  /**
   * Table of texts indexed by fixed positions throughout the class; it is assigned only by the
   * static block below.
   */
  private static final String[] strings;
  // The strings are stored XOR-encoded in length-prefixed segments and decoded once on class load.
  static {
    String[] decoded = new String[42];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int segmentLength = 5;
    // Starting at -1 lets the increment at the top of the loop land on the first character of each
    // segment; the length of the first segment comes from segmentLength, not from the data.
    int position = -1;
    int seed = 18;
    boolean lastPart = false;
    while (true) {
      position++;
      decoded[count++] = decode(packed.substring(position, position + segmentLength), seed);
      position += segmentLength;
      // The character right after a segment holds the next segment's length, and the increment at
      // the top of the loop steps over it.
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      // When the first packed string runs out, the loop switches once to a second string with its
      // own starting length (30) and seed (121); lastPart ends the loop when that one runs out
      // too.
      lastPart = true;
      packed = "";
      packedLength = packed.length();
      segmentLength = 30;
      position = -1;
      seed = 121;
    }
    strings = decoded;
  }

  /**
   * Each character is XORed with seed ^ key, where key cycles through seven constants by index.
   * For example, index 8 gives 8 % 7 = 1, so key 43, and with seed 18 the mask is 18 ^ 43 = 57.
   * Applying the same mask twice returns the input, and interning makes equal results share one
   * instance.
   */
  private static String decode(String segment, int seed) {
    char[] chars = segment.toCharArray();
    int index = 0;
    do {
      int key;
      switch (index % 7) {
        case 0:
          key = 65;
          break;
        case 1:
          key = 43;
          break;
        case 2:
          key = 25;
          break;
        case 3:
          key = 104;
          break;
        case 4:
          key = 31;
          break;
        case 5:
          key = 93;
          break;
        default:
          key = 39;
          break;
      }
      chars[index] = (char) (chars[index] ^ (seed ^ key));
    } while (++index < chars.length);
    return new String(chars).intern();
  }

  public AboutDialog() {
    // Passes a title from the table and the number 800 to the base dialog.
    super(strings[34], 800);
  }

  protected Control createDialogArea(Composite parent) {
    Control control;
    if (app.Startup.configured) {
      control = createBlackArea(parent);
    } else {
      control = createDefaultArea(parent);
    }
    return control;
  }

  /**
   * Adds five label/value rows to a two-column form; most values are read by key from
   * app.Startup.config.values.
   */
  private void addDetails(Composite parent) {
    new shop.FieldEditor(parent, strings[18], app.Startup.config.values.get( strings[9]) + "");
    new shop.FieldEditor(parent, strings[13], strings[0]);
    // Starts empty. If the first flag is false, the value comes from one key; if the second flag
    // is false, another key overrides it. When both flags are false the second key wins, and when
    // both are true the row is empty.
    String checksum = "";
    if (!app.Startup.config.values.getBoolean( strings[6])) {
      checksum = app.Startup.config.values.get( strings[14]);
    }
    if (!app.Startup.config.values.getBoolean( strings[8])) {
      checksum = app.Startup.config.values.get( strings[36]);
    }
    new shop.FieldEditor(parent, strings[24], checksum);
    new shop.FieldEditor(parent, strings[2], app.Startup.config.values.get( strings[17]));
    new shop.FieldEditor(parent, strings[33], app.Startup.workDir);
  }

  /**
   * Lays out a top row with title text, a link and a description on the left and a bordered image
   * aligned right, then the details form and the table.
   */
  private Control createDefaultArea(Composite parent) {
    Composite composite = shop.WidgetFactory.createMainComposite(parent, 1);
    Composite info = shop.WidgetFactory.createComposite(composite, 2);
    info.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    Composite left = shop.WidgetFactory.createComposite(info, 1);
    Composite middle = shop.WidgetFactory.createComposite(info, 1);
    middle.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
    Label message = new Label(left, SWT.NONE);
    message.setText( strings[5]);
    message.setFont(shop.FontStyle.TITLE3.getFont());
    shop.WidgetFactory.addSpacer(left, 5);
    LinkButton link = new LinkButton(left, app.Startup.platformArch );
    // The intersection cast makes the lambda Serializable as well as a Listener, so it can be
    // serialized along with the widget that holds it.
    link.addListener(SWT.Selection, (Listener & Serializable) event -> {
      final UrlLauncher launcher = RWT.getClient().getService(UrlLauncher.class);
      launcher.openURL(app.Startup.platformArch );
    } );
    link.getControl().setFont(shop.FontStyle.TITLE3.getFont());
    shop.WidgetFactory.addSpacer(left, 5);
    Label label = new Label(left, SWT.NONE);
    label.setData( strings[41], true );
    // The text concatenates platformId twice, placed between three fixed strings.
    label.setText( strings[16] + app.Startup.platformId  + strings[30] + app.Startup.platformId  + strings[23]);
    label.setFont(shop.FontStyle.TITLE3.getFont());
    Label image = new Label(middle, SWT.BORDER);
    image.setImage(ImageRegistry.getImage( strings[15]));
    Composite details = shop.WidgetFactory.createFormComposite(composite, 2);
    addDetails(details);
    addInfoTable(composite);
    return composite;
  }

  /**
   * Lays out a banner image centered on a full-width black strip, then a form with two links and a
   * platform field above the shared detail rows and table.
   */
  private Control createBlackArea(Composite parent) {
    Color background = shop.ColorPalette.BLACK.getColor();
    Composite composite = shop.WidgetFactory.createMainComposite(parent, 1);
    Composite top = shop.WidgetFactory.createComposite(composite, 1);
    top.setBackground(background);
    top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    Label ban = new Label(top, SWT.NONE);
    ban.setImage(ImageRegistry.getImage( strings[26]));
    ban.setBackground(background);
    ban.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, true));
    Composite details = shop.WidgetFactory.createFormComposite(composite, 2);
    LinkButton issues = new LinkButton(details, strings[10], app.Startup.platformArch);
    issues.addListener(SWT.Selection, (Listener & Serializable) event -> {
        final UrlLauncher launcher = RWT.getClient().getService(UrlLauncher.class);
        launcher.openURL(app.Startup.platformArch);
    } );
    new shop.FieldEditor(details, strings[19],  app.Startup.platformId );
    // The text this button shows and the address it opens come from different table entries.
    LinkButton rootPathButton = new LinkButton(details, strings[25], strings[20]);
    rootPathButton.addListener(SWT.Selection, (Listener & Serializable) event -> {
        final UrlLauncher launcher = RWT.getClient().getService(UrlLauncher.class);
        launcher.openURL( strings[11]);
    } );
    addDetails(details);
    addInfoTable(composite);
    return composite;
  }

  private void addInfoTable(Composite composite) {
    // Five column titles; the table is created with no header and no details, and this dialog is
    // passed as its owner.
    final String[] cols = {  strings[39], strings[21], strings[1], strings[7], strings[32] };
    new InfoTable(this, composite, cols, EnumSet.of(shop.TableOption.NO_DETAILS, shop.TableOption.NO_HEADER));
  }

}
