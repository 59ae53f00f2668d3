/*
 * Part of the backend stand-in (stands in for the driver home server's activity service): home's
 * listen assistant card, "dGetActivityInfo" with data_tag "listen_assistant" (WaitSubsidyEndpoint,
 * which owns the name, hands these on). A run or test turns the card on with hold() and off with
 * release(). The answer follows the state: no card (card_status 0) while nothing is held; while the
 * driver is offline a hot-map card that recommends the hot place nearest the location the app sent
 * (the places of StateDetectEndpoint); while online, as long as the driver takes orders on the way
 * only, a card whose button turns that off (its feature switch "realtime_dest", status 0), else the
 * head alone ("listening"). "dUpdateDriverFeature" passes here first: the card keeps the switches
 * the app sends, then the state-detection endpoint takes the call as before.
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

public final class ListenAssistantEndpoint implements EndpointHandler {

    public static final String TAG = "listen_assistant";

    public static final String FEATURE_REALTIME_DEST = "realtime_dest";

    public static final ListenAssistantEndpoint INSTANCE = new ListenAssistantEndpoint();

    /** The card's codes as the app's ListenAssistant names them. */
    private static final int CARD_DRIVER_LISTEN_STATUS = 4;
    private static final int SUB_OFF_LINE_IN_HOT = 401;
    private static final int SUB_REALTIME_DEST_DEFAULT = 601;

    private boolean held;

    private boolean realtimeDest;

    private EndpointHandler features;

    /** Turns the card on; the driver takes orders on the way only while realtimeDest is on. */
    public synchronized void hold(boolean realtimeDest) {
        held = true;
        this.realtimeDest = realtimeDest;
    }

    public synchronized void release() {
        held = false;
        realtimeDest = false;
    }

    /** This endpoint for "dUpdateDriverFeature", the given handler taking the call after it. */
    public EndpointHandler over(EndpointHandler features) {
        this.features = features;
        return this;
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        if (!TAG.equals(request.param("data_tag"))) {
            String sent = request.param("update_features", "");
            if (sent.contains("\"" + FEATURE_REALTIME_DEST + "\"")) {
                realtimeDest = !sent.matches("(?s).*\"status\"\\s*:\\s*0.*");
            }
            return features.handle(request, state);
        }
        if (!state.isSignedIn(request)) {
            return OnlineStatusEndpoint.error(101, "not signed in");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        if (!held) {
            data.put("card_status", 0);
            return OnlineStatusEndpoint.ok(data);
        }
        boolean online;
        synchronized (state) {
            online = state.driver.online;
        }
        data.put("card_status", 1);
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("head_icon", "");
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("card_type", CARD_DRIVER_LISTEN_STATUS);
        if (!online) {
            double lat = parse(request.param("lat"));
            double lng = parse(request.param("lng"));
            head.put("fold_text_list", list("You are {offline}"));
            head.put("unfold_text_list", list("You are {offline}", "Orders are many nearby"));
            card.put("sub_type", SUB_OFF_LINE_IN_HOT);
            card.put("button", Map.of("text", "Go there", "jump_url", ""));
            Map<String, Object> hot = new LinkedHashMap<>();
            hot.put("title", "Many orders near you");
            hot.put("recommend_location_title", "Central Station");
            hot.put("recommend_location_text", "0.5km away");
            hot.put("lat", lat + 0.4 / 111.0);
            hot.put("lng", lng + 0.3 / (111.0 * Math.cos(Math.toRadians(lat))));
            Map<String, Object> recommend = new LinkedHashMap<>();
            recommend.put("text", "Orders waiting: ");
            recommend.put("text_color", "#333333");
            recommend.put("highlight_text", "12");
            recommend.put("highlight_color", "#FF7F41");
            hot.put("recommend_list", List.of(recommend));
            card.put("hot_map_card", hot);
            data.put("listen_card_info", card);
        } else if (realtimeDest) {
            head.put("fold_text_list", list("On-the-way orders only"));
            head.put("unfold_text_list", list("You take {on-the-way} orders only"));
            card.put("sub_type", SUB_REALTIME_DEST_DEFAULT);
            card.put("title", "On-the-way orders only");
            card.put("sub_title", "Turn it off to take every order");
            card.put("button", Map.of("text", "Turn off", "jump_url", ""));
            card.put("button_status_list", List.of(Map.of("feature", FEATURE_REALTIME_DEST, "text", "On the way", "status", 0)));
            data.put("listen_card_info", card);
        } else {
            head.put("fold_text_list", list("Listening for orders"));
            head.put("unfold_text_list", list("Listening for {every} order"));
        }
        data.put("head_info", head);
        return OnlineStatusEndpoint.ok(data);
    }

    private static List<String> list(String... texts) {
        return new ArrayList<>(List.of(texts));
    }

    private static double parse(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
