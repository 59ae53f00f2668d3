/*
 * Answers a sign callback's result by showing the sign dialog over the activity passed in at
 * construction.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import dialog.SignDialogs
import listener.SignContract

class SignWithUIFragmentCallback(private val activity: FragmentActivity) :
    SignContract.SignCallback {
    override fun onResult() {
        SignDialogs.show(activity)
    }
}
