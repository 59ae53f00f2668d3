package tips;

import android.view.View;

import com.didi.sdk.view.tips.TipsView;

/**
 * show records the anchor and tip, and updatePosition measures and places it. Call show before
 * updatePosition.
 */
public interface TipsPresenter {
    /**
     * 记录锚点与提示View，实际放置由 updatePosition 完成
     *
     * @param anchor   相对的View
     * @param tipsView 需要显示的View
     */
    void show(View anchor, TipsView tipsView);

    /**
     * 测量提示View并按对齐方式放入容器
     *
     * @param hasAnimation  是否使用动画
     */
    void updatePosition(int contentWidth, int contentHeight, int arrowWidth, int offsetY, int arrowHeight, boolean hasAnimation);

    /**
     * 是否销毁
     */
    boolean isDismissed();

    /**
     * 去除
     */
    void dismiss();
}
