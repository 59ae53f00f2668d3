/*
 * Callback contract for the navigation dialog layer: state codes from 0 to 6, plus yes/no queries
 * an implementer answers before the matching overlay may appear.
 */
package nav.dialog;

public interface NavDialogCallback {
    int STATE_NORMAL = 0;
    int STATE_BIGVIEW = 1;
    int STATE_MJO = 2;
    int STATE_VOICE_ASSIST = 3;
    int STATE_POI_SELECT = 4;
    int STATE_POI_SELECT_AND_ASSIST = 5;

    int STATE_NAV_END = 6;

    /**
     * Receives a show or hide flag for a window; the meaning of the returned boolean is up to the
     * implementer.
     */
    boolean onWindowEvent(boolean show);

    /**
     * 允许动态层展示
     */
    boolean allowShowDynamicView();

    /**
     * 允许MJO展示
     */
    boolean allowShowMJO();

    /**
     * 允许偏航弹窗展示
     */
    boolean allowShowRoadYawWindow();

    /**
     * 允许事故反馈弹窗展示
     */
    boolean allowShowEventReport();

    /**
     * 严格模式允许路况弹窗的展示
     */
    boolean allowShowRoadYawWindowStrict();

    /**
     * 允许任务中心小窗展示
     */
    boolean allowShowMissionWindow();

    /**
     * 允许大气泡展示
     */
    boolean allowShowBigview();

    /**
     * 允许快捷设置展示
     */
    boolean allowShowQuickSetting();

    boolean dismissEventVoteView();

    /**
     * 是否允许展示导航结束界面
     */
    boolean allowShowNavEnd();
}
