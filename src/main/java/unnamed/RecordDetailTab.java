package unnamed;

import java.util.EnumSet;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.UiUtils;

import tobject.TObject;
import tobject.TResult;

class RecordDetailTab extends BasePage {
	private static final String[] strings;

	// Decodes the packed string table.
	static {
		String[] decoded = new String[6];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\t';
		int position = -1;
		int key = 6;
		boolean secondPass = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 28;
						break;
					case 1:
						mask = 86;
						break;
					case 2:
						mask = 93;
						break;
					case 3:
						mask = 72;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 82;
						break;
					default:
						mask = 83;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) < packedLength) {
				chunkLength = packed.charAt(position);
				continue;
			}
			if (secondPass) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\u000f';
			position = -1;
			key = 25;
			secondPass = true;
		}
		strings = decoded;
	}

	final ListState listState;

	RecordDetailTab(
		ListState listState,
		Composite parent,
		String[] columns,
		EnumSet options
	) {
		super(parent, columns, options);
		this.listState = listState;
	}
	@Override
	protected void init() {
		initDefaultControls();
	}
	@Override
	protected TResult fetchResult() {
		try {
			return listState.context.queryAll();
		} catch (DataException ex) {
			UiUtils.showError(ex.getMessage());
			return null;
		}
	}
	@Override
	protected TObject getRecord() {
		return listState.context.createObject(strings[1]);
	}
	@Override
	protected void export() {
		new RecordFetchTask(this, listState.context).execute();
	}

	@Override
	protected void fillCell(Composite composite, TObject currentRow) {

	}

	@Override
	public void onAdd() {
		try {
			reload(new CreateRecordDialog(listState.context).confirm());
		} catch (DataException ex) {
			UiUtils.showError(ex.getMessage());
		}
	}
	@Override
	public void onEdit(TObject selectedRecord) {
		var dialog = new EditRecordDialog(
			selectedRecord,
			listState.context
		);
		reload(dialog.confirm());
	}
	@Override
	protected boolean isRowEnabled(TObject row) {
		return true;
	}
	@Override
	public void onDelete(TObject selectedRecord) {
		var label = selectedRecord.getText(strings[0]);
		var recordName = selectedRecord.get(strings[4]);
		var message = strings[2];
		message += label + " " + recordName;
		if (!UiUtils.confirm(message)) {
			return;
		}
		try {
			var rule = selectedRecord.get(strings[3]);
			var version = selectedRecord.get(strings[5]);
			listState.context.delete(rule, version);
			reload(true);
		} catch (DataException ex) {
			UiUtils.showError(ex.getMessage());
		}
	}
}
