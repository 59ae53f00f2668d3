/*
 * Runs the voice assistant's microphone permission fragment through two checks on a live activity.
 * The first check issues a system request for RECORD_AUDIO. A denied result is handled next. The
 * second check then shows a permission dialog whose confirm button opens this app's details page
 * in the system settings. The activity is paused, stopped and destroyed in `finally`, so it is
 * torn down even when an assertion fails.
 */
package e6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import dialog.PermissionDialogFragment;
import i6.SelfDrivingPrefs;

/**
 * The voice assistant's microphone permission: the first time it asks the system; once the driver
 * refused, it shows the dialog that sends him to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPermissionFragmentTest {

    @Test
    public void aRefusedMicrophoneIsAskedForInTheSettings() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = page.get();
        try {
            asksThenSendsToTheSettings(activity);
        } finally {
            page.pause().stop().destroy();
        }
    }

    private static void asksThenSendsToTheSettings(FragmentActivity activity) {
        AudioPermissionFragment fragment = new AudioPermissionFragment();
        // `commitNow` attaches the fragment synchronously, so it has its activity before
        // `checkAudioPermission` runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "audio").commitNow();

        fragment.checkAudioPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Before any result, the wake-up preference reads false.
        assertFalse(SelfDrivingPrefs.getInstance(activity).isVoiceWakeupEnabled());

        // -1 is `PackageManager.PERMISSION_DENIED`. After this refusal the test expects the
        // wake-up preference to read true.
        fragment.onRequestPermissionsResult(AudioPermissionFragment.REQ_AUDIO_PERMISSION,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertTrue(SelfDrivingPrefs.getInstance(activity).isVoiceWakeupEnabled());

        fragment.checkAudioPermission();
        // A dialog fragment is shown through an asynchronous transaction. Draining the main looper
        // lets it be added before the lookup by tag, which would otherwise return null.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionDialogFragment dialog = (PermissionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AudioPermissionFragment.DIALOG_TAG_AUDIO_PERMISSION);
        assertEquals("Microphone", dialog.titleView.getText().toString());
        dialog.confirmButton.performClick();
        // The confirm click must start the application-details settings action with a `package:`
        // URI naming this app.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
