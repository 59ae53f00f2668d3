/*
 * Runs registered tasks after garbage collections by holding a sentinel object only through a weak
 * reference. When the sentinel is collected, its finalizer runs the tasks and plants a new
 * sentinel. addTask arms the first sentinel, and removeTask disarms it once the list empties.
 * Changes to the list and to holderRef happen under the shared lock.
 */
package gc;

import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GcTaskRunner {
    public static WeakReference<GcSentinel> holderRef;
    public static ArrayList<Runnable> tasks = new ArrayList<>();
    public static Object lock = new Object();
    public static long lastGcTime;

    public static void addTask(Runnable task) {
        synchronized (lock) {
            tasks.add(task);
            if (holderRef == null) holderRef = new WeakReference<>(new GcSentinel());
        }
    }

    public static void removeTask(Runnable task) {
        synchronized (lock) {
            tasks.remove(task);
            if (tasks.isEmpty()) holderRef = null;
        }
    }

    // Only weakly reachable: its finalizer runs the tasks after a GC and then re-arms a new sentinel.
    public static final class GcSentinel {
        @Override
        public void finalize() throws Throwable {
            // Set before the lock and the checks, so it records the collection even when the
            // runner is disarmed or this sentinel is stale.
            lastGcTime = SystemClock.uptimeMillis();
            synchronized (lock) {
                // Stops when disarmed, or when the current reference still holds a live sentinel,
                // meaning this finalizing one is no longer current. Without this check a stale
                // sentinel would run the tasks again and re-arm.
                if (holderRef == null || holderRef.get() != null) return;
                try {
                    for (int i = 0; i < tasks.size(); i++) {
                        if (tasks.get(i) != null) tasks.get(i).run();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                holderRef = new WeakReference<>(new GcSentinel());
            }
        }
    }
}
