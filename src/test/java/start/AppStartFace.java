package start;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.view.PreFaceFragment;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessV2Activity;
import com.didichuxing.diface.biz.guide.DiFaceGuideAct;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import com.didichuxing.apollo.sdk.Apollo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;
import backend.Endpoints;
import backend.endpoints.PassportEndpoints;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps of the face sign-in runs: past the privacy agreement the login screen takes
 * the number of an account with a face on file, and the passport asks for the face check.
 */
public abstract class AppStartFace extends AppStart {

    protected static final String CELL = "13800138018";
    protected static final String FACE = "face-of-driver-18";

    private String oldApolloSettings;

    /** The remote config marks the liveness (Face++ v5) models of the face check as in place. */
    protected void faceModelsInPlace() throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), "{\"OneSDK_model_resource\": {\"allow\": true, \"params\": {\"face_v5_enabled\": \"1\"}}}"
                .getBytes(StandardCharsets.UTF_8));
        oldApolloSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    protected OneLoginActivity toFaceSignIn() throws Exception {
        faceModelsInPlace();
        launch();
        click(awaitDialog(), "dialog_confirm");
        System.out.println("== tapped Agree");
        restartAfterExit();
        followStartedActivities();
        OneLoginActivity login = (OneLoginActivity) started.get(started.size() - 1);

        BackendServer.get().getState().driver.registered = 1;
        PassportEndpoints passport = (PassportEndpoints) BackendServer.get().handler("signInByFace");
        passport.accounts.put(CELL, 560000000018L);
        passport.faceLogin.add(CELL);
        passport.faces.put(CELL, FACE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        ((android.widget.EditText) login.findViewById(com.didi.one.unifylogin.login.R.id.et_phone)).setText(CELL);
        ((android.widget.CheckBox) login.findViewById(com.didi.one.unifylogin.login.R.id.cb_law)).setChecked(true);
        login.findViewById(com.didi.one.unifylogin.login.R.id.btn_next).performClick();
        System.out.println("== typed " + CELL + " (an account with a face on file) and tapped Next");
        waitFor(() -> page(login) instanceof PreFaceFragment);
        show(login);
        return login;
    }

    @After
    public void restoreRemoteConfig() {
        frontcamera.FrontCamera.presentFaceOf(null);
        if (oldApolloSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldApolloSettings);
        }
        Apollo.reload();
    }

    /**
     * The liveness page that the face check opens (the liveness SDK's distance page): shows it, runs
     * it while the camera's frames go through its detection (the page's own clock included) until it
     * ends, and follows what it starts.
     */
    protected android.app.Activity throughLivenessPage() throws Exception {
        followStartedActivities();
        android.app.Activity liveness = started.get(started.size() - 1);
        if (!(liveness instanceof com.evvemex.csg.lv5.sdk.detect.distance.DistanceFlashFaceLivenessDetectActivity)) {
            throw new AssertionError("no liveness page: " + liveness);
        }
        show(liveness);
        pause(1000);
        if (!liveness.isFinishing()) {
            // what the page tells the person while the detection runs
            show(liveness);
        }
        long end = System.currentTimeMillis() + 30000;
        while (!liveness.isFinishing()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the liveness page stays open");
            }
            pause(100);
        }
        System.out.println("== the liveness page ended");
        followStartedActivities();
        return liveness;
    }

    protected static Fragment page(OneLoginActivity login) {
        return login.getSupportFragmentManager().findFragmentById(login.container.getId());
    }

    /** Taps the face sign-in with the self-liveness plan: the guide step and the self-liveness page it opens. */
    protected Activity[] toSelfLiveness(OneLoginActivity login, String face, String camera) throws Exception {
        Endpoints.FACE_LIVENESS.selfLiveness.add(FACE);
        frontcamera.FrontCamera.presentFaceOf(face);
        System.out.println("== the face server checks this account with the self-liveness plan; " + camera
                + "; tapped the face sign-in");
        ((PreFaceFragment) page(login)).faceButton.performClick();
        followStartedActivities();
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || started.get(started.size() - 1) instanceof DiFaceSelfLivenessV2Activity);
        followStartedActivities();
        Activity liveness = started.get(started.size() - 1);
        Activity guide = started.get(started.size() - 2);
        if (!(guide instanceof DiFaceGuideAct) || !(liveness instanceof DiFaceSelfLivenessV2Activity)) {
            throw new AssertionError("no guide step and self-liveness page: " + guide + ", " + liveness);
        }
        return new Activity[]{guide, liveness};
    }

    /** Android hands the self-liveness page's result to the guide step that started it. */
    protected static void handBack(Activity[] pages) {
        Activity guide = pages[0];
        Activity liveness = pages[1];
        System.out.println("== the self-liveness page ended: " + shadowOf(liveness).getResultIntent()
                .getStringExtra("diface_result_code"));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(guide).getNextStartedActivityForResult();
        } while (!DiFaceSelfLivenessV2Activity.class.getName().equals(asked.intent.getComponent().getClassName()));
        shadowOf(guide).receiveResult(asked.intent, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
    }
}
