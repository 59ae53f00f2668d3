/*
 * Bill actions sent as IManagerIntent values: a refresh flag, or the url of a tapped item or
 * explanation.
 */
package com.kf.universal.pay.onecar.manager.impl

import com.kf.universal.pay.onecar.manager.IManagerIntent

/** What the payer does on the bill. */
sealed class UniversalBillIntent : IManagerIntent {

    class RefreshBill(val isRefresh: Boolean) : UniversalBillIntent()

    class JumpItemClick(val url: String?) : UniversalBillIntent()

    class OnExplainViewClick(val url: String?) : UniversalBillIntent()
}
