package unnamed;

import java.util.Base64;
import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import app.Startup;

import app.report.Session;

import shop.BasePage;
import shop.DateTimePicker;
import shop.WidgetFactory;
import shop.func.MyShop;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class BrowserTab extends BasePage {
	final ReportController owner;
	final DateTimePicker startPicker;
	final DateTimePicker endPicker;
	
	BrowserTab(ReportController owner, Composite parent, String[] columns, EnumSet options, DateTimePicker startPicker, DateTimePicker endPicker) {
		this.owner = owner;
		this.startPicker = startPicker;
		this.endPicker = endPicker;
		super(parent, columns, options);
	}
	
	@Override
	protected void init() {
		
	}
	
	private boolean allEntriesMatch(TObject row) {
		String[] entries = SettingsPage.getSharedStrings();
		TResult result = new TResult();
		
		result.parse(row.get(strings[6]), new String[] {strings[1]});
		
		for (TObject o : result) {
			if (!owner.rows.contains(strings[1], o.get(strings[1]))) {
				return false;
			}
			
			if (entries != null) {
				break;
			}
		}
		
		return true;
	}
	
	@Override
	protected TResult getResult() {
		TResult result = Startup.monitor.loadResults(1, 
				MyShop.formatDate(startPicker.getStartOfDay()),
				MyShop.formatDate(endPicker.getEndOfDay()));

		result.filter((row) -> {
			return !allEntriesMatch(row);
		});
		
		return result;
	}
	
	@Override
	protected void prepare() {
		(new ResultFilter(this)).run();
	}
	
	@Override
	protected boolean isEditable(TObject row) {
		return true;
	}
	
	@Override
	public void onAdd() {
		
	}

	@Override
	public void onEdit(TObject row) {
		
	}

	@Override
	public void onDelete(TObject row) {
		if (WidgetFactory.confirm(strings[10])) {
			Startup.monitor.deleteAll(String.join("", getSelectedRows().values(strings[1])));
			reload(true);
		}
	}
	
	@Override
	protected String getText(TObject row, String key) {
		if (key.equalsIgnoreCase(strings[9]))
			return ValueFormatter.format(row.get(key));
		
		return super.getText(row, key);
	}
	
	@Override
	protected void onRefresh() {
		(new ResultFilter(owner.resultTab)).refresh();
	}
	
	@Override
	protected void createDetail(Composite parent, TObject row) {
		Composite composite = WidgetFactory.createGroup(parent, strings[5], 1);
		String[] entries = SettingsPage.getSharedStrings();
		
		Browser browser = new Browser(composite, SWT.NULL);
		GridData data = new GridData(GridData.FILL_BOTH);
		
		data.heightHint = (Session.getInstance().isTablet() ? 400 : 500);
		browser.setLayoutData(data);
	
		if (row.getInt(strings[0]) == 0) {
			browser.setText(strings[8]);
			return;
		}
		
		TObject entry = Startup.monitor.getEntry(row.getInt(strings[11]));
		
		if (entry == null) {
			browser.setText(strings[4]);
			if (entries == null) {
				return;
			}
		}
		
		browser.setText(entry.getInt(strings[3]) > 0 ? 
				new String(MyShop.unpack(Base64.getMimeDecoder().decode(entry.get(strings[7])))) : 
					entry.get(strings[2]));
	}
	
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[12];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0004';
		int position = -1;
		decode: while (true) {
			int key = 14;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				int currentMode = mode;
				int savedMode = mode;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int offset = 0;
				int limit = charCount;
				char[] buffer = chars;
				int currentKey = key;
				int state;
				if (charCount <= 1) {
					state = 0;
				} else {
					state = 1;
				}
				while (true) {
					if (state != 0) {
						int limitCopy = limit;
						char[] bufferCopy = buffer;
						int keyCopy = currentKey;
						limit = limitCopy;
						if (limitCopy <= offset) {
							String value = new String(buffer).intern();
							int finalLimit = limit;
							switch (currentMode) {
								case 0:
									decoded[count++] = value;
									if ((position += chunkLength) < dataLength) {
										chunkLength = data.charAt(position);
										break;
									}
									strings = decoded;
									break decode;
								default:
									decoded[count++] = value;
									if ((position += chunkLength) < dataLength) {
										chunkLength = data.charAt(position);
										continue decode;
									}
									data = "";
									dataLength = "".length();
									chunkLength = '\u0010';
									position = -1;
									break;
							}
							key = 69;
							position++;
							chunk = data.substring(position, position + chunkLength);
							mode = 0;
							break;
						}
						state = 0;
						continue;
					}
					int mixKey = currentKey;
					char[] target = buffer;
					int targetIndex = offset;
					while (true) {
						char[] out = target;
						int outIndex = targetIndex;
						int xorKey = mixKey;
						char original = target[targetIndex];
						int salt;
						switch (offset % 7) {
							case 0:
								salt = 81;
								break;
							case 1:
								salt = 58;
								break;
							case 2:
								salt = 16;
								break;
							case 3:
								salt = 21;
								break;
							case 4:
								salt = 51;
								break;
							case 5:
								salt = 2;
								break;
							default:
								salt = 55;
								break;
						}
						out[outIndex] = (char) (original ^ (xorKey ^ salt));
						offset++;
						if (currentKey != 0) {
							state = 1;
							break;
						}
						mixKey = currentKey;
						target = buffer;
						targetIndex = currentKey;
					}
				}
			}
		}
	}
}
