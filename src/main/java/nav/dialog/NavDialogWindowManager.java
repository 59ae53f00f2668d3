/*
 * Tracks which inner navigation window occupies a single slot, held as an int code in innerWindow,
 * together with references to a road-yaw window and an event-vote view. Callers mark a window
 * shown or dismissed through the setters, and the allowShow methods check the slot and the two
 * views in a fixed order. Each allowShow method returns false at the first blocking condition and
 * logs a warning naming it. The two view references are set through their setters and cleared by
 * reset, and every check treats a null reference as nothing showing.
 */
package nav.dialog;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;

import n8.MapRouterLog;

public class NavDialogWindowManager {
    public static final String TAG = "NavDialogWindowManager";

    /**
     * Codes stored in innerWindow; getWindowName gives each a label, and any other value,
     * including NULL, logs as "null".
     */
    public static final int PASSWAY_DEL = 3;
    public static final int ROADYAW = 2;
    public static final int DYNAMIC_ROAD = 1;
    public static final int NULL = 0;
    public static final int MULTI_ROUTE = 5;

    /**
     * 事件投票
     */
    public static final int EVENT_VOTE = 100;

    public static final int ONE_KEY_REPORT = 102;
    /**
     * 快捷设置
     */
    public static final int QUICK_SETTING = 103;

    /**
     * Holds one code at a time; NULL means no inner window is tracked.
     */
    public int innerWindow = NULL;


    public DiDiNavigationContract.DialogContract.RoadYawWindow roadYawWindow;
    public DiDiNavigationContract.DialogContract.EventVoteView eventVoteView;

    /**
     * Drops both view references but leaves innerWindow unchanged, so a tracked code survives a
     * reset.
     */
    public void reset() {
        roadYawWindow = null;
        eventVoteView = null;
    }

    /**
     * True when the road-yaw window reports any window showing or the event-vote view reports its
     * one-key report window; null references count as not showing.
     */
    public boolean isSettingOrOneKeyReportWindowShowing() {
        if (roadYawWindow != null && roadYawWindow.isWindowShowing()) {
            MapRouterLog.logInfo(TAG, "isWindowShowing is true");
            return true;
        }
        if (eventVoteView != null && eventVoteView.isOneKeyReportWindowShowing()) {
            MapRouterLog.logInfo(TAG, "isOneKeyReportWindowShowing is true");
            return true;
        }
        return false;
    }

    /**
     * Overwrites an occupied slot with only a warning. For example, with ROADYAW (2) tracked,
     * showing DYNAMIC_ROAD sets innerWindow to 1, so a later dismiss of ROADYAW leaves it at 1.
     */
    public void setInnerWindowShow(int showView) {
        MapRouterLog.logInfo(TAG, "setInnerWindowShow, cur: "
                + getInnerWindowName() + ", set:" + getWindowName(showView));
        if (innerWindow != NULL) {
            MapRouterLog.logWarn(TAG, "setInnerWindowShow, cur not null !!!");
        }
        innerWindow = showView;
    }

    public boolean isDynamicViewShow() {
        return innerWindow == DYNAMIC_ROAD;
    }

    public boolean isRoadYawViewShow() {
        return innerWindow == ROADYAW;
    }

    public final String getInnerWindowName() {
        return getWindowName(innerWindow);
    }

    /**
     * Clears the slot only when the code matches, so a late dismiss for a replaced window cannot
     * clear the newer one: innerWindow 1 with viewDismiss 2 stays 1.
     */
    public void setInnerWindowDismiss(int viewDismiss) {
        MapRouterLog.logInfo(TAG, "setInnerWindowDismiss, cur: "
                + getInnerWindowName() + ", dismiss:" + getWindowName(viewDismiss)
                + ", equal: " + (innerWindow == viewDismiss));
        if (innerWindow == viewDismiss) {
            innerWindow = NULL;
        }
    }

    public void setEventVoteView(DiDiNavigationContract.DialogContract.EventVoteView eventVoteView) {
        this.eventVoteView = eventVoteView;
    }

    /**
     * Blocked by the dynamic-road or road-yaw code, the setting or one-key report window, the
     * multi-route code, or the manual event-vote bottom view; the passway code does not block.
     */
    public boolean allowShowMJO() {
        if (isDynamicViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isDynamicViewShow");
            return false;
        }
        if (isRoadYawViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShow()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isMultiRouteShow");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        return true;
    }

    /**
     * Unlike the strict variant, this does not reject a slot already holding ROADYAW, nor the
     * multi-route code or event-vote views.
     */
    public boolean allowShowRoadYawWindow() {
        if (isDynamicViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShow()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * The flag is only written to the log and does not change the result.
     */
    public boolean allowShowEventReportWindow(boolean showEventReportWindowByManual) {
        if (isDynamicViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowEventReportWindow, false, isDynamicViewShow, isAuto:" + showEventReportWindowByManual);
            return false;
        }
        return true;
    }

    /**
     * Adds the road-yaw and multi-route codes and both event-vote view checks to the rules of
     * allowShowRoadYawWindow.
     */
    public boolean allowShowRoadYawWindowStrict() {
        if (isDynamicViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isDynamicViewShow");
            return false;
        }
        if (isPasswayDialogShow()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isPasswayDialogShow");
            return false;
        }
        if (isRoadYawViewShow()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isRoadYawViewShow");
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (isMultiRouteShow()) {
            MapRouterLog.logWarn(TAG, "allowShowRoadYawWindow,false:isMultiRouteShow");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.logWarn(TAG, "allowShowMJO,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.logWarn(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * Only the dynamic-road code blocks this.
     */
    public boolean allowShowEffectButton() {
        if (isDynamicViewShow()) {
            MapRouterLog.logWarn(TAG, "isNeedEffectButton,false:isDynamicViewShow");
            return false;
        }
        return true;
    }

    /**
     * Any non-NULL code blocks, including codes without a named check such as PASSWAY_DEL.
     */
    public boolean allowShowMissionWindow() {
        if (innerWindow != NULL) {
            MapRouterLog.logWarn(TAG, "allowShowMissionWindow,false:innerWindow:" + getInnerWindowName());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowMissionWindow,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        return true;
    }

    /**
     * Used only to build log text; the result never feeds a decision.
     */
    public final String getWindowName(int innerWindow) {
        switch (innerWindow) {
            case DYNAMIC_ROAD:
                return "DYNAMIC_ROAD";
            case ROADYAW:
                return "ROADYAW";
            case PASSWAY_DEL:
                return "PASSWAY_DEL";
            case MULTI_ROUTE:
                return "MULTI_ROUTE";
            default:
                return "null";
        }
    }

    public boolean isMultiRouteShow() {
        return innerWindow == MULTI_ROUTE;
    }

    /**
     * Does nothing when no event-vote view has been set.
     */
    public void dismissEventVoteView() {
        if (eventVoteView != null) {
            eventVoteView.dismissEventVoteView();
        }
    }

    public boolean isPasswayDialogShow() {
        return innerWindow == PASSWAY_DEL;
    }

    public void setRoadYawWindow(DiDiNavigationContract.DialogContract.RoadYawWindow roadYawWindow) {
        this.roadYawWindow = roadYawWindow;
    }

    /**
     * Asks the window object itself, which can disagree with the ROADYAW code in innerWindow when
     * show and dismiss calls are not paired.
     */
    public boolean isRoadYawWindowShow() {
        return roadYawWindow != null && roadYawWindow.isRoadYawWindowShow();
    }

    /**
     * Returns false when no road-yaw window is set.
     */
    public boolean isMainWindowBusy() {
        if (roadYawWindow != null) {
            return roadYawWindow.isMainWindowBusy();
        }
        return false;
    }

    /**
     * Blocked by any tracked code, the setting or one-key report window, or either event-vote
     * view.
     */
    public boolean allowShowBigview() {
        if (innerWindow != NULL) {
            MapRouterLog.logWarn(TAG, "allowShowBigview,false:innerWindow:" + getInnerWindowName());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowBigview,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.logWarn(TAG, "allowShowBigview,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.logWarn(TAG, "allowShowBigview,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }

    /**
     * 隐藏弹窗
     */
    public void dismissWindows() {
        // The one-key report window is dismissed only if it reports showing, while the road-yaw
        // window is dismissed unconditionally; innerWindow is left as it is, so callers still need
        // setInnerWindowDismiss.
        if (eventVoteView != null && eventVoteView.isOneKeyReportWindowShowing()) {
            eventVoteView.dismissOneKeyReportWindow();
        }
        if (roadYawWindow != null) {
            roadYawWindow.dismissWindow();
        }
    }

    /**
     * Applies the same four conditions as allowShowBigview, in the same order.
     */
    public boolean allowShowNavEnd() {
        if (innerWindow != NavDialogWindowManager.NULL) {
            MapRouterLog.logWarn(TAG, "allowShowNavEnd,false:innerWindow:" + getInnerWindowName());
            return false;
        }
        if (isSettingOrOneKeyReportWindowShowing()) {
            MapRouterLog.logWarn(TAG, "allowShowNavEnd,false:isSettingOrOneKeyReportWindowShowing");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isShowingManualEventVoteBottomView()) {
            MapRouterLog.logWarn(TAG, "allowShowNavEnd,false:isShowingManualEventVoteBottomView");
            return false;
        }
        if (eventVoteView != null && eventVoteView.isEventVoteDetailDialogShow()) {
            MapRouterLog.logWarn(TAG, "allowShowNavEnd,false:isEventVoteDetailDialogShow");
            return false;
        }
        return true;
    }
}
