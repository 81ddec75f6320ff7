/*
 * Composite that asks its owning StatusPanel to reload when SWT disposes it, so removing this
 * panel triggers a refresh.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

	class CleanupPanel extends Composite {
		final StatusPanel owner;
		
		CleanupPanel(StatusPanel status, Composite parent, int style) {
			super( parent, style);
			owner = status;
			addListener(SWT.Dispose, (Listener & Serializable) e -> owner.reload());
		}
	}
