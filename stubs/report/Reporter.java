/*
 * Stand-in for the verification (GreatWall) SDK's event reporter (outside code): hands the run's
 * events to the frame's event log in the tree (b2.EventReporter), set up with the run's token,
 * verification id (greatId) and the app id of the business settings.
 */
package report;

import android.content.Context;

import a2.ComponentRequest;
import b2.EventReporter;
import com.didi.sdk.business.api.BusinessEnv;
import config.InitParams;

import java.util.Map;

public final class Reporter {

    private static final Reporter INSTANCE = new Reporter();

    public static Reporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ComponentRequest request) {
        EventReporter.getInstance().init(context,
                new InitParams(request.getToken(), request.getGreatId(), BusinessEnv.instance.config.appId));
    }

    public void report(String eventId, Map<String, Object> params) {
        EventReporter.getInstance().logEventWithMap(eventId, params);
    }
}
