/*
 * Runs a sign-up flow from a fragment that has no view of its own. The `show()` method posts a
 * sticky event, replaces any fragment already added under the same tag, and adds a new instance
 * whose arguments carry the `SignParam` and a polling flag. `onCreate` reads those arguments,
 * builds a `SignService` and starts signing at once. Results from signing and from status queries
 * both go through `handleSignResult`, which turns each code into a toast or dialog and may start a
 * new sign attempt or a status query. A single progress-dialog reference is shared and replaced on
 * every `showProgress` call.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.R
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.utils.DialogUtil
import com.didi.payment.sign.utils.LogUtil
import com.didi.sdk.util.ToastHelper
import com.didi.sdk.view.dialog.AlertController
import app.sign.model.SignParmsEvent
import org.greenrobot.eventbus.EventBus
import com.didi.sdk.view.dialog.ProgressDialogFragment
import dialog.CommonDialog.ConfirmCallback
import org.json.JSONObject
import td.ClickTracker
import yd.QuerySignStatusCallback
import yd.SignCallback
import signcallback.SignCallback as SignStatusListener

class SignWithUIFragment : Fragment() {
    /**
     * Never changes from 0; `querySignStatus` sends it as `cmbParam`.
     */
    private val signType = 0

    /**
     * Built on first access; only `querySignStatus` uses it.
     */
    private val mSignApi: ISignApi by lazy(SignWithUIFragmentMSignApiClosure2)

    /**
     * The last dialog made by `showProgress`. `dismissProgress` dismisses it but keeps the
     * reference.
     */
    private var mProgressDialogFragment: ProgressDialogFragment? = null

    /**
     * Stays null when the arguments hold no `SignParam`, so every use checks for null.
     */
    private var signChannel: SignService? = null

    private var mSignParam: SignParam? = null

    private var mListener: SignCallback? = null

    /**
     * Set in `onPause` so that `onResume` acts only when coming back from a pause, not on the
     * first resume.
     */
    private var mIsPaused: Boolean = false


    /**
     * When true, `onFinish` leaves the progress dialog showing and `onResume` clears the channel
     * state.
     */
    private var mPolling: Boolean = false

    fun dismissProgress() {
        mProgressDialogFragment?.dismiss()
    }

    /**
     * Dismisses the progress dialog, shows the UI for the given code, then tells the listener
     * whether `errCode` was 0, using the base `channelId` rather than the upgrade id. Codes not
     * handled below show nothing but still notify the listener. Some dialogs loop back: confirming
     * the -2 retry dialog calls `startSign` with the same `mSignParam`, and that result returns
     * here.
     */
    private fun handleSignResult(errCode: Int, errMsg: String?, data: String?) {
        dismissProgress()
        LogUtil.fi("doSignResult $errCode")

        // Success shows a toast only if a message was given.
        if (errCode == 0) {
            if (!TextUtils.isEmpty(errMsg)) {
                ToastHelper.showToast(context, errMsg)
            }
        } else if (errCode == 1) {
            val activity = activity
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                DialogUtil.showMessage(activity, errMsg)
            }
        } else if (errCode == -2) {
            //弹框提示可以再次尝试
            val activity = activity
            if (!TextUtils.isEmpty(errMsg) && activity != null) {
                DialogUtil.showRetryDialog(activity, errMsg, object : ConfirmCallback {
                    override fun onConfirm() {
                        mSignParam?.run {
                            startSign(this)
                        }
                    }
                })
                ClickTracker.trackEvent(context, "kf_free_code_fail_popup_sw", HashMap<String, Any>().apply {
                    this["err_code"] = -2
                })
            }
        } else if (errCode == -3) {
            mSignParam?.run {
                ClickTracker.trackSignFail(channelId, errMsg)//埋点
            }
            try {
                // Expects `data` as JSON with both "title" and "content". A missing key or
                // unparsable `data` throws and falls through to the info dialog in the catch
                // block.
                val jsondata = JSONObject(data)
                val title = jsondata.getString("title")
                val content = jsondata.getString("content")
                if (activity != null && (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content))) {
                    DialogUtil.showSignErrorDialog(activity, title, content, object : ConfirmCallback {
                        override fun onConfirm() {
                            if (mSignParam != null) {
                                // Confirming queries the status and passes this attempt's message
                                // and data as a fallback.
                                querySignStatus(mSignParam!!.channelId, signType, errMsg, data)
                            }

                        }
                    })
                    ClickTracker.trackEvent(context, "kf_free_code_fail_popup_sw", HashMap<String, Any>().apply {
                        this["err_code"] = -3
                    })
                    LogUtil.fi("sign error Retry Dialog")


                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (!TextUtils.isEmpty(errMsg) && activity != null) {
                    DialogUtil.showInfoDialog(activity, errMsg, AlertController.IconType.INFO)
                    LogUtil.fi("sign error catch Dialog")
                }

            }
        } else if (errCode == -4) {
            val activity = activity
            if (activity != null) {
                // Confirming closes the host activity.
                DialogUtil.showConfirmDialog(activity, errMsg, object : ConfirmCallback {
                    override fun onConfirm() {
                        activity.finish()
                    }
                })
            }
        } else if (errCode == -5) {

            ToastHelper.showErrorToast(context, errMsg)


        } else if (errCode == -6) {
            var mUrl: String
            // A missing or unparsable "url" leaves an empty string, and the web dialog is still
            // shown.
            try {
                val json = JSONObject(data)
                mUrl = json.getString("url")
            } catch (e: Exception) {
                e.printStackTrace()
                mUrl = ""
            }
            val activity = activity
            if (activity != null) {
                DialogUtil.showWebDialog(activity, errMsg, mUrl)

            }

        } else if (errCode == -7 || errCode == -8 || errCode == -9) {
            val activity = activity
            if (activity != null) {
                DialogUtil.showInfoDialog(activity, errMsg, AlertController.IconType.INFO)
            }
        }
        mListener?.onSignResult(errCode == 0, mSignParam!!.channelId)
    }

    /**
     * Shows a progress dialog that cannot be cancelled, asks `mSignApi` for the channel's sign
     * status, and passes the reply to `handleSignResult`. It does nothing if the fragment has no
     * context.
     */
    private fun querySignStatus(channelId: Int, signType: Int, lastErrMsg: String?, lastData: String?) {
        val param = QuerySignStatusParam().apply {
            this.channelId = channelId
            this.cmbParam = signType
        }

        context?.run {
            val loading = getString(R.string.wallet_toast_sign_result_loading)
            showProgress(loading, false)
            mSignApi.querySignStatus(this, param, object : QuerySignStatusCallback {

                override fun onResult(code: Int, errMsg: String, data: String?) {
                    //查询失败且无数据时沿用上次的结果
                    var rMsg = errMsg
                    var rData = data
                    // Example: a query returns -3 with empty data, but the earlier attempt's data
                    // held the title/content JSON. The earlier data is reused, so the -3 error
                    // dialog appears again. The earlier message is used only when the new one is
                    // empty.
                    if (code != 0 && TextUtils.isEmpty(data) && !TextUtils.isEmpty(lastData)) {
                        rData = lastData
                        if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(lastErrMsg)) {
                            rMsg = lastErrMsg!!
                        }
                    }
                    handleSignResult(code, rMsg, rData)
                }
            })
        }
    }

    private fun setListener(listener: SignCallback?) {
        this.mListener = listener
    }

    /**
     * Dismisses any previous dialog before making the new one. The new dialog is shown only when
     * the fragment manager is non-null, but its reference is stored either way.
     */
    fun showProgress(msg: String, cancelable: Boolean) {
        if (null != mProgressDialogFragment) {
            mProgressDialogFragment!!.dismiss()
        }
        val dialog = ProgressDialogFragment()
        dialog.setIndeterminateDrawable(R.drawable.wallet_loading_progress_bar)
        dialog.setContent(msg, cancelable)
        val supportFragmentManager = fragmentManager
        if (null != supportFragmentManager) {
            if (!dialog.isAdded()) {
                dialog.show(supportFragmentManager, "SignProgressDialog")
            }
        }

        mProgressDialogFragment = dialog
    }

    /**
     * Starts with a progress dialog the user can cancel; the channel's `onLoading` callback swaps
     * it for one that cannot be cancelled.
     */
    private fun startSign(signParam: SignParam) {
        context?.run {
            val loading = getString(R.string.wallet_toast_sign_going)
            showProgress(loading, true)
        }
        if (null != signChannel) {
            signChannel!!.sign(signParam, object : SignStatusListener {
                override fun onResult(code: Int, errMsg: String, data: String?) {
                    handleSignResult(code, errMsg, data)
                }

                override fun onLoading() {
                    context?.run {
                        val loading = getString(R.string.wallet_toast_sign_result_loading)
                        showProgress(loading, false)
                    }
                }

                // While polling, the dialog stays up until a result arrives, because
                // `handleSignResult` dismisses it.
                override fun onFinish() {
                    if (!mPolling) {
                        dismissProgress()
                    }
                }
            })
        }
    }

    /**
     * Only `resultCode` is forwarded to the channel; `requestCode` and `data` are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (signChannel != null) {
            signChannel!!.onResult(resultCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so the listener, which is set outside
        // the arguments, survives, and `onCreate` does not run again to restart signing.
        retainInstance = true
        if (arguments != null && arguments!!.getBoolean(EXTRA_IS_POLLING)) {
            mPolling = true
        }

        mSignParam = arguments?.getSerializable(EXTRA_SIGN_PARAM) as? SignParam

        if (mSignParam != null) {
            // An `upgradeChannelId` of 0 means the base channel is used. For example, `channelId`
            // 5 with upgrade 0 gives 5; with upgrade 7 it gives 7.
            signChannel = PaySignFactory.createSignService(context, if (mSignParam!!.upgradeChannelId == 0)
                mSignParam!!.channelId
            else
                mSignParam!!.upgradeChannelId)
        }

        if (mSignParam != null) {
            startSign(mSignParam!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the channel free its resources when the fragment is destroyed.
        signChannel?.release()
    }

    override fun onPause() {
        super.onPause()
        mIsPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (mIsPaused) {
            mIsPaused = false
            // Polling clears the channel state only when returning from a pause.
            if (mPolling) {
                signChannel?.clearState()
            }
        }
    }

    companion object {
        private val TAG = "SignWithUIFragment"

        private val EXTRA_IS_POLLING = "SIGN_IS_POLLING"

        private val EXTRA_SIGN_PARAM = "SIGN_PARAM"

        /**
         * The listener is set through the setter, not the Bundle, so it lives only on this
         * instance.
         */
        private fun newInstance(signParam: SignParam?, listener: SignCallback?, isPolling: Boolean): SignWithUIFragment {
            val args = Bundle()
            args.putSerializable(EXTRA_SIGN_PARAM, signParam)
            args.putBoolean(EXTRA_IS_POLLING, isPolling)
            val fragment = SignWithUIFragment()
            fragment.arguments = args
            fragment.setListener(listener)
            return fragment
        }

        /**
         * Does nothing when `activity` is null.
         */
        fun show(signParms: KFSignParms?, activity: FragmentActivity?, signParam: SignParam?, isPolling: Boolean, listener: SignCallback?) {
            activity?.run {
                signParms?.run {
                    // Posted as sticky so subscribers that register later still receive it.
                    EventBus.getDefault().postSticky(SignParmsEvent(this))
                }

                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                val fragment = fm.findFragmentByTag(TAG)
                // Removing the fragment under `TAG` first means this call leaves only one sign
                // fragment under that tag.
                if (fragment != null) {
                    ft.remove(fragment)
                }
                ft.add(newInstance(signParam, listener, isPolling), TAG)
                ft.commitAllowingStateLoss()
                // Runs the transaction now, instead of on a later main-thread pass.
                fm.executePendingTransactions()
            }
        }
    }

}
