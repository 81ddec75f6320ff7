/*
 * Edits an existing object through a form page and saves it. The constructor collects the names of
 * linked objects before any widget exists, so the name combo built later in createControls already
 * holds them. On apply, saveValues copies each field into defaultObject under keys from the
 * STRINGS table, and context.save persists it. A ServiceException becomes an error dialog and a
 * false result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage2;
import shop.ComboField;
import shop.TextField;
import shop.WidgetFactory;
import tobject.TObject;

public class ItemEditPage extends BasePage2
{	
    /**
     * Source object whose STRINGS[2] value keys the linked-object lookup and whose STRINGS[8]
     * value fills the name field; the shown code only reads from it.
     */
    private final TObject item;
    /**
     * Starts with one empty entry, so the linked-name combo offers a blank choice ahead of the
     * loaded names.
     */
    private final ArrayList<String> names = new ArrayList<>(java.util.List.of(""));
    private final ArrayList<String> tagChoices = new ArrayList<>(Arrays.asList(STRINGS[19], STRINGS[21], STRINGS[0]));
    private final ArrayList<String> modeChoices = new ArrayList<>(Arrays.asList(STRINGS[27], STRINGS[10]));
    private final ArrayList<String> kindChoices = new ArrayList<>(Arrays.asList(STRINGS[11], STRINGS[4]));
    private TextField nameField;
    private TextField descField;
    private ComboField linkedNames;
    private ComboField tagCombo;
    private ComboField modeCombo;
    private ComboField kindCombo;

    public ItemEditPage(AppContext2 pageContext, TObject object) throws ServiceException
    {
        super(pageContext);
        item = object;
        // Must run before createControls, because that method passes names to the combo when it is
        // built.
        loadLinkedItems();
        
        setTitle(STRINGS[12]);
        setMessage(STRINGS[22]);
    }

    private void loadLinkedItems() throws ServiceException
    {
        for(TObject o : context.listLinked(item.get(STRINGS[2])))
        {
            // Skips linked objects whose STRINGS[25] field equals STRINGS[6], ignoring case; every
            // other one adds its STRINGS[1] value, so duplicates are kept.
            if (!o.get(STRINGS[25]).equalsIgnoreCase(STRINGS[6]))
                names.add(o.get(STRINGS[1]));
        }
    }

    @Override
    public void createControls(Composite parent)
    {
        Composite group = WidgetFactory.createGrid(parent, 2);
        nameField = new TextField(group, STRINGS[7], item.get(STRINGS[8]));
        descField = new TextField(group, STRINGS[3], "", 512);
        linkedNames = new ComboField(group, STRINGS[9], names, "");
        tagCombo = new ComboField(group, STRINGS[17], tagChoices, STRINGS[5]);
        modeCombo = new ComboField(group, STRINGS[23], modeChoices, STRINGS[18]);
        kindCombo = new ComboField(group, STRINGS[15], kindChoices, STRINGS[13]);
    }

    @Override
    protected boolean saveValues(TObject object)
    {
        object.put(STRINGS[28], nameField.getValue());
        object.put(STRINGS[24], descField.getValue());
        object.put(STRINGS[20], linkedNames.getValue());
        object.put(STRINGS[14], tagCombo.getValue());
        object.put(STRINGS[26], modeCombo.getValue());
        // The kind key is written only when its combo has a value, so a blank choice leaves any
        // existing entry untouched, while the other five keys are always overwritten, even with
        // empty text.
        if(hasValue(kindCombo))
            object.put(STRINGS[16], kindCombo.getValue());
        return true;
    }

    @Override
    protected boolean applyChanges()
    {
    	if(!saveValues(defaultObject)) return false;
  		try
  		{
  			// Any ServiceException from the save is caught below, so the failure surfaces as a
  			// dialog and a false return rather than an exception.
  			context.save(defaultObject);
  			return true;
  		}catch(ServiceException ex) 
  		{
  			WidgetFactory.showError(ex.getMessage());
  			return false;
  		}
    }
    /**
     * Filled by the static block during class initialization, which runs before any instance field
     * initializer above reads it, even though the declaration comes after them.
     */
    private static final String[] STRINGS;

	// Decodes the packed string table: two blocks of length-prefixed chunks, each XOR-masked with its own key.
	static {
		String[] strings = new String[29];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 3;
		int offset = -1;
		int key = 102;
		boolean lastBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: mask = 33; break;
				case 1: mask = 63; break;
				case 2: mask = 48; break;
				case 3: mask = 125; break;
				case 4: mask = 126; break;
				case 5: mask = 90; break;
				default: mask = 11; break;
				}
				// Each char is XORed with the block key combined with a mask chosen by position
				// modulo 7; for example, index 8 uses the case 1 mask because 8 % 7 = 1.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			// The char just past a chunk gives the next chunk's length, and the offset++ at the
			// loop top steps over it. When the first block runs out, the second block starts with
			// its own key and length, and the loop stops after that block.
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastBlock)
				break;
			packed = "";
			packedLength = packed.length();
			chunkLength = 4;
			offset = -1;
			key = 66;
			lastBlock = true;
		}
		STRINGS = strings;
	}
	
}
