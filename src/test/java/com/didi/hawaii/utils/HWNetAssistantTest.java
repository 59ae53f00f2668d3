/*
 * Calls HWNetAssistant.logStatistics with hand-built StatisticalContext objects and reads the
 * result from Robolectric's ShadowLog under the HTTPNetWork tag.
 */
package com.didi.hawaii.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import didihttp.HttpTimeInfo;
import didihttp.Request;
import didihttp.StatisticalContext;

/** The network log of the route calls: one line per call with its times, other calls not logged. */
@RunWith(RobolectricTestRunner.class)
public class HWNetAssistantTest {

    /**
     * One attempt of a call, whose DNS lookup always takes 5 from its start.
     */
    private static HttpTimeInfo attempt(long start, long end) {
        HttpTimeInfo info = new HttpTimeInfo();
        info.startTime = start;
        info.endTime = end;
        info.dnsStartTime = start;
        info.dnsEndTime = start + 5;
        return info;
    }

    @Test
    public void routeCallsAreLoggedWithTheirTimesOthersNot() {
        StatisticalContext route = new StatisticalContext(new Request("http://127.0.0.1/navi/orderroute/plan"),
                Arrays.asList(attempt(1000, 1040), attempt(1050, 1120)), 0);
        HWNetAssistant.logStatistics(route);

        assertEquals(1, ShadowLog.getLogsForTag("HTTPNetWork").size());
        String line = ShadowLog.getLogsForTag("HTTPNetWork").get(0).msg;
        // For attempts 1000–1040 and 1050–1120: cost is 1120 − 1000 = 120 and transTime is 40 + 70
        // = 110. waitTime is 120 − 110 = 10, the gap between the attempts, and retry is 1 for two
        // attempts.
        assertTrue(line, line.startsWith("url:http://127.0.0.1/navi/orderroute/plan cost:120 transTime:110 waitTime:10 state:0 retry:1 detail: cost:40st:1000 et:1040 dnsTime:5"));
        assertTrue(line, line.contains(" cost:70st:1050 et:1120"));

        HWNetAssistant.logStatistics(new StatisticalContext(new Request("http://127.0.0.1/passport/login"),
                Collections.singletonList(attempt(0, 10)), 0));
        HWNetAssistant.logStatistics(null);
        // Neither the non-route URL nor a null context adds a line, so the count stays at 1.
        assertEquals(1, ShadowLog.getLogsForTag("HTTPNetWork").size());
    }
}
