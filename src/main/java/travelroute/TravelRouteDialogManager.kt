/*
 * Loads a travel route by id and shows it in one dialog on the current top activity. fetchRoute
 * shows a global loading indicator, asks TravelRequests for the route, and hides the indicator in
 * both callbacks. It then passes the model to showDialog or shows the server message as a toast.
 * The singleton keeps the visible dialog in currentDialog: showDialog uses it to refuse a second
 * dialog, and both dismissDialog and DismissListener clear it.
 */
package travelroute

import annotations.AnnotationMarker
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.sfc.pre.model.SFCQueryRouteResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import routedialog.TravelRouteDialogFragment
import ml.TravelRequests

/**
 * 行程路线弹窗：请求路线数据并展示弹窗
 */
object TravelRouteDialogManager {

    const val TAG = "TravelRouteDialogManager -> "

    /**
     * Holds a value only between a successful show and the next dismissal, and acts as the gate
     * that stops a second dialog from opening.
     */
    private var currentDialog: TravelRouteDialogFragment? = null

    @AnnotationMarker
    @JvmStatic
    fun dismissDialog() {
        // If the dialog exists but does not report that it is showing, nothing is dismissed and
        // the reference stays in place.
        if( currentDialog!=null && (currentDialog?.isShowing()?:false) ){
            currentDialog?.dismiss()
            currentDialog=null
        }
    }

    @AnnotationMarker
    @JvmStatic
    fun fetchRoute(travelId: String?) {
        // A null or empty id returns before the loading indicator appears, so there is nothing to
        // hide.
        if (TextUtil.isEmpty(travelId)) return
        DialogManager.getInstance().showLoading()
        TravelRequests().queryRoute(
                travelId, object : NetRequestCallback<SFCQueryRouteResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCQueryRouteResponse?) {
                DialogManager.getInstance().hideLoading()
                // Success requires a route model and errno 0. For example, errno 0 with no model
                // still goes to the toast with whatever errmsg holds.
                if (response?.getRouteDialogModel() != null && response.errno == 0) {
                    // The check at the top of fetchRoute guarantees travelId is non-empty here, so
                    // toString gives the id itself.
                    showDialog(travelId.toString(),response.getRouteDialogModel())
                } else {
                    ToastHelper2.getInstance().showToast(response?.errmsg)
                }
            }

            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                DialogManager.getInstance().hideLoading()
                ToastHelper2.getInstance().showToast(response?.errmsg)
            }
        })
    }

    private fun showDialog(travelId:String,model: SFCRouteDialogModel) {
        // If a dialog is already open, a second successful fetch is only logged and its model is
        // dropped.
        if (currentDialog != null && currentDialog?.isShowing() == true) {
            AppLogger.getInstance().log(TAG, "HomeDmcCenterDialogFragment isShowing")
            return
        }
        val topActivity: Activity? = AppContextProvider.getInstance().getTopActivity()
        if (ActivityUtils.isActivityInvalid(topActivity)) {
            AppLogger.getInstance().log(TAG, "HomeDmcCenterDialogFragment topActivity is illegal")
            return
        }
        // Only a FragmentActivity supplies supportFragmentManager. Any other top activity gives
        // null and ends the method.
        val fragmentManager = if (topActivity is FragmentActivity) topActivity.supportFragmentManager else null
        if (fragmentManager == null) {
            AppLogger.getInstance().log(
                TAG, "HomeDmcCenterDialogFragment topActivity not is FragmentActivity, or fragmentManager == null"
            )
            return
        }
        val dialogFragment: TravelRouteDialogFragment = TravelRouteDialogFragment.newInstance(travelId,model)
        // The listener is attached before show, so closing the dialog through the fragment itself
        // also resets currentDialog.
        dialogFragment.setOnDismissListener(DismissListener())
        dialogFragment.show(fragmentManager)
        currentDialog = dialogFragment
    }

    private class DismissListener : TravelRouteDialogFragment.OnDismissListener {
        override fun onDismiss() {
            // Clearing the field lets the next showDialog go ahead and stops the singleton from
            // holding the closed fragment.
            currentDialog = null
        }
    }
}
