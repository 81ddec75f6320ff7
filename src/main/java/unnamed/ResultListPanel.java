package unnamed;

import java.util.EnumSet;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;

import shop.BasePage;
import shop.LabelBuilder;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class ResultListPanel extends BasePage {
    final TResult result;

    final String title;

    final ViewContext owner;

    private static final String[] strings;


    static {
        String[] decoded = new String[6];
        int j = 0;

        String name = "";
        int length = name.length();
        char b = '\f';
        int total = -1;
        int c = 105;
        boolean secondPart = false;
        while (true) {
            char[] chars = name.substring(++total, total + b).toCharArray();
            int i = 0;
            // each character is xored with the key and a repeating seven-step pattern
            do {
                int code;
                switch (i % 7) {
                    case 0: {
                        code = '?';
                        break;
                    }
                    case 1: {
                        code = '\u000E';
                        break;
                    }
                    case 2: {
                        code = '\u001D';
                        break;
                    }
                    case 3: {
                        code = 'Z';
                        break;
                    }
                    case 4: {
                        code = 'Y';
                        break;
                    }
                    case 5: {
                        code = '/';
                        break;
                    }
                    default: {
                        code = '~';
                    }
                }

                chars[i] = (char) (chars[i] ^ (c ^ code));
                i++;
            } while (i < chars.length);
            decoded[j++] = new String(chars).intern();

            if ((total += b) < length) {
                b = name.charAt(total);
                continue;
            }
            if (secondPart) {
                break;
            }
            name = "";
            length = name.length();
            b = '\u0005';
            total = -1;
            c = 16;
            secondPart = true;
        }
        strings = decoded;
    }


    ResultListPanel(ViewContext owner, Composite c, String[] columns, EnumSet options, TResult result, String title) {
        this.owner = owner;
        this.result = result;
        this.title = title;
        super(c, columns, options);
    }

    @Override
    protected void init() {
        if (result.size() >= 10000)
            WidgetFactory.showError(strings[3]);

        createHeader();

        new LabelBuilder(statusArea, strings[0], title + strings[4]).create();
        new LabelBuilder(statusArea, strings[2], owner.description).create();

        createTable();
    }

    @Override
    protected TResult loadResult() { return this.result; }

    @Override
    protected void openSetup() { new FilterAction(owner, this, owner.context).run(); }

    @Override
    public void reset() {}

    @Override
    public String cellText(TObject row, String field) {
        String val = row.get(field);
        if (val.contains(strings[5]) || val.contains(strings[1]))
            return  row.getFormattedIntOr(field, val);
        return super.cellText(row, field);
    }

    @Override
    protected boolean matches(TObject row) {
        String filter = filterText();
        if (filter.isBlank())
            return true;

        for (Map.Entry<String, ?> entry : row) {
            String val = row.get(entry.getKey());

            if (val.toLowerCase().contains(filter))
                return true;
        }

        return false;
    }
    
    // Keine Interaktion mit Zeilen
    @Override
    public void edit(TObject row) { }
    @Override
    public void delete(TObject row) { }
    @Override
    protected void showDetails(Composite c, TObject row) {}
}
