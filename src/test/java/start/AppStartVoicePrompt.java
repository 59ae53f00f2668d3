package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingWindowActivity;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicInteger;

import m8.VoicePlayer;

/**
 * The start command's run of the spoken prompts: the pushed order's broadcast is spoken by the app's
 * TTS service (the engine stand-in prints it); on the way to the pick-up the driver
 * starts the navigation and picks an outside app (Amap) in the navigation-app window; with the remote
 * switch map_driver_open_nav off the pick-up refuses it and says so: the navigation's prompt goes to the
 * app's TTS service, whose playback queue plays it through the TTS SDK (the embedded engine stand-in
 * prints what it speaks; the SDK's player writes its PCM to the audio track). The run prints the prompt
 * the navigation gave, what the engine spoke and how much PCM the audio track got.
 */
public class AppStartVoicePrompt extends AppStart {

    @Test
    public void navigationPromptSpoken() throws Exception {
        run = "voiceprompt";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.nonLocalizedLabel = "Amap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        Activity serving = servingOrder("13800138019", "o-1900");
        // the pushed order's broadcast (BroadOrderManager, after its silent second) goes to the same TTS service
        String orderPrompt = "New order from Station to Airport";
        pause(1000);
        waitFor(() -> {
            synchronized (EmbeddedSynthesizerEngine.spoken) {
                return EmbeddedSynthesizerEngine.spoken.contains(orderPrompt);
            }
        }, 20_000);
        System.out.println("== the order's broadcast was spoken: \"" + orderPrompt + "\"");
        r9.PickupTripPresenter trip = pickupTrip(serving);
        waitFor(() -> trip.route != null);
        settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the page's own starts before the driver's
        }
        AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (t, data, format) -> played.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(track);
        try {
            System.out.println("== the driver starts the navigation to the pick-up");
            trip.startNavigation(false);
            Intent started = shadowOf(app).getNextStartedActivity();
            Activity window = Robolectric.buildActivity(MapSettingWindowActivity.class, started).setup().get();
            LinearLayout list = (LinearLayout) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < list.getChildCount(); i++) {
                View choice = list.getChildAt(i);
                if ("com.autonavi.minimap".equals(choice.getTag())) {
                    System.out.println("== picked " + choice.getTag());
                    choice.performClick();
                }
            }
            settle();
            waitFor(() -> VoicePlayer.getLastPlayed() != null, 20_000);
            String prompt = VoicePlayer.getLastPlayed().text;
            waitFor(() -> {
                synchronized (EmbeddedSynthesizerEngine.spoken) {
                    return EmbeddedSynthesizerEngine.spoken.contains(prompt);
                }
            }, 20_000);
            System.out.println("== the navigation's prompt \"" + prompt + "\"; the TTS engine spoke " + EmbeddedSynthesizerEngine.spoken);
            waitFor(() -> played.get() > 0, 20_000);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }
        System.out.println("== the audio track got " + played.get() + " bytes of 16 kHz PCM");
        show(serving);
    }
}
