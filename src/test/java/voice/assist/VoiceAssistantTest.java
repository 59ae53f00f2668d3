/*
 * The voice assistant runs end to end against a local BackendServer. The ASR endpoint is told
 * which text the recording yields, and the assistant endpoint is told what that text means. A
 * custom AudioRecord source feeds a 300 Hz tone, and a minimal Page controller answers the
 * wake-up. Each test opens the VoiceManager on the navigation page with an executor that collects
 * every ActionResult. It then taps the voice button, moves the main looper past the listening
 * window and waits for the first action. tearDown resets the home session,
 * VoiceAssistantManager.instance, the audio source and the server so the tests share no state.
 */
package voice.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.didi.map.sdk.assistant.business.AssistantController;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.Latlng;
import com.didi.map.sdk.assistant.state.State;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.google.gson.JsonObject;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.AssistantEndpoint;
import backend.endpoints.AsrEndpoint;
import c6.ProcessIntentState;
import host.ActionExecutor;
import r5.ChangeDestWakeScene;

/**
 * The map assistant hears the driver: the voice button wakes it up, its voice session records the
 * microphone through the speech SDK, the recording is recognized at the speech gateway, the
 * assistant's state handlers follow it, and what the assistant server makes of the text reaches the
 * page's action executor and the wake scene that is on.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {
    /**
     * Every ActionResult handed to the page lands here in order of arrival; the tests read index
     * 0.
     */
    private final List<ActionResult> actions = new ArrayList<>();
    /**
     * The executor only appends each action to the list.
     */
    private final ActionExecutor executor = actions::add;
    private BackendState state;
    /**
     * Amplitude of the generated samples; volatile so that a value a test sets is seen by the
     * thread reading audio, and 0 makes every sample silent.
     */
    private volatile short loudness = 3000;

    @Before
    public void setUp() throws Exception {
        // getState() is the server state that the endpoint helpers script and inspect.
        state = BackendServer.start().getState();
        Application app = RuntimeEnvironment.getApplication();
        // The session records from the microphone, so RECORD_AUDIO is granted to the app up front.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // sample keeps counting across reads, so the wave continues from one buffer into the
            // next.
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Writes 16-bit little-endian PCM, low byte first: sample n is
                // loudness·sin(2π·300·n/16000), a 300 Hz tone at 16 kHz; with loudness 3000, n=1
                // gives 352, written as 0x60 then 0x01. The i + 1 < size check leaves an odd last
                // byte unwritten.
                for (int i = 0; i + 1 < sizeInBytes; i += 2, sample++) {
                    short value = (short) (loudness * Math.sin(2 * Math.PI * 300 * sample / 16000.0));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    // The sleep paces reads at about real time: 16000 samples/s × 2 bytes is 32
                    // bytes per ms, so a 3200-byte buffer takes 100 ms.
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of throwing.
                    return 0;
                }
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() {
        // Ends the session the test opened; clearing instance makes the next getInstance build a
        // fresh manager.
        VoiceManager.getInstance().quitSelfDrivingHome();
        VoiceAssistantManager.instance = null;
        ShadowAudioRecord.clearSource();
        BackendServer.stop();
    }

    @Test
    public void spokenChangeOfDestinationReachesTheAssistantsAction() throws Exception {
        // The ASR endpoint will return this text for the recording, and the assistant endpoint
        // maps the same text to navi_end_replace_single with one candidate POI in its JSON and a
        // reply line.
        AsrEndpoint.say(state, "change destination");
        AssistantEndpoint.understand(state, "change destination", "navi_end_replace_single",
                "{\"poiDataList\":[{\"displayname\":\"Airport T2\",\"lat\":40.08,\"lng\":116.6}]}", "Going to Airport T2");
        VoiceManager manager = openOnNavigationPage();

        speak(manager);

        // The assistant's answer reached the page's executor as its first action.
        assertEquals("navi_end_replace_single", actions.get(0).action);
        // the page goes on to the destination change scene, which takes the answer's candidate
        manager.enterWakeScene(RuntimeEnvironment.getApplication(), "navi_page", WakeScene.CHANGE_DEST, null);
        // The scene host is a ChangeDestWakeScene whose candidatePoi holds the POI parsed from the
        // answer's JSON.
        assertEquals("Airport T2", ((ChangeDestWakeScene) manager.wakeSceneHost).candidatePoi.poiDataList.get(0).displayname);
        // The first request to the assistant server carries the recognized text and the page set
        // through setCurPage.
        JsonObject asked = AssistantEndpoint.requests(state).get(0);
        assertEquals("change destination", asked.get("rawText").getAsString());
        assertEquals("navi_page", asked.get("curPage").getAsString());
        VoiceAssistantManager assistant = VoiceAssistantManager.getInstance(RuntimeEnvironment.getApplication());
        // After the action is handed off, the assistant stays in PROCESSINTENT with a
        // ProcessIntentState handler.
        assertEquals(State.PROCESSINTENT, assistant.getCurrentState());
        assertTrue(assistant.stateHandler instanceof ProcessIntentState);
    }

    @Test
    public void silenceIsAnsweredAsNotHeardWithoutAskingTheServer() throws Exception {
        // The ASR text is scripted as in the first test, so the silent audio is the only thing
        // that differs.
        loudness = 0;
        AsrEndpoint.say(state, "change destination");
        VoiceManager manager = openOnNavigationPage();

        speak(manager);

        // Silence yields an "exception" action whose actionSkipTts is the fixed not-heard message.
        assertEquals("exception", actions.get(0).action);
        assertEquals("小滴没有听清，下次试试大点声音", actions.get(0).actionSkipTts);
        // The assistant endpoint received no request at all.
        assertTrue(AssistantEndpoint.requests(state).isEmpty());
    }

    private VoiceManager openOnNavigationPage() {
        VoiceManager manager = VoiceManager.getInstance();
        // Registers Page as the controller for navi_page before opening; opening takes the session
        // details and the executor that receives actions.
        manager.setCurPage("navi_page", new Page());
        manager.openWithParams(RuntimeEnvironment.getApplication(), "d-1", "13800138000", "token-1", "260", "", executor);
        return manager;
    }

    /** The driver taps the voice button and speaks until the assistant stops listening (its 15 s). */
    private void speak(VoiceManager manager) throws InterruptedException {
        // The tap wakes the assistant; because Page.wakeUp calls onPlayDone at once, there is no
        // welcome to wait through before listening.
        manager.clickOpenVoiceAssistant();
        waitFor(() -> manager.getVoiceState() == State.LISTENING);
        // idleFor moves the main looper's clock 15 s ahead, so timers posted there for the
        // listening window fire without waiting that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The answer arrives asynchronously, so the test polls until the first action lands.
        waitFor(() -> !actions.isEmpty());
    }

    /**
     * Polls every 20 ms and runs main looper tasks each round so callbacks posted there can make
     * the condition true; it fails after 20 s of wall time.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The navigation page's side of the assistant: it plays its welcome and tells the session when done. */
    private static final class Page implements AssistantController {
        @Override
        public void wakeUp(boolean manualWakeUp, AssistantSession session) {
            // Reporting the play as done at once lets the session move straight on to listening.
            session.onPlayDone();
        }

        @Override
        public String getUserId() {
            // The same driver id as passed to openWithParams.
            return "d-1";
        }

        @Override
        public String getSessionId() {
            return "";
        }

        @Override
        public Latlng getLatLng() {
            return null;
        }

        @Override
        public void setMicEnabled(boolean isDriving) {
        }

        @Override
        public void startAssistant(boolean isJustAssistant, AssistantSession session) {
        }

        @Override
        public void setSpeaking(boolean isSpeaking) {
        }

        @Override
        public String getDriverId() {
            return "d-1";
        }

        @Override
        public void stopAssistant() {
        }

        @Override
        public RpcPoiBaseInfo getPoiInfo() {
            return null;
        }

        @Override
        public String getPageId() {
            return "navi_page";
        }

        @Override
        public String getOrderId() {
            return "";
        }

        @Override
        public void setAudioForbidden(boolean forbidden) {
        }

        @Override
        public String getLinkName() {
            return null;
        }
    }
}
