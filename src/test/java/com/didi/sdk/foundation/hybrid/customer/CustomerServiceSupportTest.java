/*
 * Tests how CustomerServiceSupportImpl sends voice messages around the shared AudioRecordManager
 * recording. While a recording runs, sendMessage pauses it and the message goes to kefu.custom
 * rather than kefu.sent; onResume restarts the recording, and a second message follows the same
 * pattern. With no recording, a new instance puts its message straight into kefu.sent. An upload
 * report from kefu.callback becomes a bridge callback script evaluated on the FusionWebView, which
 * is read after idling the main looper. The finally block resets the shared recorder and destroys
 * the activity.
 */
package com.didi.sdk.foundation.hybrid.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import audiorecord.AudioRecordManager;
import ya.FusionWebView;

/**
 * The voice customer service on a web page: a message sent while the in-car recording runs waits, the
 * recording pauses for it and the message goes out once, while it is paused; the page resumes the
 * recording; with no recording it goes straight to the voice SDK; what the SDK reports reaches the
 * page's bridge callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceSupportTest {

    @Test
    public void aMessageWaitsForTheInCarRecordingAndTheSdksReportReachesThePage() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A singleton whose recording flag outlives the test, hence the reset in finally.
        AudioRecordManager recorder = AudioRecordManager.getInstance();
        try {
            FragmentActivity activity = controller.get();
            FusionWebView webView = new FusionWebView(activity);
            recorder.setRecording(true);
            // The web view is handed over as a supplier and looked up when the callback reports.
            CustomerServiceSupportImpl support = new CustomerServiceSupportImpl(new WebViewVoiceCallback(() -> webView), activity);

            JSONObject voice = new JSONObject().put("text", "hello");
            support.sendMessage(voice);
            // While recording, nothing goes through the direct send; the message waits for the
            // pause instead.
            assertTrue(support.kefu.sent.isEmpty());
            assertFalse("the in-car recording paused", recorder.isRecording());
            assertEquals(1, support.kefu.custom.size());
            assertEquals("hello", support.kefu.custom.get(0).getString("text"));

            support.onResume();
            assertTrue("the in-car recording resumed", recorder.isRecording());
            support.sendMessage(new JSONObject().put("text", "later"));
            assertTrue(support.kefu.sent.isEmpty());
            assertEquals(2, support.kefu.custom.size());
            assertEquals("later", support.kefu.custom.get(1).getString("text"));
            support.onResume();
            // After onResume, pausing through HybridSpiDepsApi adds no custom message: the count
            // stays at 2, so a message goes out only once.
            HybridSpiDepsApi.pauseAudioRecord();
            assertEquals(2, support.kefu.custom.size());
            HybridSpiDepsApi.resumeAudioRecord();

            // With recording off, the second instance's message takes the direct path into
            // kefu.sent.
            recorder.setRecording(false);
            CustomerServiceSupportImpl idle = new CustomerServiceSupportImpl(new WebViewVoiceCallback(() -> webView), activity);
            idle.sendMessage(new JSONObject().put("text", "again"));
            assertEquals("again", idle.kefu.sent.get(0).getString("text"));

            idle.kefu.callback.onUploadFinish(new JSONObject().put("url", "voice/1.amr"));
            // Idled so the script evaluation posted to the main looper has run before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // The report is wrapped in the page bridge's _callback with handler name
            // voiceUploadFinish and carries the uploaded file name.
            assertTrue(script, script.startsWith("javascript:window.didi.bridge._callback({"));
            assertTrue(script, script.contains("\"handlerName\":\"voiceUploadFinish\""));
            assertTrue(script, script.contains("1.amr"));
            support.onDestroy();
            idle.onDestroy();
            // onDestroy leaves the kefu object in its "destroyed" state.
            assertEquals("destroyed", idle.kefu.state);
        } finally {
            // Reset even when an assertion fails, so no later test starts with the recording on.
            recorder.setRecording(false);
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
