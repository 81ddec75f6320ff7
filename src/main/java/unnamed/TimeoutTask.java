package unnamed;

import java.util.TimerTask;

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
