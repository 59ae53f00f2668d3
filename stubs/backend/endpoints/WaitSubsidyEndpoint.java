/*
 * Part of the backend stand-in (stands in for the driver home server's activity service):
 * "dGetActivityInfo" with data_tag "wait_subsidy", the red envelope that a driver earns by waiting
 * online for orders. A run or test turns it on with hold() (its stages: seconds to wait and the
 * yuan each pays) and off with release(). The answer is worked out from the state: hidden while
 * nothing is held or the driver is offline; else the seconds waited since the stand-in first saw
 * the driver online (the clock starts again after going offline) and each stage's texts. The cards'
 * Lottie animations (the car, the envelope) come from "waitSubsidyAnimation": an empty composition of
 * two seconds that draws nothing (the stand-in holds no art).
 *
 * The listen assistant card's tag ("listen_assistant") goes on to ListenAssistantEndpoint.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WaitSubsidyEndpoint implements EndpointHandler {

    public static final String NAME = "dGetActivityInfo";

    public static final String TAG = "wait_subsidy";

    public static final String ANIMATION = "waitSubsidyAnimation";

    public static final WaitSubsidyEndpoint INSTANCE = new WaitSubsidyEndpoint();

    private int[] seconds;

    private int[] yuan;

    private long onlineSince = -1;

    /** The driver earns yuan[i] after waiting seconds[i] more, stage by stage. */
    public synchronized void hold(int[] seconds, int[] yuan) {
        this.seconds = seconds.clone();
        this.yuan = yuan.clone();
    }

    public synchronized void release() {
        seconds = null;
        yuan = null;
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        if (ANIMATION.equals(request.endpoint)) {
            Map<String, Object> composition = new LinkedHashMap<>();
            composition.put("v", "5.7.4");
            composition.put("fr", 30);
            composition.put("ip", 0);
            composition.put("op", 60);
            composition.put("w", 24);
            composition.put("h", 24);
            composition.put("layers", new ArrayList<>());
            return composition;
        }
        if (ListenAssistantEndpoint.TAG.equals(request.param("data_tag"))) {
            return ListenAssistantEndpoint.INSTANCE.handle(request, state);
        }
        if (!state.isSignedIn(request)) {
            return OnlineStatusEndpoint.error(101, "not signed in");
        }
        if (!TAG.equals(request.param("data_tag"))) {
            return OnlineStatusEndpoint.error(-1, "no activity " + request.param("data_tag"));
        }
        boolean online;
        synchronized (state) {
            online = state.driver.online;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!online) {
            onlineSince = -1;
        }
        if (seconds == null || !online) {
            data.put("is_hidden", 1);
            return OnlineStatusEndpoint.ok(data);
        }
        if (onlineSince < 0) {
            onlineSince = System.currentTimeMillis();
        }
        int waited = (int) ((System.currentTimeMillis() - onlineSince) / 1000);
        List<Map<String, Object>> stages = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < seconds.length; i++) {
            total += yuan[i];
            stages.add(stage("Wait {" + seconds[i] + " s} more for {" + yuan[i] + " yuan}", seconds[i], yuan[i]));
        }
        data.put("is_hidden", 0);
        data.put("progress", waited);
        data.put("amount", waited);
        data.put("delay_millis", 0);
        data.put("rule_url", "");
        data.put("slogan_url", "");
        data.put("car_animation", Map.of("url", state.baseUrl + "/" + ANIMATION + "?name=car"));
        data.put("anim_info", Map.of("url", state.baseUrl + "/" + ANIMATION + "?name=envelope"));
        data.put("progress_suffix", " to the next red envelope");
        data.put("progress_tip", "Every red envelope is yours");
        data.put("stages", stages);
        data.put("final_stage", stage("You earned {" + total + " yuan} by waiting", 0, total));
        return OnlineStatusEndpoint.ok(data);
    }

    private static Map<String, Object> stage(String title, int seconds, int yuan) {
        Map<String, Object> stage = new LinkedHashMap<>();
        stage.put("title", title);
        stage.put("amount", seconds);
        stage.put("cash_back", yuan + " yuan");
        stage.put("price", String.valueOf(yuan));
        stage.put("unit", " yuan");
        stage.put("value", yuan + " yuan");
        return stage;
    }
}
