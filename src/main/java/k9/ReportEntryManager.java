package k9;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.MapView;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.ActiveOrderHolder;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.DeviceWrapper;
import com.didichuxing.map.maprouter.sdk.base.OneKeyReport;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didichuxing.omega.sdk.Omega;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cr.OrderInfo;
import jq.KeyReportConstants;
import jq.ReportListener;
import n8.NavAppInfo;
import orderinfo.ServingOrderInfo;
import kq.VoteDetailCallback;

/**
 * The traffic report entry and event popups of the navigation pages: which event's popup is open
 * (one at a time; opening another replaces it), whether the report entry may open, the votes of an
 * event (fetched from the server's event-vote endpoint) and the tracking of clicks; the report entry
 * opens the one-key report screen (ReportEntry.start) for the page's order.
 */
public class ReportEntryManager {
    public static final String VOTE_DETAIL_PATH = "/map/report/dEventVoteDetail";

    private static final ReportEntryManager INSTANCE = new ReportEntryManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PopupDialog.EventInfo currentEventInfo;
    private PopupDialog.PopupCallback currentCallback;
    private PopupDialog.PopupParams currentParams;
    private Map<String, Object> currentReportParams;
    private boolean entryFlag = true;
    private boolean bubbleEnabled = true;
    private int entryStatus;
    private String reportPageId = "";
    private String source = "";
    private boolean pendingEntry;

    public static ReportEntryManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the popup of an event: an open popup of another event is replaced (its callback hears
     * onHideOld), then the new callback hears onShowNew.
     */
    public void reportPopupShow(Activity activity, MapView mapView, boolean isExpand, int navMode, int bubbleStatus,
                                long eventId, int subId, String content, String orderId,
                                PopupDialog.PopupCallback callback, boolean dialogVisible, boolean isOrder,
                                boolean showVote, boolean autoClose, boolean autoShow, int merge, boolean hasRoadNameBar,
                                PopupDialog.PopupParams params, Map<String, Object> reportParams, int pageStatus) {
        if (currentEventInfo != null && currentCallback != null) {
            currentCallback.onHideOld(currentEventInfo);
        }
        currentEventInfo = new PopupDialog.EventInfo(String.valueOf(eventId), subId);
        currentCallback = callback;
        currentParams = params;
        currentReportParams = reportParams;
        Omega.trackEvent("map_traffic_popup_sw", reportParams);
        if (callback != null) {
            callback.onShowNew(currentEventInfo.eventId, 0);
        }
    }

    /** Closes the open popup; its callback hears onHideAll. */
    public void dismissPopup() {
        PopupDialog.EventInfo info = currentEventInfo;
        PopupDialog.PopupCallback callback = currentCallback;
        currentEventInfo = null;
        currentCallback = null;
        currentParams = null;
        if (info != null && callback != null) {
            callback.onHideAll(info.eventId);
        }
    }

    public boolean isPopupShowing() {
        return currentEventInfo != null;
    }

    public PopupDialog.EventInfo getCurrentEventInfo() {
        return currentEventInfo;
    }

    public PopupDialog.PopupParams getCurrentParams() {
        return currentParams;
    }

    public Map<String, Object> getCurrentReportParams() {
        return currentReportParams;
    }

    public void setEntryFlag(boolean flag) {
        entryFlag = flag;
    }

    public boolean getEntryFlag() {
        return entryFlag;
    }

    public void setBubbleEnabled(boolean enabled) {
        bubbleEnabled = enabled;
    }

    public boolean isBubbleEnabled() {
        return bubbleEnabled;
    }

    public String getReportPageId() {
        return reportPageId;
    }

    /** The report entry's state as the scene dispatcher sets it (3: its scene ended). */
    public void setStatus(int status) {
        entryStatus = status;
    }

    public int getEntryStatus() {
        return entryStatus;
    }

    /** The entry is open on a navigation page (status 1). */
    public boolean isEntryActive() {
        return entryStatus == 1;
    }

    /** The entry's scene ended (status 3). */
    public void stopEntry() {
        entryStatus = 3;
    }

    /** Closes the open popup of the entry, the entry stays. */
    public void flushEntry() {
        dismissPopup();
    }

    /** Closes the popup and lets the entry go (status 0). */
    public void releaseEntry() {
        dismissPopup();
        entryStatus = 0;
    }

    /** Back to a fresh entry: no popup, no pending open, flag set. */
    public void clearEntry() {
        releaseEntry();
        pendingEntry = false;
        entryFlag = true;
        source = "";
    }

    public boolean hasPendingEntry() {
        return pendingEntry;
    }

    public void cancelPendingEntry() {
        pendingEntry = false;
    }

    public boolean isEntryShowing() {
        return isPopupShowing();
    }

    public boolean isEntryEnabled() {
        return bubbleEnabled;
    }

    /** The page that asked for the entry is the one that opened the report (status 2). */
    public boolean isEntryRequester() {
        return entryStatus == 2;
    }

    /** Where the report is opened from (tracking code). */
    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * The driver opened the report entry on a page: remembered as the report page (the navigation
     * status), tracked, and the report screen opens over the page; the entry tells its caller whether
     * its flag was set.
     */
    public void reportEvent(Activity activity, String naviStatus, boolean hasRoadNameBar, ReportListener listener,
                            boolean isGps, TrafficCauseInfo causeInfo, ReportEntry.EntryCallback callback) {
        reportPageId = naviStatus == null ? "" : naviStatus;
        entryStatus = entryFlag ? 1 : 0;
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page", reportPageId);
        attrs.put("gps", isGps ? 1 : 0);
        Omega.trackEvent("map_report_entry_open", attrs);
        if (activity != null) {
            new ReportEntry(activity, buildFixInfo(activity, listener), buildOrderInfo()).start();
        }
        if (callback != null) {
            callback.onEntryResult(entryFlag);
        }
    }

    /**
     * Who reports: the page's own (OneKeyReport's listener) when a page offers one, else the
     * signed-in driver with the fixed values of the report SDK's default provider (city -1,
     * requester 1, source 2, product 430).
     */
    FixInfo buildFixInfo(Activity activity, ReportListener listener) {
        DeviceWrapper page = OneKeyReport.onekeyReportListener;
        FixInfo info = page == null ? null : page.getFixInfo();
        if (info == null) {
            info = new FixInfo.Builder()
                    .setUserType(KeyReportConstants.USER_TYPE_DRIVER)
                    .setUserRole(KeyReportConstants.USER_TYPE_DRIVER)
                    .setCityId("-1")
                    .setAppVersion(NavAppInfo.getPrimaryInfo(activity))
                    .setUserId(UserManager.getInstance().getUserId())
                    .setPhone(UserManager.getInstance().getPhone())
                    .setToken(UserManager.getInstance().getToken())
                    .setRequesterType("1")
                    .setSourceType("2")
                    .setProductId("430")
                    .setAccKey("YOUR_ACC_KEY")
                    .build();
        }
        if (listener != null) {
            info.setReportListener(listener);
        }
        return info;
    }

    /**
     * The order the report is made for: the page's (OneKeyReport's listener) when a page offers one,
     * else the order in service; its source is where the entry was opened from.
     */
    OrderInfo buildOrderInfo() {
        final DeviceWrapper page = OneKeyReport.onekeyReportListener;
        final ServingOrderInfo serving = page == null ? ActiveOrderHolder.getInstance().getCurrentOrder() : null;
        final String orderSource = TextUtils.isEmpty(source) ? KeyReportConstants.REPORT_ENTRANCE_ID_ORDER : source;
        return new OrderInfo() {
            @Override
            public String getOrderType() {
                return page != null ? String.valueOf(page.getOrderType())
                        : serving != null ? String.valueOf(serving.getOrderType()) : "";
            }

            @Override
            public String getRouteID() {
                return "";
            }

            @Override
            public String getTravelID() {
                return page != null ? page.getTravelID() : serving != null ? serving.getTravelId() : "";
            }

            @Override
            public String getDirection() {
                return "";
            }

            @Override
            public String getLatitude() {
                return "";
            }

            @Override
            public String getLongitude() {
                return "";
            }

            @Override
            public String getOrderSubType() {
                return "";
            }

            @Override
            public String getOrderSource() {
                return orderSource;
            }

            @Override
            public String getOrderTag() {
                return "";
            }

            @Override
            public String getDriverId() {
                return serving != null ? String.valueOf(serving.getDriverId()) : "";
            }

            @Override
            public String getCityId() {
                return "";
            }

            @Override
            public String getOrderID() {
                return page != null ? page.getOrderID() : serving != null ? serving.getOrderId() : "";
            }

            @Override
            public String getOrderStatus() {
                return "";
            }
        };
    }

    /** Fetches the votes of an event from the server; the callback runs on the main thread. */
    public void fetchEventVoteDetail(Activity activity, String orderId, final String eventId, String content,
                                     final VoteDetailCallback callback) {
        String url = HostResolver.getInstance().getServerBase() + VOTE_DETAIL_PATH + "?event_id=" + eventId
                + "&order_id=" + (orderId == null ? "" : orderId);
        AsyncNetUtils.doGet(url, new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] data) {
                final EventVoteDetail detail;
                try {
                    detail = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), EventVoteDetail.class);
                } catch (RuntimeException e) {
                    post(() -> callback.onVoteDetailFailed(eventId, "bad answer: " + e.getMessage()));
                    return;
                }
                post(() -> callback.onVoteDetailFetched(eventId, detail));
            }

            @Override
            public void onFailed(int errCode, Exception e) {
                post(() -> callback.onVoteDetailFailed(eventId, "error " + errCode));
            }
        });
    }

    private void post(Runnable task) {
        mainHandler.post(task);
    }

    /** The tracking attributes of an event popup opened from a traffic icon. */
    public static Map<String, Object> buildReportParams(int pageStatus, int naviStatus, String guideText, int bubbleStatus,
                                                        long eventId, String ext, int hasImage, int voted,
                                                        String content, int updateRoadStatus, int navigationType,
                                                        String orderId, int level) {
        Map<String, Object> params = buildReportParamsDefault(pageStatus, naviStatus, guideText, bubbleStatus, eventId,
                ext, hasImage, voted, content, updateRoadStatus, navigationType, orderId);
        params.put("level", level);
        return params;
    }

    /** The tracking attributes of an event popup. */
    public static Map<String, Object> buildReportParamsDefault(int pageStatus, int fromType, String guideText,
                                                               int bubbleStatus, long eventId, String ext,
                                                               int pictureClickable, int voted, String content,
                                                               int updateRoadStatus, int navigationType,
                                                               String orderOrNavStatus) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_status", pageStatus);
        params.put("from_type", fromType);
        params.put("guide_text", guideText);
        params.put("bubble_status", bubbleStatus);
        params.put("event_id", eventId);
        params.put("ext", ext);
        params.put("pic", pictureClickable);
        params.put("voted", voted);
        params.put("content", content);
        params.put("road_status", updateRoadStatus);
        params.put("navigation_type", navigationType);
        params.put("order", orderOrNavStatus);
        return params;
    }

    public static void reportTrafficIconClick(int pageStatus, int naviStatus, String guideText, o4.MapTrafficIcon icon,
                                              int navigationType, String orderId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_status", pageStatus);
        attrs.put("navi_status", naviStatus);
        attrs.put("event_id", icon.getEventId());
        attrs.put("navigation_type", navigationType);
        attrs.put("order_id", orderId);
        Omega.trackEvent("map_traffic_icon_ck", attrs);
    }

    public static void recordBubbleClick(ClickBlockBubbleParam param, String guideText) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("event_id", param == null ? 0 : param.eventId);
        attrs.put("guide_text", guideText);
        Omega.trackEvent("map_block_bubble_record", attrs);
    }

    public static void reportBubbleClick(int pageStatus, int naviStatus, String guideText, int type, long messageId,
                                         boolean auto, int from, int voted, int bubbleStatus, int navigationType,
                                         String orderId) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("page_status", pageStatus);
        attrs.put("navi_status", naviStatus);
        attrs.put("message_id", messageId);
        attrs.put("bubble_status", bubbleStatus);
        attrs.put("navigation_type", navigationType);
        attrs.put("order_id", orderId);
        Omega.trackEvent("map_block_bubble_ck", attrs);
    }

    /** The picture urls as one comma-separated text ("" for none). */
    public static String joinImageUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", urls);
    }

    /** The mission the report window shows now (none: null), and who hears of its dialog. */
    private com.didi.navi.outer.navigation.NaviMissionListener.NaviMissionInfo shownMission;
    private reportdialog.MissionDialogListener missionDialogListener;

    /** The entry is hidden: its scene ended (status 3). */
    public boolean isEntryHidden() {
        return entryStatus == 3;
    }

    /**
     * Shows a mission of the guidance in the report window over the page (the order, whether the
     * enlarged view is on); the listener hears that its dialog shows.
     */
    public void showReportWindow(Activity activity, String orderId, boolean bigViewEnabled,
                                 com.didi.navi.outer.navigation.NaviMissionListener.NaviMissionInfo missionInfo,
                                 reportdialog.MissionDialogListener listener) {
        shownMission = missionInfo;
        missionDialogListener = listener;
        if (listener != null) {
            listener.onDialogShow();
        }
    }

    /** The guidance took its mission back: the mission's dialog closes (result 0). */
    public void hideMission() {
        if (shownMission == null) {
            return;
        }
        shownMission = null;
        reportdialog.MissionDialogListener listener = missionDialogListener;
        missionDialogListener = null;
        if (listener != null) {
            listener.onDismissResult(0);
        }
    }
}
