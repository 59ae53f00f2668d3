/*
 * Runs a call through WebRtcSdk against a local BackendServer. start launches the server and puts
 * the phone online; create and join pass callbacks that append what they hear to heard, and joined
 * chains them to get a joined session, read from RtcAnalytics. until runs the main looper in 100
 * ms steps of virtual time and sleeps 10 ms of real time, because callbacks come both from the
 * looper and from other threads. signaling reads the requests recorded by the server's signaling
 * endpoint, and end destroys the SDK instance and resets the static analytics params, the server
 * and the host property.
 */
package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didiglobal.kfrtc.AudioInfo;
import com.didiglobal.kfrtc.BusinessInfo;
import com.didiglobal.kfrtc.GaryInfo;
import com.didiglobal.kfrtc.InitCallback;
import com.didiglobal.kfrtc.JoinRoomCallback;
import com.didiglobal.kfrtc.RtcSignalingCallback;
import com.didiglobal.kfrtc.RtcSignalingDelegate;
import com.didiglobal.kfrtc.RtcSignalingRequest;
import com.didiglobal.kfrtc.RtcSignalingResponse;
import com.didiglobal.kfrtc.WebRtcParams;
import com.didiglobal.kfrtc.WebRtcSdk;
import com.google.gson.JsonObject;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kefuwebrtc.JniCommon;
import org.kefuwebrtc.PeerConnection;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.RtcSignalingEndpoint;

/**
 * The KFRTC call's session (RtcSession) as the SDK's facade drives it: its init, its join through the
 * signaling, its retries and its end.
 */
@RunWith(RobolectricTestRunner.class)
public class RtcSessionTest {

    private BackendServer backend;
    /** What the call's callbacks heard, in order (network quality left out). */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        backend = BackendServer.start();
        PhoneNetwork.online(true);
    }

    @After
    public void end() {
        // The SDK is destroyed before the server stops, so the session ends while its signaling
        // server is still up.
        WebRtcSdk.destroy();
        RtcAnalytics.INSTANCE.setUltronParams(null);
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    private static WebRtcParams params(String room) {
        // Every test uses the same business identity; driver-1 appears in stream ids such as
        // push-room-r-driver-1.
        return new WebRtcParams(room, new BusinessInfo("driver-1", "user", "ai_agent", "tk", "didi"),
                new GaryInfo("kfrtc"), new AudioInfo(16000, 16, 1));
    }

    /**
     * With a null delegate the SDK sends its signaling to the backend itself; a delegate receives
     * the requests instead, as in the delegated-mode part of the refusal test.
     */
    private void create(String room, RtcSignalingDelegate delegate) {
        WebRtcSdk.createInstance(RuntimeEnvironment.getApplication(), params(room), delegate, new InitCallback() {
            @Override
            public void onSuccess() {
                heard.add("init");
            }

            @Override
            public void onError(int code, String errorMessage) {
                heard.add("init error " + code);
            }
        });
    }

    private void join() {
        WebRtcSdk.joinRoom(new JoinRoomCallback() {
            @Override
            public void onSuccess() {
                heard.add("joined");
            }

            @Override
            public void onDisconnectedByError(int errorCode) {
                heard.add("disconnected " + errorCode);
            }

            @Override
            public void onLocalAudioVolume(float[] levels) {
            }

            @Override
            public void onNetworkQuality(String direction, int level, float lossRate) {
            }

            @Override
            public void onRetry(int reTryTime) {
                heard.add("retry " + reTryTime);
            }

            @Override
            public void onRetrySuccess() {
                heard.add("retried");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                heard.add("error " + errorCode + " " + errorMessage);
            }
        });
    }

    /** Runs the main looper (its clock too) until the condition holds. */
    private static void until(BooleanSupplier condition, long realMs) throws InterruptedException {
        long end = System.currentTimeMillis() + realMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // idleFor advances virtual time so that delayed looper tasks fire; the real sleep lets
            // other threads run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private void untilHeard(String what) throws InterruptedException {
        try {
            until(() -> heard.contains(what), 10000);
        } catch (AssertionError e) {
            // Rethrows with the full heard list, so a failure shows what arrived instead.
            throw new AssertionError("never heard " + what + ": " + heard);
        }
    }

    private RtcSession joined(String room) throws InterruptedException {
        create(room, null);
        untilHeard("init");
        join();
        untilHeard("joined");
        // The session is read from RtcAnalytics once joined is heard.
        return RtcAnalytics.INSTANCE.getSession();
    }

    private List<JsonObject> signaling() {
        return RtcSignalingEndpoint.requests(backend.getState());
    }

    @Test
    public void theJoinsSignalingIsTimedForTheJoinsTrace() throws Exception {
        joined("room-t");
        Omega.Event trace = null;
        // Keeps the last join trace tracked for this room.
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if (event.id.equals("tech_kefurtc_join_trace") && "room-t".equals(event.attrs.get("room_id"))) {
                trace = event;
            }
        }
        assertEquals("success", trace.attrs.get("result"));
        // the signaling request's phases (TimingReporter, CallTimingListener): one connect, none failed
        JSONObject http = new JSONObject((String) trace.attrs.get("http_durations"));
        assertTrue(http.getLong("signal_http_total_ms") >= 0);
        assertTrue(http.getLong("signal_http_server_wait_ms") >= 0);
        // One connect attempt and no failed connects, for the single signaling request of the
        // join.
        assertEquals(1, http.getInt("signal_http_connect_attempt_count"));
        assertEquals(0, http.getInt("signal_http_connect_failed_count"));
        assertFalse(http.has("signal_http_tls_ms"));
    }

    @Test
    public void aFailedConnectionIsBuiltAnewAndRejoinsThroughTheSignaling() throws Exception {
        RtcSession session = joined("room-r");
        PeerConnection publish = session.getPublishConnection();
        PeerConnection play = session.getPlayConnection();

        // Setting the publish connection to FAILED starts the first retry.
        publish.setIceConnectionState(PeerConnection.IceConnectionState.FAILED);
        untilHeard("retried");
        assertEquals(List.of("init", "joined", "retry 1", "retried"), heard);
        // both connections were made anew and their offers re-sent with the streams' ids
        assertTrue(publish.isDisposed());
        assertTrue(play.isDisposed());
        assertNotSame(publish, session.getPublishConnection());
        // The last recorded signaling request is the rejoin.
        JsonObject rejoin = signaling().get(signaling().size() - 1);
        assertEquals("re_connect_media", rejoin.get("eventType").getAsString());
        assertEquals("push-room-r-driver-1", rejoin.get("pushId").getAsString());
        // The rejoin's pushSDPOffer field carries the session's publish id.
        assertEquals(session.getPublishId(), rejoin.get("pushSDPOffer").getAsString());
        assertFalse(session.isRetrying());
        // The count stays at 1 once the retry has succeeded.
        assertEquals(1, session.getRetryCount());
    }

    @Test
    public void theRetrysTimeoutCheckTakesAConnectedAndACompletedConnectionAsRecovered() throws Exception {
        RtcSession session = joined("room-c");
        PeerConnection publish = session.getPublishConnection();
        // The publish connection is COMPLETED while the play connection stays as it was at the
        // join.
        publish.setIceConnectionState(PeerConnection.IceConnectionState.COMPLETED);
        session.setRetrying(true);

        // Running ReconnectTask directly, as its timeout would, finds the connections recovered:
        // retried is reported and no new connection is built.
        new ReconnectTask(session).run();
        assertEquals(List.of("init", "joined", "retried"), heard);
        assertSame(publish, session.getPublishConnection());
        assertFalse(session.isRetrying());
    }

    @Test
    public void aRetryEndsOnceOneConnectionIsConnectedAndTheOtherCompleted() throws Exception {
        RtcSession session = joined("room-m");
        PeerConnection publish = session.getPublishConnection();
        publish.setIceConnectionState(PeerConnection.IceConnectionState.COMPLETED);
        session.setRetrying(true);

        // Calling checkReconnect directly with false reaches the same end as the timeout task
        // above.
        session.checkReconnect(false);
        assertEquals(List.of("init", "joined", "retried"), heard);
        assertSame(publish, session.getPublishConnection());
    }

    @Test
    public void withTheNetworkGoneTheCallGivesUpAfterThreeRetries() throws Exception {
        joined("room-n");
        // Going offline leaves the joined connections in place; the loss check notices the missing
        // network.
        PhoneNetwork.online(false);
        // the play stream's loss check finds no network and starts the retries
        untilHeard("disconnected 4");
        // (the SDK's user ends the call on that; until then the loss check goes on retrying)
        assertEquals(List.of("init", "joined", "retry 1", "retry 2", "retry 3", "disconnected 4"),
                heard.subList(0, heard.indexOf("disconnected 4") + 1));
        // The fourth recorded signaling request is a re_connect_media sent by a retry.
        assertEquals("re_connect_media", signaling().get(3).get("eventType").getAsString());
    }

    @Test
    public void anIceDisconnectWaitsFiveSecondsBeforeTheRetry() throws Exception {
        RtcSession session = joined("room-d");
        PeerConnection publish = session.getPublishConnection();

        // retry 1 is already heard when setIceConnectionState returns, before any looper idling.
        publish.setIceConnectionState(PeerConnection.IceConnectionState.DISCONNECTED);
        assertEquals("retry 1", heard.get(heard.size() - 1));
        // Three seconds of looper time leave the publish connection as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(publish, session.getPublishConnection());
        // the grace timer runs on its own thread, by the real clock
        until(() -> session.getPublishConnection() != publish, 8000);
        untilHeard("retried");
        // The expiry of the grace period adds retry 2 before the rebuilt connection reports
        // retried.
        assertEquals(List.of("init", "joined", "retry 1", "retry 2", "retried"), heard);
    }

    @Test
    public void aRefusedOrUnusableSignalingAnswerFailsTheJoinWithoutRetry() throws Exception {
        // the room's server refuses the join
        RtcSignalingEndpoint.close(backend.getState(), "room-x");
        create("room-x", null);
        untilHeard("init");
        join();
        untilHeard("error 2001 room closed");
        // Only the join request was sent, so the refusal started no retry.
        assertEquals(1, signaling().size());
        WebRtcSdk.destroy();

        // the page's answers in the delegated mode: no stream data, then an answer without audio
        List<Object[]> asked = Collections.synchronizedList(new ArrayList<>());
        // The delegate only stores the request and its callback; the test answers it later from
        // its own thread.
        RtcSignalingDelegate page = (request, callback) -> asked.add(new Object[] {request, callback});
        List<String> errors = new ArrayList<>();
        // The first answer has errno 0 but no data; the second has stream ids and SDP answers made
        // only of "v=0".
        for (String data : new String[] {"{\"errno\":0}",
                new JSONObject().put("errno", 0).put("data", new JSONObject().put("pushSDPAnswer", "v=0\r\n")
                        .put("pullSDPAnswer", "v=0\r\n").put("pushId", "p1").put("pullId", "p2")).toString()}) {
            heard.clear();
            asked.clear();
            create("room-y", page);
            untilHeard("init");
            join();
            until(() -> !asked.isEmpty(), 5000);
            // The answer is sent with the stored request's id, so the session can match it to its
            // request.
            RtcSignalingRequest request = (RtcSignalingRequest) asked.get(0)[0];
            ((RtcSignalingCallback) asked.get(0)[1]).onSuccess(new RtcSignalingResponse(request.getRequestId(), data));
            // heard[0] is init; this waits for the second event, the join's error.
            until(() -> heard.size() > 1, 5000);
            shadowOf(Looper.getMainLooper()).idle();
            // Only one request was asked, so the bad answer was not retried.
            assertEquals(1, asked.size());
            assertFalse(RtcAnalytics.INSTANCE.getSession().isRetrying());
            errors.add(heard.get(1));
            WebRtcSdk.destroy();
        }
        // the first answer had no streams; the second's SDP the engine could not take
        assertEquals(List.of("error 2001 返回数据格式错误", "error 2000 SDP协商失败"), errors);
    }

    @Test
    public void theInitRefusesASecondInstanceAndAMissingNativeLibrary() throws Exception {
        create("room-1", null);
        // A second create while the first instance exists is refused with 2001, and the first
        // still reports init.
        create("room-2", null);
        untilHeard("init error 2001");
        untilHeard("init");
        WebRtcSdk.destroy();

        heard.clear();
        // UltronParams built with a function that returns false for every name makes init fail
        // with 1004, as for a missing native library.
        RtcAnalytics.INSTANCE.setUltronParams(new UltronParams(name -> false));
        create("room-3", null);
        untilHeard("init error 1004");
        // Only the error is heard, with no init after it.
        assertEquals(List.of("init error 1004"), heard);
    }

    @Test
    public void hangingUpReleasesTheConnectionsTrackAndDevice() throws Exception {
        RtcSession session = joined("room-h");
        PeerConnection publish = session.getPublishConnection();
        PeerConnection play = session.getPlayConnection();
        // The native track handle is read before destroy so that its release can be checked
        // afterwards.
        long track = session.getAudioTrack().nativeTrack;
        org.kefuwebrtc.audio.JavaAudioDeviceModule device = session.getAudioDeviceModule();

        WebRtcSdk.destroy();
        assertTrue(session.getDestroyed());
        assertTrue(publish.isDisposed());
        assertTrue(play.isDisposed());
        assertTrue(JniCommon.released(track));
        assertTrue(device.isReleased());
        // SDKOnUsing is false after destroy, so a new instance can be created.
        assertFalse(WebRtcSdk.SDKOnUsing());
        // a late state change of a closed connection reaches nobody
        publish.setIceConnectionState(PeerConnection.IceConnectionState.FAILED);
        shadowOf(Looper.getMainLooper()).idle();
        // Only init and joined were heard: the FAILED state after destroy started no retry.
        assertEquals(List.of("init", "joined"), heard);
    }
}
