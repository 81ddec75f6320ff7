package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

import app.AppConstants;
import app.Startup;

import app.report.Session;

import shop.BasePage;
import shop.FontStyle;
import shop.WidgetFactory;
import shop.func.ValueFormatter;

import tobject.TObject;
import tobject.TResult;

class NoticeTab extends BasePage {
	final ReportController host;
	
	NoticeTab(ReportController host, Composite parent, String[] names) {
		this.host = host;
		super(parent, names);
	}
	
	@Override
	protected void init() {
		addDefaultButtons();
		
		if (!Session.getInstance().isStaff()) {
			addButton(strings[16]).addListener(SWT.Selection, (Listener & Serializable) this::openReportDialog);
		}
	}
	
	@Override
	protected TResult getResult() {
		TResult result = Startup.monitor.getNotices();
		
		result.filter((row) ->
				row.getInt(strings[0]) == 1
		);
		
		return result;
	}
	
	@Override
	protected void prepare() {
		(new ReportLoader(this)).run();
	}
	
	@Override
	protected boolean isEditable(TObject row) {
		return true ;
	}
	
	@Override
	public void onAdd() {
		if (Session.getInstance().isStaff()) {
			WidgetFactory.showWarning(strings[2]);
			return ;
		}
		
		ReportQuery q = new ReportQuery();
		
		if(q.open()) {
			select(strings[12], q.getValues().get(strings[12]));
		}
	}

	@Override
	public void onEdit(TObject row) {
		if (Session.getInstance().isStaff()) {
			WidgetFactory.showWarning(strings[19]);
			return ;
		}
		
		if (row.getBool(strings[0]))
			return ;
		
		ReportCheck t = new ReportCheck(row);
		
		if (!t.open()) {
			return ;
		}
		
		select(strings[12], t.getValues().get(strings[12]));
		
		if (host.linkedTab == null) {
			return;
		}
		
		host.linkedTab.reload(true);
	}

	@Override
	public void onDelete(TObject row) {
		if (Session.getInstance().isStaff()) {
			return ;
		}
		
		if (row.getBool(strings[14])) {
			return ;
		}
		
		String title = row.get(strings[10]);
		
		if (!WidgetFactory.confirm(strings[8]+title)) {
			return ;
		}
		
		if (!Startup.monitor.delete(AppConstants.REPORT, row.getInt(strings[13])))
			return;
		
		WidgetFactory.showInfo(strings[4]);
		reload(true);
	}
	
	@Override
	protected String getText(TObject row, String key) {
		if (key.equalsIgnoreCase(strings[18])) {
			return ValueFormatter.format(row.get(key));
		}
		
		return row.get(key);
	}
	
	@Override
	protected void createDetail(Composite parent, TObject row) {
		Composite composite = getDetailArea();
		
		Text status = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.H_SCROLL | SWT.V_SCROLL);
		
		status.setFont(FontStyle.CONSOLE2.getFont());
		status.setText(row.getBool(strings[0])?"":row.get(strings[17]));
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		
		data.heightHint = 350;
		status.setLayoutData(data);
	}
	
	private void openReportDialog(Event e) {
		ReportParser parser = new ReportParser(getSelected().get(strings[12]));
		
		if (parser.parse()) {
			new ReportDialog(parser.rows, getSelected().get(strings[1])).open();
		}
	}
	
	private static final String[] strings;

	// Decodes the string table.
	static {
		String[] decoded = new String[20];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0003';
		int position = -1;
		decode: while (true) {
			int key = 96;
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
									chunkLength = '\n';
									position = -1;
									break;
							}
							key = 92;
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
								salt = 52;
								break;
							case 1:
								salt = 80;
								break;
							case 2:
								salt = 120;
								break;
							case 3:
								salt = 92;
								break;
							case 4:
								salt = 23;
								break;
							case 5:
								salt = 37;
								break;
							default:
								salt = 13;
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
