package unnamed;

import org.eclipse.swt.widgets.Composite;
	
	class SessionClosingPanel extends Composite {
		final StatsPanel owner;
		
		SessionClosingPanel(StatsPanel panel, Composite parent, int style) {
			super(parent, style);
			owner = panel;
		}
	
		@Override
		public void dispose() {
			owner.context.close();
			super.dispose();
		}
	}
