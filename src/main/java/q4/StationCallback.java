package q4;

/**
 * Lifecycle hooks for the pickup and drop-off point panel.
 */
public interface StationCallback {

    /**
     * 是否开始已准备好
     */
    boolean isReady();


    /**
     * 上下车点面板初始化
     */
    void onStart();

    /**
     * 上下车点面板关闭
     */
    void onStop();

    /**
     * 上下车点面板显示
     */
    default void onShow(){}


}
