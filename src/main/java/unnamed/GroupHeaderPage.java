package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

import shop.BasePage;
import shop.ColorPalette;
import shop.PageContext;
import shop.func.Formatter;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

/**
 * A class provides the capability of displaying the group detail page.
 */
class GroupHeaderPage extends BasePage {
	final Composite group;
	final StatsPanel owner;
	
	private static final String[] strings;

	/**
	 * Creates an instance of the group header page.
	 */
	GroupHeaderPage(StatsPanel panel, Composite composite, PageContext ctx, Composite group) {
        this.owner = panel;
        this.group = group;
        super(composite, ctx);
    }


	static {
		String[] strings0 = new String[10];
		int count = decode("", '\u000f', 64, strings0, 0);
		decode("", '\f', 43, strings0, count);
		strings = strings0;
	}

	/**
	 * Decodes the length-prefixed chunks of data into target, starting at index start.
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
			return 12;
		case 1:
			return 95;
		case 2:
			return 114;
		case 3:
			return 115;
		case 4:
			return 123;
		case 5:
			return 64;
		default:
			return 1;
		}
	}

	@Override
	protected void prepare() {
	}

	/**
	 * Overrides by child classes to provide the result set of a query result.
	 * @return the query result
	 */
	@Override
	protected synchronized TResult fetchResult() { 
		 ((Group)group).setText(strings[1] + owner.previousResults.getCount());
		return owner.previousResults;
		
	}

	/**
	 * Overrides by child classes to provide the query object.
	 * @return the query object.
	 */
	@Override
	protected TObject getObject() {
		return owner.context.getObject(strings[9]);
	}

	@Override
	protected void runEditor() {
		new GroupLoadTask(this, owner.context).execute();
	}
	
	

	/**
	 * Overrides by child classes to indicate whether the parameters are valid or not.
	 * @param obj the row object
	 * @return always true
	 */
	@Override
	protected boolean isValid(TObject obj) {
		return true;
	}

	/**
	 * Executes custom actions. Overridden by child classes.
	 */
	@Override
	public void onCustom() {
		
		
	}

	/**
	 * Updates the current fault group.
	 * @param obj the fault group object
	 */
	@Override
	public void onSave(TObject obj) {
	
		
	}
	
	/**
	 * Removes the current fault group from the database.
	 * @param obj the fault group object
	 */
	@Override
	public void onDelete(TObject obj) {
	
		
	}
	
	/**
	 * Assigns labels to the fault group table columns.
	 * @param obj the fault group object
	 * @param column the column key
	 * @return the column label
	 */
	@Override
	public String getLabel(TObject obj,String column) {
		String result = "";
	if (column.equalsIgnoreCase(strings[2])) 
	{
		result = obj.getFormatted(column);
	}
	else if (column.equalsIgnoreCase(strings[6])) 
	{
		result = !obj.isBlank(column) ? obj.get(column) + strings[3] : "";
	}
	else if (column.equalsIgnoreCase(strings[0])) 
	{
		result = Formatter.format(obj.get(column), Formatter.DEFAULT_PATTERN);
	}
	else if (column.equalsIgnoreCase(strings[4])) 
	{
		result = ValueFormatter.format(obj.get(column));
	}
	else if (column.equalsIgnoreCase(strings[7])) 
	{
		result = getResult(obj.get(column));
	}
	else 
	{
		result = obj.get(column);
	}
		return result;
	}
	/**
	 * Displays text in orange if the text length is greater than 10 characters.
	 * @param obj the fault group object
	 * @param column the column key
	 * @return the foreground color
	 */
	@Override
	protected Color getColor(TObject obj, String column) {
		if (column.equalsIgnoreCase(strings[5])) {
			return obj.get(column).length() > 10 ? ColorPalette.TAG_ORANGE.toColor() : null;
		}
		return null;
	}
	
	/**
	 * Displays text using the bold font if the text length is greater than 10 characters.
	 * @param obj the fault group object
	 * @param column the column key
	 * @return the fault group font
	 */
	@Override
	protected Font getFont(TObject obj, String column) {
		if (column.equalsIgnoreCase(strings[8])) {
			return obj.get(column).length() > 10 ? boldFont : null;
		}
		return null;
		
	}
	
	
    @Override
    protected void displayPage(Composite parent,TObject data)
    {
    }
}
