package unnamed;

import chart.apex.ApexTimeline;

import java.io.Serializable;
import java.time.LocalDate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;

import shop.BaseDialog;
import shop.ComboField;
import shop.AbstractResultDialog;
import shop.DateTimePicker;
import shop.WidgetFactory;

import app.Startup;

import tobject.TObject;

class TimelineDialog2 extends BaseDialog {

    final PluginContext source;
    private final String key;

    TimelineDialog2(PluginContext pluginContext, String key, int nrItem) {
        super(strings[3] + key, 1100, nrItem > 10 ? 800 : 100 + nrItem * 60);
        this.key = key;
        this.source = pluginContext;
    }

    public Composite buildContent(Composite parent) {
        Composite content = WidgetFactory.createComposite(parent, 1);

        // title bar holding the date picker and the count combo
        Composite bar = WidgetFactory.createTitleBar(content, 6);
        bar.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING));

        //create the input field for the date of the log
        DateTimePicker datePicker = new DateTimePicker(bar, strings[9], LocalDate.now());
        //add the log-count combo
        ComboField historyValue = new ComboField(bar, Startup.headerItems);

        // add spacer space for the timeline below title bar
        Composite spacer = WidgetFactory.createComposite(content, 1);

        // rebuild the timeline on selection
        WidgetFactory.createButton(bar).addListener(SWT.Selection, (Listener & Serializable) event -> {
            WidgetFactory.clear(spacer);
            loadEvents(spacer, datePicker, historyValue.getTime());
            spacer.layout();
        });

        //launch the initial load of the timeline
        loadEvents(spacer, datePicker, historyValue.getTime());

        return content;
    }

    public void loadEvents(Composite parent, DateTimePicker dateTimePicker, int logCount) {
        ApexTimeline timeline = new ApexTimeline(parent);
        AbstractResultDialog[] frame = ActionRegistry.getDialogs();

        String fromTime = dateTimePicker.getStartOfDay().minusHours(25L * logCount).format(Startup.timestampFormatter);
        String untilTime = dateTimePicker.getEndOfDay().plusHours(25L * logCount).format(Startup.timestampFormatter);

        try {
            for (TObject item : source.context.getEntries(key, fromTime, untilTime)) {
                try {
                    String content = item.get(strings[5]);
                    long fromDate = item.getEpochMillis(strings[1]);
                    long endDate = item.getEpochMillis(strings[4]);
                    timeline.getJson().addItem(content, fromDate, endDate, strings[0]);
                } catch (Exception ignored) {
                    // entries that cannot be read are skipped
                }
                if (frame != null) break;
            }
        } catch (DataException ignored) {
            // nothing to show
        }
        timeline.show();
    }

    @Override
    public Control createDialogArea(Composite parent) {
        // return the content composite which calls buildContent
        return buildContent(parent);
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[13];
        int count = decode(decoded, 0, "", '\u0007', 91);
        decode(decoded, count, "", '"', 104);
        strings = decoded;
    }

    // decodes length-prefixed XOR-masked chunks into target from index on, returns the next free index
    private static int decode(String[] target, int index, String data, int length, int key) {
        int[] mask = {116, 88, 77, 125, 19, 85, 69};
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + length).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
                j++;
            } while (j < chars.length);
            target[index++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos);
            pos++;
        }
    }
}
