package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Waits up to ten seconds for what a page does on the main looper and on its own threads. */
public final class Conditions {

    public interface Condition {
        boolean met();
    }

    private Conditions() {
    }

    public static void waitFor(Condition condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (!condition.met() && System.currentTimeMillis() < deadline) {
            // the clock goes on too: the list lays out its rows on the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not met in time", condition.met());
    }
}
