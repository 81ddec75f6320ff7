/*
 * Background task that sends one TObject request through the owning OptionsPage's context, with a
 * 20000 timeout and this task's monitor, and stores the result or the failure message on that
 * page.
 */
package unnamed;

import shop.MonitorHost;
import tobject.TObject;
	
	class ExecuteRequestTask extends MonitorHost {
		final OptionsPage owner;
		final TObject target;
		
		ExecuteRequestTask(OptionsPage optionsPage,	final TObject request) {
			owner = optionsPage;
			target = request;
		}
	
		@Override
		protected void execute() {
			try
			{
				// Cleared first so that a message from an earlier run does not survive a
				// successful call.
				owner.pendingMessage = "";
				owner.filterResults = owner.context.call( target, 20000, getMonitor());
			}
			catch (final ServiceException e)
			{
				owner.pendingMessage = e.getMessage();
			}
		}
	
		@Override
		protected void done() {
		}
	}
