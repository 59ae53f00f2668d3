package u1;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import tracker.EventTracker;
import util.Serializer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Turns procedure reports into tracker events. Subclasses choose only the two event names, and the
 * payload layout is fixed here.
 */
public abstract class BaseProcedure implements Procedure {

    @Override
    public void reportCodeResult(int resultCode, JSONObject resultData) {
        final Map<String, Object> data = new HashMap<>(2);
        data.put("code", resultCode);
        // A null resultData is sent as an empty string, so the "result" entry is always present.
        data.put("result", resultData != null ? resultData.toString() : "");

        EventTracker.getInstance().trackEvent(getCodeEventName(), data);
    }

    @Override
    public void reportResult(final ProcedureResult result) {

        // The serialized result is the only entry in the map, under the key "ProcedureResult".
        EventTracker.getInstance().trackEvent(getResultEventName(),
                Collections.singletonMap("ProcedureResult", Serializer.serialize(result)));
    }

    public abstract String getCodeEventName();

    public abstract String getResultEventName();
}
