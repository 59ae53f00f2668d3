/*
 * Holds the values for one bottom-bar update; BottomBarPresenter.updateView applies the cost
 * fields only on a cost update and the slide text only when it is non-empty.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

public class BottomBarModel {

    /**
     * 是否展示费用
     */
    public boolean mIsShowCost;

    /**
     * 费用文案标题
     */
    public String mCostTitle;
    /**
     * 费用文案
     */
    public CharSequence mCostText;

    /**
     * 滑动开关文案
     */
    public String mSlideText;

    /**
     * 取消订单按钮文案
     */
    public String mCancelOrderText;

    /**
     * 订单状态
     */
    public String mTripStatus;

    /**
     * 取消订单可用次数
     */
    public int mCancelOrderEnableCount;

    public String mCancelOrderUrl;

    /**
     * 是否可点击滑动
     */
    public boolean mIsSlide;
}
