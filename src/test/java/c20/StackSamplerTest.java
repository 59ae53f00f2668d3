package c20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import testsupport.Conditions;

/**
 * The performance monitor's stack sampler on a blocked thread: each tick keeps the thread's stack
 * under the time it was taken, the store keeps only the newest samples up to its limit, and a time
 * range gives the samples strictly inside it, each with its time.
 */
@RunWith(RobolectricTestRunner.class)
public class StackSamplerTest {

    private static void blockedInDecode(CountDownLatch release) {
        try {
            release.await();
        } catch (InterruptedException ignored) {
        }
    }

    private static List<Long> sampleTimes() {
        synchronized (StackSampler.SAMPLES) {
            return new ArrayList<>(StackSampler.SAMPLES.keySet());
        }
    }

    @Test
    public void theThreadsStackIsSampledAndTheOldestDropped() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        Thread worker = new Thread(() -> blockedInDecode(release), "decoder");
        worker.start();
        synchronized (StackSampler.SAMPLES) {
            StackSampler.SAMPLES.clear();
        }
        StackSampler sampler = new StackSampler(worker, 2, 30);
        long start = System.currentTimeMillis();
        sampler.start();
        try {
            Conditions.waitFor(() -> sampleTimes().size() == 2);
            long first = sampleTimes().get(0);
            // one tick more than the limit: the oldest goes, the store stays at two
            Conditions.waitFor(() -> sampleTimes().get(0) > first);
            List<Long> kept = sampleTimes();
            assertEquals(2, kept.size());

            ArrayList<String> samples = sampler.getSampleStrings(start, System.currentTimeMillis() + 1);
            assertEquals(2, samples.size());
            for (String sample : samples) {
                assertTrue(sample, sample.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}\r\n\r\n.*"));
                assertTrue(sample, sample.contains("c20.StackSamplerTest.blockedInDecode"));
            }
            assertEquals(1, sampler.getSampleStrings(start, kept.get(1)).size());
        } finally {
            sampler.stop();
            release.countDown();
            worker.join();
        }
    }
}
