/*
 * Looks up ProcedureBundler implementations in ComponentRegistry by procedure type string. It
 * checks the Bundle each one builds from a ProcedureResult, a token, a data string and the
 * caller's JSON. Results come from one helper that fixes bizCode at 3, so each test can check that
 * the value passes through. SdkConfig's static PARAMS and custom_host are global. One test sets
 * them, and the After method clears them so that later tests do not see them.
 */
package p1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import a2.ComponentRequest;
import config.SdkConfig;
import registry.ComponentRegistry;

/**
 * The verification flow's step bundlers, as the registry gives them under the procedure type the
 * server names: each turns the server's procedure result and the caller's data into the bundle its
 * step starts with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcedureBundlerTest {

    @After
    public void clearSettings() {
        // Cleared after every test because these statics outlive the test instance and would leak
        // the face test's settings into others.
        SdkConfig.PARAMS = null;
        SdkConfig.custom_host = null;
    }

    /**
     * Builds a result with the given type, session id and card array; bizCode is always 3, which
     * both tests expect back in their bundles.
     */
    private static ProcedureResult result(String type, String sessionId, String cards) {
        ProcedureResult result = new ProcedureResult();
        result.procedureType = type;
        result.procedureParam = new ProcedureResult.ProcedureParam();
        result.procedureParam.bizCode = 3;
        result.procedureParam.sessionId = sessionId;
        result.procedureParam.cardArray = cards;
        return result;
    }

    @Test
    public void doorGodStepStartsOnItsPreviewWithTheSessionAsKeeperAndTheCallersCards() throws Exception {
        // The registry key is the same string the result carries as its procedure type.
        ProcedureBundler doorGod = ComponentRegistry.lookup(ProcedureBundler.class, "DOORGOD_SDK_PROCEDURE").get();
        assertTrue(doorGod instanceof DoorGodProcedure);

        // The result carries cards "[1]" while the caller's JSON carries "[2,3]", so the assertion
        // on cards shows which source wins. The data argument is empty here, and the bundle is
        // expected to have no data key.
        Bundle bundle = doorGod.createBundle(result("DOORGOD_SDK_PROCEDURE", "keeper-1", "[1]"), "tok", "",
                new JSONObject().put("cardArray", "[2,3]"));

        assertEquals("keeper-1", bundle.getString("keeperId"));
        assertEquals("[2,3]", bundle.getString("cards"));
        assertEquals(3, bundle.getInt("bizCode"));
        assertEquals("PREVIEW", bundle.getString("initPage"));
        assertEquals("tok", bundle.getString("token"));
        assertFalse(bundle.containsKey("data"));
        assertFalse(bundle.getBoolean("debug"));
        // result_params is a string, so only checks that it mentions the session id rather than
        // its exact form.
        assertTrue(bundle.getString("result_params").contains("keeper-1"));
    }

    @Test
    public void faceStepTakesTheRunsSettingsAndTheCallersHints() throws Exception {
        // Sets a custom host, plus run parameters that turn debug on and name a debug environment.
        // Both are cleared by clearSettings.
        SdkConfig.custom_host = "https://verify.local";
        SdkConfig.PARAMS = new ComponentRequest.Builder(RuntimeEnvironment.getApplication())
                .setParams(new JSONObject().put("debug", true).put("debugEnv", "env-2")).build();
        ProcedureBundler face = ComponentRegistry.lookup(ProcedureBundler.class, "FACE_SDK_PROCEDURE").get();

        // The card array is null, and the caller gives only guideHintText, so note2 is checked to
        // come back as an empty string rather than null.
        Bundle bundle = face.createBundle(result("FACE_SDK_PROCEDURE", "s-9", null), "tok", "d",
                new JSONObject().put("guideHintText", "look up"));

        assertEquals("s-9", bundle.getString("sessionId"));
        assertEquals(3, bundle.getInt("bizCode"));
        assertTrue(bundle.getBoolean("debug"));
        assertEquals("env-2", bundle.getString("debugEnv"));
        // the run names no host of its own: the one the caller set
        assertEquals("https://verify.local", bundle.getString("host"));
        assertEquals("look up", bundle.getString("note1"));
        assertEquals("", bundle.getString("note2"));
        assertEquals("d", bundle.getString("data"));
    }
}
