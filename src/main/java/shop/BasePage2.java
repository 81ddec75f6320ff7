package shop;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import tobject.TObject;
import tobject.TResult;

import unnamed.AppContext2;

public abstract class BasePage2 extends AbstractResultDialog {

	private static final String marker = BasePage2.class.getSimpleName();

	protected final AppContext2 context;
	private boolean complete = true;

	protected BasePage2(AppContext2 context) {
		this.context = context;
	}

	protected BasePage2(String title) {
		super(title);
		this.context = null;
	}

	public static String flowMarker() {
		return marker;
	}

	@Override
	protected void fillArea(Composite area) {
		createControls(area);
		buildControls(area);
		createFormArea(area);
		buildTabs(area);
		createContent(area);
	}

	@Override
	protected boolean canFinish() {
		return apply();
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control bar = super.createButtonBar(parent);
		setComplete(complete);
		return bar;
	}

	public boolean confirm() {
		return open() == OK;
	}

	public boolean select() {
		return confirm();
	}

	public boolean show() {
		return confirm();
	}

	protected void createControls(Composite parent) {
	}

	protected void buildControls(Composite parent) {
	}

	protected void createFormArea(Composite parent) {
	}

	protected void buildTabs(Composite parent) {
	}

	protected void createContent(Composite parent) {
	}

	protected boolean apply() {
		return applyChanges();
	}

	protected boolean applyChanges() {
		return validatePage();
	}

	protected boolean validatePage() {
		return search();
	}

	protected boolean search() {
		return validate();
	}

	protected boolean validate() {
		return commit();
	}

	protected boolean commit() {
		return submit();
	}

	protected boolean submit() {
		return applyFilter();
	}

	protected boolean applyFilter() {
		return save();
	}

	protected boolean save() {
		return isPageComplete();
	}

	protected boolean isPageComplete() {
		return validateBeforeSave();
	}

	protected boolean validateBeforeSave() {
		return saveTo(defaultObject);
	}

	protected boolean saveTo(TObject record) {
		return saveValues(record);
	}

	protected boolean isFormFieldValid(TObject record) {
		return saveTo(record);
	}

	protected boolean saveValues(TObject record) {
		return populateRecord(record);
	}

	protected boolean populateRecord(TObject record) {
		return fillObject(record);
	}

	protected boolean fillObject(TObject record) {
		return fillRecord(record);
	}

	protected boolean fillRecord(TObject record) {
		return saveSettings(record);
	}

	protected boolean saveSettings(TObject record) {
		return store(record);
	}

	protected boolean store(TObject record) {
		return writeValues(record);
	}

	protected boolean writeValues(TObject record) {
		return canSubmit(record);
	}

	protected boolean canSubmit(TObject record) {
		return save(record);
	}

	protected boolean save(TObject record) {
		return fillCriteria(record);
	}

	protected boolean fillCriteria(TObject record) {
		return saveToObject(record);
	}

	protected boolean saveToObject(TObject record) {
		return validateAndStore(record);
	}

	protected boolean validateAndStore(TObject record) {
		return true;
	}

	protected void setSummary(TResult summary) {
		mergeResult(summary);
	}

	protected void addResult(TResult res) {
		mergeResult(res);
	}

	protected void setComplete(boolean complete) {
		this.complete = complete;
		Button ok = getButton(IDialogConstants.OK_ID);
		if (ok != null) {
			ok.setEnabled(complete);
		}
	}

	protected void setActive(boolean complete) {
		setComplete(complete);
	}

	protected void setPageComplete(boolean complete) {
		setComplete(complete);
	}

	protected void setLoaded(boolean complete) {
		setComplete(complete);
	}

	protected void setTitleText(String title) {
		setTitle(title);
	}

	protected void setMessageText(String message) {
		setMessage(message);
	}

	protected void setDescription(String message) {
		setMessage(message);
	}

	protected void setHelpKey(String text) {
		setDetailsText(text);
	}

	protected void setWidth(int width) {
		setDialogWidth(width);
	}

	protected void setFlags(int style) {
		setShellStyle(getShellStyle() | style);
	}

	protected void setResizable(boolean resizable) {
		setShellStyle(resizable ? getShellStyle() | SWT.RESIZE : getShellStyle() & ~SWT.RESIZE);
	}

	protected void setModal(boolean modal) {
		setShellStyle(modal ? getShellStyle() | SWT.APPLICATION_MODAL : getShellStyle() & ~SWT.APPLICATION_MODAL);
	}

	protected void finish(String message) {
		applyText(message);
	}

	protected boolean showMessage(String message) {
		return WidgetFactory.showMessage(message);
	}

	protected boolean showInfo(String message) {
		return WidgetFactory.showMessage(message);
	}

	protected void addSeparator(Composite parent) {
		Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = Math.max(1, ((org.eclipse.swt.layout.GridLayout) parent.getLayout()).numColumns);
		line.setLayoutData(gd);
	}

	protected boolean hasValue(WidgetFactory field) {
		return field != null && field.hasValue();
	}

	protected boolean hasValue(TField field) {
		return field != null && !field.getJoinedValue().isEmpty();
	}

	protected boolean isSet(WidgetFactory field) {
		return hasValue(field);
	}

	protected boolean isValid(WidgetFactory field) {
		return isFormFieldValid(field);
	}

	protected boolean isValid(CheckedSpinner field) {
		return isToggleValid(field);
	}

	protected boolean isValid(BasePage page) {
		return isTableViewUsable(page);
	}

	protected boolean isValid(Text text) {
		return validateControl(text);
	}

	protected boolean validate(WidgetFactory field) {
		return isFormFieldValid(field);
	}

	protected boolean checkField(WidgetFactory field) {
		return isFormFieldValid(field);
	}

	protected boolean checkRequired(WidgetFactory field) {
		return isFormFieldValid(field);
	}

	protected boolean isComboValid(WidgetFactory field) {
		return isFormFieldValid(field);
	}

	protected boolean isAvailable(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isAvailable(TField field) {
		return isTextFieldEnabled(field);
	}

	protected boolean isPresent(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isPresent(TField field) {
		return isTextFieldEnabled(field);
	}

	protected boolean isVisible(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isShown(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isCreated(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isCreated(CheckedSpinner field) {
		return isToggleValid(field);
	}

	protected boolean isEnabled(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected boolean isEnabled(CheckedSpinner field) {
		return isToggleValid(field);
	}

	protected boolean isActive(WidgetFactory field) {
		return isFormFieldEnabled(field);
	}

	protected void put(TObject record, String key, WidgetFactory field) {
		if (field != null && field.isUsable()) {
			record.put(key, field.getValue());
		}
	}

	protected void put(TObject record, String key, FilterTableWidget field) {
		if (field != null && !field.getTable().isDisposed()) {
			record.put(key, field.getJoinedValue());
		}
	}
}
