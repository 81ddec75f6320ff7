/*
 * Composite that closes its StatsPanel owner's context when SWT disposes it, so the context ends
 * with the widget.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
	
	class SessionClosingPanel extends Composite {
		final StatsPanel owner;
		
		SessionClosingPanel(StatsPanel panel, Composite parent, int style) {
			super(parent, style);
			owner = panel;
			addListener(SWT.Dispose, (Listener & Serializable) e -> owner.context.close());
		}
	}
