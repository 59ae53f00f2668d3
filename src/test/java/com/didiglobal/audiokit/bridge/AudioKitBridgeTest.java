/*
 * Drives the audio kit's page module through the web container's JavaScript bridge, the way a
 * page's script calls it, and reads the module's answers from the last script the WebView
 * evaluated. setUp starts the local backend, opens the container on its voice page and takes the
 * bridge object. It also feeds Robolectric's AudioRecord from a source that fills every read with
 * the byte 7. Calls go in through invoke with module, method, JSON arguments and a callback name,
 * and awaitCall parses the javascript: calls that come back. tearDown destroys the module before
 * the page, then resets the shadow recorder, media player and backend.
 */
package com.didiglobal.audiokit.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The audio kit's page module (AudioKitJSBridgeModule) as a page of the app calls it through the web
 * container's bridge: a recording started by the page is told to it with the port of the kit's local
 * socket, over which the page then gets the microphone's PCM in frames of the size it asked for; without
 * the microphone permission the page asks for it and a refusal is told to the page; an audio the page
 * plays is told to it when it starts and ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioKitBridgeTest {

    private ActivityController<HybridActivity> page;
    private ShadowWebView web;
    private JsCallHandler bridge;

    @Before
    public void setUp() throws Exception {
        String host = BackendServer.start().getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, host + "/h5/voice");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        web = shadowOf(page.get().getWebView());
        // The container registers its JsCallHandler under JsCallHandlerAlias; the tests call
        // invoke on it directly instead of running page script.
        bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read fills the asked range with 7 and returns the full size, so every frame
                // the kit sends is all 7s. The 5 ms sleep paces the reads, and an interrupt ends a
                // read with 0 bytes.
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() {
        // The module is destroyed first, so a recording or playback a test left running stops
        // before its activity does.
        bridge.invoke("AudioKitJSBridgeModule", "destroy", "{}", "destroyDone");
        // Runs the main-looper work the destroy call posted before the page is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        page.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
        ShadowMediaPlayer.resetStaticState();
        BackendServer.stop();
        // Cleared so a later test in this process does not pick up this test's server address.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** Waits for the page to be called back with the given function, and gives its argument. */
    private JSONObject awaitCall(String function) throws Exception {
        // Answers read as javascript:AudioKitJSBridgeModule.<function>(<json>) plus two closing
        // characters. For up to 10 s the loop runs the main looper and polls every 10 ms until the
        // last evaluated script starts with this prefix.
        String prefix = "javascript:AudioKitJSBridgeModule." + function + "(";
        long end = System.currentTimeMillis() + 10_000;
        // String.valueOf turns a null script, before any has been evaluated, into the text null,
        // so the check fails instead of throwing.
        while (!String.valueOf(web.getLastEvaluatedJavascript()).startsWith(prefix)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the page was not called back with " + function + ": " + web.getLastEvaluatedJavascript());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String script = web.getLastEvaluatedJavascript();
        // Cuts out the text between the prefix and the last two characters, leaving only the JSON
        // argument.
        return new JSONObject(script.substring(prefix.length(), script.length() - 2));
    }

    @Test
    public void aPagesRecordingReachesItOverTheKitsSocket() throws Exception {
        // Granting the permission first lets startRecord record at once instead of asking through
        // the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // frameSize 320 sets the byte length of each socket message, checked below against a
        // 320-byte array of 7s.
        bridge.invoke("AudioKitJSBridgeModule", "startRecord", "{\"frameSize\":320}", "startRecordDone");
        JSONObject started = awaitCall("onStartRecord");
        assertEquals(0, started.getInt("errNo"));
        // The kit's local socket port; the client below connects to it on 127.0.0.1.
        int port = started.getInt("wsPort");
        assertTrue(port > 0);

        List<ByteString> frames = new CopyOnWriteArrayList<>();
        // A read timeout of 0 turns OkHttp's timeout off, so slow frames do not close the socket.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        WebSocket socket = client.newWebSocket(new Request.Builder().url("ws://127.0.0.1:" + port + "/").build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        frames.add(bytes);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        // A failure is put into the list as text, so it shows up in the collected
                        // entries.
                        frames.add(ByteString.encodeUtf8("failure " + t));
                    }
                });
        long end = System.currentTimeMillis() + 10_000;
        // Waits up to 10 s for at least three frames; only the first is compared byte by byte.
        while (frames.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("frames: " + frames.size(), frames.size() >= 3);
        byte[] expected = new byte[320];
        Arrays.fill(expected, (byte) 7);
        assertEquals(ByteString.of(expected), frames.get(0));

        bridge.invoke("AudioKitJSBridgeModule", "stopRecord", "{}", "stopRecordDone");
        assertEquals("停止录音成功", awaitCall("onStopRecord").getString("errMsg"));
        // Code 1000 closes the socket normally, and shutting down the dispatcher's executor lets
        // OkHttp's threads end with the test.
        socket.close(1000, null);
        client.dispatcher().executorService().shutdown();
    }

    @Test
    public void aRefusedMicrophoneIsToldToThePage() throws Exception {
        // With the permission denied, startRecord must ask for it through the page's activity
        // instead of recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        bridge.invoke("AudioKitJSBridgeModule", "startRecord", "{}", "startRecordDone");
        long end = System.currentTimeMillis() + 5_000;
        ShadowActivity activity = shadowOf(page.get());
        // The request is made on the main looper, so the loop idles it for up to 5 s until the
        // activity records a requested permission.
        while (activity.getLastRequestedPermission() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // The refusal is fed back by hand as -1, PackageManager.PERMISSION_DENIED, under the
        // request code the activity was asked with.
        page.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        JSONObject error = awaitCall("onError");
        assertEquals(200, error.getInt("errNo"));
        assertEquals("没有录音权限", error.getString("errMsg"));
    }

    @Test
    public void aPagesAudioIsPlayedToItsEnd() throws Exception {
        String file = "/sdcard/h5/greeting.mp3";
        // MediaInfo gives this path a 2000 ms duration and no preparation delay, so the shadow
        // player can play it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), new ShadowMediaPlayer.MediaInfo(2000, 0));
        bridge.invoke("AudioKitJSBridgeModule", "playAudio", "{\"url\":\"" + file + "\"}", "playAudioDone");
        assertEquals("开始放音成功", awaitCall("onPlayAudio").getString("errMsg"));
        // Moving the looper clock 2500 ms, past the 2000 ms duration, lets the shadow player
        // complete, which sends the end callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("放音结束", awaitCall("onPlayAudioEnd").getString("errMsg"));

        // a page that names no audio is told so
        bridge.invoke("AudioKitJSBridgeModule", "playAudio", "{\"url\":\"\"}", "playAudioDone");
        assertEquals(601, awaitCall("onPlayError").getInt("errNo"));
    }
}
