package unnamed;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ValueFieldPage extends BasePage {

    final ViewContext2 context;

    static private final String[] strings;

    static {
        // Decodes the string table from two blobs of length-prefixed, XOR-masked parts
        String[] decoded = new String[19];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u000b';
        int position = -1;
        int key = 17;
        boolean lastBlob = false;
        int[] masks = {47, 39, 68, 10, 38, 103, 48};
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
            partLength = '\u000e';
            position = -1;
            key = 100;
            lastBlob = true;
        }
        strings = decoded;
    }

    ValueFieldPage(ViewContext2 ctx, Composite parent, String[] fields) {
        context = ctx;
        super(parent, fields);
    }

    @Override
    protected void reload() {
        refresh();
    }

    @Override
    protected TResult loadResult() {
        try {
            return this.context.service.fetchResult();
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
        return null;
    }

    @Override
    protected TObject loadData() {
        return this.context.service.createObject(strings[9]);
    }

    @Override
    protected void runEditor() {
        new EditAction(this, this.context.service).run();
    }

    @Override
    public String formatValue(TObject data, String field) {
        if (field.equalsIgnoreCase(strings[18])) {
            return boolText(data.getBool(field));
        }
        return data.get(field);
    }

    @Override
    protected Color colorOf(TObject data, String field) {
        if (field.equalsIgnoreCase(strings[18])) {
            return boolColor(data.getBool(field));
        }
        return null;
    }

    @Override
    protected boolean isEditable(TObject data) {
        return true;
    }

    @Override
    public void checkAvailability() {
        try {
            final AvailabilityCheck task = new AvailabilityCheck(this.context.service);
            if (task.check()) {
                updateField(strings[6], task.getData().get(strings[6]));
            }
        } catch (ServiceException e) {
            WidgetFactory.showError(e.getMessage());
        }
    }

    @Override
    public void saveObject(TObject data) {
        handleResult(new SaveAction2(this.context.service, data).run());
    }

    @Override
    public void deleteItem(TObject data) {
        final String id = data.getPlain(strings[6]);
        if (WidgetFactory.confirm(strings[0] + id)) {
            try {
                handleResult(AbstractResultDialog.showResult(this.context.service.resolve(data.get(strings[6]))));
            } catch (ServiceException e) {
                WidgetFactory.showError(e.getMessage());
            }
        }
    }

    @Override
    protected void buildFields(Composite parent, TObject data) {
        final Composite panel =
                this.getContentArea();

        final FieldEditor fieldId =
                new FieldEditor(panel, data.getQuoted(strings[3]), data.get(strings[6]));
        fieldId.render();

        final FieldEditor bscId =
                new FieldEditor(panel, data.getQuoted(strings[16]), data.get(strings[18]));
        bscId.setFieldType(WidgetFactory.styleFor(data.getBool(strings[18]) ? 6 : 3));

        final FieldEditor objId =
                new FieldEditor(panel, data.getQuoted(strings[13]), data.get(strings[14]));
        objId.render();

        new FieldEditor(panel, data.getQuoted(strings[2]), data.get(strings[12]));

        new FieldEditor(panel, data.getQuoted(strings[15]), data.get(strings[11]));

        new FieldEditor(panel, data.getQuoted(strings[8]), data.get(strings[1]));

        new FieldEditor(panel, data.getQuoted(strings[4]), data.get(strings[10]));

        new FieldEditor(panel, data.getQuoted(strings[5]), DateFormats.format(data.get(strings[17]), data.get(strings[7])));
    }

}
