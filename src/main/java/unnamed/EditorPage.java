package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import shop.BasePage2;
import shop.CheckboxField;
import shop.ComboField;
import shop.ComboField2;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;
import tobject.TObject;
import tobject.TResult;

public class EditorPage extends BasePage2 {

    protected TObject item = new TObject();
    protected ComboField mainSelector;
    protected ComboField choiceB;
    protected ComboField optionSelector;
    protected ComboField2 listField;
    protected TextField summaryField;
    protected TextField noteField;
    protected TextField extraField;
    protected CheckboxField enabledCheck;
    protected CheckboxField flagA;
    protected CheckboxField toggleCheck;
    protected SpinnerField numberField;
    protected SpinnerField numberFieldAlt;
    protected final ArrayList<String> initialValue = new ArrayList<>();
    protected final ArrayList<String> defaultValue = new ArrayList<>();
    protected final ArrayList<String> optionDefault = new ArrayList<>();
    protected final ArrayList<String> model = new ArrayList<>();
    private final String kind;
    private final LinkedHashMap<String, TextField> columns = new LinkedHashMap<>();

    public EditorPage(AppContext2 context) throws ServiceException {
        this(context, "object", new TObject());
        for (TObject object : context.listObjects(true)) {
            if (!object.isBlank("TYPE") && !initialValue.contains(object.get("TYPE"))) {
                initialValue.add(object.get("TYPE"));
            }
        }
        defaultValue.addAll(context.listNames());
        optionDefault.addAll(context.getItems());
        model.addAll(context.getTags());
    }

    EditorPage(AppContext2 context, String kind, TObject item) {
        super(context);
        this.kind = kind;
        this.item = item;
        setSubtitle(context.getTitle());
    }

    protected void setHeading(String text) {
        setMessage(text);
    }

    @Override
    protected void createControls(Composite parent) {
        Composite grid = WidgetFactory.createGrid(parent, 2);
        item.forEach(cell -> columns.put(cell.getKey(), new TextField(grid, item.getQuoted(cell.getKey()), item.get(cell.getKey()))));
    }

    protected boolean check(TObject record) {
        columns.forEach((key, field) -> record.put(key, field.getValue()));
        WidgetFactory[] fields = { mainSelector, choiceB, optionSelector, listField, summaryField, noteField, extraField,
                enabledCheck, flagA, toggleCheck, numberField, numberFieldAlt };
        for (WidgetFactory field : fields) {
            if (field != null && field.isUsable()) {
                String caption = caption(field);
                record.forEach(cell -> {
                    if (!caption.isEmpty() && caption.startsWith(record.getQuoted(cell.getKey()))) {
                        record.put(cell.getKey(), field.getValue());
                    }
                });
            }
        }
        String key = AppContext2.nameKey(kind, record);
        if (record.isBlank(key) && summaryField != null && summaryField.isUsable()) {
            record.put(key, summaryField.getValue());
        }
        if (record.isBlank(key)) {
            setErrorMessage(app.report.Session.translate("The name is missing"));
            return false;
        }
        return true;
    }

    private static String caption(WidgetFactory field) {
        Control label = field.getLabel();
        if (label instanceof Label l) {
            return l.getText();
        }
        return field.getControl() instanceof Button b ? b.getText() : "";
    }

    protected void update(TResult answer) {
        setResult(answer);
    }

    @Override
    protected boolean save() {
        if (!check(item)) {
            return false;
        }
        try {
            update(context.define(kind, item));
            return true;
        } catch (ServiceException e) {
            return WidgetFactory.showError(e.getMessage());
        }
    }
}
