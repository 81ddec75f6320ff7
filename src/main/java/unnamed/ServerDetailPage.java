package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.FieldEditor;
import shop.AbstractResultDialog;
import shop.FlowState;
import shop.WidgetFactory;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

/**
 * A class provides the capability creating and maintaining the server page.
 */
class ServerDetailPage extends BasePage {
    final ServerSession host;
    private static final String[] strings;
    
    static {
        String[] strings0 = new String[73];
        int count = decode("", '\u0002', 9, strings0, 0);
        decode("", '\t', 69, strings0, count);
        strings = strings0;
    }
    
    /**
     * Decodes the length-prefixed chunks of data into target, starting at index start.
     *
     * @return the next free index of target
     */
    private static int decode(String data, int firstLength, int key, String[] target, int start) {
        int index = start;
        int length = firstLength;
        int position = 0;
        while (true) {
            char[] chars = data.substring(position, position + length).toCharArray();
            int i = 0;
            do {
                chars[i] ^= key ^ mask(i);
                i++;
            } while (i < chars.length);
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= data.length()) {
                return index;
            }
            length = data.charAt(position);
            position++;
        }
    }
    
    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 86;
            case 1:
                return 127;
            case 2:
                return 51;
            case 3:
                return 66;
            case 4:
                return 120;
            case 5:
                return 58;
            default:
                return 12;
        }
    }
    
    /**
     * Creates an instance of server detail page to represent a server or edit a server.
     *
     * @param host    the session
     * @param content the session content container
     * @param param   the list of parameters
     */
    ServerDetailPage(ServerSession host, Composite content, String[] param) {
        this.host = host;
        super(content, param);
    }
    
    /**
     * Loads and shows the details of a server.
     */
    @Override
    protected void prepare() {
        refresh();
    }

    @Override
    protected TResult fetchResult() {
        try {
            host.server = host.context.getSettings().get(strings[70]);
            return host.context.loadResult();
        } catch (ServiceException ex) {
            WidgetFactory.showError(ex.getMessage());
        }
        return null;
    }
    
    /**
     * Navigates to the servers view.
     */
    @Override
    protected void openServers() {
        host.context.navigate(NodeKind.SERVERS);
    }
    
    /**
     * Retrieves the server object.
     *
     * @return the server object
     */
    @Override
    protected TObject getObject() {
        return host.context.getObject(strings[54]);
    }
    
    /**
     * Runs the save task of the current server.
     */
    @Override
    protected void runEditor() {
        new ServerSaveTask(this, host.context, host.server).execute();
    }
    
    /**
     * Indicates whether required parameters have been selected or not.
     *
     * @param obj the server object.
     *
     * @return always true
     */
    @Override
    protected boolean isValid(TObject obj) {
		return true;
    }
    
    /**
     * Queries for a server and puts the selected value into the page.
     */
    @Override
    public void onCustom() {
        ServerQuery query = new ServerQuery(host.context);
        if (query.execute()) {
            putObject(strings[55], query.getResult().get(strings[55]));
        }
    }
    
    /**
     * Saves any changes made to the current server and closes the dialog with the outcome.
     *
     * @param obj the server object
     */
    @Override
    public void onSave(TObject obj) {
        closeDialog(new ServerUpdate(host.context, obj).execute());
    }
    
    /**
     * Removes a server after the user has confirmed it.
     *
     * @param obj the server object
     */
    @Override
    public void onDelete(TObject obj) {
        String caption = obj.getPlain(strings[39]);
        if (WidgetFactory.confirm(strings[30] + caption)) {
            try {
                host.context.deleteServer(obj.get(strings[55]));
                closeDialog(true);
            } catch (ServiceException ex) {
                WidgetFactory.showError(ex.getMessage());
            }
        }
    }

    @Override
    protected void displayPage(Composite parent, TObject obj)
    {
        AbstractResultDialog[] trackers = ActionRegistry.getDialogs();
        
	Composite parent1 = createColumns(3);
        Composite left  = WidgetFactory.createGrid(parent1, 2);           
        Composite mid  = WidgetFactory.createGrid(parent1, 2);
        Composite right = WidgetFactory.createGrid(parent1, 2);
        
        new FieldEditor(left, obj.getQuoted(strings[55]), obj.get(strings[55])).show();
        
        new FieldEditor(left,obj.getQuoted(strings[52]), obj.get(strings[14]));
        
        new FieldEditor(left, obj.getQuoted(strings[40]), obj.get(strings[51]));
        
        new FieldEditor(left,strings[63], obj.get(strings[67]));
        
        new FieldEditor(left,  strings[13], Boolean.valueOf(obj.getBool(strings[56]))).setHint(strings[43]);
        
        new FieldEditor(left, obj.getQuoted(strings[71]), obj.get(strings[37]));
        
        new FieldEditor(left, obj.getQuoted(strings[7]), ValueFormatter.format(obj.get(strings[28])));
        
        new FieldEditor(left, obj.getQuoted(strings[10]), obj.get(strings[33]));
        
        new FieldEditor(left, obj.getQuoted(strings[69]), obj.get(strings[45]));
        
        new FieldEditor(mid, obj.getQuoted(strings[34]), obj.get(strings[4]));
        
        new FieldEditor(mid, obj.getQuoted(strings[3]), obj.get(strings[59]));
        
        if (obj.containsKey(strings[24])) {
            
            new FieldEditor(mid,obj.getQuoted(strings[8]), Boolean.valueOf(obj.getBool(strings[8])));
        }
        
        if (obj.containsKey(strings[2])) {
            
            new FieldEditor(mid, obj.getQuoted(strings[35]), obj.get(strings[35]));
        }
        
        new FieldEditor(mid,obj.getQuoted(strings[38]), obj.get(strings[41]));
        
        new FieldEditor(mid, obj.getQuoted(strings[50]), obj.get(strings[57]));
        
        new FieldEditor(mid,obj.getQuoted(strings[16]), obj.get(strings[68]));
        
        if (obj.containsKey(strings[48])) {
            
            new FieldEditor(mid, strings[62], obj.get(strings[11]));
        }
        
        new FieldEditor(mid, strings[36], obj.get(strings[20]));
        
        new FieldEditor(right, obj.getQuoted(strings[65]), obj.get(strings[22]));
        
        new FieldEditor(right,obj.getQuoted(strings[46]), obj.get(strings[66]));
        
        double secsValue = obj.getRounded(strings[9], 2);
        
        String secs = secsValue + strings[44];
        
        if (secsValue > 120) {
            
            secs = MyShop.round(secsValue / 60, 1) + strings[21];
        }
        
        if (secsValue > 3600) {
            
            secs = MyShop.round(secsValue / 60 / 60, 1) + strings[25];
        }
        
        new FieldEditor(right, obj.getQuoted(strings[32]), secs);
        
        rates: {
            if ((obj.getRounded(strings[32], 0) > 0)) {
                
                Double success = MyShop.round(100 * obj.getDouble(strings[29]) / obj.getDouble(strings[32]), 2);
                
                Double faults  = MyShop.round(100 * obj.getDouble(strings[26]) / obj.getDouble(strings[32]), 2);
                
                Double tmouts  = MyShop.round(100 * obj.getDouble(strings[19]) / obj.getDouble(strings[32]), 2);
                
                new FieldEditor(right, obj.getQuoted(strings[42]), success + strings[0]);
                
                new FieldEditor(right, obj.getQuoted(strings[27]), faults + strings[60]);
                
                new FieldEditor(right, obj.getQuoted(strings[18]), tmouts + strings[60]);
                
                if (trackers == null) {
                    break rates;
                }
                int counter = FlowState.getCounter();
                counter++;
                FlowState.setCounter(counter);
                break rates;
            }
            
            new FieldEditor(right, obj.getQuoted(strings[42]), "");
            
            new FieldEditor(right, obj.getQuoted(strings[27]), "");
            
            new FieldEditor(right,  obj.getQuoted(strings[18]), "");
        }
        
        if (obj.containsKey(strings[17])) {
            
            new FieldEditor(right, strings[12], obj.get(strings[5]));
        }
        
        if (obj.containsKey(strings[31])) {
            
            new FieldEditor(right,obj.getQuoted(strings[58]), obj.get(strings[58]));
        }
        
        if (obj.containsKey(strings[6])) {
            
            new FieldEditor(right,obj.getQuoted(strings[23]), obj.get(strings[23]));
        }
        
        new FieldEditor(right, obj.getQuoted(strings[15]),obj.get(strings[47]));
        
        if (obj.containsKey(strings[53]))
        {
            
            new FieldEditor(right,obj.getQuoted(strings[49]), Boolean.valueOf(obj.getBool(strings[49])));
        }
                
        right = WidgetFactory.createGrid(parent1, 2);
        
        WidgetFactory.setColumnSpan(right, 3);
        
        new FieldEditor(right, obj.getQuoted(strings[72]), obj.get(strings[1]));
        
        new FieldEditor(right, obj.getQuoted(strings[61]), obj.get(strings[64]));
    }
}
