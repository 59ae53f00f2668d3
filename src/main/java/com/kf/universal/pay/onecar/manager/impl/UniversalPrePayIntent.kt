/*
 * Prepay-page actions sent as IManagerIntent values: a pay method's checked state or url, the pay
 * and back buttons, an agreement's url, and a channel chosen to sign.
 */
package com.kf.universal.pay.onecar.manager.impl

import com.didi.payment.sign.server.bean.SignInfo
import com.kf.universal.pay.onecar.manager.IManagerIntent
import com.kf.universal.pay.sdk.method.model.GuarantyObject

/** What the payer does on the prepay page. */
sealed class UniversalPrePayIntent : IManagerIntent {

    class PayMethodChange(val payMethod: Int, val isChecked: Boolean) : UniversalPrePayIntent()

    class PayMethodClick(val payMethod: Int, val url: String?) : UniversalPrePayIntent()

    object PayBtnClick : UniversalPrePayIntent()

    object BackClick : UniversalPrePayIntent()

    class ProtocolBtnClick(val url: String?) : UniversalPrePayIntent()

    /**
     * The prepay view passes the bound model's own guaranty object, which may be null.
     */
    class SignClick(val signInfo: SignInfo, val guarantyObject: GuarantyObject?) : UniversalPrePayIntent()
}
