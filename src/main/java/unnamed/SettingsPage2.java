package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Choice;

import shop.BasePage;
import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.FilterTableWidget;
import shop.TextField;
import shop.UiUtil;

import tobject.TObject;

public class SettingsPage2 extends BasePage2 {
    
    private TextField primaryField;     // Main text input field
    private TextField requiredField;        // Additional text field
    
    // Dropdown choices available to the user
    private final ArrayList<String> choices = new ArrayList<>(Arrays.asList(
            STRINGS[22], STRINGS[16], STRINGS[38]
    ));
    
    // Alternative set of choices for the extended form
    private final ArrayList<String> altChoices = new ArrayList<>(Arrays.asList(
            STRINGS[22], STRINGS[16]
    ));
    
    private ComboField choiceField;          // Main dropdown for selecting an option
    private CheckboxField secondCheckbox; // Secondary selection box
    private CheckboxField firstCheckbox;  // Primary selection box
    private FilterTableWidget listPanel;         // Filtered table for showing available items
    
    private final TObject data;             // Record being edited
    private final BasePage context;          // Page supplying the shared data
    
    // Class-wide string table
    private static final String[] STRINGS;
    
    // Decodes the string table
    static {
        String[] decoded = new String[39];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0010';
        int offset = -1;
        outer: while (true) {
            int key = 62;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int passCopy = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = key;
                int state;
                if (charCount <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        int limitCopy = limit;
                        char[] bufferRef = buffer;
                        int maskRef = mask;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitRef = limit;
                            switch (currentPass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\f';
                                    offset = -1;
                                    break;
                            }
                            key = 116;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int maskValue = mask;
                    char[] bufferRef = buffer;
                    int position = index;
                    while (true) {
                        char[] target = bufferRef;
                        int slot = position;
                        int outerMask = maskValue;
                        char ch = bufferRef[position];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 85;
                                break;
                            case 1:
                                salt = 17;
                                break;
                            case 2:
                                salt = 75;
                                break;
                            case 3:
                                salt = 106;
                                break;
                            case 4:
                                salt = 112;
                                break;
                            case 5:
                                salt = 55;
                                break;
                            default:
                                salt = 32;
                                break;
                        }
                        target[slot] = (char) (ch ^ (outerMask ^ salt));
                        index++;
                        if (mask != 0) {
                            state = 1;
                            break;
                        }
                        maskValue = mask;
                        bufferRef = buffer;
                        position = mask;
                    }
                }
            }
        }
    }
    
    /**
     * Creates the settings page for editing record details.
     * @param appContext The main application data model.
     * @param record The object containing the data to be edited.
     * @param context Page supplying the shared data.
     */
    public SettingsPage2(AppContext2 appContext, TObject record, BasePage context) {
        super(appContext);
        
        this.data = record;
        this.context = context;
        
        setTitle(STRINGS[35]);
        setDescription(STRINGS[24]);
    }
    
    /**
     * Decides which UI layout to show based on the record type.
     * @param composite The UI element to add input fields into.
     */
    @Override
    public void createControls(Composite composite) {
        String type = data.get(STRINGS[1]);
        
        // Show different fields depending on the record type
        if (type.equalsIgnoreCase(STRINGS[2])) {
            createCompactControls(composite);
            return;
        }
        
        if (type.equalsIgnoreCase(STRINGS[6])) {
            createExtendedControls(composite);
            return;
        }
        
        createCommonControls(composite);
    }
    
    /**
     * Sets up the input fields for the other record types.
     * @param composite The UI element to add inputs into.
     */
    private void createCommonControls(Composite composite) {
        Composite inner = UiUtil.createComposite(composite, 2);
        
        primaryField = new TextField(inner, STRINGS[11], data.get(STRINGS[19]));
        
        listPanel = new FilterTableWidget(inner, context.getData(), STRINGS[5], 15,
                STRINGS[7], STRINGS[36], STRINGS[31]);
        listPanel.refresh();
        listPanel.setHorizontalSpan(2);
        
        // The table is enabled only while this field is empty
        requiredField = new TextField(inner, STRINGS[15], "", 64);
        requiredField.addListener(SWT.Modify, (Listener & Serializable) r -> {
            listPanel.setEnabled(requiredField.getText().isEmpty());
        });
        
        choiceField = new ComboField(inner, STRINGS[27], choices, STRINGS[22]);
        firstCheckbox = new CheckboxField(inner, STRINGS[34], true);
        secondCheckbox = new CheckboxField(inner, STRINGS[32], false);
    }
    
    /**
     * Adds a smaller set of controls for basic record entry.
     * @param composite The UI element to add inputs into.
     */
    private void createCompactControls(Composite composite) {
        Composite inner = UiUtil.createComposite(composite, 2);
        
        primaryField = new TextField(inner, STRINGS[37], data.get(STRINGS[12]));
        
        new FilterTableWidget(inner,
                context.getData().getList(STRINGS[26]), STRINGS[30], 10);
        
        // Choice selector with the main list of options
        choiceField = new ComboField(inner, STRINGS[33], choices, STRINGS[23]);
    }
    
    /**
     * Adds an expanded set of fields to collect detailed information.
     * @param composite The UI element to add inputs into.
     */
    private void createExtendedControls(Composite composite) {
        Composite inner = UiUtil.createPanel(composite, 2);
        
        primaryField = new TextField(inner, STRINGS[11], data.get(STRINGS[19]));
        
        // Additional numeric field
        new FilterTableWidget(inner,
                context.getData().getList(STRINGS[36]), STRINGS[5], 10);
        
        // Alternate choice selector with shorter list of options
        choiceField = new ComboField(inner, STRINGS[27], altChoices, STRINGS[13]);
        
        // Additional selection option
        firstCheckbox = new CheckboxField(inner, STRINGS[28], true);
    }
    
    /**
     * Transfers user inputs into the record.
     * @param output The object where data should be stored.
     * @return Always true (assumes inputs are valid).
     */
    @Override
    protected boolean saveValues(TObject output) {
        output.put(STRINGS[19], primaryField.getText());
        
        if (isCreated(firstCheckbox)) {
            output.put(STRINGS[14], firstCheckbox.getValue(Choice.YES_NO));
        }
        
        if (isCreated(secondCheckbox)) {
            output.put(STRINGS[29], secondCheckbox.getValue(Choice.YES_NO));
        }
        
        // Collect selected items from the filtered table if enabled
        if (listPanel != null && listPanel.getTable().isEnabled()) {
            output.put(STRINGS[3], String.join("", listPanel.getResult().getList(STRINGS[36])));
        }
        
        if (isCreated(requiredField)) {
            output.put(STRINGS[10], requiredField.getText());
        }
        
        if (isCreated(choiceField)) {
            output.put(STRINGS[4], choiceField.getValue());
        }
        
        return true;
    }
    
    /**
     * Ensures entered data meets requirements before allowing continuation.
     * @return True if validation passes, false otherwise.
     */
    @Override
    protected boolean validatePage() {
        if (!saveValues(defaultObject)) return false;
        
        if (!UiUtil.confirm(STRINGS[0])) return false;
        
        try {
            super.context.process(defaultObject);
        } catch (DataException e) {
            UiUtil.showError(e.getMessage());
            return false;
        }
        
        return true; // Validation passed
    }
}
