package unnamed;

import org.eclipse.swt.widgets.Composite;
	
	class ReleasePanel extends Composite {
		final Session2 owner;
		
		ReleasePanel(Session2 tablePageOwner, Composite parent, int style) {
			super(parent, style);
			owner = tablePageOwner;
		}
	
		@Override
		public void dispose() {
			owner.release();
			super.dispose();
		}
	}
