/*
 * Checks the face procedure's reporting. EventReporter is first set up with a token, a
 * verification id and an app id. The procedure the registry returns for FACE_SDK_PROCEDURE then
 * reports a code with a JSON result and afterwards a ProcedureResult. The test keeps only the
 * Omega events recorded after its start with id onesdk_log, and parses each one's "log" attribute
 * as JSON. It expects two entries in order: event 8 with the token, the verification id, code 102
 * and the session id, then event 7 naming the procedure type.
 */
package u1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.greatwall.frame.http.data.ProcedureResult;
import com.didichuxing.omega.sdk.Omega;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import b2.EventReporter;
import config.InitParams;
import registry.ComponentRegistry;

/**
 * The verification flow's procedures, as the registry gives them under the procedure type the
 * server names: each reports its step's code and the server's result to the verification SDK's
 * event log (face: events 8 and 7) with the token and the verification it belongs to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcedureReportTest {

    @Test
    public void faceProcedureReportsItsStepToTheVerificationLog() throws Exception {
        // Set up before the procedure reports, so each log entry carries ticket-7 and great-1.
        EventReporter.getInstance().init(RuntimeEnvironment.getApplication(),
                new InitParams("ticket-7", "great-1", "app-9"));
        // The event list keeps earlier events, so only those added after this count are read.
        int before = Omega.getTrackedEvents().size();

        Procedure face = ComponentRegistry.lookup(Procedure.class, "FACE_SDK_PROCEDURE").get();
        assertNotNull(face);
        assertEquals("FACE", face.getAlias());
        face.reportCodeResult(102, new JSONObject().put("sessionId", "s-1"));
        ProcedureResult result = new ProcedureResult();
        result.procedureType = "FACE_SDK_PROCEDURE";
        face.reportResult(result);

        List<JSONObject> logged = new ArrayList<>();
        // subList from the earlier size to the current size covers exactly the events this test
        // added.
        for (Omega.Event event : Omega.getTrackedEvents().subList(before, Omega.getTrackedEvents().size())) {
            if ("onesdk_log".equals(event.id)) {
                logged.add(new JSONObject((String) event.attrs.get("log")));
            }
        }
        assertEquals(2, logged.size());
        assertEquals("8", logged.get(0).getString("eventId"));
        assertEquals("ticket-7", logged.get(0).getString("token"));
        assertEquals("great-1", logged.get(0).getString("greatId"));
        // eventDetail is a JSON string inside the log JSON, so it is parsed a second time.
        JSONObject detail = new JSONObject(logged.get(0).getString("eventDetail"));
        assertEquals(102, detail.getInt("code"));
        assertTrue(detail.getString("result").contains("s-1"));
        assertEquals("7", logged.get(1).getString("eventId"));
        assertTrue(logged.get(1).getString("eventDetail").contains("FACE_SDK_PROCEDURE"));
    }
}
