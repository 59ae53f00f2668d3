/*
 * Feeds serialized NotifyMsg bytes to BriraLiaManager.handleNotify and checks where each kind
 * goes. The payload bytes of a PushTraffic message reach each added NotifyListener. A PullNavi
 * payload is read as NotifyDriverMsgPullNavi, and its trace id goes to the trace id listener.
 */
package briralia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.nav.sdk.driver.push.NotifyDriverMsgPullNavi;
import com.didi.nav.sdk.driver.push.NotifyMsg;
import com.didi.nav.sdk.driver.push.NotifyMsgType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/** A navigation notify push: traffic goes to the notify listeners, a route to pull gives its trace id. */
public class BriraLiaManagerTest {

    @Test
    public void trafficGoesToTheListenersAndAPullTellsItsTraceId() {
        BriraLiaManager manager = new BriraLiaManager();
        List<byte[]> traffic = new ArrayList<>();
        List<String> traceIds = new ArrayList<>();
        BriraLiaManager.NotifyListener listener = traffic::add;
        manager.addNotifyListener(listener);
        manager.setTraceIdListener(traceIds::add);

        byte[] data = {1, 2, 3};
        manager.handleNotify(new NotifyMsg(NotifyMsgType.PushTraffic, ByteString.of(data)).toByteArray());
        byte[] pull = new NotifyDriverMsgPullNavi("trace-9").toByteArray();
        manager.handleNotify(new NotifyMsg(NotifyMsgType.PullNavi, ByteString.of(pull)).toByteArray());
        assertEquals(1, traffic.size());
        assertArrayEquals(data, traffic.get(0));
        assertEquals(List.of("trace-9"), traceIds);

        // After removal the same traffic message adds nothing, so the count stays at one.
        manager.removeNotifyListener(listener);
        manager.handleNotify(new NotifyMsg(NotifyMsgType.PushTraffic, ByteString.of(data)).toByteArray());
        assertEquals(1, traffic.size());
        // bytes that are no notify message reach no one
        manager.handleNotify(new byte[]{(byte) 0xff, 0x7f});
        // The trace id list still holds its single entry, so the unparsable bytes did not reach
        // the trace id listener either.
        assertTrue(traceIds.size() == 1);
    }
}
