/*
 * Checks CacheCollection's time window of samples and GatewayConfig's static settings. The cache
 * test adds samples that carry only a timestamp. It then checks, step by step, that samples older
 * than the window are pruned, that duplicate and too-close stamps are refused, and how range
 * queries, tail reads and draining behave. The gateway test checks that an empty URL from the
 * environment keeps the current URL and that headers are copied rather than shared.
 */
package d50;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didichuxing.tracklib.IEnvContext;
import com.didichuxing.tracklib.model.SensorData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The tracker's time-window cache (expiry, spacing, duplicates, ranges) and its gateway settings.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerCacheTest {

    private static SensorData at(long time) {
        SensorData data = new SensorData();
        data.setTimeStamp(time);
        return data;
    }

    @Test
    public void cacheDropsExpiredHeadOnAddAndKeepsSpacing() {
        long now = System.currentTimeMillis();
        // The window is 10 000 ms measured back from the current time, which is why every stamp is
        // built relative to now.
        CacheCollection<SensorData> cache = new CacheCollection<>(10_000L, false);
        cache.add(at(now - 60_000L));
        cache.add(at(now - 5_000L));
        // the first sample is past the 10 s window: the second add prunes it
        assertEquals(1, cache.size());
        assertEquals(now - 5_000L, cache.peekFirst().getTimeStamp());

        cache.add(at(now - 5_000L));
        assertEquals("a duplicate stamp is skipped", 1, cache.size());

        // From here on, a new sample must come at least 1 s after the latest. A sample at -4.5 s
        // is only 0.5 s after -5 s and is refused. Samples at -3 s and -1 s are 2 s apart and both
        // kept.
        cache.setMinIntervalMillis(1_000L);
        cache.add(at(now - 4_500L));
        assertEquals("500 ms after the latest is too close", 1, cache.size());
        cache.add(at(now - 3_000L));
        cache.add(at(now - 1_000L));
        assertEquals(3, cache.size());

        // [start, end) half-open; inverted bounds give nothing
        assertEquals(1, cache.getInRange(now - 3_000L, now - 1_000L).size());
        assertTrue(cache.getInRange(now, now - 1_000L).isEmpty());
        assertEquals(now - 1_000L, cache.getLast(1).get(0).getTimeStamp());
        // drainAll returns all three samples and leaves the cache empty.
        assertEquals(3, cache.drainAll().size());
        assertTrue(cache.isEmpty());
    }

    @Test
    public void gatewayKeepsItsUrlForAnEmptyOneAndCopiesHeaders() {
        final Map<String, String> headers = new HashMap<>(Collections.singletonMap("k", "v"));
        // GatewayConfig is static, so the URL is first set to a known value.
        GatewayConfig.setGatewayUrl(GatewayConfig.URL_KOP);
        GatewayConfig.applyEnvContext(new IEnvContext() {
            @Override
            public String getUrlKop() {
                return "";
            }

            @Override
            public Map<String, String> getKopHeaders() {
                return headers;
            }
        });
        assertEquals(GatewayConfig.URL_KOP, GatewayConfig.getGatewayUrl());
        // Changing the caller's map after applyEnvContext does not reach the config, which shows
        // the config holds its own copy of the headers.
        headers.put("k", "changed");
        assertEquals("v", GatewayConfig.getExtraHeaders().get("k"));
        // A null context leaves the previously copied headers in place.
        GatewayConfig.applyEnvContext(null);
        assertEquals("v", GatewayConfig.getExtraHeaders().get("k"));
        assertNull(GatewayConfig.getExtraHeaders().get("other"));
    }
}
