/*
 * Part of the backend stand-in (stands in for the car-pool (SFC) service under
 * /gulfstream/sfc/v1/): the car-pool home (dGetSfcIndex, dGetSfcIndexActs), the driver's published
 * travels (dGetTravelList, dPublishTravel, dCheckTravelStatus), the open car-pool orders
 * (dGetSfcOrderList, dGetBusinessOrderList, dGetBusinessArea, dGetDestCountyInfo) and the grab of
 * an order by invitation (dCheckStriveOrder, dCreateInvite, dQueryStriveStatus, dGetSfcTimePicker).
 * An invitation waits (errno 15011) until the passenger's side answers: the stand-in accepts it on
 * the next status query, and the order then leaves the open list and joins the driver's travel.
 * A travel's choose-order page (dGetSfcChooseOrderPage) lists the open orders beside it; cancelling
 * it (dGetPreCancelTravelInfo, then dCancelTravel) takes it off the list and opens its orders again.
 * Before the trip a travel's detail and a route planned again answer for a travel it holds;
 * dBeginTravel begins it (status 1), once. A travel's route (dQueryRoute) lists its stops, also for a
 * travel in service (the serving orders that share its id).
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SfcEndpoints implements EndpointHandler {

    public static final String[] NAMES = {"dGetSfcIndex", "dGetSfcIndexActs", "dGetTravelList", "dPublishTravel",
            "dCheckTravelStatus", "dGetSfcOrderList", "dGetBusinessOrderList", "dGetBusinessArea", "dGetDestCountyInfo",
            "dCheckStriveOrder", "dCreateInvite", "dQueryStriveStatus", "dGetSfcTimePicker", "dGetSfcChooseOrderPage",
            "dGetPreCancelTravelInfo", "dCancelTravel", "dGetTravelDetail", "dInviteDetail", "dQueryRoute",
            "dChangeRoutePlanning", "dBeginTravel"};

    static final int PAGE_SIZE = 10;
    static final int ERRNO_STRIVED = 15004;
    static final int ERRNO_CANCELLED = 15005;
    static final int ERRNO_WAIT = 15011;

    /** A published travel: id, from, to, start time (s), seats, status (0 published). */
    public static final class Travel {
        public String travelId;
        public String fromName;
        public String toName;
        public long startTime;
        public int seatCount;
        public int status;
        public final List<String> orderIds = new ArrayList<>();
    }

    /** An open car-pool order: id, from, to, state (open, invited, taken, cancelled). */
    public static final class Order {
        public String oid;
        public String fromAddress;
        public String toAddress;
        public String state = "open";
        public String travelId;
    }

    public final List<Travel> travels = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextTravel = 1;

    public SfcEndpoints() {
        addOrder("sfc-1", "Central Station", "Airport Terminal 2");
        addOrder("sfc-2", "Riverside Park", "University Gate");
    }

    /** Adds an open car-pool order (as a passenger would publish one). */
    public synchronized Order addOrder(String oid, String from, String to) {
        Order order = new Order();
        order.oid = oid;
        order.fromAddress = from;
        order.toAddress = to;
        orders.put(oid, order);
        return order;
    }

    @Override
    public synchronized Object handle(BackendRequest request, BackendState state) {
        switch (request.endpoint) {
            case "dGetSfcIndex": {
                Map<String, Object> index = new LinkedHashMap<>();
                index.put("title", "Car-pool");
                index.put("can_publish", travels.size() < 3 ? 1 : 0);
                return ok(index);
            }
            case "dGetSfcIndexActs": {
                List<Object> acts = new ArrayList<>();
                Map<String, Object> act = new LinkedHashMap<>();
                act.put("title", "Car-pool rules");
                act.put("url", "/h5/sfc/rules");
                acts.add(act);
                return ok(acts);
            }
            case "dGetTravelList":
                return ok(travelList());
            case "dPublishTravel":
                return publish(request);
            case "dCheckTravelStatus": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("status", travel.status);
                return ok(data);
            }
            case "dGetSfcOrderList":
            case "dGetBusinessOrderList":
                return orderPage(request.intParam("page", 1));
            case "dGetBusinessArea": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("area", List.of(area("1", "Downtown"), area("2", "Airport")));
                return ok(data);
            }
            case "dGetDestCountyInfo": {
                Map<String, Object> data = new LinkedHashMap<>();
                int city = request.intParam("target_city_id", 0);
                data.put("county", List.of(county(city * 100 + 1, "North county"), county(city * 100 + 2, "South county")));
                return ok(data);
            }
            case "dCheckStriveOrder": {
                Order order = orders.get(request.param("oid"));
                return strivable(order) ? ok(null) : stateError(order);
            }
            case "dCreateInvite": {
                Order order = orders.get(request.param("oid"));
                if (!strivable(order)) {
                    return stateError(order);
                }
                order.state = "invited";
                order.travelId = request.param("travel_id");
                Map<String, Object> answer = error(ERRNO_WAIT, "waiting for the passenger");
                answer.put("oid", order.oid);
                return answer;
            }
            case "dQueryStriveStatus": {
                Order order = orders.get(request.param("oid"));
                if (order == null || "cancelled".equals(order.state)) {
                    return error(ERRNO_CANCELLED, "the order was cancelled");
                }
                if ("invited".equals(order.state)) {
                    order.state = "taken";
                    Travel travel = travel(order.travelId);
                    if (travel != null) {
                        travel.orderIds.add(order.oid);
                    }
                }
                Map<String, Object> answer = error(0, "ok");
                answer.put("oid", order.oid);
                return answer;
            }
            case "dGetSfcTimePicker": {
                long now = System.currentTimeMillis() / 1000;
                Map<String, Object> range = new LinkedHashMap<>();
                range.put("selected", now + 1800);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("departure_times", List.of(now + 900, now + 1800, now + 3600));
                data.put("departure_range", range);
                return ok(data);
            }
            case "dGetSfcChooseOrderPage": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> page = (Map<String, Object>) ((Map<String, Object>) orderPage(1)).get("data");
                page.put("travel_id", travel.travelId);
                return ok(page);
            }
            case "dGetPreCancelTravelInfo": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("content", travel.orderIds.isEmpty() ? "No passenger has joined this trip yet"
                        : travel.orderIds.size() + " passenger(s) joined this trip; they will be told it is cancelled");
                return ok(data);
            }
            case "dCancelTravel": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                travels.remove(travel);
                for (String oid : travel.orderIds) {
                    Order order = orders.get(oid);
                    if (order != null) {
                        order.state = "open";
                        order.travelId = null;
                    }
                }
                return ok(null);
            }
            case "dGetTravelDetail":
            case "dInviteDetail":
            case "dChangeRoutePlanning": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("travel_id", travel.travelId);
                data.put("status", travel.status);
                data.put("order_ids", travel.orderIds);
                return ok(data);
            }
            case "dQueryRoute": {
                List<Map<String, Object>> stops = routeStops(request.param("travel_id"), state);
                if (stops.isEmpty()) {
                    return error(404, "no such travel");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("title", "Order of stops");
                data.put("schedule_list", stops);
                return ok(data);
            }
            case "dBeginTravel": {
                Travel travel = travel(request.param("travel_id"));
                if (travel == null) {
                    return error(404, "no such travel");
                }
                if (travel.status != 0) {
                    return error(1002, "the trip has begun already");
                }
                travel.status = 1;
                return ok(null);
            }
            default:
                return error(404, "no endpoint " + request.endpoint);
        }
    }

    private Object publish(BackendRequest request) {
        String from = request.param("from_name");
        String to = request.param("to_name");
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return error(1001, "a trip needs its start and its end");
        }
        Travel travel = new Travel();
        travel.travelId = "travel-" + nextTravel++;
        travel.fromName = from;
        travel.toName = to;
        String start = request.param("start_time");
        travel.startTime = start == null ? System.currentTimeMillis() / 1000 : Long.parseLong(start);
        travel.seatCount = request.intParam("seat_count", 4);
        travels.add(travel);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("travel_id", travel.travelId);
        data.put("description", from + " - " + to);
        return ok(data);
    }

    private List<Object> travelList() {
        List<Object> list = new ArrayList<>();
        for (Travel travel : travels) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("travel_id", travel.travelId);
            item.put("from_name", travel.fromName);
            item.put("to_name", travel.toName);
            item.put("start_time", travel.startTime);
            item.put("status", travel.status);
            list.add(item);
        }
        return list;
    }

    private Object orderPage(int page) {
        List<Order> open = new ArrayList<>();
        for (Order order : orders.values()) {
            if ("open".equals(order.state)) {
                open.add(order);
            }
        }
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        List<Object> cards = new ArrayList<>();
        for (int i = from; i < Math.min(open.size(), from + PAGE_SIZE); i++) {
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("order_id", open.get(i).oid);
            route.put("from_address", open.get(i).fromAddress);
            route.put("to_address", open.get(i).toAddress);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("route_info", route);
            card.put("invite", Collections.singletonMap("text", "Invite"));
            cards.add(card);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("order_cards", cards);
        data.put("has_more", open.size() > from + PAGE_SIZE ? 1 : 0);
        return ok(data);
    }

    private static boolean strivable(Order order) {
        return order != null && "open".equals(order.state);
    }

    private static Map<String, Object> stateError(Order order) {
        return order == null || "cancelled".equals(order.state)
                ? error(ERRNO_CANCELLED, "the order was cancelled")
                : error(ERRNO_STRIVED, "the order was taken");
    }

    /**
     * A travel's stops for the route dialog: the pick-ups of its passengers not yet in the car, then
     * every drop-off, in the order the orders joined. A travel in service is its serving orders; one
     * before the trip is a published travel's orders.
     */
    private List<Map<String, Object>> routeStops(String travelId, BackendState state) {
        List<Map<String, Object>> pickUps = new ArrayList<>();
        List<Map<String, Object>> dropOffs = new ArrayList<>();
        synchronized (state) {
            for (BackendState.Order order : state.orders.values()) {
                if (travelId != null && ServingEndpoints.isServing(order.status)
                        && travelId.equals(ServingEndpoints.str(order, "travel_id"))) {
                    String name = ServingEndpoints.str(order, "nick_name");
                    if (order.status != ServingEndpoints.IN_TRIP) {
                        pickUps.add(stop(1, "Pick up " + name, ServingEndpoints.str(order, "from_name")));
                    }
                    dropOffs.add(stop(2, "Drop off " + name, ServingEndpoints.str(order, "to_name")));
                }
            }
        }
        Travel travel = travel(travelId);
        if (travel != null) {
            for (String oid : travel.orderIds) {
                Order order = orders.get(oid);
                if (order != null) {
                    pickUps.add(stop(1, "Pick up " + oid, order.fromAddress));
                    dropOffs.add(stop(2, "Drop off " + oid, order.toAddress));
                }
            }
        }
        pickUps.addAll(dropOffs);
        return pickUps;
    }

    private static Map<String, Object> stop(int type, String title, String address) {
        Map<String, Object> stop = new LinkedHashMap<>();
        stop.put("type", type);
        stop.put("title", title);
        stop.put("address", address);
        return stop;
    }

    private Travel travel(String travelId) {
        for (Travel travel : travels) {
            if (travel.travelId.equals(travelId)) {
                return travel;
            }
        }
        return null;
    }

    private static Map<String, Object> area(String id, String name) {
        Map<String, Object> area = new LinkedHashMap<>();
        area.put("id", id);
        area.put("name", name);
        return area;
    }

    private static Map<String, Object> county(int id, String name) {
        Map<String, Object> county = new LinkedHashMap<>();
        county.put("id", id);
        county.put("name", name);
        return county;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = error(0, "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> error(int errno, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", errno);
        answer.put("errmsg", errmsg);
        return answer;
    }
}
