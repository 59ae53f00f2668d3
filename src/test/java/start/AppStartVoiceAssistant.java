package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.didi.map.sdk.assistant.business.AssistantController;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.AssistantEndpoint;
import backend.endpoints.AsrEndpoint;
import host.ActionExecutor;
import r5.ChangeDestWakeScene;
import voice.assist.AssistantSession;
import voice.assist.VoiceAssistantManager;

/**
 * The start command's run of the voice assistant: on the way to the pick-up the driver (who allowed the
 * microphone) turns on full navigation; the navigation page's assistant (its presenter,
 * x5.FullNavOrangePresenter, is in the tree but not in the build; the run does what it does: it
 * registers the page with the assistant, sets it up with the page's action executor and opens the
 * voice view on the guidance card) hears the driver: the voice
 * button wakes it up, its voice session records the microphone (the run gives it a voice) through the
 * speech SDK, the speech gateway (backend stand-in) recognizes "change destination", the assistant's
 * state handlers follow the session and the assistant server (backend stand-in, taught the command)
 * answers the action that reaches the page's executor; the page then enters the destination change
 * scene, which takes the answer's candidate. The run prints what was heard, the states, the action and
 * the candidate.
 */
public class AppStartVoiceAssistant extends AppStart {
    private final List<ActionResult> actions = new ArrayList<>();
    /** The page's action executor (the assistant holds it weakly, as it does a page's). */
    private final ActionExecutor executor = actions::add;

    @Test
    public void spokenCommandReachesTheAssistantsAction() throws Exception {
        run = "voiceassistant";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i + 1 < sizeInBytes; i += 2, sample++) {
                    short value = (short) (3000 * Math.sin(2 * Math.PI * (200 + sample % 16000 / 80) * sample / 16000.0));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return sizeInBytes;
            }
        });
        try {
            Activity serving = servingOrder("13800138021", "o-2100");
            r9.PickupTripPresenter trip = pickupTrip(serving);
            trip.changeToFullNav(false);
            pause(1000);
            DiDiNavigationDefaultView guide = ((BaseOrderView<?>) trip.orderView).naviPresenter;

            BackendState state = BackendServer.get().getState();
            AsrEndpoint.say(state, "change destination");
            AssistantEndpoint.understand(state, "change destination", "navi_end_replace_single",
                    "{\"poiDataList\":[{\"displayname\":\"Airport T2\",\"lat\":39.93,\"lng\":116.42}]}", "Going to Airport T2");
            VoiceManager manager = VoiceManager.getInstance();
            manager.setCurPage("navi_page", page());
            manager.openWithParams(serving, "d-2100", "13800138021", "token", "260", "", executor);
            guide.showWakeScene(true, "", null, true, null, null, false);
            pause(1000);
            System.out.println("== the assistant is set up (" + manager.getVoiceState() + "), the guidance card's voice view registered: "
                    + manager.hasPresenter());
            show(serving);

            System.out.println("== the driver taps the voice button and says \"change destination\"");
            manager.clickOpenVoiceAssistant();
            VoiceAssistantManager assistant = VoiceAssistantManager.getInstance(serving);
            List<String> states = new ArrayList<>();
            boolean listened = false;
            long end = System.currentTimeMillis() + 20_000;
            while (actions.isEmpty() && System.currentTimeMillis() < end) {
                String now = assistant.getCurrentState() + " (" + (assistant.stateHandler == null ? "no handler"
                        : assistant.stateHandler.getClass().getName()) + ")";
                if (states.isEmpty() || !states.get(states.size() - 1).equals(now)) {
                    states.add(now);
                    System.out.println("   assistant state " + now);
                }
                if (assistant.getCurrentState() == com.didi.map.sdk.assistant.state.State.LISTENING && !listened) {
                    // the driver has spoken; the assistant listens its 15 s out
                    listened = true;
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            ActionResult action = actions.get(0);
            System.out.println("   assistant state " + assistant.getCurrentState() + " ("
                    + assistant.stateHandler.getClass().getName() + ")");
            System.out.println("== the voice view shows what was heard: \"" + manager.presenters.get("navi_page").hint + "\"");
            System.out.println("== the page's action: " + action.action + " " + action.action_Property + ", says \""
                    + (action.actionSuccTts != null ? action.actionSuccTts : action.actionSkipTts) + "\"");
            System.out.println("== the assistant server got \"" + AssistantEndpoint.requests(state).get(0).get("rawText").getAsString()
                    + "\" on " + AssistantEndpoint.requests(state).get(0).get("curPage").getAsString());
            manager.enterWakeScene(serving, "navi_page", WakeScene.CHANGE_DEST, null);
            ChangeDestWakeScene scene = (ChangeDestWakeScene) manager.wakeSceneHost;
            System.out.println("== destination change scene, candidate: " + scene.candidatePoi.poiDataList.get(0).displayname);
            settle();
            show(serving);
        } finally {
            VoiceManager.getInstance().quitSelfDrivingHome();
            ShadowAudioRecord.clearSource();
        }
    }

    /** The navigation page's side of the assistant: once its welcome has played it tells the session. */
    static AssistantController page() {
        return (AssistantController) Proxy.newProxyInstance(AssistantController.class.getClassLoader(),
                new Class<?>[]{AssistantController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("wakeUp")) {
                        ((AssistantSession) args[1]).onPlayDone();
                    } else if (method.getName().equals("getPageId")) {
                        return "navi_page";
                    } else if (method.getName().equals("getDriverId") || method.getName().equals("getUserId")) {
                        return "d-2100";
                    }
                    return null;
                });
    }
}
