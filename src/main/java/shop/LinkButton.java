package shop;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;

public class LinkButton {

    final Link link;

    public LinkButton(Composite parent, String text) {
        link = new Link(parent, SWT.NONE);
        link.setText("<a>" + text + "</a>");
    }

    public LinkButton(Composite parent, String caption, String text) {
        WidgetFactory.createLabel(parent, WidgetFactory.formatLabel(caption));
        this(parent, text);
    }

    public void addListener(int eventType, Listener listener) {
        link.addListener(eventType, listener);
    }

    public Link getControl() {
        return link;
    }
}
