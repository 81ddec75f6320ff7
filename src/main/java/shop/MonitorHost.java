package shop;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

import app.AppLogger;

public abstract class MonitorHost implements IRunnableWithProgress {

	protected ProgressMonitorDialog monitorDialog;
	volatile boolean running;
	private IProgressMonitor monitor = new NullProgressMonitor();
	private Thread worker;

	public void run() {
		monitorDialog = new ProgressMonitorDialog(Display.getCurrent().getActiveShell());
		try {
			monitorDialog.run(true, true, this);
		} catch (InvocationTargetException e) {
			AppLogger.LOGGER_MAIN.write(Level.SEVERE, getClass().getSimpleName() + ": " + e.getCause());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		onFinish();
		onFinished();
		done();
		cleanup();
	}

	@Override
	public void run(IProgressMonitor m) {
		monitor = m;
		worker = Thread.currentThread();
		running = true;
		m.beginTask(getClass().getSimpleName(), IProgressMonitor.UNKNOWN);
		CancelWatcherJob watcher = new CancelWatcherJob(this, getClass().getSimpleName(), 300, 300);
		watcher.start();
		try {
			runCommand();
			runTask();
			execute();
			collectResults();
		} finally {
			running = false;
			watcher.interrupt();
			m.done();
		}
	}

	protected IProgressMonitor getMonitor() {
		return monitor;
	}

	protected void onCanceled() {
		monitor.setCanceled(true);
		if (worker != null) {
			worker.interrupt();
		}
	}

	// work hooks, run in the dialog's worker thread
	protected void runCommand() {
	}

	protected void runTask() {
	}

	protected void execute() {
	}

	protected void collectResults() {
	}

	// finish hooks, run on the UI thread once the work is over
	protected void onFinish() {
	}

	protected void onFinished() {
	}

	protected void done() {
	}

	protected void cleanup() {
	}
}
