/*
 * Runs background work on its own thread and posts UI updates back to the RAP display through a
 * server push session, so the client receives changes made outside a request. start captures the
 * calling thread's default display and opens the push session before the thread begins, and run
 * relies on both. With a period of zero, run does one work pass and one update followed by finish.
 * Otherwise it sleeps for the initial delay, then repeats work, update and sleep until it is
 * stopped or shouldContinue turns false, and finally posts finish.
 */
package shop;

import java.util.Random;

import org.eclipse.rap.rwt.RWT;
import org.eclipse.rap.rwt.service.ServerPushSession;
import org.eclipse.swt.widgets.Display;

public abstract class ServerPushThread extends Thread {

    private Display display;
    private ServerPushSession pushSession;
    private final int period;
    private final int initialDelay;
    private boolean stopped = false;
    /**
     * Counts completed periods; it rises after each sleep in the loop.
     */
    private Long counter = 0L;

    public ServerPushThread(String name, int period, int initialDelay) {
        // The random suffix ranges from 0 to 9998.
        super(name + "_" + new Random().nextInt(9999));
        this.initialDelay = initialDelay;
        this.period = period;
    }

    public ServerPushThread(String name, int period) {
        this(name, period, 0);
    }

    protected abstract void doWork();

    protected abstract void updateUi();

    protected Long getCounter() {
        return this.counter;
    }

    protected void runUiUpdate() {
        // Skip the update once the UI session is gone
        if (RWT.getUISession() != null) {
            updateUi();
        }
    }

    protected abstract boolean shouldContinue();

    protected abstract void initProgress();

    protected abstract void finish();

    @Override
    public void start() {
        this.display = Display.getDefault();
        this.pushSession = new ServerPushSession();
        pushSession.start();
        super.start();
    }

    @Override
    public void run() {
        try {
            AbstractResultDialog[] slots = BaseDialog.getDialogSlots();
            if (this.display.isDisposed())
                return;

            // asyncExec runs tasks in order, so initProgress is queued ahead of every update and
            // of finish.
            display.asyncExec(this::initProgress);

            if (this.period == 0) {
                doWork();
                if (this.display.isDisposed())
                    return;
                display.asyncExec(() -> {
                    runUiUpdate();
                    finish();
                });
                return;
            }

            try {
                // An interrupt only cuts the sleep short and the loop carries on; the same holds
                // for the sleep between periods.
                sleep(initialDelay);
            } catch (InterruptedException e1) {
            }
            while (!stopped && shouldContinue()) {
                doWork();
                // Rechecks after doWork, so when slots exist a stop or disposal during the work
                // skips that pass's UI update.
                boolean shouldBreak = stopped || display.isDisposed() || !shouldContinue();
                // Without slots the loop makes a single full pass before leaving
                if (shouldBreak && slots != null)
                    break;
                display.asyncExec(this::runUiUpdate);

                try {
                    sleep(period);
                } catch (InterruptedException e1) {
                }
                counter = counter + 1L;
                if (slots == null)
                    break;
            }
            if (!this.display.isDisposed()) {
                display.asyncExec(this::finish);
            }

        } catch (Exception e) {
            // Any exception ends the thread without a UI update or finish; the finally block still
            // runs.
            return;
        } finally {
            // Every exit path, including the early returns, marks the thread stopped and closes
            // the push session.
            this.stopped = true;
            this.pushSession.stop();
        }
    }

    public void requestStop() {
        this.stopped = true;
    }

}
