package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.security.diface.FppLandingActV5;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.didichuxing.apollo.sdk.Apollo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;

/**
 * Face checks of a test as the face SDK runs them: the backend stand-in is the face server, the
 * remote config marks the liveness models as in place, and the liveness page and the compare page
 * that the check opens are run as the app shows them, until they end the check.
 */
public final class FaceChecks {

    private static String oldSettings;
    private static boolean started;

    private FaceChecks() {
    }

    /**
     * Starts the face server and the remote config (once until stop) and the OneSdk with the test's
     * app; gives the server's address.
     */
    public static String start() throws IOException {
        String host = BackendServer.start().getBaseUrl();
        // the OneSdk keeps the app it was first started with; a test class run before may have started it
        tf.OneSdkManager.initialize(RuntimeEnvironment.getApplication());
        if (started) {
            return host;
        }
        started = true;
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"OneSDK_model_resource\": {\"allow\": true, \"params\": {\"face_v5_enabled\": \"1\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        return host;
    }

    public static void stop() {
        started = false;
        frontcamera.FrontCamera.presentFaceOf(null);
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
    }

    /**
     * Runs the compare page the check opened: a compare that passed closes the page after its
     * second; a refused one is left with the page's exit button. Gives the face server's code.
     */
    public static int compare() {
        Intent page = null;
        for (int i = 0; i < 1000 && page == null; i++) {
            pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (isLiveness(next)) {
                runLiveness(next);
            } else if (next != null && next.getComponent() != null
                    && FppLandingActV5.class.getName().equals(next.getComponent().getClassName())) {
                page = next;
            }
        }
        if (page == null) {
            throw new AssertionError("the compare page did not open");
        }
        ActivityController<FppLandingActV5> controller = Robolectric.buildActivity(FppLandingActV5.class, page).setup();
        FppLandingActV5 compare = controller.get();
        for (int i = 0; i < 1000 && !compare.resultShown; i++) {
            pause();
        }
        if (compare.serviceCode == 100000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        } else {
            compare.findViewById(com.didi.security.diface.R.id.landing_exit_btn).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
        return compare.serviceCode;
    }

    /**
     * Runs the liveness page that the check opened (the liveness SDK's distance page) while the
     * camera's frames go through its detection, until it ends; false when none opened.
     */
    public static boolean liveness() {
        for (int i = 0; i < 1000; i++) {
            pause();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (isLiveness(next)) {
                runLiveness(next);
                return true;
            }
        }
        return false;
    }

    private static boolean isLiveness(Intent intent) {
        return intent != null && intent.getComponent() != null
                && DistanceFlashFaceLivenessDetectActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    private static void runLiveness(Intent intent) {
        ActivityController<DistanceFlashFaceLivenessDetectActivity> page =
                Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class, intent).setup();
        for (int i = 0; i < 3000 && !page.get().isFinishing(); i++) {
            pause();
        }
        page.pause().stop().destroy();
    }

    /** Lets the requests' threads answer (real time) and runs what they hand the main thread. */
    public static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
