package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.BasePage;
import shop.FieldEditor;
import shop.func.ValueFormatter;
import tobject.TObject;
import tobject.TResult;

class FooterPanel extends BasePage {
    FooterPanel(SettingsPage settingsPage, Composite composite, String[] columns) {
        model = settingsPage;
        super(composite, columns);
    }

    @Override
    protected boolean isVisible(TObject item) {
        return matchesFilter(item, new String[] {labels[14], labels[5], labels[0], labels[8]});
    }

    @Override
    public String getValue(TObject record, String field) {
        try {
            return field.equalsIgnoreCase(labels[1]) ? ValueFormatter.format(record.get(field)) : super.getValue(record, field);
        } catch (IllegalArgumentException e) {
            throw rethrow(e);
        }
    }

    @Override
    protected void showGroup() {
        (new PageBuilder(this.model, this)).show();
    }

    @Override
    protected TResult getResult() {
        if (!this.model.initial) {
            this.model.runSetup();
        }

        return this.model.checkResult;
    }

    @Override
    protected Font getFont(TObject record, String field) {
        try {
            return field.equalsIgnoreCase(labels[3]) && record.get(labels[8]).toUpperCase().contains(labels[2]) ? this.boldFont : null;
        } catch (IllegalArgumentException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onSelect(TObject record) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onChange(TObject record) {
    }

    @Override
    protected void fillRow(Composite parent, TObject record) {
        new FieldEditor(this.getDetailArea(), labels[12], record.get(labels[7]));
    }

    @Override
    protected void bindListeners() {
        this.addButton(labels[4]).addListener(SWT.Selection, (Listener & Serializable) (event) -> {
            this.onButtonClick(event);
        });
        this.setupColumns();
        this.setupTitles();
    }

    private void onButtonClick(Event event) {
        new ComparisonDialog(this.model).open();
    }

    private void setupColumns() {
        buildColumns();
    }

    private void setupTitles() {
        setupTable();
    }

    private static IllegalArgumentException rethrow(IllegalArgumentException e) {
        return e;
    }

    final SettingsPage model;
    private static final String[] labels;

    // Decodes the label table from its encoded form.
    static {
        String[] decoded = new String[17];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 10;
        int key = 49;
        int pos = -1;
        boolean lastPart = false;

        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 114;
                        break;
                    case 1:
                        mask = 123;
                        break;
                    case 2:
                        mask = 61;
                        break;
                    case 3:
                        mask = 79;
                        break;
                    case 4:
                        mask = 45;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 113;
                }

                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
            } else if (!lastPart) {
                data = "";
                dataLength = data.length();
                chunkLength = 34;
                key = 12;
                pos = -1;
                lastPart = true;
            } else {
                break;
            }
        }

        labels = decoded;
    }
}
