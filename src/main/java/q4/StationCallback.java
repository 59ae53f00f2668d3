/*
 * Callback for the pick-up/drop-off point panel. onShow has an empty default, so implementers may
 * leave it out.
 */
package q4;

public interface StationCallback {

    /**
     * 是否开始已准备好
     */
    boolean isReady();


    /**
     * 上下车点面板关闭
     */
    void onDismiss();

    /**
     * 上下车点面板隐藏
     */
    void onHide();

    /**
     * 上下车点面板显示
     */
    default void onShow(){}


}
