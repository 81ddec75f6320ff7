package shop.func;

import java.util.TimerTask;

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
