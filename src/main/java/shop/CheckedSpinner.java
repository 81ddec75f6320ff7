/*
 * Builds one labelled row that lets the user either pick an integer in a bounded spinner or tick a
 * check box to use a fixed "disabled" value instead. The constructor puts the name label on the
 * parent, then buildUi fills a zero-margin five-column container with the spinner, hint label,
 * spacer, check box and value label. The check box listener toggles the spinner's enabled flag.
 * getValueText reads that flag to decide whether to report the spinner number or disabledValue.
 * The initial state comes from comparing initialValue with disabledValue.
 */
package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;

public class CheckedSpinner {
    /**
     * Trimmed on construction; unless it equals disabledValue ignoring case, buildUi parses it
     * with Integer.parseInt, so a non-numeric value throws NumberFormatException from the
     * constructor.
     */
    final String initialValue;
    final String disabledValue;
    private final Label label;
    public Spinner spinner;

    final Composite parent;
    private Composite container;

    Label hintLabel;
    private final int minimum;
    private final int maximum;
    private String hint = "";
    Button checkBox;
    private static final String[] mS;

    // Decodes the string table; each source holds chunks, every chunk after the first prefixed by its length
    static {
        String[] decoded = new String[10];
        int count = 0;
        String[] sources = { "", "" };
        int[] firstChunkLengths = { 12, 34 };
        int[] keys = { 54, 102 };
        int[] mask = { 31, 54, 20, 88, 56, 54, 85 };
        for (int part = 0; part < sources.length; part++) {
            String source = sources[part];
            int chunkLength = firstChunkLengths[part];
            int offset = 0;
            while (true) {
                char[] chars = source.substring(offset, offset + chunkLength).toCharArray();
                int pos = 0;
                do {
                    chars[pos] = (char) (chars[pos] ^ (keys[part] ^ mask[pos % 7]));
                    pos++;
                } while (pos < chars.length);
                decoded[count++] = new String(chars).intern();
                offset += chunkLength;
                if (offset >= source.length()) {
                    break;
                }
                chunkLength = source.charAt(offset);
                offset++;
            }
        }
        mS = decoded;
    }

    /**
     * Leaves hint at its empty default, so the hint label is created with no text and gets no
     * width hint.
     */
    public CheckedSpinner(Composite parent, String name, String initialValue, String valueTextLabel, String disabledValue, int minimum, int maximum) {
        this.parent = parent;
        this.minimum = minimum;
        this.maximum = maximum;


        // Created on the parent before the container, so it takes the parent's layout cell ahead
        // of the row.
        label = WidgetFactory.createLabel(this.parent, WidgetFactory.toLabelText(name));
        this.initialValue = initialValue.trim();

        this.disabledValue = disabledValue.trim();
        buildUi(valueTextLabel);
    }


    public CheckedSpinner(Composite parent, String name, String initialValue, String valueTextLabel, String disabledValue, int minimum, int maximum, String hint) {

        // Must be assigned before buildUi, which reads it for the hint label text and calls
        // hint.isEmpty(), so a null hint fails there.
        this.hint = hint;


        this.parent = parent;
        this.minimum = minimum;
        this.maximum = maximum;

        label = WidgetFactory.createLabel(this.parent, WidgetFactory.toLabelText(name));
        this.initialValue = initialValue.trim();

        this.disabledValue = disabledValue.trim();
        buildUi(valueTextLabel);
    }

    private void setupSpinner() {
        this.spinner.setData(mS[2], true);
        this.spinner.setToolTipText(mS[0] + minimum + mS[6] + maximum);
    }

    /**
     * Only this method changes the container's state, which isEnabled reports; it never touches
     * the spinner's own enabled flag, so getValueText still follows the check box.
     */
    public void setEnabled(boolean enabled) {
        label.setEnabled(enabled);
        container.setEnabled(enabled);
        hintLabel.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return container.isEnabled();
    }

    private void buildUi(String valueTextLabel) {
        container = new Composite(parent, SWT.NONE);
        // Children fill the columns in creation order: spinner, hint label, whatever addSpacer
        // adds, check box, then value label.
        GridLayout gridLayout = new GridLayout(5, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        container.setLayout(gridLayout);
        container.setLayoutData(WidgetFactory.createHorizontalData());

        // Example: initialValue "auto" and disabledValue "AUTO" match, so the spinner starts at 1,
        // disabled, with the box ticked. Likewise "5" against "AUTO" gives an enabled spinner at
        // 5.
        if (initialValue.equalsIgnoreCase(disabledValue)) {
            createSpinner(1, minimum, maximum);

            hintLabel = WidgetFactory.createLabel(container, hint);

            createCheckBox(true);
            // Only the spinner is disabled here; the hint label stays enabled until the listener
            // first runs.
            spinner.setEnabled(false);
        } else {
            createSpinner(Integer.parseInt(initialValue), minimum, maximum);
            hintLabel = WidgetFactory.createLabel(container, hint);

            createCheckBox(false);
        }


        if (!hint.isEmpty()) {

            WidgetFactory.setWidthHint(hintLabel, 30);
        }

        spinner.setMinimum(minimum);
        spinner.setMaximum(maximum);
        Label valueLabel = new Label(container, SWT.LEFT);
        valueLabel.setText(valueTextLabel);
        setupSpinner();
        // Ticked means the disabled value: the spinner and hint label are disabled, and
        // getValueText then returns disabledValue. Unticking re-enables both, and the spinner
        // number is reported again.
        this.checkBox.addListener(SWT.Selection, (Listener & java.io.Serializable)event -> {
            spinner.setEnabled(!checkBox.getSelection());
            hintLabel.setEnabled(!checkBox.getSelection());
        });
    }

    /**
     * Returns this so calls can be chained.
     */
    public CheckedSpinner setValue(int i) {
        if (!this.spinner.getEnabled()) {
            this.spinner.setSelection(i);
        }
        return this;
    }


    /**
     * Example: an enabled spinner showing 42 gives "42". A disabled one gives the trimmed
     * disabledValue, whatever number it still shows.
     */
    public String getValueText() {
        if (this.spinner.getEnabled()) {
            return Integer.toString(this.spinner.getSelection());
        }
        return this.disabledValue;
    }

    public String getText() {
        return getValueText();
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public Button getCheckBox() {
        return checkBox;
    }

    /**
     * Minimum and maximum are set before the selection, so SWT adjusts an out-of-range selection
     * into range. For example, the placeholder 1 with minimum 10 becomes 10. Zero digits and steps
     * of 1 keep values whole integers.
     */
    void createSpinner(int selection, int minimum, int maximum) {
        this.spinner = new Spinner(container, SWT.BORDER);
        this.spinner.setMinimum(minimum);
        this.spinner.setMaximum(maximum);
        this.spinner.setDigits(0);

        this.spinner.setIncrement(1);
        this.spinner.setPageIncrement(1);
        this.spinner.setSelection(selection);
        GridData data = new GridData();
        data.widthHint = 75;
        this.spinner.setLayoutData(data);
    }

    /**
     * The spacer is added first so it sits between the hint label and the check box.
     */
    void createCheckBox(boolean selected) {
        WidgetFactory.addSpacer(container, 2);
        this.checkBox = new Button(container, SWT.CHECK);
        this.checkBox.setSelection(selected);
    }

}
