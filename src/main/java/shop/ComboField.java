package shop;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

import tobject.TResult;

public class ComboField extends ComboField2 {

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

    public ComboField(Composite composite, ArrayList<String> items, String selected) {
        this(composite, "", items, selected);
    }

    public ComboField(Composite composite, TResult items) {
        this(composite, "", items, "");
    }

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

    public int getTime() {
        return getSelectionIndex();
    }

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
