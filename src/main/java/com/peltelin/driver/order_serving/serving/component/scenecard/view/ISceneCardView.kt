/*
 * View contract for the scene card: a SceneCardPresenter is set, card data arrives through
 * setSceneCardInfo, and setViewVisible changes visibility.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.BaseView
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter

interface ISceneCardView : BaseView {

    /**
     * Both the presenter and the card data accept null.
     */
    fun setPresenter(presenter: SceneCardPresenter?)

    /**
     * 设置卡片相关信息
     *
     * */
    fun setSceneCardInfo(info: SceneCardResponse.Data?)

    /**
     * 设置当前组件是否可见
     */
    fun setViewVisible(visibleValue: Int)
}
