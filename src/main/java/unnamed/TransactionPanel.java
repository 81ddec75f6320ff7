package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import shop.AbstractResultDialog;
import shop.BasePage;
import shop.DateFormats;
import shop.FieldEditor;
import shop.WidgetFactory;

import tobject.TObject;
import tobject.TResult;

class TransactionPanel extends BasePage {
    final Workspace context;

    private static final String[] strings;


    static {
        String[] decoded = new String[36];
        int j = 0;

        String name = "";
        int length = name.length();
        char b = '\u000b';
        int total = -1;
        int c = 104;
        boolean secondPart = false;
        while (true) {
            char[] chars = name.substring(++total, total + b).toCharArray();
            int i = 0;
            // each character is xored with the key and a repeating seven-step pattern
            do {
                int code;
                switch (i % 7) {
                    case 0: {
                        code = 'B';
                        break;
                    }
                    case 1: {
                        code = ':';
                        break;
                    }
                    case 2: {
                        code = 'a';
                        break;
                    }
                    case 3: {
                        code = '$';
                        break;
                    }
                    case 4: {
                        code = ')';
                        break;
                    }
                    case 5: {
                        code = '8';
                        break;
                    }
                    default: {
                        code = ' ';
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
            b = '\t';
            total = -1;
            c = 125;
            secondPart = true;
        }
        strings = decoded;
    }


    TransactionPanel(Workspace context, Composite parent, String[] columns) {
        this.context = context;
        super(parent, columns);
    }

    @Override
    protected void init() {
        addButton(strings[4]).addListener(SWT.Selection, (Listener & Serializable) this::refresh);
        addButton(strings[30]).addListener(SWT.Selection, (Listener & Serializable) this::submitReport);
    }

    @Override
    protected TResult loadResult() { try {
        return context.context.loadAll(); } catch(ServiceException se) {
        WidgetFactory.showError(se.getMessage());
        return null; }
    }

    @Override
    protected TObject newRow() { return context.context.create(strings[5]); }

    @Override
    protected void openSetup() { new SetupAction(this, context.context).run(); }

    @Override
    public void reset() {}

    @Override
    protected boolean matches(TObject row) {
        return true;
    }

    @Override
    public void edit(TObject entry) { showResult(new SaveAction(entry, context.context).run()); }

    @Override
    public void delete(TObject transaction) {
        String id = transaction.getPlain(strings[8]);

        if (WidgetFactory.confirm(strings[26]+id)) {
            try {
                TResult r =
                        context.context
                                .deleteSchedule(transaction.get(strings[28]),
                                        transaction.get(strings[32]));
                AbstractResultDialog.showResult(r);
                showResult(r.data());
            } catch(ServiceException se) {
                WidgetFactory.showError(se.getMessage());
            }
        }
    }

    @Override
    protected void showDetails(Composite parent, TObject transaction) {
        parent = detailArea();

        new FieldEditor(parent, transaction.getQuoted(strings[28]), transaction.get(strings[28])).focus();
        DateFormats.addDateField(context.context, parent, transaction.get(strings[31]));
        new FieldEditor(parent, transaction.getQuoted(strings[29]), transaction.get(strings[27]));
        new FieldEditor(parent, transaction.getQuoted(strings[17]), transaction.get(strings[11]));
        new FieldEditor(parent, transaction.getQuoted(strings[33]), transaction.get(strings[34])+ strings[1]);
        new FieldEditor(parent, transaction.getQuoted(strings[23]), transaction.get(strings[10]));
        new FieldEditor(parent,
                transaction.getQuoted(strings[18]),
                transaction.get(strings[6]));
        new FieldEditor(parent, transaction.getQuoted(strings[3]), transaction.get(strings[21]));
        new FieldEditor(parent, transaction.getQuoted(strings[2]), transaction.get(strings[22]));
        new FieldEditor(parent, transaction.getQuoted(strings[12]), transaction.get(strings[0]));
    }

    private void refresh(Event e) {
        try {
            showResult(new RefreshAction(context.context).run()); } catch(ServiceException se) {
            WidgetFactory.showError(se.getMessage());
        }
    }

    private void submitReport(Event e) {
        try {
            showResult(new ReportFilterPage(context.context).run());
        } catch(ServiceException se) {
            WidgetFactory.showError(se.getMessage());
        }
    }
}
