package unnamed;

import org.eclipse.swt.widgets.Composite;

	class CleanupPanel extends Composite {
		final StatusPanel owner;
		
		CleanupPanel(StatusPanel status, Composite parent, int style) {
			super( parent, style);
			owner = status;
		}

		@Override
		public void dispose() {
			owner.reload();
			super.dispose();
		}
	}
