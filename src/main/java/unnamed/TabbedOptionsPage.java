package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import shop.BasePage2;
import shop.FlowCounter;
import shop.FlowState;
import shop.TransferPanel;
import shop.WidgetFactory;
import shop.func.MyShop;

import tobject.TObject;
import tobject.TResult;

public class TabbedOptionsPage extends BasePage2 {

    private final TObject settings;

    private final TObject formValues = new TObject();

    private final TResult firstSource;

    private TransferPanel firstView;
    private final TResult secondSource;

    private TransferPanel secondView;
    private final TResult thirdSource;

    private TransferPanel thirdView;
    private final TResult fourthSource;

    private TransferPanel fourthView;
    private final TResult fifthSource;

    private TransferPanel fifthView;
    private final TResult sixthSource;

    private TransferPanel sixthView;
    private final TResult seventhSource;

    private TransferPanel seventhView;

    private static final String[] strings;

    // Decodes the string table used by this page.
    static {
        final String[] decoded = new String[70];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char segmentLength = '\t';
        int position = -1;
        decode:
        while (true) {
            int key = 38;
            position++;
            String segment = data.substring(position, position + segmentLength);
            int mode = -1;
            while (true) {
                final char[] chars = segment.toCharArray();
                int index = 0;
                do {
                    int salt;
                    switch (index % 7) {
                        case 0:
                            salt = 47;
                            break;
                        case 1:
                            salt = 71;
                            break;
                        case 2:
                            salt = 8;
                            break;
                        case 3:
                            salt = 66;
                            break;
                        case 4:
                            salt = 9;
                            break;
                        case 5:
                            salt = 98;
                            break;
                        default:
                            salt = 71;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ salt));
                    index++;
                } while (index < chars.length);
                final String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((position += segmentLength) < dataLength) {
                            segmentLength = data.charAt(position);
                            continue decode;
                        }
                        data = "";
                        dataLength = data.length();
                        segmentLength = '\u000b';
                        position = -1;
                        break;
                }
                key = 125;
                position++;
                segment = data.substring(position, position + segmentLength);
                mode = 0;
            }
        }
    }

    public TabbedOptionsPage(final AppContext2 context, final TObject setting) throws ServiceException {
        super(context);
        final boolean flowFlag = FlowState.getFlag();

        settings = setting;

        this.mergeEntries();

        firstSource = context.getResults().select(new String[] { strings[50] });
        firstSource.addRow(new TObject().put(strings[50], ""));

        secondSource = context.getResultsFor(true).select(new String[] { strings[60] });
        secondSource.addRow(new TObject().put(strings[60], ""));

        thirdSource = context.getQueryResults().select(new String[] { strings[37] });
        thirdSource.addRow(new TObject().put(strings[37], ""));

        fourthSource = context.getSecondaryResults().select(new String[] { strings[4] });
        fourthSource.addRow(new TObject().put(strings[4], ""));

        fifthSource = context.getLocalResults().select(new String[] { strings[2] });
        fifthSource.addRow(new TObject().put(strings[2], ""));

        sixthSource = context.getBackupResults().select(new String[] { strings[68] });
        sixthSource.addRow(new TObject().put(strings[68], ""));

        seventhSource = context.getSyncResults().select(new String[] { strings[24] });
        seventhSource.addRow(new TObject().put(strings[24], ""));

        final String name = settings.get(strings[67]);

        setTitle(strings[5]);
        setSubtitle(strings[3] + name);

        if (!flowFlag) {
            int count = FlowCounter.getCount();
            count++;
            FlowCounter.setCount(count);
        }
    }

    private void mergeEntries() throws ServiceException {
        final boolean flowFlag = FlowState.getAltFlag();
        final Iterator<?> iterator = context.parseEntries(settings.get(strings[67])).iterator();
        while (iterator.hasNext()) {
            final TObject entry = (TObject) iterator.next();
            final String key = entry.get(strings[1]);

            String value = entry.get(strings[29]);
            Matcher matcher = Pattern.compile(strings[33], Pattern.CASE_INSENSITIVE)
                    .matcher(value);
            if (matcher.find()) {
                value = "";
            }

            if (formValues.containsKey(key)) {
                formValues.put(key, formValues.get(key) + "" + value);
                if (flowFlag) {
                    formValues.put(key, value);
                }
            } else {
                formValues.put(key, value);
            }

            if (flowFlag) {
                break;
            }
        }
    }

    @Override
    public void buildTabs(final Composite tabsArea) {
        TabFolder folder = new TabFolder(tabsArea, SWT.NONE);
        folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        TabItem firstTab = new TabItem(folder, SWT.NONE);
        final boolean flowFlag = FlowState.getFlag();
        firstTab.setText(strings[63]);
        firstTab.setControl(buildFirstTab(folder));

        TabItem secondTab = new TabItem(folder, SWT.NONE);
        secondTab.setText(strings[19]);
        secondTab.setControl(buildSecondTab(folder));

        TabItem thirdTab = new TabItem(folder, SWT.NONE);
        thirdTab.setText(strings[18]);
        thirdTab.setControl(buildThirdTab(folder));

        TabItem fourthTab = new TabItem(folder, SWT.NONE);
        fourthTab.setText(strings[66]);
        fourthTab.setControl(buildFourthTab(folder));

        TabItem fifthTab = new TabItem(folder, SWT.NONE);
        fifthTab.setText(strings[61]);
        fifthTab.setControl(buildFifthTab(folder));

        TabItem sixthTab = new TabItem(folder, SWT.NONE);
        sixthTab.setText(strings[32]);
        sixthTab.setControl(buildSixthTab(folder));

        TabItem seventhTab = new TabItem(folder, SWT.NONE);
        seventhTab.setText(strings[64]);
        seventhTab.setControl(buildSeventhTab(folder));

        if (FlowCounter.getCount() == 0) {
            FlowState.setFlag(!flowFlag);
        }
    }

    private Composite buildFirstTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[44]))
                .forEach(value -> targetTable.add(new TObject().put(strings[50], value)));
        firstView = new TransferPanel(container, firstSource, targetTable,
                new String[] { strings[22] },
                strings[48],
                strings[8],
                strings[30]);
        firstView.build();
        return container;
    }

    private Composite buildSecondTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[10]))
                .forEach(value -> targetTable.add(new TObject().put(strings[34], value)));

        secondView = new TransferPanel(container, secondSource, targetTable,
                new String[] { strings[47] },
                strings[60],
                strings[21],
                strings[9]);
        secondView.build();
        return container;
    }

    private Composite buildThirdTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[28]))
                .forEach(value -> targetTable.add(new TObject().put(strings[37], value)));

        thirdView = new TransferPanel(container, thirdSource, targetTable,
                new String[] { strings[40] },
                strings[55],
                strings[42],
                strings[43]);
        thirdView.build();
        return container;
    }

    private Composite buildFourthTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[46]))
                .forEach(value -> targetTable.add(new TObject().put(strings[4], value)));

        fourthView = new TransferPanel(container, fourthSource, targetTable,
                new String[] { strings[52] },
                strings[15],
                strings[54],
                strings[27]);
        fourthView.build();
        return container;
    }

    private Composite buildFifthTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[17]))
                .forEach(value -> targetTable.add(new TObject().put(strings[2], value)));

        fifthView = new TransferPanel(container, fifthSource, targetTable,
                new String[] { strings[26] },
                strings[59],
                strings[38],
                strings[6]);
        fifthView.build();
        return container;
    }

    private Composite buildSixthTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[65]))
                .forEach(value -> targetTable.add(new TObject().put(strings[68], value)));

        sixthView = new TransferPanel(container, sixthSource, targetTable,
                new String[] { strings[14] },
                strings[51],
                strings[41],
                strings[39]);
        sixthView.build();
        return container;
    }

    private Composite buildSeventhTab(final Composite parent) {
        final Composite container = WidgetFactory.createComposite(parent, 1);
        TResult targetTable = new TResult();
        MyShop.splitValues(formValues.get(strings[69]))
                .forEach(value -> targetTable.add(new TObject().put(strings[7], value)));

        seventhView = new TransferPanel(container, seventhSource, targetTable,
                new String[] { strings[20] },
                strings[24],
                strings[12],
                strings[25]);
        seventhView.build();
        return container;
    }

    private void writeOptions(TObject result) {
        final boolean flowFlag = FlowState.getAltFlag();
        result.put(strings[11], settings.get(strings[67]));

        if (firstView.getTargetValues().contains("")) {
            result.put(strings[36], "");
            if (flowFlag) {
                result.put(strings[13], firstView.getTargetText());
            }
        } else {
            result.put(strings[13], firstView.getTargetText());
        }

        if (secondView.getTargetValues().contains("")) {
            result.put(strings[23], "");
            if (flowFlag) {
                result.put(strings[62], secondView.getTargetText());
            }
        } else {
            result.put(strings[62], secondView.getTargetText());
        }

        if (thirdView.getTargetValues().contains("")) {
            result.put(strings[53], "");
            if (flowFlag) {
                result.put(strings[56], thirdView.getTargetText());
            }
        } else {
            result.put(strings[56], thirdView.getTargetText());
        }

        if (fourthView.getTargetValues().contains("")) {
            result.put(strings[57], "");
            if (flowFlag) {
                result.put(strings[49], fourthView.getTargetText());
            }
        } else {
            result.put(strings[49], fourthView.getTargetText());
        }

        if (fifthView.getTargetValues().contains("")) {
            result.put(strings[0], "");
            if (flowFlag) {
                result.put(strings[58], fifthView.getTargetText());
            }
        } else {
            result.put(strings[58], fifthView.getTargetText());
        }

        if (sixthView.getTargetValues().contains("")) {
            result.put(strings[16], "");
            if (flowFlag) {
                result.put(strings[45], sixthView.getTargetText());
            }
        } else {
            result.put(strings[45], sixthView.getTargetText());
        }

        if (seventhView.getTargetValues().contains("")) {
            result.put(strings[35], "");
            if (flowFlag) {
                result.put(strings[31], seventhView.getTargetText());
            }
        } else {
            result.put(strings[31], seventhView.getTargetText());
        }

    }

    private void writeJoinedValues(final TObject result) {
        final boolean flowFlag = FlowState.getFlag();
        result.put(strings[67], settings.get(strings[67]));

        if (firstView.getSourceValues().contains("")) {
            result.put(strings[13], "");
            if (!flowFlag) {
                result.put(strings[13], String.join("", firstView.getSourceValues()));
            }
        } else {
            result.put(strings[13], String.join("", firstView.getSourceValues()));
        }

        if (secondView.getSourceValues().contains("")) {
            result.put(strings[62], "");
            if (!flowFlag) {
                result.put(strings[62], String.join("", secondView.getSourceValues()));
            }
        } else {
            result.put(strings[62], String.join("", secondView.getSourceValues()));
        }

        if (thirdView.getSourceValues().contains("")) {
            result.put(strings[56], "");
            if (!flowFlag) {
                result.put(strings[56], String.join("", thirdView.getSourceValues()));
            }
        } else {
            result.put(strings[56], String.join("", thirdView.getSourceValues()));
        }

        if (fourthView.getSourceValues().contains("")) {
            result.put(strings[49], "");
            if (!flowFlag) {
                result.put(strings[49], String.join("", fourthView.getSourceValues()));
            }
        } else {
            result.put(strings[49], String.join("", fourthView.getSourceValues()));
        }

        if (fifthView.getSourceValues().contains("")) {
            result.put(strings[58], "");
            if (!flowFlag) {
                result.put(strings[58], String.join("", fifthView.getSourceValues()));
            }
        } else {
            result.put(strings[58], String.join("", fifthView.getSourceValues()));
        }

        if (sixthView.getSourceValues().contains("")) {
            result.put(strings[45], "");
            if (!flowFlag) {
                result.put(strings[45], String.join("", sixthView.getSourceValues()));
            }
        } else {
            result.put(strings[45], String.join("", sixthView.getSourceValues()));
        }

        if (seventhView.getSourceValues().contains("")) {
            result.put(strings[31], "");
            if (!flowFlag) {
                result.put(strings[31], String.join("", seventhView.getSourceValues()));
            }
        } else {
            result.put(strings[31], String.join("", seventhView.getSourceValues()));
        }

    }

    @Override
    protected boolean save() {
        try {
            writeJoinedValues(defaultObject);
            setResult(context.toResult(defaultObject));
            writeOptions(defaultObject);
            setSummary(context.toSummary(defaultObject));
        } catch (final ServiceException e) {
            WidgetFactory.showError(e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    protected boolean canSubmit(TObject respObject) {
        return false;
    }
}
