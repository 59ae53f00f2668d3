/*
 * Keeps one shared ReportManager that builds a ReportEntry for the current Activity, caches it,
 * and passes report, mission, popup and vote-detail requests to it. Each of those entry points
 * first makes sure an OrderInfoProvider exists, rebuilds the entry when the Activity changes or no
 * entry exists, and returns early when the entry has no FixInfo. The entry's callback reads order
 * data, status and pageType from this object each time it is asked, but it captures the location
 * and route id once, when the entry is built. Static helpers build OmegaTracker events and
 * parameter maps for traffic-event and bubble analytics. releaseEntry, resetAll and
 * releaseInstance tear the entry down against whichever Activity is known.
 */
package k9;

import a8.UserSession;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.map.common.BlockAccidentApolloManager;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.driving.sdk.params.DrivingParams;
import com.didi.nav.sdk.MapRouterViewV9;
import com.didi.nav.sdk.driver.utils.DriverUtils;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.ui.widge.popupdialog.EventPopupDialog;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.map.maprouter.sdk.base.OnekeyReportHolder;
import com.didichuxing.map.maprouter.sdk.base.OnekeyReportListener;

import java.util.HashMap;
import java.util.List;

import cr.EntranceData;
import cr.EntryCallback;
import cr.PopupData;
import jq.ReportListener;
import kq.VoteDetailCallback;
import lr.MissionButton;
import lr.MissionCallback;
import n8.MapRouterLog;
import n8.MapReporter;
import n8.NavAppInfo;
import n8.OmegaTracker;
import n8.ReportConfig;
import o4.TrafficEvent;

/**
 * 上报管理单例，负责创建并持有 ReportEntry，并提供埋点上报的工具方法
 */
public class ReportManager {
    /**
     * Log tag passed to every MapRouterLog call in this class.
     */
    public static final String TAG = "ReportManagerV2";

    /**
     * Read by the stub provider's getFixInfo each time it runs. In reportMissionEvent, a non-empty
     * value here takes priority over the FixInfo's own product id.
     */
    public String productId = "430";
    /**
     * Handled like productId: the stub FixInfo reads it, and reportMissionEvent prefers it over
     * the FixInfo's value when it is non-empty.
     */
    public String accKey = "YOUR_ACC_KEY";
    public static final String REPORT_PAGE_HOTMAP = "3"; // 热力地图
    public static final String REPORT_PAGE_SELF_NAVI = "9";
    public static final String REPORT_PAGE_ORDER = "5"; // 订单流页面

    public static final int REPORT_STATUS_PICKUP = 1; // 接驾中
    public static final int REPORT_STATUS_TRIP = 2; // 行程中
    public static final int REPORT_STATUS_END = 3; // 订单结束

    /**
     * Built lazily by getInstance and cleared by releaseInstance; the next getInstance after a
     * release starts again from the field defaults.
     */
    public static ReportManager mInstance;
    /**
     * The entry callback's getOrderStatus turns this into a string, so REPORT_STATUS_TRIP is
     * reported as "2".
     */
    public int status = REPORT_STATUS_PICKUP;

    /**
     * Read by the entry callback's getOrderSource each time it is called, so setPageType also
     * affects an entry that already exists.
     */
    public String pageType = REPORT_PAGE_HOTMAP;
    /**
     * The Activity the current reportEntry was built for. Every entry point compares the caller's
     * Activity with this one to decide whether to rebuild the entry.
     */
    public Activity activity;
    public OrderInfoProvider orderInfoProvider;
    public ReportEntry reportEntry;
    /**
     * Copied into the FixInfo only inside createReportEntry, so a change takes effect on the next
     * entry built, not on the current one.
     */
    public boolean defaultFlag = true;

    public void setDefaultFlag(boolean b) {
        defaultFlag = b;
    }

    /**
     * The first check runs without the lock; the second runs inside it, so a thread that waited on
     * the lock reuses the instance the previous holder created.
     */
    public static ReportManager getInstance() {
        if (mInstance == null) {
            synchronized (ReportManager.class) {
                if (mInstance == null) {
                    mInstance = new ReportManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Releases the entry against the known Activity first, then drops every reference and the
     * singleton itself.
     */
    public static void releaseInstance() {
        ReportManager instance = mInstance;
        if (instance != null) {
            instance.releaseEntry();
            ReportManager current = mInstance;
            current.activity = null;
            current.reportEntry = null;
            current.orderInfoProvider = null;
            mInstance = null;
        }
    }

    /**
     * Takes effect for FixInfo objects built later and for later mission parameters; a FixInfo
     * already held by an existing entry keeps its old values.
     */
    public void setProductAccKey(String productId, String accKey) {
        MapRouterLog.logInfo(TAG, "setProductIdAccKey,productId:" + productId);
        this.productId = productId;
        this.accKey = accKey;
    }

    /**
     * Chooses the provider kind once, at call time: the stub when no OnekeyReportHolder listener
     * is registered, otherwise the forwarding one. A listener registered later is ignored until
     * orderInfoProvider is set to null (resetAll) or replaced with setOrderInfo. The entry points
     * call this only when orderInfoProvider is null.
     */
    public final void initOrderInfoProvider(final Activity ac) {
        if (OnekeyReportHolder.onekeyReportListener == null) {
            // Stub provider for when no listener is registered: empty ids and type 0, with a
            // FixInfo assembled from session and app data.
            orderInfoProvider = new OrderInfoProvider() {
                @Override
                public Activity getActivity() {
                    return ac;
                }

                @Override
                public String getOrderID() {
                    return "";
                }

                @Override
                public int getOrderType() {
                    return 0;
                }

                @Override
                public String getTravelID() {
                    return "";
                }

                @Override
                public String getOrderSubType() {
                    return "";
                }

                @Override
                public FixInfo getFixInfo() {
                    // Builds a fresh FixInfo on every call, reading productId, accKey and the
                    // session values as they are at that moment. The city id is fixed at "-1".
                    return new FixInfo.Builder()
                            .setUserType(NavAppInfo.getUserType(ac))
                            .setCityId("-1")
                            .setAppVersion(NavAppInfo.getVersionInfo(ac))
                            .setImei("")
                            .setTraceId(UserSession.getInstance().getTraceId())
                            .setUserId(UserSession.getInstance().getUserId())
                            .setRequesterType("1")
                            .setSourceType("2")
                            .setProductId(productId)
                            .setToken(DrivingParams.getInstance().getConfig().getToken())
                            .setAccKey(accKey)
                            .setPhone(UserSession.getInstance().getPhone())
                            .build();
                }

                @Override
                public String getTravelStatus() {
                    return "";
                }

                @Override
                public String getBusinessTag() {
                    return "";
                }
            };
        } else {
            // Forwarding provider: each method reads the holder's listener on every call. It
            // therefore follows listener changes and, once the listener is cleared, falls back to
            // "", -1 or null.
            orderInfoProvider = new OrderInfoProvider() {
                @Override
                public Activity getActivity() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? null : listener.getActivity();
                }

                @Override
                public String getOrderID() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? "" : listener.getOrderID();
                }

                @Override
                public int getOrderType() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? -1 : listener.getOrderType();
                }

                @Override
                public String getTravelID() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? "" : listener.getTravelID();
                }

                @Override
                public String getOrderSubType() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? "" : listener.getOrderSubType();
                }

                @Override
                public FixInfo getFixInfo() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    // With no listener this returns null, so createReportEntry receives no FixInfo
                    // and sets no flags on it.
                    return listener == null ? null : listener.getFixInfo();
                }

                @Override
                public String getTravelStatus() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? "" : listener.getTravelStatus();
                }

                @Override
                public String getBusinessTag() {
                    OnekeyReportListener listener = OnekeyReportHolder.onekeyReportListener;
                    return listener == null ? "" : listener.getBusinessTag();
                }
            };
        }
    }

    /**
     * The last known location is read once, so the coordinates and bearing stay fixed for the life
     * of the entry. Order fields, status and pageType are read live each time the entry asks for
     * them.
     */
    public final ReportEntry createReportEntry(Activity ac, final String routeId) {
        final DIDILocation location = DIDILocationManager.getInstance(ac).getLastKnownLocation();
        FixInfo info = null;
        if (orderInfoProvider != null) {
            info = orderInfoProvider.getFixInfo();
        }
        // The default flag and SDK version are stamped only when a FixInfo exists; a null info
        // goes to ReportEntry unchanged.
        if (info != null) {
            info.setDefaultFlag(defaultFlag);
            info.setSdkVersion("1.0");
        }
        return new ReportEntry(ac, info, new EntryCallback() {
            @Override
            public String getOrderID() {
                // Returns the literal string "null" when there is no provider or the provider's
                // order id is empty. For example, the stub's "" becomes "null".
                String ret = "null";
                if (orderInfoProvider == null) {
                    return ret;
                }
                if (!TextUtils.isEmpty(orderInfoProvider.getOrderID())) {
                    return orderInfoProvider.getOrderID();
                }
                return ret;
            }

            @Override
            public String getOrderStatus() {
                return String.valueOf(getStatus());
            }

            @Override
            public String getOrderType() {
                String ret = "0";
                if (orderInfoProvider == null) {
                    return ret;
                }
                // With the forwarding provider and no listener this yields "-1"; with no provider
                // at all it yields "0".
                return String.valueOf(orderInfoProvider.getOrderType());
            }

            @Override
            public String getRouteID() {
                return routeId;
            }

            @Override
            public String getDirection() {
                // Gives "0.0" when there is no location; otherwise the float is converted to text,
                // so a bearing of 90 becomes "90.0". The latitude and longitude getters below
                // follow the same rule.
                return String.valueOf(location == null ? "0.0" : location.getBearing());
            }

            @Override
            public String getLatitude() {
                return String.valueOf(location == null ? "0.0" : location.getLatitude());
            }

            @Override
            public String getLongitude() {
                return String.valueOf(location == null ? "0.0" : location.getLongitude());
            }

            @Override
            public String getTravelID() {
                // These getters return null, not "", when there is no provider, which is unlike
                // getOrderID's "null" fallback.
                return orderInfoProvider == null ? null : orderInfoProvider.getTravelID();
            }

            @Override
            public String getOrderSubType() {
                return orderInfoProvider == null ? null : orderInfoProvider.getOrderSubType();
            }

            @Override
            public String getOrderSource() {
                return getPageType();
            }

            @Override
            public String getTravelStatus() {
                return orderInfoProvider == null ? null : orderInfoProvider.getTravelStatus();
            }

            @Override
            public String getBusinessTag() {
                return orderInfoProvider == null ? null : orderInfoProvider.getBusinessTag();
            }

            @Override
            public String getTravelFlag() {
                // The flag is "1" only when a provider exists and its travel id is non-empty;
                // otherwise it is "0".
                if (orderInfoProvider != null && !TextUtils.isEmpty(orderInfoProvider.getTravelID())) {
                    return "1";
                } else {
                    return "0";
                }
            }
        });
    }

    /**
     * The existing entry's callback picks up the new provider because it reads this field on each
     * call. The FixInfo already given to the entry stays as it was.
     */
    public void setOrderInfo(OrderInfoProvider provider) {
        orderInfoProvider = provider;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * The entry is released before the provider is cleared, because releaseEntry may take its
     * Activity from the provider. Once the provider is null, the next entry point builds a new
     * one.
     */
    public void resetAll() {
        releaseEntry();
        orderInfoProvider = null;
    }

    /**
     * Shows the report flow. It needs the same Activity or no entry at all for a rebuild to
     * happen, and it stops with only a warning when the entry has no FixInfo.
     */
    public void reportEvent(@NonNull Activity ac, String routeID, boolean isNightMode, ReportListener listener,
                            final boolean isCondensed, TrafficCauseInfo trafficCauseInfo, ReportEntry.H5Listener defaultH5) {
        if (orderInfoProvider == null) {
            initOrderInfoProvider(ac);
        }
        MapRouterLog.logInfo(TAG, " call report!");
        // routeID is used only when an entry is built, so a different routeID with the same
        // Activity keeps the old route id in the callback.
        if (activity != ac || reportEntry == null) {
            activity = ac;
            reportEntry = createReportEntry(ac, routeID);
        }

        if (reportEntry.getFixInfo() == null) {
            MapRouterLog.logWarn(TAG, " report mReportEntry.getFixInfo() == null");
            return;
        }
        // A null listener leaves whatever listener the FixInfo already holds.
        if (listener != null) {
            reportEntry.getFixInfo().setReportListener(listener);
        }
        reportEntry.getFixInfo().setNightMode(isNightMode);
        EntranceData entranceData = null;
        // Entrance data is sent only when a traffic cause is given; otherwise report receives
        // null.
        if (trafficCauseInfo != null) {
            entranceData = new EntranceData();
            entranceData.JsonStr = trafficCauseInfo.getJsonStr();
            entranceData.MessageId = trafficCauseInfo.getMessageId();
            entranceData.entrance_id = "20";
        }

        // Both config switches are read at call time and passed along with the optional entrance
        // data and H5 listener.
        reportEntry.report(
                ReportConfig.isNavStatusEnabled(),
                ReportConfig.isRouteTypeEnabled(),
                entranceData,
                defaultH5
        );
    }

    /**
     * Builds a VerificationEventParam from the entry's FixInfo and the mission info, stores it on
     * the entry, then shows the mission. It has the same prerequisites as reportEvent.
     */
    public void reportMissionEvent(@NonNull Activity ac, String routeID, boolean isNightMode, NaviMissionListener.NaviMissionInfo info,
                                   MissionCallback listener) {
        if (orderInfoProvider == null) {
            initOrderInfoProvider(ac);
        }
        MapRouterLog.logInfo(TAG, " call report!");
        if (activity != ac || reportEntry == null) {
            activity = ac;
            reportEntry = createReportEntry(ac, routeID);
        }

        if (reportEntry.getFixInfo() == null) {
            MapRouterLog.logWarn(TAG, " report mReportEntry.getFixInfo() == null");
            return;
        }

        FixInfo mFixInfo = reportEntry.getFixInfo();
        VerificationEventParam param = new VerificationEventParam();
        param.route_id = routeID;
        // The order id is always blank here, whatever the provider reports.
        param.order_id = "";
        param.userId = mFixInfo.getUserId();
        // A user type that does not parse as an integer leaves userType at whatever value the
        // param already had.
        try {
            param.userType = Integer.valueOf(mFixInfo.getUserType());
        } catch (Exception e) {
        }

        // When info is null, no mission position, id, title or button fields are set.
        if (info != null) {
            LatLng missionPos = info.missionPos;
            if (missionPos != null) {
                param.userLocLat = missionPos.latitude;
                param.userLocLng = missionPos.longitude;
            }
            param.mid = (int) info.missionId;
            param.mType = info.missionType;
            param.mDialogTitilValue = info.missionTitle;
            param.mDialogTitileIconUrl = info.missionTitlePicUrl;

            if (info.buttonList != null) {
                // The list is cleared before filling, so it holds only this mission's buttons even
                // if the param's list was not empty.
                param.buttonList.clear();
                for (NaviMissionListener.Button button : info.buttonList) {
                    MissionButton p = new MissionButton();
                    p.buttonTitle = button.buttonTitle;
                    p.buttonType = (int) button.buttonType;
                    p.buttonPicUrl = button.buttonPicUrl;
                    p.buttonValue = (int) button.buttonValue;
                    param.buttonList.add(p);
                }
            }
        }
        param.phone = mFixInfo.getPhone();
        // The manager's fields win when they are non-empty. For example, productId "430" is sent
        // even if the FixInfo carries another id, while an empty productId falls back to the
        // FixInfo's value.
        param.productId = TextUtils.isEmpty(productId) ? mFixInfo.getProductId() : productId;
        param.accKey = TextUtils.isEmpty(accKey) ? mFixInfo.getAccKey() : accKey;
        param.appVersion = mFixInfo.getAppVersion();
        param.requesterType = mFixInfo.getRequesterType();
        param.token = mFixInfo.getToken();
        param.imei = mFixInfo.getImei();
        param.isNightMode = isNightMode;
        // The param must be stored on the entry before showMission runs, since the mission is
        // shown from that entry.
        reportEntry.setVerificationParam(param);
        reportEntry.showMission(listener);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The flush, query and control helpers below act only on an existing entry: with no entry, the
     * queries return false and the actions do nothing.
     */
    public void flushEntry() {
        if (reportEntry != null) {
            reportEntry.flush();
        }
    }

    public boolean isEntryEnabled() {
        return reportEntry != null && reportEntry.isEnabled();
    }

    public boolean isEntryRequester() {
        return reportEntry != null && reportEntry.isRequester();
    }

    public boolean isEntryResettable() {
        return reportEntry != null && reportEntry.isPaused();
    }

    public boolean isEntryPaused() {
        return reportEntry != null && reportEntry.isPaused();
    }

    public boolean isEntryShowing() {
        return reportEntry != null && reportEntry.isShowing();
    }

    public boolean isEntryPending() {
        return reportEntry != null && reportEntry.isShowing();
    }

    public boolean isEntryActive() {
        return reportEntry != null && reportEntry.isActive();
    }

    public void setEntryFlag(boolean flag) {
        if (reportEntry != null) {
            reportEntry.setFlag(flag);
        }
    }

    public void dismissEntry() {
        if (reportEntry == null) {
            return;
        }
        reportEntry.dismiss();
    }

    public void stopEntry() {
        if (reportEntry == null) {
            return;
        }
        reportEntry.stop();
    }

    /**
     * Sets the entry's report status to -1; does nothing when there is no entry.
     */
    public void resetReportStatus() {
        if (reportEntry != null) {
            reportEntry.setReportStatus(-1);
        }
    }

    /**
     * Returns null when no entry exists yet, so callers must handle a missing state.
     */
    public EventPopupDialog.PopupState getPopupState() {
        if (reportEntry != null) {
            return reportEntry.getPopupState();
        }
        return null;
    }

    /**
     * Passes status 2, so applyExperimentFlags leaves the experiment-driven popup flags untouched.
     */
    public void reportPopupShowDefault(@NonNull Activity ac, View view, boolean isCloseTouchOutside, int navi_status, int type, long eventId, int subId, String thumbnail, String routeId,
                                       EventPopupDialog.OnPopupListener listener, boolean isNight, boolean isFake, boolean isBottom, boolean isAutoClose, boolean autoDismissWhenGotoEventDetailPage, int waitTime, boolean isAutoShow,
                                       EventPopupDialog.OnPicChangeListener mPicChangeListener,
                                       HashMap<String, String> omageAttrs) {
        reportPopupShow(ac, view, isCloseTouchOutside, navi_status, type, eventId, subId, thumbnail, routeId, listener, isNight, isFake, isBottom, isAutoClose, autoDismissWhenGotoEventDetailPage, waitTime, isAutoShow, mPicChangeListener, omageAttrs, 2);
    }

    /**
     * Builds PopupData, applies experiment flags for the given status, dismisses any current entry
     * UI, then shows the vote fragment attached under a parent view id. The status parameter here
     * is the experiment selector; it is separate from the status field.
     */
    public void reportPopupShow(@NonNull Activity ac, View view, boolean isCloseTouchOutside, int navi_status, int type, long eventId, int subId, String thumbnail, String routeId,
                                EventPopupDialog.OnPopupListener listener, boolean isNight, boolean isFake, boolean isBottom, boolean isAutoClose, boolean autoDismissWhenGotoEventDetailPage, int waitTime,
                                boolean isAutoShow, EventPopupDialog.OnPicChangeListener mPicChangeListener, HashMap<String, String> omageAttrs, int status) {
        MapRouterLog.logInfo(TAG, "reportPopupShow ac=" + ac + " isCloseTouchOutside=" + isCloseTouchOutside + " navi_status=" + navi_status + " type=" + type + " isNight=" + isNight);
        if (orderInfoProvider == null) {
            initOrderInfoProvider(ac);
        }
        MapRouterLog.logInfo(TAG, " call report!");
        if (activity != ac || reportEntry == null) {
            activity = ac;
            reportEntry = createReportEntry(ac, routeId);
        }
        // The popup data is built before the FixInfo check, so it is discarded if that check
        // fails.
        final PopupData data = new PopupData();
        data.eventId = String.valueOf(eventId);
        data.subId = subId;
        data.type = type;
        data.thumbnail = thumbnail;
        data.isCloseTouchOutside = isCloseTouchOutside;
        data.navi_status = navi_status;
        data.listener = listener;
        data.isAutoClose = isAutoClose;
        data.autoDismissWhenGotoEventDetailPage = autoDismissWhenGotoEventDetailPage;
        data.useHaitunNewStyle = true;
        data.window_autoclose_time = BlockAccidentApolloManager.getsBubbleCloseTime();
        // The detail window's auto-close time is 0 when auto-close is off, while the bubble close
        // time is always set.
        data.window_detail_autoclose_time = isAutoClose ? BlockAccidentApolloManager.getsWindowCloseTime() : 0;
        data.omageAttrs = omageAttrs;
        data.isAutoShow = isAutoShow;
        applyExperimentFlags(status, data);
        if (reportEntry.getFixInfo() == null) {
            MapRouterLog.logWarn(TAG, "reportPopupShow mReportEntry.getFixInfo() == null");
            return;
        }
        // Whatever the entry is currently showing is dismissed before the new fragment is
        // requested.
        dismissEntry();
        int parentid = 0;
        // The parent id stays 0 when there is no view or parent. A MapRouterViewV9 parent
        // contributes its dependencies view's id; any other parent contributes its own id.
        if (view != null && view.getParent() != null) {
            if (view.getParent() instanceof MapRouterViewV9) {
                parentid = ((MapRouterViewV9) view.getParent()).getDependenciesView().getId();
            } else {
                parentid = ((View) view.getParent()).getId();
            }

        }
        reportEntry.getFixInfo().setNightMode(isNight);

        reportEntry.showEventVoteFragment(parentid, view, data, isFake, isBottom, waitTime, mPicChangeListener);
        MapRouterLog.logWarn(TAG, "reportPopupShow showEventVoteFragment parentId==" + parentid);
    }


    /**
     * Asks the entry to load vote details for one event. It has the same provider, rebuild and
     * FixInfo prerequisites as the other entry points.
     */
    public void fetchEventVoteDetail(@NonNull Activity ac, String routeId, String eventId, String thumbUrg, VoteDetailCallback callback) {
        MapRouterLog.logInfo(TAG, " call fetchEventVoteDetail,routeId:" + routeId + ", eventId:" + eventId);
        if (orderInfoProvider == null) {
            initOrderInfoProvider(ac);
        }
        if (activity != ac || reportEntry == null) {
            activity = ac;
            reportEntry = createReportEntry(ac, routeId);
        }

        if (reportEntry.getFixInfo() == null) {
            MapRouterLog.logWarn(TAG, "fetchEventVoteDetail mReportEntry.getFixInfo() == null");
            return;
        }
        reportEntry.fetchEventVoteDetail(eventId, thumbUrg, callback);

    }

    /**
     * Releases against the provider's Activity when it has one, and otherwise against the stored
     * Activity. If neither exists, release is not called but the entry is still dropped.
     */
    public void releaseEntry() {
        if (orderInfoProvider != null && reportEntry != null) {
            if (orderInfoProvider.getActivity() == null) {
                if (activity != null) {
                    reportEntry.release(activity);
                }
            } else {
                reportEntry.release(orderInfoProvider.getActivity());
            }
        }
        // Cleared unconditionally so that the next entry point always builds a new entry.
        reportEntry = null;
        activity = null;
    }

    /**
     * type goes through MapReporter.mapErrorCode before it is recorded, and navigation_type is
     * sent as a string. The user id is read from the session at call time.
     */
    public static OmegaTracker.Event buildBaseEvent(String eventId, int page_status, int navi_status, int type, long event_id, String trip_id, int navigationType, String order_id) {
        return OmegaTracker.create(eventId)
                .put("page_status", page_status)
                .put("navi_status", navi_status)
                .put("type_status", MapReporter.mapErrorCode(type))
                .put("event_id", event_id)
                .put("order_id", order_id)
                .put("trip_id", trip_id)
                .put("user_id", UserSession.getInstance().getUserId())
                .put("navigation_type", String.valueOf(navigationType));
    }

    /**
     * Passes -1 for bubble_status, which buildReportParams turns into an empty string.
     */
    public static HashMap<String, String> buildReportParamsDefault(int navi_status, int page_status, String trip_id, int network_status, long event_id, String pub_page_id, int picStatus, int entranceStatus, String picUrls, int showType, int navigationType, String order_id) {
        return buildReportParams(navi_status, page_status, trip_id, network_status, event_id, pub_page_id, picStatus, entranceStatus, picUrls, showType, navigationType, order_id, -1);
    }

    /**
     * Every value is stored as a string; order_id, trip_id, pub_page_id and pic_urls are put in as
     * given.
     */
    public static HashMap<String, String> buildReportParams(int navi_status, int page_status, String trip_id, int network_status, long event_id, String pub_page_id, int picStatus, int entranceStatus, String picUrls, int showType, int navigationType, String order_id, int bubble_status) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_status", String.valueOf(page_status));
        params.put("navi_status", String.valueOf(navi_status));
        params.put("type_status", String.valueOf(MapReporter.mapErrorCode(network_status)));
        params.put("event_id", String.valueOf(event_id));
        params.put("order_id", order_id);
        params.put("trip_id", trip_id);
        params.put("user_id", UserSession.getInstance().getUserId());
        params.put("navigation_type", String.valueOf(navigationType));
        params.put("pub_page_id", pub_page_id);
        params.put("pic_status", String.valueOf(picStatus));
        params.put("entrance_status", String.valueOf(entranceStatus));
        params.put("pic_urls", picUrls);
        params.put("show_type", String.valueOf(showType));
        // -1 means no bubble status: for example, -1 gives "" and 3 gives "3".
        params.put("bubble_status", String.valueOf(bubble_status == -1 ? "" : bubble_status));
        return params;
    }

    /**
     * Joins the URLs with commas and no trailing separator, so ["a","b","c"] gives "a,b,c". A null
     * or empty list gives "".
     */
    public static String joinPicUrls(List<String> thumbUrls) {
        if (thumbUrls == null || thumbUrls.size() <= 0) {
            return "";
        }
        StringBuilder mUrls = new StringBuilder();
        for (int i = 0; i < thumbUrls.size(); i++) {
            mUrls.append(thumbUrls.get(i));
            if (i < thumbUrls.size() - 1) {
                mUrls.append(",");
            }
        }
        return mUrls.toString();
    }

    /**
     * Sends nothing when bubbleParam is null; otherwise it records the bubble position, the joined
     * thumbnails and the trip id.
     */
    public static void reportFullNaviBubbleClick(ClickBlockBubbleParam bubbleParam, String tripId) {
        if (bubbleParam == null) {
            return;
        }
        OmegaTracker.create("map_selfdriving_fullnavi_trafficbubble_ck")
                .put("bubble_lat", bubbleParam.latLng.latitude)
                .put("bubble_lng", bubbleParam.latLng.longitude)
                .put("pic_thumburls", joinPicUrls(bubbleParam.thumbUrl))
                .put("trip_id", tripId)
                .report();
    }

    /**
     * Same as the full-navigation click, with the route id and rank added, under the
     * route-selection click event.
     */
    public static void reportRouteBubbleClick(ClickBlockBubbleParam bubbleParam, String tripId, int routeRank, String routeId) {
        if (bubbleParam == null) {
            return;
        }
        OmegaTracker.create("map_selfdriving_routeselection_trafficbubble_ck")
                .put("bubble_lat", bubbleParam.latLng.latitude)
                .put("bubble_lng", bubbleParam.latLng.longitude)
                .put("pic_thumburls", joinPicUrls(bubbleParam.thumbUrl))
                .put("trip_id", tripId)
                .put("route_id", routeId)
                .put("route_rank", routeRank)
                .report();
    }

    /**
     * Same fields as reportRouteBubbleClick, under the route-selection switch event id.
     */
    public static void reportRouteBubbleSwitch(ClickBlockBubbleParam bubbleParam, String tripId, int routeRank, String routeId) {
        if (bubbleParam == null) {
            return;
        }
        OmegaTracker.create("map_selfdriving_routeselection_trafficbubble_sw")
                .put("bubble_lat", bubbleParam.latLng.latitude)
                .put("bubble_lng", bubbleParam.latLng.longitude)
                .put("pic_thumburls", joinPicUrls(bubbleParam.thumbUrl))
                .put("trip_id", tripId)
                .put("route_id", routeId)
                .put("route_rank", routeRank)
                .report();
    }

    /**
     * Maps the event's fields onto reportTrafficEvent: isSelected becomes isClick, getStatus
     * becomes picOrMap, and picStatus is 1 when the content is non-empty and 0 otherwise.
     */
    public static void reportTrafficEventClick(int navi_status, int page_status, String trip_id, TrafficEvent event, int navigationType, String orderId) {
        MapRouterLog.logWarn(TAG, "omegaTrafficEventClick,mapTrafficIcon:" + event);
        if (event == null) {
            return;
        }
        reportTrafficEvent(navi_status,
                page_status,
                trip_id,
                event.getSubType(),
                event.getEventId(),
                event.isSelected(),
                event.getStatus(),
                !TextUtils.isEmpty(event.getContent()) ? 1 : 0,
                event.getBubbleStatus(),
                navigationType,
                orderId
        );
    }

    /**
     * A non-click sends the icon event. A click sends the picture event with pic_status when
     * picOrMap is 0, or the bubble event with bubble_status when picOrMap is 1. A click with any
     * other picOrMap value sends nothing.
     */
    public static void reportTrafficEvent(
            int navi_status,
            int page_status,
            String trip_id,
            int eventType,
            long eventId,
            boolean isClick,
            int picOrMap,
            int picStatus,
            int bubbleStatus,
            int navigationType,
            String orderId) {
        if (isClick) {
            if (picOrMap == 0) {
                buildBaseEvent(
                        "map_report_qp_ck",
                        page_status,
                        navi_status,
                        eventType,
                        eventId,
                        trip_id,
                        navigationType,
                        orderId
                ).put("pic_status", picStatus)
                        .report();
            } else if (picOrMap == 1) {
                buildBaseEvent(
                        "map_report_bubble_ck",
                        page_status,
                        navi_status,
                        eventType,
                        eventId,
                        trip_id,
                        navigationType,
                        orderId
                ).put("bubble_status", bubbleStatus)
                        .report();
            }
        } else {
            buildBaseEvent(
                    "map_report_icon_ck",
                    page_status,
                    navi_status,
                    eventType,
                    eventId,
                    trip_id,
                    navigationType,
                    orderId
            ).report();

        }
    }

    /**
     * Acts only when status is 1. isSupportUserEXP is set even without an experiment, while the
     * barrage and quick-comment flags need an experiment whose parameter equals 1; a missing
     * parameter defaults to 0, which gives false.
     */
    public final void applyExperimentFlags(int status, PopupData data) {
        if (1 == status) {
            data.isSupportUserEXP = DriverUtils.isUserExpEnabled();
            IExperiment experiment = DriverUtils.getExperiment();
            if (experiment != null) {
                data.isShowBarrage = experiment.getParam("bullet_screen_sw", 0) == 1;
                data.isSupportQuickComment = experiment.getParam("comment_input_ck", 0) == 1;
            }
        }
    }

    public interface SourceProvider {
        String getSourceName();
    }


}
