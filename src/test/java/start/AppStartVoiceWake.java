package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.state.State;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.driver.order.trip.BaseOrderView;
import com.weltetor.didispeech.wake.WakeUpJni;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

import voice.assist.VoiceAssistantManager;

/**
 * The start command's run of the assistant's wake word: on the way to the pick-up, full navigation on,
 * the navigation page sets up the assistant (as in AppStartVoiceAssistant), whose voice session waits
 * for the wake word through the speech SDK's wake engine (ug0.WakeEventManager) over the microphone;
 * the driver says it (a run's voice to the microphone, the engine stand-in told what is said) and the
 * session wakes: the assistant plays its welcome and listens, without the voice button.
 */
public class AppStartVoiceWake extends AppStart {
    /** The page's action executor (the assistant holds it weakly). */
    private final host.ActionExecutor executor = result -> { };

    @Test
    public void theWakeWordWakesTheAssistant() throws Exception {
        run = "voicewake";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i + 1 < sizeInBytes; i += 2, sample++) {
                    short value = (short) (3000 * Math.sin(2 * Math.PI * 300 * sample / 16000.0));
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
            Activity serving = servingOrder("13800138022", "o-2200");
            r9.PickupTripPresenter trip = pickupTrip(serving);
            trip.changeToFullNav(false);
            pause(1000);
            DiDiNavigationDefaultView guide = ((BaseOrderView<?>) trip.orderView).naviPresenter;

            System.out.println("== the driver says \"" + WakeUpJni.WAKE_WORD + "\" to the microphone");
            WakeUpJni.say(WakeUpJni.WAKE_WORD);
            VoiceManager manager = VoiceManager.getInstance();
            manager.setCurPage("navi_page", AppStartVoiceAssistant.page());
            manager.openWithParams(serving, "d-2200", "13800138022", "token", "260", "", executor);
            guide.showWakeScene(true, "", null, true, null, null, false);
            VoiceAssistantManager assistant = VoiceAssistantManager.getInstance(serving);
            List<State> states = new ArrayList<>();
            long end = System.currentTimeMillis() + 20_000;
            while (!states.contains(State.LISTENING) && System.currentTimeMillis() < end) {
                State now = assistant.getCurrentState();
                if (states.isEmpty() || states.get(states.size() - 1) != now) {
                    states.add(now);
                    System.out.println("   assistant state " + now);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("woken by the wake word: " + states, states.contains(State.LISTENING));
            System.out.println("== the wake word woke the assistant: " + states);
            show(serving);
        } finally {
            VoiceManager.getInstance().quitSelfDrivingHome();
            ShadowAudioRecord.clearSource();
        }
    }
}
