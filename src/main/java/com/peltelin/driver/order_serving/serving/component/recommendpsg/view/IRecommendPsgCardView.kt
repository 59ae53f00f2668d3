/*
 * View contract for a recommended-passenger card with a popup: a RecommendPsgCardPresenter is
 * bound through attachPresenter, and showPopup renders a RecommendPsgPopupViewBean.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

/**
 * 推荐乘客卡片带弹窗
 */
interface IRecommendPsgCardView : BaseView {

    /**
     * The Context is nullable but the popup data is not, so implementations must cope with a
     * missing context.
     */
    fun showPopup(context: Context?, info: RecommendPsgPopupViewBean)

    /**
     * 绑定卡片的 presenter
     */
    fun attachPresenter(presenter: RecommendPsgCardPresenter)

}
