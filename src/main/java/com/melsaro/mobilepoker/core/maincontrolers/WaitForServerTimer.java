package com.melsaro.mobilepoker.core.maincontrolers;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a callback when the server has not answered in time. start() replaces a running wait;
 * stop() cancels it.
 */
public class WaitForServerTimer {

    private static final long TIMEOUT_MILLIS = 20_000L;

    private Timer timer;

    public synchronized void start(Runnable onTimeout) {
        stop();
        timer = new Timer(WaitForServerTimer.class.getSimpleName(), true);
        timer.schedule(new TimerTask() {
            @Override public void run() {
                onTimeout.run();
            }
        }, TIMEOUT_MILLIS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
