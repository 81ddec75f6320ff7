package unnamed;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import app.Startup;
import app.report.Session;

import shop.AbstractResultDialog;
import shop.CheckboxField;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.DateFormats;
import shop.DateTimePicker;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;

public class NewFileDirDialog extends AbstractResultDialog {
	private final TObject properties;
	private CheckboxField dirCheckbox;
	private ComboField pathCombo;
	private ComboField2 nameInput;
	private DateTimePicker dateChooser;
	private DateTimePicker timeChooser;
	public String formattedDate = "";
	public boolean dirSelected = false;
	public String nameText = "";
	public String path;
	private CheckboxField extraCheckbox;
	public boolean extraChecked;
	private final boolean isDirectory;
	final ArrayList<String> pathHistory;
	final TabbedResultPanel owner;
	private static final String[] STRINGS;

	// decodes the packed string table
	static {
		String[] decoded = new String[45];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int partLength = '\u0003';
		int position = -1;
		int key = 15;
		boolean secondPart = false;
		while (true) {
			position++;
			String part = packed.substring(position, position + partLength);
			char[] chars = part.toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 85;
					break;
				case 1:
					mask = 100;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 116;
					break;
				case 4:
					mask = 95;
					break;
				case 5:
					mask = 104;
					break;
				default:
					mask = 11;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if (position < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (secondPart)
				break;
			packed = "";
			packedLength = "".length();
			partLength = '\b';
			position = -1;
			key = 69;
			secondPart = true;
		}
		STRINGS = decoded;
	}

	protected NewFileDirDialog(final TabbedResultPanel owner, TObject properties) {
		super(STRINGS[21]);
		this.owner = owner;
		path = Session.getInstance().settings.isBlank(STRINGS[44]) ? STRINGS[26]
				: Session.getInstance().settings.get(STRINGS[25]);
		extraChecked = false;
		pathHistory = new ArrayList<String>(
				Arrays.asList(STRINGS[12], STRINGS[0], STRINGS[39], STRINGS[34]));
		setDialogWidth(1024);
		this.properties = properties;
		isDirectory = properties.get(STRINGS[3]).equalsIgnoreCase(STRINGS[35]);
		int size = TabbedResultPanel.recentPaths.size(); // truncate history if necessary
		if (size > 20)
			TabbedResultPanel.recentPaths.subList(size - 1, size).clear();
		setSubtitle(STRINGS[30]);
	}

	@Override
	public void fillArea(Composite composite) {
		if (isDirectory) {
			extraChecked = properties.get(STRINGS[16]).toLowerCase().contains(STRINGS[27]);
			createDialogDir(composite);
		} else {
			createDialogFile(composite);
		}
	}

	private String getKind(TObject object) {
		if (owner.viewSettings.enabled)
			return object.get(STRINGS[41]).toLowerCase();
		else
			return object.get(STRINGS[41]);
	}

	public void createDialogFile(Composite composite) {
		Composite middle = WidgetFactory.createGrid(composite, 2);
		new FieldEditor(middle, STRINGS[11], properties.get(STRINGS[9]) + getKind(properties));
		pathCombo = new ComboField(middle, STRINGS[42], pathHistory, path).setWidth(80);
		addSpacer(middle);
		final CheckboxField nameCheck = new CheckboxField(middle, STRINGS[6], false);
		nameCheck.addListener(SWT.Selection, (Listener & Serializable) event -> {
			nameInput.setEnabled(nameCheck.isChecked());
		});
		String fileName = properties.get(STRINGS[28]) + getKind(properties);
		String folder = owner.viewSettings.enabled ? DateFormats.formatName(owner.currentPath) : owner.currentPath;
		if (folder.equalsIgnoreCase(""))
			folder = "";
		ComboOptions options = new ComboOptions(TabbedResultPanel.recentPaths).setLabel(STRINGS[36]).useCompact()
				.setSelected(folder + fileName);
		nameInput = new ComboField2(middle, options);
		nameInput.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameInput.setEnabled(false);
	}

	public void createDialogDir(Composite composite) {
		Composite middle = WidgetFactory.createGrid(composite, 2);
		new FieldEditor(middle, STRINGS[31], properties.get(STRINGS[28]) + properties.get(STRINGS[14]));
		dirCheckbox = new CheckboxField(middle, STRINGS[17], true);
		extraCheckbox = new CheckboxField(middle, STRINGS[43], extraChecked);
		pathCombo = new ComboField(middle, STRINGS[20], pathHistory, path);
		addSpacer(middle);
		final CheckboxField nameCheck = new CheckboxField(middle, STRINGS[38], false);
		nameCheck.addListener(SWT.Selection, (Listener & Serializable) event -> {
			nameInput.setEnabled(nameCheck.isChecked());
		});
		String folder = owner.viewSettings.enabled ? DateFormats.formatName(owner.currentPath)
				: owner.currentPath.length() > 1 ? owner.currentPath : "";
		ComboOptions options = new ComboOptions(TabbedResultPanel.recentPaths).setLabel(STRINGS[13]).useCompact()
				.setSelected(folder + properties.get(STRINGS[28]) + properties.get(STRINGS[41]));
		nameInput = new ComboField2(middle, options);
		nameInput.getControl().setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameInput.setEnabled(false);
		addSpacer(middle);
		final CheckboxField dateCheck = new CheckboxField(middle, STRINGS[5], false);
		dateCheck.addListener(SWT.Selection, (Listener & Serializable) event -> {
			dateChooser.setEnabled(dateCheck.isChecked());
			timeChooser.setEnabled(dateCheck.isChecked());
		});
		final LocalDateTime time = LocalDateTime.now().minusHours(24).withMinute(0);
		dateChooser = new DateTimePicker(middle, STRINGS[8], LocalDate.from(time));
		timeChooser = new DateTimePicker(middle, STRINGS[24], LocalTime.from(time));
		dateChooser.setEnabled(false);
		timeChooser.setEnabled(false);
	}

	@Override
	protected boolean canFinish() {
		if (dirCheckbox != null)
			dirSelected = dirCheckbox.isChecked();
		path = pathCombo.getValue();
		Session.getInstance().settings.put(STRINGS[25], path);
		if (nameInput.isValid() && !nameInput.getValue().isEmpty()) { // check for new text
			nameText = nameInput.getValue();
			if (!TabbedResultPanel.recentPaths.contains(nameText))
				TabbedResultPanel.recentPaths.add(0, nameText);
		}
		if (isDirectory && isFormFieldEnabled(dateChooser)) {
			formattedDate = DateTimePicker.combine(dateChooser, timeChooser).format(Startup.timestampFormatter);
		}
		if (!isDirectory)
			formattedDate = properties.get(STRINGS[15]);
		if (isFormFieldEnabled(extraCheckbox)) {
			extraChecked = extraCheckbox.isChecked();
		}
		applyText("");
		return true;
	}
}
