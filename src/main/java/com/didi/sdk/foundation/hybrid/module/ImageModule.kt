package com.didi.sdk.foundation.hybrid.module

import android.os.Environment
import android.util.Base64
import callback.JsCallback
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import org.json.JSONObject
import java.io.File

/**
 * The page's picture save (JsCallHandler's saveImage): the picture the page hands over as base64
 * (image, a data: URL or plain base64) is written to the app's pictures folder; the page's callback
 * gets {"code": 0, "path": ...} when saved, 1 when there was nothing to save or it failed.
 */
class ImageModule(private val hybridContainer: HybridContainer) {

    fun saveImage(paramsJson: JSONObject, jsCallback: JsCallback?) {
        val activity = hybridContainer.activity
        val data = paramsJson.optString("image").substringAfter("base64,")
        if (activity == null || data.isEmpty()) {
            jsCallback?.onCallBack(JSONObject().put("code", 1))
            return
        }
        try {
            val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: activity.filesDir
            val file = File(dir, "h5_" + System.currentTimeMillis() + ".png")
            file.writeBytes(Base64.decode(data, Base64.DEFAULT))
            jsCallback?.onCallBack(JSONObject().put("code", 0).put("path", file.absolutePath))
        } catch (e: Exception) {
            jsCallback?.onCallBack(JSONObject().put("code", 1))
        }
    }
}
