/*
 * Connects the map's traffic icons and congestion bubbles to the report popups and the report
 * entry during navigation. The map listener set by bindMapListeners sends icon events to
 * handleTrafficIconData. That method checks the action and any popup already showing, fetches vote
 * detail for auto-shown icons, then opens the popup through openReportPopupWindow; bubble clicks
 * go to showLiveJamBubble. The popup callbacks hide the map icon while its popup is up, restore it
 * afterwards and push layout state to the navigation host: top line margin, full screen mode, road
 * name visibility and automatic navi mode. Static fields hold the last one-key report's type and
 * position and the id of the vote fetch in flight; a local broadcast receiver fills the report
 * fields and reads them back when the result arrives.
 */
package com.didi.nav.sdk.driver.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.map.base.bubble.TrafficHintShowBarn;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.R;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationImpl;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.LiveViewParams;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.ui.widge.LiveViewGalleryActivity;
import com.didi.sdk.keyreport.ui.widge.popupdialog.PopupDialog;
import com.didi.sdk.keyreport.unity.EventDetail;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;

import d8.NavInfo;
import jq.ReportListener;
import k6.StatusBarUtils;
import k9.ReportEntryManager;
import kq.VoteDetailCallback;
import n8.MapRouterLog;
import n8.MarkerManager;
import n8.NavReporter;
import n8.NaviOmegaReport;
import n8.ToastHelper;
import n8.UiUtils;
import o4.MapTrafficIcon;
import o4.TrafficIcon;
import o4.TrafficIconListener;
import ca.NavStateHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DriverReportFunctions {

    /**
     * Shared state of the last one-key report, kept as strings. A report-button tap stores them,
     * and they are parsed back with Integer.valueOf and Double.valueOf when the report result
     * arrives, so each must stay a decimal number. "-1" and "0" are also the values resetState
     * restores.
     */
    public static String trafficType = "-1";
    public static String longitude = "0";
    public static String latitude = "0";
    /**
     * Id of the event whose vote detail was last requested for an auto-shown icon; null when
     * nothing is pending. A fetch result is used only while its event id still equals this, so a
     * newer request or clearFetchingEventId makes older results be dropped.
     */
    public static String fetchingEventId;
    public static final int NAVI_STATUS_SELFDRIVING_HOME = 1;
    public static final int NAVI_STATUS_SELFDRIVING_ROUTES = 2;
    public static final int NAVI_STATUS_SELFDRIVING_NAVI_LIGHT = 3;
    public static final int NAVI_STATUS_SELFDRIVING_NAVI_FULL = 3;
    /**
     * Page status values from callers; only PAGE_STATUS_ORDER is tested here, where it sets the
     * order flags passed to the popup.
     */
    public static final int PAGE_STATUS_ORDER = 1;
    public static final int PAGE_STATUS_NOORDER = 2;

    /**
     * Actions handleTrafficIconData accepts: a tap on an icon, an automatic show (which first
     * fetches vote detail in full navigation) and an automatic hide (which only clears pending
     * fetch state).
     */
    public static final int TRAFFIC_ICON_ACTION_CLICK = 0;
    public static final int TRAFFIC_ICON_ACTION_AUTO_SHOW = 1;
    public static final int TRAFFIC_ICON_ACTION_AUTO_HIDE = 2;

    public static String logTag = "DriverReportFunctions";
    public static String getLogTag(){
        return logTag;
    }
    /**
     * Holds the receiver created by registerOneKeyReportReceiver until
     * unregisterOneKeyReportReceiver sets it back to null; one receiver at a time.
     */
    public static BroadcastReceiver reportReceiver;
    /**
     * Shows the detail popup for a traffic icon and returns true once it has been requested. It
     * returns false when shouldOpenReportPopupWindow refuses, or when the icon is not real, in
     * which case a toast says it is under review. Before the popup opens, the icon is hidden on
     * the map and the host records a dialog for the event; the callbacks reverse this when the
     * popup hides. ctx is cast to Activity for the popup.
     */
    public static boolean openReportPopupWindow(final MapTrafficIcon mapTrafficIcon, final MapView mapView,
                                      final MarkerManager markerManager,
                                      final Context ctx, final DiDiNavigationContract.NavigationHost np,
                                      final PopupHeightCallback heightCallback,
                                      String ngt,
                                      final int action,
                                      final int merge, PopupDialog.PopupParams params,
                                      final int page_status, final int navi_status, final int navigation_type, boolean isExpand, final String orderId, final boolean hasRoadNameBar,
                                      final boolean fromClickTrafficBar) {
        // One log prefix built from every input, reused by each callback below so their log lines
        // can be matched to this opening.
        final String logMessage = "openReportPopupWindow," + mapTrafficIcon
                + ", action:" + action
                + ", page_status:" + page_status
                + ", navi_status:" + navi_status
                + ", navigation_type:" + navigation_type
                + ", orderId:" + orderId
                + ",, fromClickTrafficBar:" + fromClickTrafficBar + ",";
        MapRouterLog.logInfo(logTag, logMessage);
        if (!shouldOpenReportPopupWindow(np)) {
            return false;
        }

        if (np == null) {
            return false;
        }
        final DidiMap didiMap = mapView.getMap();
        boolean isOrder = page_status == PAGE_STATUS_ORDER ? true : false;
        if (!mapTrafficIcon.isReal()) {
            ToastHelper.showShortToast(ctx, ctx.getString(R.string.map_icon_reviewing));
            return false;
        }

        // An icon with non-empty content counts as having an image, and the same content string is
        // also passed as the version info, so both report fields come from one value.
        boolean hasImage = !TextUtils.isEmpty(mapTrafficIcon.getContent());
        String versionInfoContent = mapTrafficIcon.getContent();
        // Road status sent with the report parameters: 2 with a road name bar, otherwise 1.
        int updateRoadStatus = hasRoadNameBar ? 2 : 1;

        // Three changes made for this event: the map icon is hidden, and the host is told twice
        // that a dialog is up. onHideOld and onHideAll reverse all three for the event they
        // receive.
        didiMap.setTrafficIconVisible(mapTrafficIcon.getEventId(),
                mapTrafficIcon.getSubId(), false);
        np.notifyTrafficDialogShow(mapTrafficIcon.getEventId(), true);
        np.setAccidentDialogState(mapTrafficIcon.getEventId(), true);
        // The popup is told a dialog is visible only in full navigation, and only when the host
        // already marks a traffic dialog as shown.
        boolean dialogVisible = np.isInFullNav() && np.isTrafficDialogShown();
        // The mode argument is 2 in full navigation and 1 otherwise. The anonymous callback below
        // receives the popup's show, hide and height events, and the report parameters carry the
        // icon's bubble type, id, level and content.
        ReportEntryManager.getInstance().reportPopupShow((Activity) ctx, mapView, isExpand,
                np.isInFullNav() ? 2 : 1,
                mapTrafficIcon.getBubbleType(),
                mapTrafficIcon.getEventId(),
                mapTrafficIcon.getSubId(),
                mapTrafficIcon.getContent(),
                np.getOrderId(), new PopupDialog.PopupCallback() {


                    @Override
                    public void onShowNew(String eventId, final int height) {
                        MapRouterLog.logInfo(getLogTag(), logMessage + "onShowNew eventId:" + eventId + ", height:" + height
                                + ", navigation_type:" + navigation_type
                                + ", fromClickTrafficBar:" + fromClickTrafficBar
                                + ", isInFullNav:" + np.isInFullNav());

                        // Any earlier traffic marker is cleared before the marker for this icon's
                        // position and bubble type is drawn.
                        if (markerManager != null) {
                            markerManager.clearTrafficMarker();
                            markerManager.showTrafficEvent(mapTrafficIcon.getPosition(),
                                    mapTrafficIcon.getBubbleType());
                        }
                        // Moves the host's top line down by 176.5 dp while the popup is open;
                        // onHideAll resets it by passing -1.
                        np.setTopLineMargin(UiUtils.dpToPxFloat(ctx, 176.5f));
                        if (heightCallback != null) {
                            heightCallback.onPopupShown(mapTrafficIcon.getPosition(), height);
                        }
                        // Automatic navi mode switching stays off until onHideAll turns it back
                        // on.
                        np.setAutoSetNaviMode(false);
                        if (np.isInFullNav()) {
                            // In full navigation, an icon not opened from the traffic bar keeps
                            // the current screen mode when navigation_type is 3 or 4. Every other
                            // full-navigation case sets full screen mode 1, which onHideAll
                            // changes to 2.
                            if (!fromClickTrafficBar && (navigation_type == 4 || navigation_type == 3)) {
                                return;
                            }
                            np.setFullScreen(1);
                        }
                    }

                    @Override
                    public void onHideOld(PopupDialog.EventInfo eventInfo) {
                        MapRouterLog.logInfo(getLogTag(), logMessage + "onHideOld eventInfo:" + eventInfo);
                        if (markerManager != null) {
                            markerManager.clearTrafficMarker();
                        }
                        // Restores the hidden popup's own event and sub id, which can differ from
                        // this icon when a newer popup replaces an older one. The id string must
                        // parse as a long, or Long.valueOf throws NumberFormatException.
                        long eventId = Long.valueOf(eventInfo.eventId);
                        didiMap.setTrafficIconVisible(eventId, eventInfo.subId, true);

                        np.notifyTrafficDialogShow(eventId, false);
                        np.setAccidentDialogState(eventId, false);
                    }

                    @Override
                    public void onLayoutHeightChanged(String eventId, int height) {
                        MapRouterLog.logInfo(getLogTag(), logMessage + "onLayoutHeightChanged eventId:" + eventId + ", height:" + height);

                        if (heightCallback != null) {
                            heightCallback.onHeightChanged(mapTrafficIcon.getPosition(), height);
                        }
                        // With a road name bar, the road name is hidden and the top line follows
                        // the popup, placed 10 dp above its new height.
                        if (hasRoadNameBar) {
                            if (np != null) {
                                np.setCurRoadNameVisible(false);
                                np.setTopLineMargin((height - UiUtils.dpToPxFloat(ctx, 10f)));
                            }
                        }

                    }

                    @Override
                    public void onHideAll(String eventId) {
                        MapRouterLog.logInfo(getLogTag(), logMessage + "onHideAll eventId:" + eventId);
                        if (markerManager != null) {
                            markerManager.clearTrafficMarker();
                        }
                        // Unlike onHideOld, the sub id used here comes from this icon, not from
                        // the event that was hidden.
                        long eventIdValue = Long.valueOf(eventId);
                        didiMap.setTrafficIconVisible(eventIdValue, mapTrafficIcon.getSubId(), true);

                        np.notifyTrafficDialogShow(eventIdValue, false);
                        np.setAccidentDialogState(eventIdValue, false);
                        // Reverses what showing changed: automatic navi mode back on, full screen
                        // mode 2 in full navigation, road name shown, top line margin reset with
                        // -1, and the height callback told to hide.
                        np.setAutoSetNaviMode(true);
                        if (np.isInFullNav()) {
                            np.setFullScreen(2);
                        }
                        np.setCurRoadNameVisible(true);
                        np.setTopLineMargin(-1);
                        if (heightCallback != null) {
                            heightCallback.hide();
                        }
                    }
                }, dialogVisible, isOrder, isOrder, true, true, merge,
                hasRoadNameBar, params,
                ReportEntryManager.buildReportParams(page_status, navi_status, ngt, mapTrafficIcon.getBubbleType(),
                        mapTrafficIcon.getEventId(), "fullnavi", hasImage == true ? 1 : 0, 0,
                        versionInfoContent, updateRoadStatus, navigation_type, orderId, mapTrafficIcon.getLevel()), page_status);
        return true;
    }
    /**
     * Opens the report entry of a trip page (the trip's report info is read by the report flow
     * itself).
     */
    public static void startReport(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar,
                                   report.ReportInfo reportInfo) {
        // Forwards to the order page's report window; the switch, status and road name bar values
        // pass through unchanged.
        showReportWindow(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, PAGE_STATUS_ORDER);
    }

    /**
     * Common end point of the report entry methods. It sets bubble enabling from
     * isTrafficLightEnable and opens the report flow on ctx, which is cast to Activity. It then
     * logs the settings click and tracks the entry with the page id and entry status read back
     * from the manager. When the switch is off, entry type "10_2" is also reported.
     */
    public static void showReportEntry(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar, final ReportListener listener, boolean isGPS, TrafficCauseInfo causeInfo, int isOrder, final ReportEntry.EntryCallback callback) {
        ReportEntryManager.getInstance().setBubbleEnabled(isTrafficLightEnable);
        ReportEntryManager.getInstance().reportEvent((Activity) ctx, naviStatus, hasRoadNameBar, listener, isGPS, causeInfo, callback);
        NaviOmegaReport.reportMapSettingClick();
        CommonUtil.trackReportEntry(true,ReportEntryManager.getInstance().getReportPageId(),String.valueOf(ReportEntryManager.getInstance().getEntryStatus()),
                isTrafficLightEnable,"1",isOrder);
        if (!isTrafficLightEnable) {
            NavReporter.reportEntryType("10_2");
        }
    }

    /**
     * Opens the report entry from an order's navigation (its route, map type, the traffic cause
     * shown, where from): an order page's entry without a listener; the extra info is read by the
     * report flow when it sends.
     */
    public static void openReport(Context ctx, boolean isTrafficLightEnable, ca.RouteDetails routeInfo, int navMapType,
                                  TrafficCauseInfo causeInfo, int reportSource, com.didi.sdk.keyreport.ReportEntry.ExtraInfoProvider extras) {
        // The map type becomes the navigation status string, with no road name bar, the order page
        // status and no callback.
        showReportEntryWithoutListener(ctx, isTrafficLightEnable, String.valueOf(navMapType), false, causeInfo,
                PAGE_STATUS_ORDER, null);
    }

    public static void showReportEntryWithoutListener(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar, TrafficCauseInfo causeInfo, int isOrder, final ReportEntry.EntryCallback callback) {
        // The same entry with no listener and GPS set to true.
        showReportEntry(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, null, true, causeInfo, isOrder, callback);
    }

    public static void showReportWindow(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar, int isOrder) {
        // Report window with no listener or callback and GPS true; isOrder is passed through as
        // the page status.
        showReportWindowWithListener(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, null, true, isOrder, null);
    }

    /** The report window of an order's route (the route id is read by the report flow itself). */
    public static void showReportWindow(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar, String routeId) {
        showReportWindow(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, PAGE_STATUS_ORDER);
    }

    public static void showReportWindowWithListener(Context ctx, boolean isTrafficLightEnable, String naviStatus, boolean hasRoadNameBar, final ReportListener listener, boolean isGPS, int isOrder, final ReportEntry.EntryCallback callback) {
        // Reaches showReportEntry with no traffic cause info.
        showReportEntry(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, listener, isGPS, null, isOrder, callback);

    }

    /** Forgets the traffic event last reported or fetched (its type, position and id): a new navigation starts clean. */
    public static void resetState(Context context) {
        // The values match the field initialisers, so Integer.valueOf and Double.valueOf still
        // parse them after a reset.
        trafficType = "-1";
        longitude = "0";
        latitude = "0";
        fetchingEventId = null;
    }

    /**
     * The report entry of a navigation without order (self navigation): opened from its scene, with
     * the guidance text as the navigation status; no listener or callback, isGPS true.
     */
    public static void showReportWindowWithListener(Context ctx, boolean isTrafficLightEnable, String routeId, String traceId,
                                                    String naviStatus, boolean hasRoadNameBar, String sceneId,
                                                    ReportEntry.ReportInfoProvider infoProvider) {
        // The scene id is set as the manager's source before the entry opens; the page status
        // passed here is 0.
        ReportEntryManager.getInstance().setSource(sceneId);
        showReportEntry(ctx, isTrafficLightEnable, naviStatus, hasRoadNameBar, null, true, null, 0, null);
    }

    public static void registerOneKeyReportReceiver(Context appContext) {
        // Listens on the app's local broadcasts for two actions of the one-key report flow. A
        // click remembers the report's type and position, and a notify result places the reported
        // event on the map using them. Pair each call with unregisterOneKeyReportReceiver on the
        // same context.
        reportReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // An empty or missing action returns early; switching on a null string would throw
                // NullPointerException.
                if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                    return;
                }
                String action = intent.getAction();
                switch (action) {
                    case "one_key_report_click_action":
                        // Fields are copied only when their part of the item is present, so a
                        // partial item leaves the older values for the rest.
                        ReportItem item = (ReportItem) intent.getSerializableExtra("one_key_report_item_data");
                        if (item != null) {
                            if (item.showInfo != null) {
                                DriverReportFunctions.setTrafficType(item.showInfo.report_type);
                            }
                            if (item.mapParameter != null) {
                                DriverReportFunctions.setLatitude(item.mapParameter.latitude);
                                DriverReportFunctions.setLongitude(item.mapParameter.longitude);
                            }
                        }
                        // The item, even when null, is wrapped in a BitmapUtils instance and
                        // posted to the default EventBus for subscribers of that type.
                        BitmapUtils bitmapUtil = new BitmapUtils();
                        bitmapUtil.item = item;
                        EventBus.getDefault().post(bitmapUtil);
                        break;
                    case "one_key_report_notify_action":
                        ReportResult result = (ReportResult) intent.getSerializableExtra("one_key_report_notify_result");
                        // Only a successful result, errno 0, is placed on the map. The car
                        // position is preferred; without one, the stored latitude and longitude
                        // are used. For example, after resetState the point is (0, 0) and the type
                        // is -1.
                        if (result != null && result.errno == 0) {
                            LatLng lng = NavStateHolder.getCarPos();
                            if (lng != null) {
                                TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getTrafficType()), result.report_id, lng);
                            } else {
                                TrafficEventManager.getInstance().reportTrafficEvent(Integer.valueOf(getTrafficType()),
                                        result.report_id, new LatLng(Double.valueOf(getLatitude()), Double.valueOf(getLongitude())));
                            }
                        }
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("one_key_report_click_action");
        filter.addAction("one_key_report_notify_action");
        // Registered with LocalBroadcastManager, so only broadcasts sent through the same in-app
        // manager arrive.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(reportReceiver, filter);
    }

    public static void unregisterOneKeyReportReceiver(Context appContext) {
        // The null check makes a second unregister, or one without a register, do nothing.
        if (reportReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(reportReceiver);
            reportReceiver = null;
        }
    }

    // Area for the traffic hint: below the top card next to the speed icon, above the bottom offset
    public static TrafficHintShowBarn buildTrafficHintBarn(int bottomOffset, int viewHeight, Context context) {
        // Worked example with a 100 px speed background and a 30 px margin: the radius is 50 and
        // the left edge is 80 px. The top edge is status bar height plus card height plus 130 px.
        // The right edge is screen width minus the margin minus 18 dp, and the bottom edge is
        // viewHeight minus 50 minus bottomOffset. The radius is passed as both the first and last
        // makeBarn argument.
        int speedBgWidth = context.getResources().getDimensionPixelSize(R.dimen.nav_new_speed_bg_blue_width);
        int margin = UiUtils.dpToPxFloat(context, 10.0f);
        float radius = speedBgWidth / 2.0f;
        PointF topLeft = new PointF();
        topLeft.x = margin + radius;
        topLeft.y = StatusBarUtils.getStatusBarHeight(context)
                + context.getResources().getDimensionPixelSize(R.dimen.nav_normal_card_height)
                + margin + speedBgWidth;
        PointF bottomRight = new PointF();
        bottomRight.x = UiUtils.getScreenWidth(context) - margin
                - UiUtils.dpToPxFloat(context, 18.0f);
        bottomRight.y = viewHeight - radius - bottomOffset;
        return TrafficHintShowBarn.makeBarn(radius, topLeft, bottomRight, radius);
    }

    /**
     * Plain accessors for the shared report state; the matching setters below store the value and
     * return it.
     */
    public static String getLongitude() {
        return longitude;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String getTrafficType() {
        return trafficType;
    }
    public static String getFetchingEventId(){
        return fetchingEventId;
    }


    public static String setLongitude(String longitude) {
        DriverReportFunctions.longitude = longitude;
        return longitude;
    }

    public static String setLatitude(String latitude) {
        DriverReportFunctions.latitude = latitude;
        return latitude;
    }

    public static String setTrafficType(String trafficType) {
        DriverReportFunctions.trafficType = trafficType;
        return trafficType;
    }

    //to launch LiveViewGallery
    public static void startLiveViewGallery(Context context, LiveViewParams params) {
        // Nothing starts without both a context and params. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context, such as the application context, start the gallery.
        if (context == null || params == null) {
            return;
        }
        Intent intent = new Intent(context, LiveViewGalleryActivity.class);
        intent.putExtra("LiveViewParams", params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Copies the bubble's message id, as a string, and its useful and useless counts into a vote
     * detail; a null param gives null.
     */
    public static EventVoteDetail buildEventVoteDetail(ClickBlockBubbleParam param) {
        if (param == null) {
            return null;
        }
        EventVoteDetail result = new EventVoteDetail();
        result.eventId = String.valueOf(param.messageId);
        result.upNum = param.eventUsefulCount;
        result.downNum = param.eventUselessCount;
        return result;
    }

    /**
     * Maps a congestion bubble to the popup's event detail: report type 6 with the congestion
     * title, or 8 with the slow-traffic title when status is 2. The first thumbnail and first
     * image are used, with the image also as the only picture; each is blank when its list is
     * empty, and both lists must be non-null. Start and end times are 0 and the direction is
     * empty.
     */
    public static EventDetail buildEventDetail(ClickBlockBubbleParam param) {
        if (param == null){
            return null;
        }
        EventDetail result = new EventDetail();
        int reportType = 6;
        String reportTypeTitle = "拥堵";
        if (param.status == 2){
            reportType = 8;
            reportTypeTitle = "缓行";
        }
        result.reportType = reportType;
        result.reportTitle = reportTypeTitle;
        result.reporterBrief = param.imgSource;
        result.direction = "";
        result.location = param.blockRoadName;
        result.thumbnail = param.thumbUrl.size() > 0 ? param.thumbUrl.get(0) : "";
        result.startTime = 0;
        result.endTime = 0;
        result.url = param.blockImgUrl.size()> 0 ? param.blockImgUrl.get(0) : "";
        result.picUrlList = new ArrayList<>();
        result.picUrlList.add(result.url);
        // Lengths under 1000 are shown in metres; longer ones in kilometres with one decimal,
        // truncated. For example, 2350 gives kmDec 23 with remainder 3, so 2.3 km. 3000 or 3050
        // give kmDec 30 with remainder 0, so a whole 3 km with no decimal.
        int length = param.blockLength;
        if(length < 1000){
            result.eventSubBrief = "拥堵" + param.blockLength + "米";
        }else{
            int kmDec = length / 100;
            if(kmDec % 10 > 0){
                result.eventSubBrief = "拥堵" + ((float)kmDec / 10) + "公里";
            }else{
                result.eventSubBrief = "拥堵" + (kmDec / 10) + "公里";
            }
        }
        // updateInterval is in seconds, and zero or less leaves the time empty. Under a minute
        // shows 1 minute; otherwise hours and minutes, each only when non-zero. For example, 3720
        // s is 62 min, so 1 hour 2 minutes, and 3600 s is just 1 hour. At 99 hours or more the
        // text is replaced by 99 hours.
        int intervalMinNum = param.updateInterval / 60;
        String updateTime = "";
        if(param.updateInterval > 0){
            if(intervalMinNum <= 0){
                updateTime += "" + "1分钟";
            }else{
                int intervalHourNum = intervalMinNum / 60;
                intervalMinNum = intervalMinNum % 60;
                if(intervalHourNum > 0){
                    updateTime += intervalHourNum +"小时";
                }
                if(intervalMinNum > 0){
                    updateTime += intervalMinNum +"分钟";
                }
                if (intervalHourNum >= 99) {
                    updateTime = "99小时";
                }
            }
        }
        result.updateTime = updateTime;
        result.updateSuffixBrief = "之前更新";
        // The video url is set only when the list has an entry; otherwise the field keeps its
        // default.
        if (null != param.blockVideoUrls && param.blockVideoUrls.size() > 0) {
            result.videoUrl = param.blockVideoUrls.get(0);
        }
        result.upNum = param.eventUsefulCount;
        result.downNum = param.eventUselessCount;
        return result;
    }
    /**
     * Entry point for each traffic icon event from the map. From the action and any popup already
     * showing, it decides whether to open a popup now (tap), after fetching vote detail (automatic
     * show), or only to drop pending fetch state (automatic hide). A null icon, host or context
     * just logs and returns.
     */
    public static void handleTrafficIconData(final MapTrafficIcon mapTrafficIcon,
                                             final MapView mapView,
                                             final MarkerManager markerManager,
                                             final Context ctx, final DiDiNavigationContract.NavigationHost np,
                                             final PopupHeightCallback heightCallback,
                                             final int action, final int page_status, final int navi_status, final int navigation_type, final boolean isExpand, final String orderId, final boolean fromClickTrafficBar) {
        final String logMessage = "handleTrafficIconData," + mapTrafficIcon
                + ",action=" + action
                + ", page_status:" + page_status
                + ", navi_status:" + navi_status
                + ", navigation_type:" + navigation_type
                + ",, orderId:" + orderId + ", fromClickTrafficBar:" + fromClickTrafficBar;

        if (mapTrafficIcon == null) {
            MapRouterLog.logInfo(logTag, logMessage + " mapTrafficIcon==null");
            return;
        }
        if(np == null || ctx == null){
            MapRouterLog.logDebug(logTag, logMessage + "return,np==null,context==null");
            return;
        }
        MapRouterLog.logInfo(logTag, logMessage);
        // Automatic hide clears the pending fetch id so a late vote result is dropped, and sets
        // the manager's entry flag; no popup is closed here.
        if(action == TRAFFIC_ICON_ACTION_AUTO_HIDE){
            clearFetchingEventId();
            //single pop, when hide by auto, don't check the eventId
            ReportEntryManager.getInstance().setEntryFlag(true);
            MapRouterLog.logDebug(logTag, logMessage + "return,isopen,hide on auto");
            return;
        }
        // With a popup open, a tap on the same event and sub id does nothing and any automatic
        // show is ignored. A tap on a different icon continues below and opens that icon's popup.
        if(ReportEntryManager.getInstance().isPopupShowing()){
            boolean existTheSame = false;
            PopupDialog.EventInfo eventInfo = ReportEntryManager.getInstance().getCurrentEventInfo();
            if(eventInfo != null && eventInfo.eventId.equals(String.valueOf(mapTrafficIcon.getEventId()))
                    && mapTrafficIcon.getSubId() == eventInfo.subId){
                existTheSame = true;
            }
            MapRouterLog.logInfo(logTag, logMessage + "before:eventInfo:" + eventInfo + ", existTheSame:" + existTheSame );
            if(action == TRAFFIC_ICON_ACTION_CLICK){
                if(existTheSame){
                    MapRouterLog.logDebug(logTag, logMessage + "return,isopen,hide on click");
                    return;
                }
            }else if(action == TRAFFIC_ICON_ACTION_AUTO_SHOW){

                MapRouterLog.logDebug(logTag, logMessage + "return,isopen,donothing on auto");
                return;
            }
        }
        // The guide text is read once and reused for the popup and the click report.
        final String guideText = np.getGuideText();

        if (action == TRAFFIC_ICON_ACTION_AUTO_SHOW) {//fetch data when auto show

            // Only full navigation fetches; the log line after this block is written either way.
            if (np.isInFullNav()){
                // Recording the id before the fetch lets the callback drop results for any event
                // that is no longer the latest request.
                fetchingEventId = String.valueOf(mapTrafficIcon.getEventId());
                ReportEntryManager.getInstance().fetchEventVoteDetail((Activity)ctx, np.getOrderId(), fetchingEventId, mapTrafficIcon.getContent(), new VoteDetailCallback() {
                    @Override
                    public void onVoteDetailFetched(String  eventId, final EventVoteDetail result) {
                        if(result != null && result.errno == 0){
                            final String message = logMessage + "fetch(" + eventId + ")ok, fetchingEventId:" + getFetchingEventId()
                                    + "detail:" + result;
                            // The popup opens only if this result is for the latest requested
                            // event and no popup appeared during the fetch. It is opened with
                            // merge 1, show type 1 and the road name bar on, carrying the fetched
                            // vote detail.
                            if(!TextUtils.isEmpty(getFetchingEventId()) && getFetchingEventId().equals(eventId)){
                                if(ReportEntryManager.getInstance().isPopupShowing()){
                                    MapRouterLog.logInfo(getLogTag(), message  + ", but votewindow exist, return");
                                    return;
                                }
                                MapRouterLog.logInfo(getLogTag(), message + ", openReportPopupWindow");
                                PopupDialog.PopupParams params = new PopupDialog.PopupParams();
                                params.showType = 1;
                                params.eventVoteDetail = result;
                                // Reports the GPS speed from the host's cached navigation data
                                // when the host is the concrete navigation implementation. It
                                // returns -1 when the host is another type or the data or GPS info
                                // is missing.
                                params.updateSpeedListener = new PopupDialog.SpeedListener() {
                                    @Override
                                    public int getSpeed() {
                                        if(np instanceof DiDiNavigationImpl) {
                                            NavInfo info = ((DiDiNavigationImpl) np).getCachedNavigationData();
                                            if (info != null && info.getGpsInfo() != null) {
                                                return info.getGpsInfo().getGpsSpeed();
                                            }
                                        }
                                        return -1;
                                    }
                                };
                                showPopupForTrafficIcon(mapTrafficIcon, mapView, markerManager, ctx, np, heightCallback, guideText, action, 1, params, page_status, navi_status, navigation_type, isExpand, orderId, true, fromClickTrafficBar);
                            }else{
                                MapRouterLog.logInfo(getLogTag(), message + ", but not equal, return");
                            }
                        }else{
                            // A failed or null result goes through the failure path, which only
                            // logs; errno and errmsg make up its message.
                            onVoteDetailFailed(eventId, (result != null ? (result.errno + "-" + result.errmsg) : "result == null"));
                        }
                    }

                    @Override
                    public void onVoteDetailFailed(String eventId, String msg) {
                        final String message = logMessage + "fetch(" + eventId + ")fail, fetchingEventId:" + getFetchingEventId()
                                + ",e:" + msg;
                        MapRouterLog.logDebug(getLogTag(), message);
                    }
                });
            }
            MapRouterLog.logInfo(logTag, logMessage + "goto fetch data");
        }else if(action == TRAFFIC_ICON_ACTION_CLICK){//event detail when click
            // A tap opens the popup at once with merge 0 and no road name bar, using the same
            // speed source as above. The click is reported only if the popup was actually
            // requested.
            PopupDialog.PopupParams params = new PopupDialog.PopupParams();
            params.updateSpeedListener = new PopupDialog.SpeedListener() {
                @Override
                public int getSpeed() {
                    if (np instanceof DiDiNavigationImpl) {
                        NavInfo info = ((DiDiNavigationImpl) np).getCachedNavigationData();
                        if (info != null && info.getGpsInfo() != null) {
                            return info.getGpsInfo().getGpsSpeed();
                        }
                    }
                    return -1;
                }
            };
            if (openReportPopupWindow(mapTrafficIcon, mapView, markerManager, ctx, np, heightCallback, guideText, action, 0,  params, page_status, navi_status, navigation_type, isExpand, orderId, false, fromClickTrafficBar)) {
                ReportEntryManager.reportTrafficIconClick(page_status, navi_status, guideText, mapTrafficIcon, navigation_type, orderId);
            }
        }
    }

    /**
     * Called on automatic hide; any vote result still in flight is then ignored by the fetch
     * callback.
     */
    public static void clearFetchingEventId(){
        fetchingEventId = null;
    }

    /**
     * Light navigation always allows the popup. In full navigation it is allowed only when pass
     * points are off, no route switch is under way and the big view is not ready.
     */
    public static boolean shouldOpenReportPopupWindow(DiDiNavigationContract.NavigationHost np) {
        if (np != null && !np.isInFullNav()) {
            MapRouterLog.logDebug(logTag, "shouldOpenReportPopupWindow, true for light nav");
            return true;
        }
        if (np != null && !np.isPassPointEnabled() && !np.isSwitchingRoute()
                && !np.isBigViewReady()) {
            MapRouterLog.logInfo(logTag, "shouldOpenReportPopupWindow, true");
            return true;
        }
        MapRouterLog.logDebug(logTag, "shouldOpenReportPopupWindow, false,dyn:" + np.isPassPointEnabled()
                + ",ib" + np.isSwitchingRoute() + ",iv:" + np.isBigViewReady());
        return false;
    }

    public static boolean showPopupForTrafficIcon(final MapTrafficIcon mapTrafficIcon, MapView mapView, final MarkerManager markerManager, final Context ctx, final DiDiNavigationContract.NavigationHost np, PopupHeightCallback heightCallback, String ngt, int action, int merge, PopupDialog.PopupParams params, int page_status, int navi_status, int navigation_type, boolean isExpand, final String orderId, boolean hasRoadNameBar, final boolean fromClickTrafficBar) {
        return openReportPopupWindow(mapTrafficIcon, mapView, markerManager, ctx, np, heightCallback,
                ngt, action, merge, params, page_status,navi_status, navigation_type, isExpand, orderId, hasRoadNameBar, fromClickTrafficBar);
    }

    /**
     * Lets the screen follow the popup: the shown and changed heights arrive with the event
     * position, and hide is called when the popup closes.
     */
    public interface PopupHeightCallback {
        void onPopupShown(LatLng trafficEventPosition, int popupHeight);

        void onHeightChanged(LatLng trafficEventPosition, int popupHeight);

        void hide();
    }
    /**
     * Sets the traffic icon listener only when both the view and its map exist; only icon
     * additions and bubble clicks do anything. Added icons are handled as taps not made from the
     * traffic bar. Bubble popups use the didiMap argument, while icon popups read the map from
     * mapView.
     */
    public static void bindMapListeners(final MapView mapView, final MarkerManager markerManager, final Context ctx, final DidiMap didiMap, final DiDiNavigationContract.NavigationHost np, final int page_status, final int navi_status, final PopupHeightCallback heightCallback, final int navigation_type, final boolean isExpand, final String orderId) {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setTrafficIconListener(new TrafficIconListener() {
                @Override
                public void onTrafficIconChanged(TrafficIcon trafficIcon) {
                }

                @Override
                public void onIconAdded(MapExtendIcon icon) {
                }

                @Override
                public void onIconRemoved(String iconKey) {

                }

                @Override
                public void onTrafficIconAdded(final MapTrafficIcon mapTrafficIcon) {
                    handleTrafficIconData(mapTrafficIcon, mapView, markerManager, ctx, np, heightCallback, TRAFFIC_ICON_ACTION_CLICK, page_status, navi_status, navigation_type, isExpand, orderId, false);
                }

                @Override
                public void onBubbleClick(BaseClickBubbleParam param) {
                    // The bubble click is recorded before the popup, even for a null param. Param
                    // is cast, so bubbles reaching here must be block bubbles. The host's order id
                    // fills the orderId slot of showLiveJamBubble, this listener's orderId fills
                    // pNavStatus, and isAuto is true.
                    String content = np.getGuideText();
                    ReportEntryManager.recordBubbleClick((ClickBlockBubbleParam) param, content);
                    if(param != null){
                        showLiveJamBubble("onClickBubble", ctx, mapView, didiMap, np.getOrderId(), heightCallback, (ClickBlockBubbleParam) param,
                                np, true, "fullnavi", content, 1, false, navigation_type, orderId, page_status);
                        ReportEntryManager.reportBubbleClick(page_status, navi_status, content, -1, ((ClickBlockBubbleParam)param).messageId,
                                true, 1, 0, ((ClickBlockBubbleParam) param).blockBubbleStatus, navigation_type, orderId);
                    }
                }

            });
        }
    }

    /**
     * Live jam popups need full navigation, pass points off and no route switch; a ready big view
     * blocks only automatic opening, when isAuto is true. Its only caller here passes a non-null
     * host.
     */
    public static boolean shouldOpenLivejamReportWindow(String logMsg, DiDiNavigationContract.NavigationHost np, boolean isAuto) {
        logMsg += ", shouldOpenLivejamReportWindow,";

        if (np != null && !np.isPassPointEnabled() && !np.isSwitchingRoute()
                && !(isAuto && np.isBigViewReady())) {
            if ( np.isInFullNav()) {
                MapRouterLog.logDebug(logTag, logMsg + " true");
                return true;
            }
        }
        MapRouterLog.logDebug(logTag, logMsg + " false,dyn:" + np.isPassPointEnabled()
                + ",ib" + np.isSwitchingRoute() + ",iv:" + np.isBigViewReady() + ",infull:" + np.isInFullNav()
                + ", isAuto:" + isAuto);

        return false;
    }

    /**
     * Popup callback base that keeps a tag and guide content for subclasses; createLiveJamListener
     * passes ext as the tag. Being abstract, subclasses supply the PopupCallback methods.
     */
    public static abstract class BaseLiveJamPopupListener implements PopupDialog.PopupCallback {

        public String tag;
        public String guiderContent;

        public BaseLiveJamPopupListener(String tag, String guiderContent) {
            this.tag = tag;
            this.guiderContent = guiderContent;
        }
    }

    /**
     * Opens the popup for a congestion bubble. A null param stops it, and with a host
     * shouldOpenLivejamReportWindow must agree. A popup already showing the same event id is left
     * as it is; sub ids are not compared. ctx is cast to Activity.
     */
    public static void showLiveJamBubble(final String logMsg, final Context ctx, final MapView mapView, final DidiMap didiMap, final String orderId,  final PopupHeightCallback heightCallback, final ClickBlockBubbleParam param,
                                         final DiDiNavigationContract.NavigationHost np, final boolean isAuto, final String ext, final String guiderContent, final int updateRoadStatus, boolean hasRoadNameBar, final int navigation_type, final String pNavStatus, final int page_status) {
        String info = logMsg + ", Param:" + param + ", isAutoClose:" + isAuto + ",";

        if (param == null) {
            MapRouterLog.logInfo(logTag, info + ", return");
            return;
        }

        MapRouterLog.logInfo(logTag, info);


        if (np != null && !shouldOpenLivejamReportWindow("showLiveJamTrafficMarker", np, isAuto)) {
            return;
        }
        PopupDialog.EventInfo eventInfo = ReportEntryManager.getInstance().getCurrentEventInfo();
        if (eventInfo != null && eventInfo.eventId.equals(String.valueOf(param.eventId))) {
            MapRouterLog.logInfo(logTag, info + ", return, existTheSame");
            return;
        }

        boolean dialogVisible = false;
        final boolean isOrder = page_status == PAGE_STATUS_ORDER;
        int subId = 0;
        long eventId = param.eventId;
        int from_type;
        // With a host, the dialog state for the event is set first and visibility is then read
        // from the host; from_type is 3 with a host and 2 without.
        if (np != null) {
            np.setTrafficDialogState(eventId, true);
            dialogVisible = np.isTrafficDialogShown();
            from_type = 3;
        } else {
            from_type = 2;
        }
        PopupDialog.PopupParams params = new PopupDialog.PopupParams();
        params.showType = 4;
        params.eventDetail = buildEventDetail(param);
        params.eventVoteDetail = buildEventVoteDetail(param);
        params.updateSpeedListener = new PopupDialog.SpeedListener() {
            @Override
            public int getSpeed() {
                if (np instanceof DiDiNavigationImpl) {
                    NavInfo info = ((DiDiNavigationImpl) np).getCachedNavigationData();
                    if (info != null && info.getGpsInfo() != null) {
                        return info.getGpsInfo().getGpsSpeed();
                    }
                }
                return -1;
            }
        };
        // The joined image urls turn on picture clicks when non-empty, and they are also passed
        // into the report parameters.
        String strUrls = ReportEntryManager.joinImageUrls(param.blockImgUrl);
        boolean impicture_click_enable = false;
        if (!TextUtils.isEmpty(strUrls)) {
            impicture_click_enable = true;
        }
        // Passed as given: not expanded, mode 1, bubble type 6, sub id 0, empty content, isAuto in
        // two flag slots and merge 4.
        ReportEntryManager.getInstance().reportPopupShow((Activity) ctx, mapView, false,
                1, 6, eventId, subId, "",
                orderId,
                createLiveJamListener(didiMap, param.latLng, np, heightCallback, guiderContent, ext, hasRoadNameBar, ctx), dialogVisible, isOrder, isOrder, isAuto, isAuto, 4 , hasRoadNameBar, params,
                ReportEntryManager.buildReportParamsDefault(page_status, from_type,guiderContent, param.blockBubbleStatus, eventId, ext, impicture_click_enable == true ? 1 : 0, 0, strUrls, updateRoadStatus, navigation_type, pNavStatus), page_status);

    }

    /**
     * Popup callbacks for a congestion bubble. Showing turns off automatic navi mode and reports
     * the height. Hiding shows the block bubble on the map again and clears the host's traffic
     * dialog state, and hiding all also restores the host's layout. Event id strings must parse as
     * a long. A null np skips host updates, and the mapView argument is the map itself.
     */
    public static PopupDialog.PopupCallback createLiveJamListener(final DidiMap mapView, final LatLng trafficEventPosition,
                                                                   final DiDiNavigationContract.NavigationHost np, final PopupHeightCallback heightCallback, final String guiderContent, final String ext, final boolean hasRoadNameBar, final Context ctx) {
        return new BaseLiveJamPopupListener(ext, guiderContent) {
            @Override
            public void onShowNew(String eventId, int popupHeight) {
                MapRouterLog.logInfo("ForLiveJam", "onShowNew eventId:" + eventId + ", height:" + popupHeight);

                if (heightCallback != null) {
                    heightCallback.onPopupShown(trafficEventPosition, popupHeight);
                }
                if (np != null) {
                    np.setAutoSetNaviMode(false);
                }
            }

            @Override
            public void onHideOld(PopupDialog.EventInfo eventInfo) {
                MapRouterLog.logInfo("ForLiveJam", "onHideOld eventInfo:" + eventInfo);
                // A null event info skips both the bubble restore and the host update.
                if (eventInfo != null) {
                    mapView.setBlockBubbleVisible(Long.parseLong(eventInfo.eventId), true);
                }
                if (np != null && eventInfo != null) {
                    long eventId = Long.valueOf(eventInfo.eventId);
                    np.setTrafficDialogState(eventId, false);
                }
            }

            @Override
            public void onLayoutHeightChanged(String eventId, int popupHeight) {
                MapRouterLog.logInfo("ForLiveJam", "onLayoutHeightChanged eventId:" + eventId + ", height:" + popupHeight);
                if (heightCallback != null) {
                    heightCallback.onHeightChanged(trafficEventPosition, popupHeight);
                }
                if (hasRoadNameBar) {
                    if (np != null) {
                        np.setCurRoadNameVisible(false);
                        np.setTopLineMargin((popupHeight - UiUtils.dpToPxFloat(ctx, 10f)));
                    }
                }
            }

            @Override
            public void onShowEventDetail(String eventId) {
                MapRouterLog.logInfo("ForLiveJam", "onShowEventDetail eventId:" + eventId);
            }

            @Override
            public void onHideAll(String eventId) {
                MapRouterLog.logInfo("ForLiveJam", "onHideAll eventId:" + eventId);
                // Restores what onShowNew and onLayoutHeightChanged changed, plus full screen mode
                // 2 in full navigation and a top line margin reset with -1.
                mapView.setBlockBubbleVisible(Long.parseLong(eventId), true);
                if (heightCallback != null) {
                    heightCallback.hide();
                }
                if (np != null) {
                    long evt = Long.valueOf(eventId);
                    np.setTrafficDialogState(evt, false);
                    np.setAutoSetNaviMode(true);
                    if (np.isInFullNav()) {
                        np.setFullScreen(2);
                    }
                    np.setCurRoadNameVisible(true);
                    np.setTopLineMargin(-1);
                }
            }
        };
    }
}
