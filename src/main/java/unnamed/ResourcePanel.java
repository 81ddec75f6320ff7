package unnamed;

import org.eclipse.swt.widgets.Composite;

	class ResourcePanel extends Composite {
		final ColumnOwnerB owner;
		
		ResourcePanel(ColumnOwnerB colOwner, Composite parent, int style) {
			super(parent, style);
			owner = colOwner;
		}
		
		@Override
		public void dispose() {
			if ( owner.poller != null) {
				owner.poller.stop();
			}
			super.dispose();
		}
	}
