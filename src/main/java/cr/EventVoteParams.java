/*
 * Carries the options for showing an event popup bubble and its detail or video page: which event
 * it is (id, sub id and category), the navigation state, display switches such as night mode, auto
 * close and closing on an outside touch, and three auto-close times. Every field is public and
 * mutable, and any field a caller leaves unset keeps its initializer default. The video auto-close
 * time is read from ConfigUtil each time an instance is constructed, while the bubble and detail
 * times start at the fixed values 10 and 20.
 */
package cr;

import com.didi.sdk.keyreport.ui.widge.popupdialog.EventPopupDialog;

import java.util.HashMap;

/**
 * The two NAVI_STATUS constants name values for navi_status: 1 for light navigation and 2 for
 * full-screen navigation, while navi_status itself starts at 0 until a caller sets it.
 */
public class EventVoteParams {

    /**
     * 灯光导航
     */
    public static final int NAVI_STATUS_LIGHTNAV = 1;


    /**
     * 全屏导航
     */
    public static final int NAVI_STATUS_FULLNAV = 2;

    /**
     * 详情页/视频回调监听
     */
    public EventPopupDialog.Listener listener;
    /**
     * 是否点击外部触屏关闭
     */
    public boolean isCloseTouchOutside;
    /**
     * 是否自动关闭
     */
    public boolean isAutoClose = true;
    /**
     * 导航状态
     */
    public int navi_status;
    /**
     * 事件id
     */
    public String eventId;
    /**
     * 子事件id
     */
    public int subId;
    /**
     * 事件分类id
     */
    public int type;
    /**
     * 是否是夜间模式
     */
    public boolean isNightMode = false;

    /**
     * 是否使用海豚的图源，默认为false
     */
    public boolean useHaitunNewStyle = false;

    /**
     * 气泡默认自动收起时间
     */
    public int window_autoclose_time = 10;
    /**
     * 信息卡片详情页默认自动收起时间
     */
    public int window_detail_autoclose_time = 20;
    /**
     * 信息卡片视频播放默认自动收起时间
     */
    public int window_video_autoclose_time = com.didi.sdk.keyreport.tools.ConfigUtil.getVideoAutoCloseTime();
    /**
     * 打点属性
     */
    public HashMap<String, String> omageAttrs;

    /**
     * 气泡缩略图url
     */
    public String thumbnail;

    /**
     * 到详情页后是否销毁气泡
     */
    public boolean autoDismissWhenGotoEventDetailPage = true;

    /**
     * 是否自动弹出详情页，默认为false
     */
    public boolean isAutoShow = false;

    /**
     * 气泡是否显示‘点此项避开双按钮，默认为false
     */
    public boolean isShowAvoidButton = false;

    /**
     * 事件图标索引
     */
    public int eventIconIndex;

    /**
     * 是否支持UserEXP，默认为false
     */
    public boolean isSupportUserEXP = false;

    /**
     * 是否展示底部弹幕，默认为false
     */
    public boolean isShowBarrage = false;

    /**
     * 弹幕是否支持点击状态，默认为false
     */
    public boolean isSupportQuickComment = false;

    /**
     * 是否支持灰色背景模糊遮罩，默认为false
     */
    public boolean backgroundDimEnable = false;

    /**
     * 判断该事件是否是路况事件，默认为false
     */
    public boolean isRoadCondition = false;

    /**
     * 是否支持动画弹出，默认false
     */
    public boolean animateShow = false;

    @Override
    public String toString() {
        // Builds a one-line debug description by concatenating field names and values; listener
        // and omageAttrs print through their own toString, and eventId and thumbnail are wrapped
        // in single quotes, so a null id shows as 'null'.
        return "EventVoteParams{" +
                "listener=" + listener +
                ", isCloseTouchOutside=" + isCloseTouchOutside +
                ", isAutoClose=" + isAutoClose +
                ", navi_status=" + navi_status +
                ", eventId='" + eventId + '\'' +
                ", subId=" + subId +
                ", type=" + type +
                ", isNightMode=" + isNightMode +
                ", useHaitunNewStyle=" + useHaitunNewStyle +
                ", window_autoclose_time=" + window_autoclose_time +
                ", window_detail_autoclose_time=" + window_detail_autoclose_time +
                ", window_video_autoclose_time=" + window_video_autoclose_time +
                ", omageAttrs=" + omageAttrs +
                ", thumbnail='" + thumbnail + '\'' +
                ", autoDismissWhenGotoEventDetailPage=" + autoDismissWhenGotoEventDetailPage +
                ", isAutoShow=" + isAutoShow +
                ", isShowAvoidButton=" + isShowAvoidButton +
                ", eventIconIndex=" + eventIconIndex +
                ", isSupportUserEXP=" + isSupportUserEXP +
                ", isShowBarrage=" + isShowBarrage +
                ", isSupportQuickComment=" + isSupportQuickComment +
                '}';
    }
}
