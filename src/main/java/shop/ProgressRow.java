/*
 * Builds one labelled progress row inside a parent composite. The top line shows the title and, on
 * the right, the suffix text. Below it is a bar filled from the progress value. The constructor
 * fixes the content, and setSpan, setClickable and setScale adjust the layout. These setters must
 * be called before build, which reads them once and creates the widgets.
 */
package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ProgressBar;

public class ProgressRow {

	final Composite parent;
	public Link link;
	int span = 1;
	int fontSize = 11;
	int barHeight = 7;
	boolean clickable = false;
	private final String title;
	private final Double progress;
	private final String suffix;
	private final boolean error;
	private boolean emphasized = false;
	private final Color color;

	public ProgressRow(Composite parent, String title, Double progress, String suffix, boolean error) {
		color = ColorPalette.BLUE.toColor();
		this.parent = parent;
		this.title = title;
		this.progress = progress;
		this.suffix = suffix;
		this.error = error;
	}

	public ProgressRow setSpan(int n) {
		span = n;
		return this;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * Levels 1 to 4 use fixed sizes. Above 4 the sizes grow with the level, so 5 gives font 18 and
	 * bar 23. Levels from 4 upward also set emphasized. Any other level keeps the defaults of 11
	 * and 7.
	 */
	public void setScale(int level) {
		if (level == 1) {
			fontSize = 12;
			barHeight = 10;
		}
		if (level == 2) {
			fontSize = 13;
			barHeight = 14;
		}
		if (level == 3) {
			fontSize = 14;
			barHeight = 18;
		}
		if (level == 4) {
			fontSize = 15;
			barHeight = 20;
			emphasized = true;
		}
		if (level > 4) {
			fontSize = 13 + level;
			barHeight = 18 + level;
			emphasized = true;
		}
	}

	public void build() {
		String s = FlowState.getText();
		final Composite cmp = new Composite(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = span;
		cmp.setLayoutData(gd);
		cmp.setLayout(WidgetFactory.createLayout(1, 0, 0, 0, 0, true));
		// This two-column inner row puts the title in the first cell and the suffix in the second.
		Composite c = WidgetFactory.createComposite(cmp, 2);
		c.setLayout(WidgetFactory.createLayout(2, 0, 0, 0, 0, false));
		if (clickable) {
			link = new Link(c, SWT.NONE);
			link.setText(title);
			link.setCursor(new Cursor(Display.getCurrent(), SWT.CURSOR_HAND));
			link.setForeground(color);
			WidgetFactory.applyFontSize(link, fontSize);
			WidgetFactory.applyStyle(link);
			if (s == null) {
				int count = FlowState.getCounter();
				count++;
				FlowState.setCounter(count);
				Label lb = new Label(c, SWT.NONE);
				lb.setText(title);
				WidgetFactory.applyFontSize(lb, fontSize);
				lb.setForeground(color);
				if (emphasized) {
					WidgetFactory.applyStyle(lb);
				}
			}
		} else {
			Label lb = new Label(c, SWT.NONE);
			lb.setText(title);
			WidgetFactory.applyFontSize(lb, fontSize);
			lb.setForeground(color);
			if (emphasized) {
				WidgetFactory.applyStyle(lb);
			}
		}

		// The layout data fills the width but aligns the text to the end, which pushes the suffix
		// to the right edge.
		Label valueLabel = new Label(c, SWT.NONE);
		valueLabel.setText(suffix);
		GridData lbgd = new GridData(GridData.FILL_HORIZONTAL);
		lbgd.horizontalAlignment = GridData.END;
		valueLabel.setLayoutData(lbgd);
		WidgetFactory.applyFontSize(valueLabel, fontSize);
		valueLabel.setForeground(color);
		if (emphasized) {
			WidgetFactory.applyStyle(valueLabel);
		}
		ProgressBar bar = new ProgressBar(cmp, SWT.SMOOTH);
		// intValue truncates the fraction, so 42.9 shows as 42. A null progress would throw here.
		bar.setSelection(progress.intValue());
		GridData igd = new GridData(SWT.FILL, SWT.FILL, true, true);
		igd.heightHint = barHeight;
		bar.setLayoutData(igd);
		// The error flag only changes the bar's state; the labels keep the same color.
		if (error) {
			bar.setState(SWT.ERROR);
		}
	}

}
