package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/** What the payer does on the post-trip pay page. */
sealed class UniversalMainPayIntent : IManagerIntent {

    class PayMethodChange(val payMethod: Int, val isSelected: Boolean) : UniversalMainPayIntent()

    class PayMethodClick(val payMethod: Int, val url: String?) : UniversalMainPayIntent()

    class CheckBoxClick(val payMethod: Int, val isSelected: Boolean) : UniversalMainPayIntent()

    class DeductionClick(val url: String?) : UniversalMainPayIntent()

    class GoodsClick(val goodsId: String?, val cartAction: Int) : UniversalMainPayIntent()

    class TimesCardID(val timesCardId: String?) : UniversalMainPayIntent()

    class AddChannelID(val channelId: Int) : UniversalMainPayIntent()

    class RemoveChannelID(val channelId: Int) : UniversalMainPayIntent()

    /** The host shows its normal layout; true when the driver is to confirm the arrival first. */
    class ShowNormalView(val viewModel: Boolean) : UniversalMainPayIntent()

    /** The host shows one of its other layouts (0, 1, 2). */
    class ShowOtherView(val viewModel: Int) : UniversalMainPayIntent()

    class PayBtnClick(val isSignAndPay: Boolean) : UniversalMainPayIntent()

    object BackClick : UniversalMainPayIntent()

    object UpdatePayInfo : UniversalMainPayIntent()

    class OnExplainViewClick(val url: String?) : UniversalMainPayIntent()
}
