package com.didi.sdk.foundation.hybrid.module

import androidx.fragment.app.FragmentActivity
import callback.JsCallback
import com.didi.sdk.business.api.ShareServiceProvider
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import org.json.JSONObject
import registry.ComponentRegistry

/**
 * The page's WeChat share (JsCallHandler's share_weixin_appmsg and its other names): the page's link
 * card (share_title, share_content, share_url, share_icon_url) goes to WeChat friends, or to moments
 * when share_type is 1, through the app's share service; the page's callback gets {"code": 0} when
 * shared, 1 failed, 2 cancelled, 3 no share service.
 */
class ShareModule(private val hybridContainer: HybridContainer) {

    fun shareToWechat(paramsJson: JSONObject, jsCallback: JsCallback?) {
        val service = ComponentRegistry.load(ShareServiceProvider::class.java).get()
        val activity = hybridContainer.activity as? FragmentActivity
        if (service == null || activity == null) {
            HybridSpiDepsApi.log("ShareModule - no share service")
            jsCallback?.onCallBack(result(3))
            return
        }
        val card = ShareServiceProvider.ShareModel.WXModel().apply {
            share_title = paramsJson.optString("share_title")
            share_content = paramsJson.optString("share_content")
            share_url = paramsJson.optString("share_url")
            share_icon_url = paramsJson.optString("share_icon_url")
        }
        val model = ShareServiceProvider.ShareModel()
        if (paramsJson.optInt("share_type") == 1) {
            model.mShareWXCircle = card
        } else {
            model.mShareWXFriends = card
        }
        activity.runOnUiThread {
            service.share(activity, model, object : ShareServiceProvider.ShareResultCallback {
                override fun onComplete(type: Int) {
                    jsCallback?.onCallBack(result(0))
                }

                override fun onError(type: Int) {
                    jsCallback?.onCallBack(result(1))
                }

                override fun onCancel(type: Int) {
                    jsCallback?.onCallBack(result(2))
                }

                override fun onProgress(type: Int, progress: Int) {
                }
            })
        }
    }

    private fun result(code: Int): JSONObject = JSONObject().put("code", code)
}
