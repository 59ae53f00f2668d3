/*
 * Checks where call audio is routed, using the shadow AudioManager. A test sets the output and
 * communication devices, inits KfOutputDevice, registers AudioStateReceiver for the wired headset
 * broadcast, plugs and unplugs through plug, and then reads the mode and the communication device.
 * KfOutputDevice is a singleton that counts its inits, so tests reset its speaker choice and match
 * each init with a destroy; the mode returns to normal only on the last destroy. The last test
 * hands Bluetooth headset intents straight to the receiver and listener of a BluetoothScoManager
 * that was never started.
 */
package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.didiglobal.audiokit.AudioKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import didi.audio.kit.AudioStateReceiver;
import didi.audio.kit.BluetoothHeadsetReceiver;
import rtc.AudioRouteManager;

/**
 * The audio kit's call audio routing: the wired headset's broadcast (AudioStateReceiver, registered
 * as its owner would) sends the call to the best output (KfOutputDevice, AudioDeviceFinder), and
 * the Bluetooth headset's broadcasts (BluetoothHeadsetReceiver) drive the SCO manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {

    /**
     * Builds a device with only its type set, which is all the routing reads in these tests.
     */
    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    private static void plug(Application app, int state) {
        // The "state" extra is 1 for plugged and 0 for unplugged; idling delivers the broadcast to
        // the registered receiver.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callOutputFollowsTheWiredHeadsetAndTheSpeakerChoice() {
        Application app = RuntimeEnvironment.getApplication();
        AudioKit.setContext(app);
        AudioManager audioManager = KfOutputDevice.INSTANCE.getAudioManager();
        ShadowAudioManager shadow = shadowOf(audioManager);
        AudioDeviceInfo earpiece = device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
        AudioDeviceInfo speaker = device(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        AudioDeviceInfo headset = device(AudioDeviceInfo.TYPE_WIRED_HEADSET);
        // Before any plug only the earpiece and the speaker are outputs; the headset is already
        // listed as a communication device so it can be chosen once it is plugged.
        shadow.setOutputDevices(Arrays.asList(earpiece, speaker));
        shadow.setAvailableCommunicationDevices(Arrays.asList(earpiece, speaker, headset));

        KfOutputDevice.INSTANCE.init();
        AudioStateReceiver receiver = new AudioStateReceiver(new AudioRouteManager());
        app.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
        try {
            // The headset joins the outputs before the broadcast, so it is present when the
            // receiver reacts.
            shadow.addOutputDevice(headset, true);
            plug(app, 1);
            // Plugging switches to communication mode and routes the call to the headset.
            assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
            assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audioManager.getCommunicationDevice().getType());

            // No choice made yet: the device change takes the speaker (AudioDeviceLogger).
            shadow.removeOutputDevice(headset, true);
            plug(app, 0);
            // speakerUsed is a Boolean that can be null for "no choice"; the unplug set it to
            // TRUE.
            assertEquals(Boolean.TRUE, KfOutputDevice.INSTANCE.getSpeakerUsed());
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audioManager.getCommunicationDevice().getType());

            // The driver turns the speaker off: the call goes to the earpiece and stays off the
            // speaker when the headset comes and goes.
            KfOutputDevice.INSTANCE.useSpeaker(false);
            // useSpeaker(false) moves the call to the earpiece at once.
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audioManager.getCommunicationDevice().getType());
            shadow.addOutputDevice(headset, true);
            plug(app, 1);
            assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audioManager.getCommunicationDevice().getType());
            shadow.removeOutputDevice(headset, true);
            plug(app, 0);
            // After the unplug the call falls back to the earpiece and not the speaker, because
            // speakerUsed is now false.
            assertEquals(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, audioManager.getCommunicationDevice().getType());
        } finally {
            app.unregisterReceiver(receiver);
            // destroy runs in finally so the singleton winds down even when an assertion fails.
            KfOutputDevice.INSTANCE.destroy();
        }
        // The last destroy gives the phone back the mode it had before the call.
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
    }

    @Test
    public void theFirstOfTwoPlayersToEndLeavesTheOthersCallModeInPlace() {
        AudioKit.setContext(RuntimeEnvironment.getApplication());
        AudioManager audioManager = KfOutputDevice.INSTANCE.getAudioManager();
        // as in a fresh process: no speaker choice yet
        KfOutputDevice.INSTANCE.setSpeakerUsed(null);
        // The count is set to zero so that the two init calls below bring it to 2.
        KfOutputDevice.INSTANCE.getSpeakerRefCount().set(0);
        KfOutputDevice.INSTANCE.init();
        // The second init stands for a second player.
        KfOutputDevice.INSTANCE.init();
        // the device change takes the speaker; the driver turns it off and on again
        KfOutputDevice.INSTANCE.useSpeaker(false);
        KfOutputDevice.INSTANCE.useSpeaker(true);

        // The first destroy leaves one init outstanding, so the mode stays IN_COMMUNICATION until
        // the second destroy.
        KfOutputDevice.INSTANCE.destroy();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        KfOutputDevice.INSTANCE.destroy();
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
    }

    @Test
    public void aStoppedScoManagerIgnoresTheHeadsetsLateEvents() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> told = new ArrayList<>();
        BluetoothScoManager sco = new BluetoothScoManager(app, new AudioManagerCallback() {
            @Override
            public void notifyChanged() {
                told.add("changed");
            }

            @Override
            public void onHeadsetConnected() {
                told.add("connected");
            }
        });
        BluetoothHeadsetReceiver receiver = new BluetoothHeadsetReceiver(sco);
        // Extra 2 is BluetoothProfile.STATE_CONNECTED; the manager was never started, so it
        // ignores the event.
        receiver.onReceive(app, new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                .putExtra("android.bluetooth.profile.extra.STATE", 2));
        // Extra 12 is BluetoothHeadset.STATE_AUDIO_CONNECTED, an SCO audio link the stopped
        // manager also ignores.
        receiver.onReceive(app, new Intent("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")
                .putExtra("android.bluetooth.profile.extra.STATE", 12));
        // A headset service disconnect and an explicit updateHeadsetState reach the stopped
        // manager as well.
        new BluetoothHeadsetListener(sco).onServiceDisconnected(BluetoothProfile.HEADSET);
        sco.updateHeadsetState();

        // The state stays UNINITIALIZED, no retry is counted, no headset proxy is kept and the
        // callback is never called.
        assertEquals(ScoState.UNINITIALIZED, sco.getScoState());
        assertEquals(0, sco.getRetryCount());
        assertNull(sco.getBluetoothHeadset());
        assertFalse(told.contains("connected"));
        assertEquals(new ArrayList<String>(), told);
    }
}
