/*
 * Part of the backend stand-in (stands in for the map report servers of the one-key report): the
 * report types the report screen offers ("reportitems": the codes of jq.KeyReportConstants' report
 * types, answered for every page), a report sent ("trafficevent", op "didiappreport": kept in
 * BackendState.mapReports with a new report id; errno 1 without a report type; a post with a mission id,
 * "mid", is the driver's answer to a verification mission: kept in BackendState.mapVerifications), and the history of
 * the reports ("reporthistory": op "getreportnumber" the count of an order's reports, op
 * "getreportinfo" their list, newest first, of the order or, in the new protocol, of the user; errno
 * 1 when there are none).
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class ReportEndpoints implements EndpointHandler {
    public static final String ITEMS = "reportitems";
    public static final String REPORT = "trafficevent";
    public static final String HISTORY = "reporthistory";

    /** The report types: code and title. */
    static final String[][] TYPES = {
            {"60000", "Traffic problem"},
            {"50001", "A place is missing"},
            {"51001", "A place's details are wrong"},
            {"19000", "Something else"},
    };

    private final AtomicLong nextReportId = new AtomicLong(7000);

    public static void register(Map<String, EndpointHandler> handlers) {
        ReportEndpoints endpoints = new ReportEndpoints();
        handlers.put(ITEMS, endpoints);
        handlers.put(REPORT, endpoints);
        handlers.put(HISTORY, endpoints);
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        switch (request.endpoint) {
            case ITEMS:
                return items();
            case REPORT:
                return report(request, state);
            default:
                return history(request, state);
        }
    }

    private static Map<String, Object> items() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] type : TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("report_type", type[0]);
            item.put("report_title", type[1]);
            item.put("reportMode", 1);
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("items", items);
        return answer;
    }

    private Map<String, Object> report(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (request.param("mid") != null) {
            state.mapVerifications.add(new LinkedHashMap<>(request.params));
            answer.put("errno", 0);
            return answer;
        }
        String type = request.param("reporttype");
        if (type == null || type.isEmpty()) {
            answer.put("errno", 1);
            answer.put("errmsg", "reporttype missing");
            return answer;
        }
        Map<String, String> kept = new LinkedHashMap<>(request.params);
        String id = String.valueOf(nextReportId.incrementAndGet());
        kept.put("report_id", id);
        kept.put("time", String.valueOf(System.currentTimeMillis()));
        state.mapReports.add(kept);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("report_id", id);
        return answer;
    }

    private static Map<String, Object> history(BackendRequest request, BackendState state) {
        String orderId = request.param("orderid");
        String userId = request.param("user_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> report : state.mapReports) {
            boolean mine = orderId != null ? orderId.equals(report.get("orderid"))
                    : userId != null && userId.equals(report.get("userid"));
            if (mine) {
                list.add(0, listed(report));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", list.isEmpty() ? 1 : 0);
        if ("getreportnumber".equals(request.param("op"))) {
            answer.put("count", list.size());
        } else {
            answer.put("list", list);
        }
        return answer;
    }

    private static Map<String, Object> listed(Map<String, String> report) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("report_id", report.get("report_id"));
        item.put("report_type", report.get("reporttype"));
        item.put("report_title", titleOf(report.get("reporttype")));
        item.put("description", report.get("description") == null ? "" : report.get("description"));
        item.put("has_pic", report.get("pic") != null && !report.get("pic").isEmpty());
        item.put("time", Long.parseLong(report.get("time")));
        return item;
    }

    static String titleOf(String type) {
        for (String[] t : TYPES) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return type;
    }
}
