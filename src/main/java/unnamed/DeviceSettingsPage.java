package unnamed;

import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;
import shop.func.Formatter;

import tobject.TObject;
import tobject.TResult;

class DeviceSettingsPage extends BasePage {

    final BackupPanel context;

    static private final String[] strings;

    static {
        // Decodes the string table from two blobs of length-prefixed, XOR-masked parts
        String[] decoded = new String[73];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u0004';
        int position = -1;
        int key = 10;
        boolean lastBlob = false;
        int[] masks = {48, 3, 34, 30, 119, 99, 73};
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < blobLength) {
                partLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            partLength = '\f';
            position = -1;
            key = 41;
            lastBlob = true;
        }
        strings = decoded;
    }

    DeviceSettingsPage(BackupPanel ctx, Composite parent, String[] fields) {
        context = ctx;
        super(parent, fields);
    }

    @Override
    protected void reload() {
        refresh();
    }

    @Override
    protected void loadDevClasses() {
        this.context.service.open(NodeKind.DEVCLASSES);
    }

    @Override
    protected TResult loadResult() {
        try {
            return this.context.service.fetchAll();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    @Override
    protected TObject loadData() {
        return this.context.service.getObject(strings[70]);
    }

    @Override
    public String formatValue(TObject data, String field) {
        if (field.equalsIgnoreCase(strings[47])) {
            return Formatter.format(data.get(field), Formatter.MB);
        }
        return data.get(field);
    }

    @Override
    protected void runEditor() {
        new EditActionB(this, this.context.service).run();
    }

    @Override
    protected boolean isEditable(TObject data) {
        return true;
    }

    @Override
    public void checkAvailability() {
        try {
            final ModeSettingsPage task =
                    new ModeSettingsPage(this.context.service);

            if (task.check()) {
                updateField(strings[24], task.getData().get(strings[24]));
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void saveObject(TObject data) {
        if (data.equalsAny(strings[24], new String[]{strings[6]})) return;
        try {
            handleResult(new SettingsPanel(this.context.service, data).run());
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void deleteItem(TObject data) {

        final AbstractResultDialog[] dialogs = LambdaRegistry.getDialogs();

        if (data.equalsAny(strings[43], new String[]{strings[25]})) return;

        final String id = data.getPlain(strings[24]);
        if (WidgetFactory.confirm(strings[40] + id)) {
            try {
                final TResult result =
                        this.context.service.execute(data.get(strings[24]));
                if (result.isSuccess()) {
                    WidgetFactory.showInfo(result.getMessage());
                    setDirty(true);
                    if (dialogs == null) {
                        return;
                    }
                }
                WidgetFactory.showError(result.getMessage());
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
            }
        }
    }

    @Override
    protected void buildFields(Composite parent, TObject data) {

        final Composite bottomsSection = createColumns(3);
        final Composite leftColumn = WidgetFactory.createRow(bottomsSection, 2);
        final Composite centralColumn = WidgetFactory.createRow(bottomsSection, 2);
        final Composite rightColumn = WidgetFactory.createRow(bottomsSection, 2);

        new FieldEditor(leftColumn, data.getQuoted(strings[24]), data.get(strings[24])).render();

        new FieldEditor(leftColumn, data.getQuoted(strings[55]), data.get(strings[3])).render();

        new FieldEditor(leftColumn, data.getQuoted(strings[41]), data.get(strings[39])).render();

        if (!data.isBlank(strings[54])) {
            new FieldEditor(leftColumn, data.getQuoted(strings[26]), data.get(strings[26]));
        }

        if (!data.isBlank(strings[51])) {
            new FieldEditor(leftColumn, data.getQuoted(strings[49]), data.get(strings[49]));
        }

        if (!data.isBlank(strings[50])) {
            new FieldEditor(leftColumn, data.getQuoted(strings[11]), data.get(strings[11]));
        }

        if (!data.isBlank(strings[2])) {
            new FieldEditor(leftColumn, data.getQuoted(strings[45]), data.get(strings[45]));
        }

        if (!data.equalsAny(strings[39], new String[]{strings[69]})) {
            new FieldEditor(leftColumn, data.getQuoted(strings[27]), data.get(strings[48]));
        }

        new FieldEditor(leftColumn, data.getQuoted(strings[30]), data.get(strings[44]));

        new FieldEditor(leftColumn, strings[32],
                (!data.isBlank(strings[17])) ?
                        data.get(strings[60]) + strings[8] : "");

        final FieldEditor extSize =
                (!data.isBlank(strings[9])) ?
                        new FieldEditor(leftColumn, strings[13],
                                data.get(strings[38]) + strings[18]) :
                        new FieldEditor(leftColumn, strings[13], "");

        new FieldEditor(leftColumn, data.getQuoted(strings[10]), data.get(strings[23]));

        new FieldEditor(centralColumn, data.getQuoted(strings[46]), data.get(strings[15])).render();

        if (data.containsKey(strings[61])) {

            new FieldEditor(centralColumn, data.getQuoted(strings[71]), Formatter.formatSize(data.get(strings[71]), Formatter.MB));
            new FieldEditor(centralColumn, data.getQuoted(strings[31]), Formatter.formatSize(data.get(strings[14]), Formatter.MB));

            new FieldEditor(centralColumn, data.getQuoted(strings[4]), data.get(strings[28]));
            new FieldEditor(centralColumn, data.getQuoted(strings[19]), data.get(strings[67]));
            new FieldEditor(centralColumn, data.getQuoted(strings[37]), data.get(strings[65]));
            new FieldEditor(centralColumn, data.getQuoted(strings[5]), data.get(strings[16]));
            new FieldEditor(centralColumn, data.getQuoted(strings[21]), data.get(strings[0]));
            new FieldEditor(centralColumn, data.getQuoted(strings[35]), data.get(strings[12]));
        }

        new FieldEditor(rightColumn, data.getQuoted(strings[68]), data.get(strings[1]));
        new FieldEditor(rightColumn, data.getQuoted(strings[58]), data.get(strings[42]));
        new FieldEditor(rightColumn, data.getQuoted(strings[36]), data.get(strings[52]));
        new FieldEditor(rightColumn, data.getQuoted(strings[72]), data.get(strings[66]));
        if (data.containsKey(strings[63])) {
            new FieldEditor(rightColumn, data.getQuoted(strings[22]), data.get(strings[22]));
        }
        new FieldEditor(rightColumn, data.getQuoted(strings[34]), Formatter.formatSize(data.get(strings[29]), Formatter.MB));
        new FieldEditor(rightColumn, data.getQuoted(strings[62]), data.get(strings[56]));
        new FieldEditor(rightColumn, data.getQuoted(strings[64]), data.get(strings[59]));
        new FieldEditor(rightColumn, data.getQuoted(strings[33]), data.get(strings[20]));
        new FieldEditor(rightColumn, strings[7], DateFormats.format(data.get(strings[57]), data.get(strings[53])));
    }

}
