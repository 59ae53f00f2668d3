/*
 * Builds calls on a plain OkHttpClient that are never executed and drives NetEventRecorder's event
 * callbacks by hand, in the order OkHttp would. It then inspects the NetRecord that attachListener
 * tied to the call. The second case nests InterceptorTracing begin and end pairs on that record
 * and checks the resulting tree.
 */
package fenlavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The network layer's event recording of one call (NetEventRecorder) and the tracing of its
 * interceptors (InterceptorTracing) on the record it keeps among the call's request tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetEventRecorderTest {

    private final OkHttpClient client = new OkHttpClient();

    private Call newCall() {
        // Port 1 on loopback is used only for the URL; no request is sent.
        return client.newCall(new Request.Builder().url("http://127.0.0.1:1/dQuery").build());
    }

    @Test
    public void aCallsStagesAreRecordedAndARepeatedStageStartsTheNextConnectionRecord() {
        NetEventRecorder recorder = new NetEventRecorder();
        Call call = newCall();
        // Creates the record that findFromCall later returns for this call.
        recorder.attachListener(call, null);
        NetRecord record = NetRecord.findFromCall(call);
        assertNotNull(record);

        InetSocketAddress address = new InetSocketAddress("127.0.0.1", 1);
        recorder.dnsStart(call, call.request().url());
        recorder.hostResolveStart(call, "127.0.0.1");
        recorder.connectStart(call, address, Proxy.NO_PROXY);
        IOException refused = new IOException("refused");
        recorder.connectFailed(call, address, Proxy.NO_PROXY, null, refused);
        NetRecord.ConnectionRecord first = record.connectionRecord;
        // A second connectStart on the same call closes the first connection record into
        // connectionRecords and opens a new current one.
        recorder.connectStart(call, address, Proxy.NO_PROXY);

        assertEquals("127.0.0.1", record.hosts.get(0));
        assertEquals(1, record.connectionRecords.size());
        assertSame(first, record.connectionRecords.get(0));
        // The first record keeps every stage reached before the retry (1, 5 and 20), while the new
        // current one holds 5 and not 1, so stages do not carry over.
        assertTrue(first.hasReachedStage(1) && first.hasReachedStage(5) && first.hasReachedStage(20));
        assertSame(refused, first.failures.get(0));
        assertSame(address, first.address);
        assertTrue(record.connectionRecord.hasReachedStage(5));
        assertFalse(record.connectionRecord.hasReachedStage(1));

        IOException failed = new IOException("failed");
        recorder.callFailed(call, failed);
        // callFailed stores its exception on the call record, separate from the connection
        // failures.
        assertSame(failed, record.getCallRecord().failure);
    }

    @Test
    public void interceptorsAreTracedAsATreeOnlyWhenTheCallHasARecord() {
        NetEventRecorder recorder = new NetEventRecorder();
        Call call = newCall();
        recorder.attachListener(call, null);
        NetRecord record = NetRecord.findFromCall(call);
        Interceptor outer = chain -> chain.proceed(chain.request());
        Interceptor inner = chain -> chain.proceed(chain.request());

        InterceptorTracing.begin(outer, record);
        InterceptorTracing.begin(inner, record);
        InterceptorTracing.end(inner, record);
        InterceptorTracing.end(outer, record);
        // A null record is accepted and changes nothing.
        InterceptorTracing.begin(outer, null);

        assertSame(outer, record.tree.getRoot().value);
        assertSame(inner, record.tree.getRoot().children.get(0).value);
        // Matching ends move the cursor past the root, so no node is current.
        assertNull(record.tree.getCurrent());

        // A call nothing attached a record to gets a detached one: its events are not kept.
        Call untraced = newCall();
        // dnsStart still runs on a call that attachListener never saw, and the call stays without
        // a findable record.
        recorder.dnsStart(untraced, untraced.request().url());
        assertNull(NetRecord.findFromCall(untraced));
    }
}
