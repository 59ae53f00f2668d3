/*
 * Each test runs AIVoiceAgentKit.init, marks the phone network online and opens a HybridActivity
 * on the server's /h5/voice-agent page. It then acts as the page, calling the module's methods
 * through FusionEngine.invoke. Answers arrive on named callbacks and are kept per name in answers;
 * await polls them from a given index while running the main looper, so earlier answers to the
 * same callback cannot match. The tests then check the WebRtcSdk and DrtcSDK singletons, the
 * RtcAnalytics session, the signaling requests the server recorded and the floating-window
 * manager's destroyed windows. closePage tears down the page, WebRtcSdk and the server after each
 * test.
 */
package com.didiglobal.aivoiceagentkit.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.rtc.PhoneNetwork;
import app.rtc.RtcAnalytics;
import app.rtc.RtcSession;
import backend.endpoints.RtcSignalingEndpoint;

import com.didi.onehybrid.FusionEngine;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.mlcp.drtc.sdk.DrtcSDK;
import com.didiglobal.aivoiceagentkit.AIVoiceAgentKit;
import com.didiglobal.aivoiceagentkit.floating.AvaFloatingWindowManager;
import com.didiglobal.aivoiceagentkit.floating.AvaFloatingWindowParams;
import com.didiglobal.kfrtc.WebRtcSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The voice agent's call as an app page starts it: the page's bridge calls the kit's module
 * (AIVoiceAgentKitJSBridgeModule, which the host's AIVoiceAgentKit.init exports), which calls out over
 * the RTC provider the page names and hands the call's state back to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAgentCallTest {

    /**
     * The module name used by every invoke below.
     */
    private static final String MODULE = "AIVoiceAgentKitJSBridgeModule";

    private ActivityController<HybridActivity> page;
    /** What the page's callbacks got, by callback, in order. */
    private final Map<String, List<JSONObject>> answers = new HashMap<>();

    @Before
    public void openPage() throws Exception {
        // init runs before the page is built, so the module is already exported when the page's
        // bridge looks it up.
        AIVoiceAgentKit.init();
        // The session's network state; the first test switches it off to end a running call.
        PhoneNetwork.online(true);
        String host = BackendServer.start().getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, host + "/h5/voice-agent");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
    }

    @After
    public void closePage() {
        // WebRtcSdk is released after the page, so the next test starts with no SDK in use.
        page.pause().stop().destroy();
        WebRtcSdk.destroy();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** The page's call of the module's method, as its bridge (JsCallHandler) hands it on. */
    private void invoke(String method, String args, String callback) throws Exception {
        // computeIfAbsent keeps one list per callback name, so repeated calls append to the same
        // list that await reads.
        List<JSONObject> got = answers.computeIfAbsent(callback, k -> new ArrayList<>());
        // invoke returns true when the module handles the method; only the first value the module
        // passes back is kept.
        assertTrue(FusionEngine.invoke(page.get(), MODULE, method, new JSONObject(args),
                values -> got.add((JSONObject) values[0])));
    }

    /** The first answer to the callback (after the given count) that holds the given text. */
    private JSONObject await(String callback, int after, String holding) throws Exception {
        // A 10 s limit; when nothing matches, the error lists every answer the callback got.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the main looper's clock forward by 200 ms, so delayed posts run too;
            // the sleep lets the other threads work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The empty default list is not stored, so a callback with no answers yet is simply
            // checked again on the next round.
            List<JSONObject> got = answers.getOrDefault(callback, new ArrayList<>());
            for (int i = after; i < got.size(); i++) {
                // The text is matched against the whole JSON; with null the first new answer
                // matches. For example, await("onState", 1, "connected") skips index 0, the idle
                // answer, and returns the first later answer holding "connected".
                if (holding == null || got.get(i).toString().contains(holding)) {
                    return got.get(i);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer to " + callback + " holding " + holding + ": " + answers.get(callback));
    }

    private JSONObject call(String method, String args, String callback) throws Exception {
        // The count is taken before invoke, so an answer delivered during invoke itself is still
        // counted as new.
        int before = answers.getOrDefault(callback, new ArrayList<>()).size();
        invoke(method, args, callback);
        return await(callback, before, null);
    }

    @Test
    public void aPageCallsOutOverKfrtcAndFollowsTheCallToItsEnd() throws Exception {
        // listenCallState answers at once with the current state; later states reach the same
        // onState callback, which is why the awaits below start at index 1.
        assertEquals("idle", call("listenCallState", "{}", "onState").getString("state"));

        JSONObject result = call("callout", "{\"provider\":\"kfrtc\",\"token\":\"tk\",\"roomId\":\"room-7\","
                + "\"participantId\":\"driver-1\"}", "onCallout");
        assertTrue(result.getBoolean("success"));
        // For a kfrtc callout the trace id comes back as the room id.
        assertEquals("room-7", result.getString("sdkTraceID"));
        assertEquals(0, result.getInt("code"));
        assertTrue(WebRtcSdk.SDKOnUsing());
        await("onState", 1, "calling");
        await("onState", 1, "connected");
        // the call's session joined through the SDK's signaling: its two offers went to the room's server
        RtcSession session = RtcAnalytics.INSTANCE.getSession();
        // The last request the server recorded is this session's join.
        List<com.google.gson.JsonObject> joins = RtcSignalingEndpoint.requests(BackendServer.get().getState());
        com.google.gson.JsonObject join = joins.get(joins.size() - 1);
        assertEquals("init_media", join.get("eventType").getAsString());
        assertEquals("room-7", join.get("roomId").getAsString());
        // The session's publish id holds the SDP offer text itself, which is why it must contain
        // a=sendonly; the play id holds the receive-only offer.
        assertEquals(session.getPublishId(), join.get("pushSDPOffer").getAsString());
        assertTrue(session.getPublishId().contains("a=sendonly"));
        assertTrue(session.getPlayId().contains("a=recvonly"));

        assertTrue(call("setMicMuted", "{\"muted\":true}", "muted").getBoolean("success"));
        assertTrue(WebRtcSdk.isMicrophoneMute());
        // The SDK reports the mute at once, but the audio device module is updated through the
        // main looper, so it is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.getAudioDeviceModule().isMicrophoneMuted());
        call("setSpeakerEnabled", "{\"enabled\":true}", "speaker");
        assertTrue(WebRtcSdk.isSpeakerOn());

        // a second callout while the call runs is refused
        JSONObject refused = call("callout", "{\"provider\":\"kfrtc\",\"roomId\":\"room-8\"}", "again");
        assertFalse(refused.getBoolean("success"));
        // A refused callout answers with success false and code 1, the same code the delegated
        // mode uses for a failed join.
        assertEquals(1, refused.getInt("code"));

        // the phone's network is gone: the session's retries cannot bring the call back, the page
        // hears the call end and the SDK is let go
        PhoneNetwork.online(false);
        JSONObject ended = await("onState", 1, "disconnected");
        // The call ends with reason network_error once the session cannot reconnect, and the
        // session is destroyed.
        assertEquals("network_error", ended.getString("reason"));
        assertFalse(WebRtcSdk.SDKOnUsing());
        assertTrue(session.getDestroyed());
    }

    @Test
    public void theHostsDestroyOfTheKitEndsTheCallAndTakesItsWindowAway() throws Exception {
        call("listenCallState", "{}", "onState");
        assertTrue(call("callout", "{\"provider\":\"kfrtc\",\"roomId\":\"room-5\"}", "onCallout")
                .getBoolean("success"));
        await("onState", 1, "connected");

        // Ending the kit from the host ends a connected call with reason host_destroy, as the
        // assertions below expect.
        AIVoiceAgentKit.destroy();
        JSONObject ended = await("onState", 1, "disconnected");
        assertEquals("host_destroy", ended.getString("reason"));
        assertFalse(WebRtcSdk.SDKOnUsing());
        List<AvaFloatingWindowParams> windows = AvaFloatingWindowManager.destroyed();
        // The last window destroyed must be the voice window, removed at once (not delayed) and
        // with the same reason.
        AvaFloatingWindowParams window = windows.get(windows.size() - 1);
        assertEquals("kefu_voip", window.getType());
        assertFalse(window.getNeedDelay());
        assertEquals("host_destroy", window.getReason());
    }

    @Test
    public void inTheDelegatedModeThePageSendsTheSignalingAndItsAnswerDecidesTheCall() throws Exception {
        // Named onEvent because, in this mode, signaling requests arrive on this callback along
        // with the call states.
        call("listenCallState", "{}", "onEvent");
        String callout = "{\"provider\":\"kfrtc\",\"roomId\":\"room-9\",\"participantId\":\"driver-1\","
                + "\"signalingMode\":\"h5_delegated\"}";
        // invoke rather than call: the callout gives no answer until the page has answered its
        // signaling request.
        invoke("callout", callout, "onCallout");
        JSONObject request = await("onEvent", 0, "signaling");
        // The page is told where to send the join, together with its body and headers.
        assertEquals("https://help.rtc-main.example/hermes-web/api/v1/room/eventHandler", request.getString("url"));
        assertEquals("room-9", request.getJSONObject("body").getString("roomId"));
        assertTrue(request.getJSONObject("body").getString("pushSDPOffer").contains("a=sendonly"));
        assertEquals("init_media", request.getJSONObject("body").getString("eventType"));
        assertEquals("didi", request.getJSONObject("headers").getString("x-flow-tenant-id"));

        // the signaling server refused the join: the callout fails and the call is let go
        int events = answers.get("onEvent").size();
        // The requestId ties the page's answer to the signaling request that is waiting.
        invoke("rtcSignalingResponse", new JSONObject().put("requestId", request.getString("requestId"))
                .put("success", false).put("errorMessage", "room closed").toString(), "answered");
        JSONObject result = await("onCallout", 0, null);
        assertFalse(result.getBoolean("success"));
        assertEquals(1, result.getInt("code"));
        await("onEvent", events, "failed");
        assertFalse(WebRtcSdk.SDKOnUsing());

        // a second try whose signaling the page answers joins the room
        events = answers.get("onEvent").size();
        // A new callback name keeps the first callout's answer from matching this second one.
        invoke("callout", callout, "onCallout2");
        request = await("onEvent", events, "signaling");
        JSONObject offers = request.getJSONObject("body");
        // Shaped like the signaling server's reply: errno 0, an SDP answer for each offer built by
        // answerOf, and the push and pull ids.
        JSONObject answer = new JSONObject().put("errno", 0).put("data", new JSONObject()
                .put("pushSDPAnswer", RtcSignalingEndpoint.answerOf(offers.getString("pushSDPOffer")))
                .put("pullSDPAnswer", RtcSignalingEndpoint.answerOf(offers.getString("pullSDPOffer")))
                .put("pushId", "push-9").put("pullId", "pull-9"));
        invoke("rtcSignalingResponse", new JSONObject().put("requestId", request.getString("requestId"))
                .put("success", true).put("rawResponse", answer.toString()).toString(), "answered");
        assertTrue(await("onCallout2", 0, null).getBoolean("success"));
        await("onEvent", events, "connected");
    }

    @Test
    public void aDrtcCallSendsTheSessionIdAsDigitsAndThePageHangsUp() throws Exception {
        call("listenCallState", "{}", "onState");
        // A drtc callout takes an appID plus a voip model and a SIP model; its trace id is not
        // fixed, so only checked for being non-empty.
        JSONObject result = call("callout", "{\"provider\":\"drtc\",\"appID\":\"app-1\","
                + "\"drtcVoipModel\":{\"sessionId\":\"s-1\",\"orderId\":\"o-1\"},"
                + "\"drtcSIPModel\":{\"callee\":\"agent\"}}", "onCallout");
        assertTrue(result.getBoolean("success"));
        assertFalse(result.getString("sdkTraceID").isEmpty());
        await("onState", 1, "connected");

        // The session id reaches the SDK's calling service unchanged as DTMF, "4711#" included.
        call("setSessionId", "{\"sessionId\":\"4711#\"}", "sent");
        assertEquals("4711#", DrtcSDK.getInstance("app-1").getCallingService().sentDtmf());

        // hangup answers with the final state directly, and the DrtcSDK is released.
        assertEquals("disconnected", call("hangup", "{}", "hungUp").getString("state"));
        assertFalse(DrtcSDK.SDKOnUsing());
    }
}
