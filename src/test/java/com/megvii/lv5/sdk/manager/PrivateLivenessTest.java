/*
 * Runs MegLivePrivateManager.startDetect against the application context and follows what it
 * launches. The test idles the main looper, reads the next started intent, builds that activity
 * with Robolectric, and records the listener's pre, file and finish events in heard. Without the
 * loading page the start goes straight to the distance page, and the test pumps until a finish
 * arrives. The loading-page starts pass a config supplier that answers at once with an empty
 * string. tearDown closes the page that was built and resets the SDK's enabled flag, the detecting
 * flag and the presented face, all of which are process-wide.
 */
package com.megvii.lv5.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.evvemex.csg.lv5.sdk.R;
import com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity;
import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.liveness.DetectState;
import com.megvii.liveness.LivenessSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The liveness SDK's private mode as its host starts it (MegLivePrivateManager.startDetect): the
 * preparation opens the distance page, which reports to the private controller; the host hears a
 * passed face with its liveness file, and the file stays with the session. A start without a
 * context is refused (1002). With the loading page, the page asks the host for the liveness config
 * (this host has none: the saved one stays) and, once prepared, closes and opens the liveness page (the test gives the page its spinner's
 * anim, whose fixed number the app's resource table cannot hold).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLivenessTest {

    /**
     * Copy-on-write so runUntilFinished can read the list while events are added elsewhere.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * The last page built, kept so tearDown can pause, stop and destroy it; it is null when a test
     * built none.
     */
    private ActivityController<?> page;

    @After
    public void tearDown() {
        frontcamera.FrontCamera.presentFaceOf(null);
        if (page != null) {
            page.pause().stop().destroy();
        }
        LivenessSdk.setEnabled(false);
        DetectState.isDetecting = false;
    }

    private final MegLiveDetectPrivateListener listener = new MegLiveDetectPrivateListener() {
        @Override
        public void onPreDetectFinish(int errorCode, String errorMessage) {
            heard.add("pre " + errorCode);
        }

        @Override
        public void onLivenessFileCallback(String livenessFilePath) {
            heard.add("file " + livenessFilePath);
        }

        @Override
        public void onDetectFinish(int errorCode, String errorMessage, String bizToken) {
            heard.add("finish " + errorCode + " " + errorMessage + " " + bizToken);
        }
    };

    private MegLiveDetectPrivateConfig config(String bizToken, boolean loadingPage) {
        MegLiveDetectPrivateConfig config = new MegLiveDetectPrivateConfig();
        config.setBiztoken(bizToken);
        config.setUrl("http://127.0.0.1:1");
        // True routes the start through LoadingActivity, and false goes straight to the distance
        // page.
        config.setEnterLoadingPage(loadingPage);
        return config;
    }

    private Intent nextStarted() {
        // Idling first runs the posted launch so its intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void runUntilFinished() {
        // Alternates 20 ms of main-looper time with 20 ms of real sleep, so both posted and
        // off-thread work advance, until a finish is heard or 30 seconds pass. It returns either
        // way, so a timeout shows up as failed assertions on heard.
        long end = System.currentTimeMillis() + 30000;
        while (heard.stream().noneMatch(h -> h.startsWith("finish")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theHostHearsAPassedFaceWithItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        frontcamera.FrontCamera.presentFaceOf("face-of-driver-9");
        MegLivePrivateManager.getInstance().startDetect(app, config("biz-private-1", false), null, listener);
        Intent intent = nextStarted();
        assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(DistanceFlashFaceLivenessDetectActivity.class, intent).setup();
        runUntilFinished();

        // The order is fixed: pre 1000, then file with its path after the five-character prefix
        // "file ", then finish.
        assertEquals("pre 1000", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("file "));
        String path = heard.get(1).substring(5);
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)
                .contains("face-of-driver-9"));
        assertEquals("finish 1000 SUCCESS biz-private-1", heard.get(2));
        // getLivenessFiles for the same biz token returns that same path under the key liveness.
        assertEquals(path, MegLivePrivateManager.getInstance().getLivenessFiles("biz-private-1", "1").files.get("liveness"));

        heard.clear();
        // A null context is refused at once, with a single pre 1002 and no finish, before any
        // idling.
        MegLivePrivateManager.getInstance().startDetect(null, config("biz-private-2", false), null, listener);
        assertEquals(List.of("pre 1002"), heard);
    }

    /** The loading page's spinner anim, which the resource table cannot hold under its number. */
    @Implements(AnimationUtils.class)
    public static class SpinnerAnim {
        @Implementation
        public static Animation loadAnimation(Context context, int id) {
            // Only the spinner's anim may be requested, so any other loadAnimation call under this
            // shadow fails the test.
            assertEquals(R.anim.face_liveness_progress_circle_shape, id);
            // A full turn about the view's own centre.
            return new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
    }

    @Test
    @Config(shadows = SpinnerAnim.class)
    public void theLoadingPageAsksTheHostForTheConfigThenOpensTheLivenessPage() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        MegLivePrivateManager.getInstance().startDetect(app, config("biz-private-3", true), (key, callback) -> {
            // Logs the key it is asked with and answers with an empty string, which leaves the
            // saved config in place.
            asked.add(key);
            callback.onFinish("");
        }, listener);
        Intent intent = nextStarted();
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, intent);
        page = loading;
        loading.setup();
        // Idling lets the loading page get its answer, prepare, finish itself and start the next
        // page.
        shadowOf(Looper.getMainLooper()).idle();

        // The host is asked once, with the biz token as the key.
        assertEquals(List.of("biz-private-3"), asked);
        assertEquals(List.of("pre 1000"), heard);
        assertTrue(loading.get().isFinishing());
        assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(shadows = SpinnerAnim.class)
    public void theLoadingPageGoesOnAfterAConfigurationChange() {
        MegLivePrivateManager.getInstance().startDetect(RuntimeEnvironment.getApplication(), config("biz-private-4", true),
                (key, callback) -> callback.onFinish(""), listener);
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class, nextStarted());
        page = loading;
        loading.setup();
        // a rotation recreates the page
        loading.recreate();
        // After the recreate, the loading page must still finish and start the distance page once
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(loading.get().isFinishing());
        assertEquals(DistanceFlashFaceLivenessDetectActivity.class.getName(),
                nextStarted().getComponent().getClassName());
    }
}
