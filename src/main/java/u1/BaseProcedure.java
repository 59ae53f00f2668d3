/*
 * Shared reporting for procedures: each subclass supplies two event names, and both report methods
 * send a map to the EventReporter singleton under those names.
 */
package u1;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import b2.EventReporter;
import iz.JsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseProcedure implements Procedure {

    @Override
    public void reportCodeResult(int resultCode, JSONObject resultData) {
        final Map<String, Object> data = new HashMap<>(2);
        data.put("code", resultCode);
        // A null result is sent as an empty string, so the "result" key is always present.
        data.put("result", resultData != null ? resultData.toString() : "");

        EventReporter.getInstance().logEventWithMap(getCodeEventName(), data);
    }

    @Override
    public void reportResult(final ProcedureResult result) {

        // The whole result is serialized by JsonUtils into one entry of an immutable map.
        EventReporter.getInstance().logEventWithMap(getResultEventName(),
                Collections.<String, Object>singletonMap("ProcedureResult", JsonUtils.toJson(result)));
    }

    public abstract String getCodeEventName();

    public abstract String getResultEventName();
}
