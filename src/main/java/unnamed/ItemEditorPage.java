package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

import shop.CheckboxField;
import shop.ComboField;
import shop.ComboField2;
import shop.ComboOptions;
import shop.SpinnerField;
import shop.TextField;
import shop.WidgetFactory;

public class ItemEditorPage extends EditorPage {

    public ItemEditorPage(final AppContext2 context) throws ServiceException {
        super(context);
        item = context.getObject(strings[3]);
        setTitle(strings[10]);
        setHeading(strings[21]);
    }

    @Override
    public void createControls(Composite parent) {
        Composite selectorRow = WidgetFactory.createRow(parent, 2);
        selectorRow.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));

        mainSelector = new ComboField(selectorRow, strings[28], initialValue, strings[31]);

        Composite panel = WidgetFactory.createPanel(parent, 2);
        mainSelector.addListener(SWT.Selection, (Listener & Serializable) event -> {
            int mode = mainSelector.getSelectionIndex();

            WidgetFactory.clear(panel);

            // Create widgets based on selection
            if (mode == 0) {
                            buildPanelStep0(panel);
            }

            if (mode == 1) {
                            buildPanelStep1(panel);
            }

            if (mode == 2) {
                            buildPanelStep2(panel);
            }

            if (mode == 3) {
                            buildPanelStep3(panel);
            }

            if (mode == 4) {
                            buildPanelStep4(panel);
            }

            if (mode == 5) {
                            buildPanelStep5(panel);
            }

            if (mode == 6) {
                            buildPanelStep6(panel);
            }

            if (mode == 7) {
                            buildPanelStep7(panel);
            }

            if (mode == 8) {
                            buildPanelStep8(panel);
            }

            // Layout and adjust dialog size for selector-driven layout changes
            panel.layout(true);
            setMessage("");
            initializeBounds();
        });

        mainSelector.getCombo().setVisibleItemCount(10);

        mainSelector.refresh();
    }

    private void buildPanelStep0(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        enabledCheck = new CheckboxField(panel, item.getQuoted(strings[11]), false);
        flagA = new CheckboxField(panel, item.getQuoted(strings[27]), false);
        choiceB = new ComboField(panel, item.getQuoted(strings[12]), defaultValue, strings[30]);
        numberField = new SpinnerField(panel, item.getQuoted(strings[32]), 301, 1, 65279);
        numberFieldAlt = new SpinnerField(panel, item.getQuoted(strings[25]), 300, 1, 65279);
        noteField = new TextField(panel, item.getQuoted(strings[17]), "", 5);
        noteField.setup();
    }

    private void buildPanelStep1(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        enabledCheck = new CheckboxField(panel, item.getQuoted(strings[11]), false);
        WidgetFactory.createLabel(panel, item.getQuoted(strings[1]));
        extraField = new TextField(panel, "", 3);
        flagA = new CheckboxField(panel, item.getQuoted(strings[27]), false);
        choiceB = new ComboField(panel, item.getQuoted(strings[12]), defaultValue, strings[30]);
    }

    private void buildPanelStep2(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        choiceB = new ComboField(panel, item.getQuoted(strings[12]), defaultValue, strings[30]);
    }

    private void buildPanelStep3(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        enabledCheck = new CheckboxField(panel, item.getQuoted(strings[11]), false);
    }

    private void buildPanelStep4(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        flagA = new CheckboxField(panel, item.getQuoted(strings[27]), false);
        choiceB = new ComboField(panel, item.getQuoted(strings[12]), defaultValue, strings[30]);
    }

    private void buildPanelStep5(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[23]), "", 30).create();
        enabledCheck = new CheckboxField(panel, item.getQuoted(strings[14]), false);
        flagA = new CheckboxField(panel, item.getQuoted(strings[18]), false);
        choiceB = new ComboField(panel, item.getQuoted(strings[9]), defaultValue, strings[24]);
        toggleCheck = new CheckboxField(panel, item.getQuoted(strings[13]), false);
        listField = new ComboField2(panel, new ComboOptions(model).useCompact().setLabel(item.getQuoted(strings[5])).setSelected(strings[29]));
    }

    private void buildPanelStep6(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        optionSelector = new ComboField(panel, item.getQuoted(strings[16]), optionDefault, "");
    }

    private void buildPanelStep7(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
        enabledCheck = new CheckboxField(panel, item.getQuoted(strings[11]), false);
        flagA = new CheckboxField(panel, item.getQuoted(strings[27]), false);
        choiceB = new ComboField(panel, item.getQuoted(strings[12]), defaultValue, strings[30]);
        toggleCheck = new CheckboxField(panel, item.getQuoted(strings[6]), false);
        listField = new ComboField2(panel, new ComboOptions(model).useCompact().setLabel(item.getQuoted(strings[22])).setSelected(strings[4]));
    }

    private void buildPanelStep8(Composite panel) {
        summaryField = new TextField(panel, item.getQuoted(strings[2]), "", 30).create();
    }

    /**
     * Checks the item and applies the converted context.
     *
     * <p>Returns {@code false} when the check fails, or shows the error and returns
     * {@code false} when the conversion fails.</p>
     */
    @Override
    protected boolean save() {
        if (!check(item)) return false;
        try {
            update(context.at(item));
            return true;
        } catch (ServiceException ex) {
            WidgetFactory.showError(ex.getMessage());
            return false;
        }
    }

    private static final String[] strings;

    // Decodes the string table
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '"';
        int position = -1;
        outer: while (true) {
            int key = 74;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int state = -1;
            while (true) {
                int currentState = state;
                int savedState = state;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int ready;
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int keyCopy = currentKey;
                        limit = limitCopy;
                        if (limitCopy <= index) {
                            String value = new String(buffer).intern();
                            int limitSnapshot = limit;
                            switch (currentState) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u0004';
                                    position = -1;
                                    break;
                            }
                            key = 75;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            state = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int keyValue = currentKey;
                    char[] target = buffer;
                    int targetIndex = index;
                    while (true) {
                        char[] targetChars = target;
                        int charIndex = targetIndex;
                        int xorBase = keyValue;
                        char original = target[targetIndex];
                        int salt;
                        switch (index % 7) {
                            case 0:
                                salt = 97;
                                break;
                            case 1:
                                salt = 45;
                                break;
                            case 2:
                                salt = 127;
                                break;
                            case 3:
                                salt = 25;
                                break;
                            case 4:
                                salt = 8;
                                break;
                            case 5:
                                salt = 70;
                                break;
                            default:
                                salt = 9;
                                break;
                        }
                        targetChars[charIndex] = (char) (original ^ (xorBase ^ salt));
                        index++;
                        if (currentKey != 0) {
                            ready = 1;
                            break;
                        }
                        keyValue = currentKey;
                        target = buffer;
                        targetIndex = currentKey;
                    }
                }
            }
        }
        strings = decoded;
    }

}
