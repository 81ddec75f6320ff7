/*
 * Background task that sends one integer id to the shared app.Startup monitor and then replaces
 * the global server list with the monitor's current list.
 */
package unnamed;

import shop.MonitorHost;

	class SendIdTask extends MonitorHost {
		final ItemDetailPage owner;
		final int id;
		
		SendIdTask(ItemDetailPage detailPage, int objectid) {
			owner = detailPage;
			id = objectid;
		}
	
		@Override
		protected void execute() {
			app.Startup.monitor.send(Integer.valueOf(id));
			app.Startup.servers = app.Startup.monitor.getServers();
		}
	
		@Override
		protected void done() {
		}
	}
