/*
 * Reports traffic events shown during navigation to analytics, sending each event id at most once
 * until reset. onSetTrafficEvent filters the incoming list against reportedIds and joins the new
 * ids and their mapped type codes into comma-separated strings. It then sends one event carrying
 * order, trip, user and navigation context. reset empties the set so the same ids can be reported
 * again.
 */
package n8;

import java.util.HashSet;
import java.util.List;

import session.NavSession;
import traffic.TrafficEvent;

/**
 * 导航透出交通事件埋点辅助类
 */
public class TrafficEventReporter {

    /**
     * 已上报的交通事件id
     */
    public HashSet<Long> reportedIds = new HashSet<>();

    /**
     * 清空并释放已上报的交通事件id
     */
    public void reset() {
        if (reportedIds != null) {
            reportedIds.clear();
            reportedIds = null;
        }
    }

    /**
     * 透出交通事件埋点，同一事件id只上报一次
     */
    public void onSetTrafficEvent(List<TrafficEvent> ids, String orderId, String tripId, boolean isInNavi, int page_status) {
        // Rebuilt lazily because reset sets the set to null.
        if (reportedIds == null) {
            reportedIds = new HashSet<>();
        }

        boolean needReport = false;
        StringBuilder reportEventId = new StringBuilder();
        StringBuilder reportTypeCode = new StringBuilder();
        for (TrafficEvent id : ids) {
            // Each id is added as soon as it is seen, so a duplicate within the same list is
            // reported once. For example, ids 5, 7, 7 with 5 already reported yield event_id "7".
            if (!reportedIds.contains(id.getEventId())) {
                needReport = true;
                reportedIds.add(id.getEventId());

                // 这个类型会送给omega
                reportEventId.append(id.getEventId()).append(",");
                reportTypeCode.append(EventTypeMapper.mapErrorCode(id.getEventType())).append(",");
            }
        }

        if (needReport) {
            // Strips the trailing comma. needReport guarantees that at least one entry was
            // appended, so neither builder is empty here.
            reportEventId.deleteCharAt(reportEventId.length() - 1);
            reportTypeCode.deleteCharAt(reportTypeCode.length() - 1);

            OmegaTracker.create("map_report_icon_dp")
                    .put("page_status", page_status)
                    .put("navi_status", isInNavi ? 3 : 4)
                    .put("type_status", reportTypeCode.toString())
                    .put("event_id", reportEventId.toString())
                    .put("trip_id", tripId)
                    .put("user_id", NavSession.getInstance().getUserId())
                    .put("navigation_type", NavSession.getInstance().getNavigationType())
                    .put("order_id",  orderId)
                    .track();
        }
        // Logged on every call; when nothing is new, the id list in the message is empty.
        MapRouterLog.log("onSetTrafficEvent", "map_report_icon_dp:" + needReport + ", ids:" +  reportEventId);
    }
}
