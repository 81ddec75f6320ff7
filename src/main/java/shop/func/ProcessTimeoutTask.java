package shop.func;

import java.util.TimerTask;

/** Ends the process of a ProcessRunner that is still running when its time is up. */
class ProcessTimeoutTask extends TimerTask {

    private final ProcessRunner runner;

    ProcessTimeoutTask(ProcessRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        Process process = runner.process;
        if (process != null && process.isAlive()) {
            process.destroy();
        }
    }
}
