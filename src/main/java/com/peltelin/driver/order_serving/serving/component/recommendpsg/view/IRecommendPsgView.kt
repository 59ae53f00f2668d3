/*
 * View contract for the recommended-passenger component: a RecommendPsgPresenter is set, then
 * recommendation data, timed overlay messages, visibility changes and removal are pushed into the
 * view.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter

/**
 * 推荐乘客
 */
interface IRecommendPsgView: BaseView {

    /**
     * Unlike IRecommendPsgCardView.attachPresenter, this accepts null.
     */
    fun setPresenter(presenter: RecommendPsgPresenter?)

    /**
     * 设置推荐乘客信息
     *
     */
    fun setRecommendInfo(info: RecommendPsgResponse.Data)


    /**
     * 设置卡片浮层信息显示
     *
     * */
    fun showMessage(showText: String?, contentShowDuration: Int)

    /**
     * 设置当前组件是否可见
     */
    fun setViewVisible(visibleValue: Int)

    /**
     * 移除本组件
     *
     */
    fun dismiss()
}
