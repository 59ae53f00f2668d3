/*
 * Routes an intercept request by its model's type code to one action: showing a dialog, opening an
 * interrupt URL, starting face verification or requesting the microphone permission. The target
 * activity is the tracker's top activity, falling back to the foreground holder's activity when
 * that is null. intercept returns true once an action has been started, and false when the
 * parameter, the model or the data a case needs is missing, the activity is invalid, or the type
 * is not handled. Face verification finishes later, and its success flag is then passed to the
 * parameter's callback.
 */
package com.didi.sdk.business.core.carstatus.common

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.FaceVerifyApi
import com.didi.sdk.business.api.FaceVerifyRpc
import com.didi.sdk.business.api.ForegroundActivityHolder
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.api.TopActivityTracker
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil

object CommonInterceptProcessor {
    /**
     * Forwards only the success flag, and does nothing when the parameter has no callback.
     */
    private fun dispatchFaceVerifyResult(param: InterceptParam, res: FaceVerifyApi.Result) {
        val callback = param.callback
        callback?.onResult(res.isSuccess)
    }

    @JvmStatic
    fun intercept(param: InterceptParam?): Boolean {
        if (param == null) return false
        val model = param.model ?: return false
        var currentActivity =
            TopActivityTracker.getInstance().topActivity ?: ForegroundActivityHolder.getInstance().activity
        when (model.type) {
            // show the dialog described by the model
            1, 2, 3 -> {
                model.dialogInfo ?: return false
                if (ActivityUtils.isInvalid(currentActivity)) return false
                DialogManager.getInstance()
                    .showDialog(currentActivity!!, model.dialogInfo, param.extra)
            }
            // open the interrupt page
            4 -> {
                val otherData = model.otherData
                if (TextUtil.isEmpty(otherData?.interruptUrl) || ActivityUtils.isInvalid(currentActivity)) return false
                PageRouter.getInstance().openUrl(currentActivity!!, otherData?.interruptUrl ?: "")
            }
            // start face verification
            5 -> {
                val otherData = model.otherData ?: return false
                FaceVerifyRpc.getInstance()
                    .verify(
                        FaceVerifyApi.Request.Builder()
                            .setBizCode(if (otherData.bizCode <= 0) 80000 else otherData.bizCode)
                            .setFaceSession(otherData.faceSession)
                            .build()
                    ) { res -> dispatchFaceVerifyResult(param, res) }
            }
            // request the microphone permission
            7 -> {
                if (ActivityUtils.isInvalid(currentActivity)) {
                    return false
                }
                AudioRecordService.getInstance()
                    .ensureMicPermission(currentActivity as? FragmentActivity?, null)
            }
            else -> return false
        }
        return true
    }


}
