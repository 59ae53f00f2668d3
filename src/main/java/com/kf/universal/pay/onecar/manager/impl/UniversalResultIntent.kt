/*
 * Results the presenter sends to its page as IManagerIntent values. They cover loading with an
 * action and message, the content and bill to show, a third-party channel or payment that
 * finished, a failure with its action and error, and an Intent to launch.
 */
package com.kf.universal.pay.onecar.manager.impl

import android.content.Intent
import com.kf.universal.base.http.model.Error
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.biz.presenter.IUniversalPayPresenter
import com.kf.universal.pay.biz.ui.IUniversalPayView
import com.kf.universal.pay.onecar.manager.IManagerIntent

/** What the cashier's presenter tells its page: loading, the bill, a result, a page to open. */
sealed class UniversalResultIntent : IManagerIntent {

    class PayLoading(val action: IUniversalPayView.Action, val message: String?) : UniversalResultIntent()

    object ShowPayContent : UniversalResultIntent()

    class PayInfoSuccess(val viewModel: UniversalViewModel?) : UniversalResultIntent()

    /**
     * channelId names the channel whose flow ended.
     */
    class ThirdPayComplete(val channelId: Int) : UniversalResultIntent()

    object PaySuccess : UniversalResultIntent()

    class Fail(val action: IUniversalPayPresenter.Action, val error: Error) : UniversalResultIntent()

    class StartActivity(val intent: Intent) : UniversalResultIntent()

    /**
     * Android hands this requestCode back with the launched activity's result.
     */
    class StartActivityForResult(val intent: Intent, val requestCode: Int) : UniversalResultIntent()
}
