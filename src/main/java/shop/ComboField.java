package shop;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

import tobject.TResult;

/**
 * A caption and a read-only drop-down list, built from a list of texts or from code/text rows.
 */
public class ComboField extends ComboField2 {

    /** Width of new combos in pixels (0: as wide as their texts); tablets set a fixed one. */
    public static int defaultWidth = 0;

    public ComboField(Composite composite, String text, ArrayList<String> items, String selected) {
        super(composite, text, items, selected);
    }

    public ComboField(Composite composite, String text, ArrayList<String> items) {
        this(composite, text, items, "");
    }

    public ComboField(Composite composite, String text, TResult items, String selected) {
        super(composite, text, items, selected);
    }

    public ComboField(Composite composite, String text, TResult items) {
        this(composite, text, items, "");
    }

    /** A combo without caption. */
    public ComboField(Composite composite, ArrayList<String> items, String selected) {
        this(composite, "", items, selected);
    }

    /** A combo without caption. */
    public ComboField(Composite composite, TResult items) {
        this(composite, "", items, "");
    }

    /** Rows of code and text, both the given text, one per entry. */
    public static TResult toResult(ArrayList<String> values) {
        return new ComboOptions(values).items;
    }

    @Override
    public ComboField setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    public ComboField withWidth(int width) {
        return setWidth(width);
    }

    public ComboField width(int width) {
        return setWidth(width);
    }

    public Integer getSelectedIndex() {
        return getSelectionIndex();
    }

    /** The selected entry's position: the number of periods the view reaches back. */
    public int getTime() {
        return getSelectionIndex();
    }

    /** Runs the selection listeners, so that what depends on the choice is built for the current one. */
    public void fireSelection() {
        combo.notifyListeners(SWT.Selection, new Event());
    }

    public void populate() {
        fireSelection();
    }

    public void render() {
        fireSelection();
    }
}
