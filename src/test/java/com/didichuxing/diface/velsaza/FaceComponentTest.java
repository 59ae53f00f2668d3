package com.didichuxing.diface.velsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.didichuxing.diface.DiFace;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import component.Component;
import component.ComponentCallback;
import component.LifecycleComponent;
import registry.ComponentRegistry;

/**
 * The registry's "FACE" component, as a verification scene runs it: created with the scene's
 * parameters, it checks the face of the token's account when it resumes and tells the scene the
 * status (0 passed, 1 failed, 2 the person left the check) with the face code and session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceComponentTest {

    private final List<Integer> statuses = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();

    @After
    public void tearDown() {
        DiFace.presentFaceOf(null);
    }

    private void runFaceStep(String token) {
        Component component = ComponentRegistry.lookup(Component.class, "FACE").get();
        assertNotNull(component);
        Bundle params = new Bundle();
        params.putString("token", token);
        params.putInt("bizCode", 2);
        params.putString("sessionId", "scene-session-1");
        component.onCreate(RuntimeEnvironment.getApplication(), params, new ComponentCallback() {
            @Override
            public void onResult(int status, JSONObject data) {
                statuses.add(status);
                results.add(data);
            }
        });
        ((LifecycleComponent) component).onResume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void faceOfTheTokensAccountPassesOthersFailAndLeavingIsCancel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        DiFace.presentFaceOf("ticket-of-driver-7");
        runFaceStep("ticket-of-driver-7");
        DiFace.presentFaceOf("ticket-of-someone-else");
        runFaceStep("ticket-of-driver-7");
        DiFace.presentFaceOf(null);
        runFaceStep("ticket-of-driver-7");

        assertEquals(3, statuses.size());
        assertEquals(0, (int) statuses.get(0));
        assertEquals(0, results.get(0).getInt("code"));
        assertEquals("scene-session-1", results.get(0).getString("sessionId"));
        assertEquals(1, (int) statuses.get(1));
        assertEquals(2, (int) statuses.get(2));
        assertEquals(102, results.get(2).getInt("code"));
    }
}
