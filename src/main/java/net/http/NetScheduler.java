package net.http;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The engine's background scheduler: one daemon thread that runs work after a delay. */
public enum NetScheduler {
    Instance;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "fusion-net-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    public void postDelayed(Runnable runnable, long delay, TimeUnit unit) {
        executor.schedule(runnable, delay, unit);
    }
}
