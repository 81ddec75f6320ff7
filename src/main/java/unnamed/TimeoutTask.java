package unnamed;

import java.util.TimerTask;

/** Interrupts a thread that waits too long for a command (DeviceCommands' timer). */
class TimeoutTask extends TimerTask {

    private final Thread waiting;

    TimeoutTask(Thread waiting) {
        this.waiting = waiting;
    }

    @Override
    public void run() {
        waiting.interrupt();
    }
}
