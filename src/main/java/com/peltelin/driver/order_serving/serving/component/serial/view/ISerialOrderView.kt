/*
 * Declares what the serial-order view must do: it takes its presenter through setPresenter, shows,
 * updates or hides a BroadOrder, dismisses its dialog, and follows onCreate and onDestroy.
 */
package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IBaseView
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

interface ISerialOrderView : IBaseView {

    fun showSerialOrder(broadOrder: BroadOrder) //显示业务方传过来的数据

    fun dismissDialog()

    fun updateSerialOrder(broadOrder: BroadOrder)

    fun hideSerialOrder()

    fun setPresenter(presenter: SerialOrderPresenter)

    fun onCreate()

    fun onDestroy()

}
