/*
 * Composite whose disposal calls release on its Session2 owner, so the owner's cleanup follows the
 * lifetime of this widget.
 */
package unnamed;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
	
	class ReleasePanel extends Composite {
		final Session2 owner;
		
		ReleasePanel(Session2 tablePageOwner, Composite parent, int style) {
			super(parent, style);
			owner = tablePageOwner;
			addListener(SWT.Dispose, (Listener & Serializable) e -> owner.release());
		}
	}
