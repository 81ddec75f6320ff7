/*
 * Shows a centered, one-column panel with a light-blue label of dots that grows by one dot on each
 * advanceDots call, and re-lays out the panel after every change so the new width is visible.
 */
package app.report;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import shop.ColorPalette;
import shop.LabelBuilder;
import shop.WidgetFactory;

class DotIndicator {

	private final LabelBuilder lbl;
	private final Composite panel;

	public DotIndicator (Composite parent) {

		panel = WidgetFactory.createComposite(parent, 1);
		panel.setLayout(new GridLayout(1, false));
		panel.setLayoutData(new GridData(SWT.CENTER, SWT.DEFAULT, true, false));

		lbl = new LabelBuilder(panel, ".");
		lbl.setForeground(ColorPalette.BLUE_LIGHT.getColor());
	}


	void advanceDots() {
		// The text cycles from 1 to 26 dots: a 26-dot label is cleared here, so this call leaves a
		// single dot.
		if (lbl.getText().length() > 25) lbl.setText("");
		lbl.setText(lbl.getText() + ".");
		panel.layout(true);
	}
}
