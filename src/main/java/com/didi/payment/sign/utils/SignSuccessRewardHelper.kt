/*
 * Shows a reward dialog after a successful sign. requestSignSucReward asks the activity-scoped
 * SignMarketingViewModel for dialog data, and when a reply arrives it builds SignSucRewardDialog,
 * wires the button and close handlers, shows the dialog and logs an exposure event. The button
 * link goes through openLink to either the wallet web page or Router. Each dialog event is tracked
 * with the optional page value.
 */
package com.didi.payment.sign.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.didi.payment.sign.viewmodel.SignMarketingViewModel
import com.didi.payment.sign.web.WalletWebActivityIntent
import dialog.SignSucRewardDialog
import router.Router
import tracker.Tracker

object SignSuccessRewardHelper {

    fun requestSignSucReward(activity: FragmentActivity?, requestParams: HashMap<String, Any?>?, page: String? = null) {
        // A null activity makes the call a no-op, and no request is sent.
        activity ?: return

        // The view model is scoped to the activity, so repeated calls from the same activity reuse
        // one instance.
        val viewModel = ViewModelProviders.of(activity).get(SignMarketingViewModel::class.java)
        viewModel.requestSignSuccessDialog(requestParams) { response ->
            if (isActivityInvalid(activity)) {
                return@requestSignSuccessDialog
            }
            val dialog = SignSucRewardDialog()
            dialog.setData(response.popupInfo)
            dialog.setOnButtonClick {
                openLink(activity, it)
                logEventWithHelper(activity, "kf_free_code_succ_popup_ck", page)
            }
            dialog.setOnCloseClick { logEventWithHelper(activity, "kf_free_code_succ_popup_close_ck", page) }
            dialog.show(activity.supportFragmentManager, "SignSucRewardDialog")
            logEventWithHelper(activity, "kf_free_code_succ_popup_sw", page)
        }
    }

    // Web links open in the wallet web page, anything else goes through the router.
    private fun openLink(activity: FragmentActivity, link: String) {
        if (link.startsWith("http") || link.startsWith("https")) {
            openWebUrl(activity, link)
        } else {
            Router.create(link).open(activity)
        }
    }

    private fun openWebUrl(activity: FragmentActivity, webUrl: String?) {
        if (TextUtils.isEmpty(webUrl)) {
            return
        }
        val intent = WalletWebActivityIntent()
        intent.setWebUrl(webUrl)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    private fun logEventWithHelper(context: Context, eventId: String, page: String?) {
        val map = HashMap<String, Any>().apply {
            // A null page leaves the map empty instead of storing a null value.
            page?.let { put("page", it) }
        }
        Tracker.track(context, eventId, map)
    }

    private fun isActivityInvalid(activity: Activity): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }
}
