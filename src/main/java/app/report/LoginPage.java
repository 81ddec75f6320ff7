package app.report;

import app.AppLogger;
import app.DeviceType;
import app.Startup;

import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import shop.ColorPalette;
import shop.FontStyle;
import shop.ImageRegistry;
import shop.WidgetFactory;

public class LoginPage {
    final Composite root;
    private Label errorLabel;
    private Text nameField;
    private Text passwordField;
    private final String message;
    private static final String[] strings;

    // Decodes the packed string table: each chunk is XOR-masked with the part's key and a 7-entry mask table
    static {
        String[] table = new String[26];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int position = -1;
        int key = 79;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 33;
                        break;
                    case 1:
                        mask = 5;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 87;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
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
            chunkLength = '\u000b';
            position = -1;
            key = 9;
        }
        strings = table;
    }

    public LoginPage(String message){
        this.root= Session.getInstance().rootComposite;
        this.message=message;
    }

    private void buildHeader(Composite headerPanel){
      GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
      if(!Session.getInstance().isTablet()){
        Label logoImage=new Label(headerPanel,SWT.NONE);
        logoImage.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
        logoImage.setImage(ImageRegistry.getImage(Startup.platformName));
        WidgetFactory.addSpacer(headerPanel,10);
      }
      if(!Startup.configured){
        Label appName = new Label(headerPanel, SWT.CENTER);
        appName.setLayoutData(gridData);
        appName.setText(Startup.basePath);
        appName.setFont(FontStyle.TITLESTART.getFont());
        appName.setForeground(ColorPalette.BLUE_LIGHT.getColor());
        }      
        Label configName = new Label(headerPanel, SWT.CENTER);
        configName.setLayoutData(gridData);
        configName.setText(strings[20]);
        configName.setForeground(ColorPalette.BLUE_LIGHT.getColor());
        if(Startup.hasSecondaryConfig){
            configName= new Label(headerPanel, SWT.CENTER);
            configName.setLayoutData(gridData);
            configName.setText(strings[2]);
            configName.setForeground(ColorPalette.BLUE_LIGHT.getColor());
        }
    };

    private void buildErrorRow(Composite errorRow){
        Composite rowContainer = WidgetFactory.createPanel(errorRow,1);
        rowContainer.setLayoutData(new GridData(SWT.CENTER,SWT.DEFAULT,true,false));
        errorLabel= new Label(rowContainer,SWT.CENTER);
        errorLabel.setText("");
        errorLabel.setForeground(ColorPalette.RED.getColor());
        WidgetFactory.setWidth(errorLabel,360);
    };

    private void buildForm(Composite mainPanel) {
          Composite inputContainer=WidgetFactory.createPanel(mainPanel,1);
        // create the contents of the form
          inputContainer.setLayout(new GridLayout(2,false));
          inputContainer.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));
          
          new Label(inputContainer, SWT.NONE).setImage(ImageRegistry.getImage(strings[15]));

          nameField = new Text(inputContainer,SWT.BORDER);
          int fieldWidth=330;
          WidgetFactory.setWidth(nameField,fieldWidth);
          String[] stringTable = Session.getStringTable();
          nameField.setBackground(ColorPalette.LOGINBACKGROUND.getColor());
          nameField.setFont(FontStyle.LOGIN.getFont());
          new Label(inputContainer, SWT.NONE).setImage(ImageRegistry.getImage(strings[4]));

          passwordField = new Text(inputContainer,SWT.PASSWORD | SWT.BORDER);
          WidgetFactory.setWidth(passwordField,fieldWidth);
          passwordField.setBackground(ColorPalette.LOGINBACKGROUND.getColor());
          passwordField.setFont(FontStyle.LOGIN.getFont());
          String name=getSetting(strings[7],"");
          if ( name.isBlank() ) {
              String storedName = Startup.monitor.getString( 
                  strings[0], "" );
            if( !storedName.isEmpty() ) {
              nameField.setText( storedName);
            }
          }
          if ( !name.isBlank() || stringTable == null ) {
            nameField.setText( name);
            passwordField.setText(getSetting( strings[1], ""));
          }
          new Label(inputContainer, SWT.NONE);//Empty row
          Button submitButton = new Button(inputContainer,SWT.NONE);
          submitButton.setText( strings[25] );
          WidgetFactory.setBorderRadius(submitButton,2);
          submitButton.setForeground(ColorPalette.WHITE.getColor());
          submitButton.setBackground( ColorPalette.rgb( 54, 163, 247 ) );
          submitButton.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, true ));
          submitButton.addListener( SWT.Selection, ( Listener & Serializable)( evt )->{
            submit(); } );
          WidgetFactory.setWidth(submitButton,330);
          WidgetFactory.setHeight(submitButton,35);

          new Label(inputContainer, SWT.NONE);//Empty row
          Label messageLabel = new Label(inputContainer, SWT.CENTER);
          messageLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
          messageLabel.setText(message);
          messageLabel.setForeground(ColorPalette.BLUE_LIGHT.getColor());
          nameField.addListener(SWT.KeyDown,( Listener & Serializable) this::handleKey);
          passwordField.addListener(SWT.KeyDown,( Listener & Serializable) this::handleKey);
          if(Session.getInstance().osType!=DeviceType.TABLET){
            nameField.setFocus();
          }
          submit();
          if(Startup.hasSecondaryConfig && !nameField.isDisposed()){
            nameField.setText( strings[16] );
            passwordField.setText( strings[13]);
          }
      }

    private void submit(){
        String[] strings =Session.getStringTable();
        UserLogin login= new UserLogin(nameField.getText(), passwordField.getText());
        if(login.authenticate()){
            login();
            if(strings != null){
              return;
            }
        }
        errorLabel.setText(login.errorMessage);
    }
    private void handleKey(Event e){
        if(e.keyCode == SWT.CR){
            if(passwordField.getText().isBlank()){
                passwordField.setFocus();
            } else if(nameField.getText().isBlank()){
              nameField.setFocus();
            } else {
              submit();
            }

          } 
    }
    void build(){
        Session.getInstance().resetLayout(); 
        Composite contentPanel = WidgetFactory.createPanel(root,1); 
        contentPanel.setBackgroundMode(SWT.INHERIT_FORCE);
        String backgroundImage = root.getSize().x>2560?strings[18]:strings[6];
        contentPanel.setData(strings[5],backgroundImage);
        contentPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        int deltaY=Session.getInstance().isTablet()?240:200;
        int topGap=root.getSize().y / 2 - deltaY;
        WidgetFactory.setMargins(contentPanel,topGap,50);
        buildHeader(contentPanel);
        buildErrorRow(contentPanel);
        Composite inputRow = WidgetFactory.createPanel(contentPanel,1);
        inputRow.setLayout(new GridLayout(2,false));
        inputRow.setLayoutData( new GridData( SWT.CENTER, SWT.DEFAULT, true, false ) );
        buildForm(contentPanel);
     }
    private String getSetting(String setting, String deflt){
                String output=RWT.getSettingStore().getAttribute(setting);
                return output==null? deflt : output;

    }
    protected void login() {
        String[] stringTable = Session.getStringTable();
        try {
          RWT.getSettingStore().setAttribute(strings[25], nameField.getText().trim());
          RWT.getSettingStore().removeAttribute( strings[3] );
        } catch( IOException consumed ) {}
        Session.getInstance().renewSession();
        Session.getInstance().setSessionTimeout(Startup.sessionTimeout / 60);
        AppLogger.LOGGER_MAIN.write(Level.INFO,strings[14]+Session.getInstance().remoteAddress);
        WidgetFactory.clear( root );
        boolean client = Session.getInstance().isClient();
        if( client ) {
            new StatsPanel().build();
        }
        if( !client || stringTable == null ) {
            Session.getInstance().rootView = new SessionTabs();
            Session.getInstance().rootView.createControls();
        }
        root.layout( true );
      }
}
