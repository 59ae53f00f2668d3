package com.didichuxing.diface.velsaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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
 * status (0 passed, 1 failed) with the face code: the check runs through the face SDK (the
 * liveness, then the face server's compare).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceComponentTest {

    private final List<Integer> statuses = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();

    private String host;

    @Before
    public void setUp() throws Exception {
        host = testsupport.FaceChecks.start();
    }

    @After
    public void tearDown() {
        testsupport.FaceChecks.stop();
    }

    private void runFaceStep(String token, boolean compared) {
        int before = statuses.size();
        Component component = ComponentRegistry.lookup(Component.class, "FACE").get();
        assertNotNull(component);
        Bundle params = new Bundle();
        params.putString("token", token);
        params.putInt("bizCode", 2);
        params.putString("sessionId", "scene-session-1");
        params.putString("host", host);
        component.onCreate(RuntimeEnvironment.getApplication(), params, new ComponentCallback() {
            @Override
            public void onResult(int status, JSONObject data) {
                statuses.add(status);
                results.add(data);
            }
        });
        ((LifecycleComponent) component).onResume();
        testsupport.FaceChecks.liveness();
        if (compared) {
            testsupport.FaceChecks.compare();
        }
        for (int i = 0; i < 500 && statuses.size() == before; i++) {
            testsupport.FaceChecks.pause();
        }
    }

    @Test
    public void faceOfTheTokensAccountPassesAnotherOrNobodyFails() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        frontcamera.FrontCamera.presentFaceOf("ticket-of-driver-7");
        runFaceStep("ticket-of-driver-7", true);
        frontcamera.FrontCamera.presentFaceOf("ticket-of-someone-else");
        runFaceStep("ticket-of-driver-7", true);
        frontcamera.FrontCamera.presentFaceOf(null);
        runFaceStep("ticket-of-driver-7", false);

        assertEquals(3, statuses.size());
        assertEquals(0, (int) statuses.get(0));
        assertEquals(0, results.get(0).getInt("code"));
        assertEquals(1, (int) statuses.get(1));
        // nobody before the camera: the liveness ends without a face, and the check fails
        assertEquals(1, (int) statuses.get(2));
    }
}
