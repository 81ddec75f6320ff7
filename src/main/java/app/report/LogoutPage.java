/*
 * Builds the logged-out screen inside the session's root composite and then winds the session
 * down. show() clears the root, adds one full-size content panel with a background chosen by
 * window width, and places it by a top margin; buildHeader and buildBody then fill it. After
 * layout it drops a stored setting, clears the browser exit confirmation and shortens the HTTP
 * session timeout to one second. All fixed texts and keys come from the strings table built once
 * when the class loads.
 */
package app.report;

import java.io.IOException;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.client.service.ExitConfirmation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.Startup;
import shop.ColorPalette;
import shop.FieldEditor;
import shop.FontStyle;
import shop.ImageRegistry;
import shop.WidgetFactory;

public class LogoutPage {
    private final Composite root;
    private static final String[] strings;

    // Decodes the packed string table: each chunk is XOR-masked with the part's key and a 7-entry mask table
    static {
        String[] table = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0013';
        int position = -1;
        int key = 23;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 63;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 106;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 43;
                        break;
                    default:
                        mask = 67;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            // After each chunk, the char at the new position holds the length of the next chunk,
            // and the position++ at the loop top steps past it before the next substring.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            packedLength = "".length();
            chunkLength = '!';
            position = -1;
            key = 20;
        }
        strings = table;
    }

    public LogoutPage(){
        this.root=Session.getInstance().rootComposite;
    }

    /**
     * Stacks the platform logo, a 10-pixel spacer, the base path as a title only while
     * Startup.configured is false, and a fixed label from the table, each text label filling the
     * width.
     */
    private void buildHeader(Composite headerPanel){
      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      Label logoImage=new Label(headerPanel,SWT.NONE);
      logoImage.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
      logoImage.setImage(ImageRegistry.getImage(Startup.platformName));
      WidgetFactory.addSpacer(headerPanel,10);
      if(!Startup.configured){
        Label appName = new Label(headerPanel, SWT.CENTER);
        appName.setLayoutData(gridData);
        appName.setText(Startup.basePath);
        appName.setFont(FontStyle.TITLESTART.getFont());
        appName.setForeground(ColorPalette.BLUE_LIGHT.getColor());
        }        
        Label configName = new Label(headerPanel, SWT.CENTER);
        configName.setLayoutData(gridData);
        configName.setText(strings[4]);
        configName.setForeground(ColorPalette.BLUE_LIGHT.getColor());
    }
    /**
     * Builds two centred one-column panels as siblings under inputPanel: the first holds a
     * FieldEditor with its label enlarged to 16, the second a 16-point prompt that takes focus.
     */
    private void buildBody(Composite inputPanel) {
          Composite inputContainer=WidgetFactory.createPanel(inputPanel,1);
        // create the contents of the form
          inputContainer.setLayout(new GridLayout(1,false));
          inputContainer.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false ));
          FieldEditor success= new FieldEditor(inputContainer, strings[0],0);
          WidgetFactory.setFontSize(success.getLabel(),16);
          success.getControl().setForeground(ColorPalette.BLUE_LIGHT.getColor());
          Composite prompter=WidgetFactory.createPanel(inputPanel,1);
          prompter.setLayout(new GridLayout(1,false));
          prompter.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false ));
          Label prompt= new Label(prompter, SWT.NONE);
          prompt.setData(strings[7],Boolean.TRUE);
          prompt.setText(strings[2]);
          WidgetFactory.setFontSize(prompt,16);
          prompt.setForeground(ColorPalette.BLUE_LIGHT.getColor());
          prompt.setFocus();

      }

    public void show(){
        // Clearing first means show can replace whatever view the root held before, with no
        // leftover widgets.
        WidgetFactory.clear(root);
        Session.getInstance().resetLayout(); 
        Composite contentPanel = WidgetFactory.createPanel(root,1); 
        contentPanel.setBackgroundMode(SWT.INHERIT_FORCE);
        // A root wider than 2560 pixels picks strings[5], any other width strings[1]; the chosen
        // name is stored on the panel under key strings[6].
        String backgroundImage = root.getSize().x>2560?strings[5]:strings[1];
        contentPanel.setData(strings[6],backgroundImage);
        contentPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Pulls the content toward the vertical middle: a 900-pixel-high root gives 450 - 200 =
        // 250, while heights under 400 give a negative margin.
        int topGap=root.getSize().y / 2 - 200;
        WidgetFactory.setMargins(contentPanel,topGap,50);
        buildHeader(contentPanel);
        Composite inputRow = WidgetFactory.createPanel(contentPanel,1);
        inputRow.setLayout(new GridLayout(2,false));
        inputRow.setLayoutData( new GridData( SWT.CENTER, SWT.DEFAULT, true, false ) );
        buildBody(contentPanel);
        // Layout runs before the session changes below, so the page is positioned while the
        // session is still live.
        root.layout();
        try {
            // A failed removal is ignored, so logout still completes and the page stays shown.
            RWT.getSettingStore().removeAttribute(strings[3]);
          } catch (IOException consumed) { }
          // A null message turns off the browser prompt when the user leaves the page.
          RWT.getClient().getService(ExitConfirmation.class).setMessage(null);
          // A one-second limit makes the servlet container expire the session almost at once after
          // this request.
          RWT.getRequest().getSession().setMaxInactiveInterval(1);
     }

}
