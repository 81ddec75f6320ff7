/*
 * Composite that stops its ColumnOwnerB owner's poller when SWT disposes it, so polling ends with
 * the widget.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

	class ResourcePanel extends Composite {
		final ColumnOwnerB owner;
		
		ResourcePanel(ColumnOwnerB colOwner, Composite parent, int style) {
			super(parent, style);
			owner = colOwner;
			addListener(SWT.Dispose, (Listener & Serializable) e -> {
				// The poller may not exist yet; stopping is skipped when it is null.
				if ( owner.poller != null) {
					owner.poller.stop();
				}
			});
		}
	}
