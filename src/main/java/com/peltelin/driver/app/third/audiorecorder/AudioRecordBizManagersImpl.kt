/*
 * Adapts the app's sign-in, online-state, order-cache and UI services to the interfaces that
 * AudioRecordServiceConfig expects, and forwards the app's state changes to that config. The
 * recorder sees orders only through currentOrder. Each time it is asked, currentOrder wraps the
 * first recordable entry of AudioRecordServingCacheManager in a new CachedOrder. listen must run
 * before broadcasts, online changes and sign-in changes reach serviceConfig.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File

/**
 * The app's side of the in-trip recorder: the managers it asks (sign-in, online state, the orders to
 * record from AudioRecordServingCacheManager, dialogs and toasts) and the app's changes told to it
 * (sign-in, going online or offline, the record cache changing, the serving page closing), and the
 * uploader that sends a recorded slice to the recording server (a multipart form: the file and its
 * facts).
 */
object AudioRecordBizManagersImpl {

    private val passportManager = object : AudioRecordBizManagers.BizPassportManager {
        override fun isLogin(): Boolean = LoginManager.getInstance().isLogin()
    }

    private val onlineStateManager = object : AudioRecordBizManagers.BizOnlineStateManager {
        override fun isOnline(): Boolean = OnlineStateBusinessService.getInstance().isOnline()

        /** Online, or an earlier trip's recording still running out its extra time. */
        override fun isOnlineCached(): Boolean = isOnline() || AudioRecordServingCacheManager.hasValidRecord()

        // Clearing the extend-record cache removes the second condition of isOnlineCached. While
        // isOnline is true, the result stays true.
        override fun clearOnlineCache() {
            AudioRecordServingCacheManager.clearExtendRecordCache()
        }
    }

    private val orderServingManager = object : AudioRecordBizManagers.BizOrderServingManager {
        // False when no cached order is recordable, because currentOrder then returns null.
        override fun isServing(): Boolean = currentOrder()?.isServing() == true
    }

    private val viewService = object : AudioRecordBizManagers.BizViewService {
        override fun createPermissionFloatCard(context: Context): AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView? = null

        override fun showToast(msg: String) {
            ToastHelper2.getInstance().showToast(msg)
        }

        override fun showDialog(
            activity: FragmentActivity, title: String?, content: String?,
            positiveText: String?, onPositive: Runnable?,
            negativeText: String?, onNegative: Runnable?
        ): AudioRecordBizManagers.BizViewService.BizDialog? {
            val builder = DialogInfo.Builder().title(title).content(content)
            // Each button is added only when its text is non-null, and the negative button is
            // added before the positive one.
            negativeText?.let { builder.addButton(DialogButtonInfo.Builder().text(it).type(2).build()) }
            positiveText?.let { builder.addButton(DialogButtonInfo.Builder().text(it).type(1).highlight(true).build()) }
            // Only which == 1 runs onPositive; every other value runs onNegative. A null from
            // DialogManager.show makes showDialog return null, so the caller gets no BizDialog to
            // dismiss.
            val dialog = DialogManager.getInstance().show(activity, builder.build()) { which, _, _ ->
                if (which == 1) onPositive?.run() else onNegative?.run()
            } ?: return null
            return object : AudioRecordBizManagers.BizViewService.BizDialog {
                override fun dismiss() {
                    dialog.dismiss()
                }
            }
        }
    }

    /** One cached order as the recorder sees it; its extra recording time is kept in seconds. */
    private val audioUploader = object : AudioRecordBizManagers.BizAudioUploader {
        private val client = OkHttpClient()

        override fun upload(url: String, params: Map<String, Any>, callback: AudioRecordBizManagers.BizAudioUploader.AudioUploadCallback) {
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            for ((key, value) in params) {
                // Each File value becomes a file part named after the file. Any other value is
                // sent as its toString text.
                if (value is File) {
                    form.addFormDataPart(key, value.name, value.asRequestBody("application/octet-stream".toMediaType()))
                } else {
                    form.addFormDataPart(key, value.toString())
                }
            }
            try {
                // execute is synchronous, so upload blocks its calling thread until the call ends.
                // use closes the response on every path, including the early return below.
                client.newCall(Request.Builder().url(url).post(form.build()).build()).execute().use { response ->
                    val body = JSONObject(response.body?.string() ?: "{}")
                    // The body is parsed before the status check, so a body that is not JSON ends
                    // in the catch and onFailed even on a 2xx answer. A missing body reads as {}.
                    if (!response.isSuccessful) {
                        callback.onFailed()
                        return
                    }
                    // When a field is absent, errno falls back to -1 and retry falls back to 0.
                    callback.onSuccess(
                        AudioRecordBizManagers.BizAudioUploader.UploadResponse(
                            body.optInt("errno", -1), body.optString("errmsg"), body.optInt("retry")
                        )
                    )
                }
            } catch (e: Exception) {
                // Network errors and JSON parse errors both end here and report onFailed with no
                // details.
                callback.onFailed()
            }
        }
    }

    /**
     * Built fresh by currentOrder, so it reflects the cache only at the moment it was built.
     */
    private class CachedOrder(
        private val order: NOrderInfo,
        private val extraSeconds: Long,
        private val orderIds: List<String>?
    ) : AudioRecordBizManagers.BizOrderServingManager.BizOrder {
        override fun getOrderId(): String = order.mOrderId
        override fun getOrderIds(): List<String>? = orderIds
        override fun getBusinessId(): Int = order.business_id
        /**
         * A null or non-numeric baseProductId gives 0. For example, "12" gives 12 and "12a" gives
         * 0.
         */
        override fun getBaseProductId(): Int = order.baseProductId?.toIntOrNull() ?: 0
        /**
         * The stored extraSeconds is multiplied by 1000, so 45 gives 45000.
         */
        override fun getRecordDuration(): Long = extraSeconds * 1000
        /**
         * Serving needs a recordable order whose trip has not ended. isFinished is true exactly
         * when the trip has ended.
         */
        override fun isServing(): Boolean = order.isRecordable() && !order.isTripEnded()
        override fun isFinished(): Boolean = order.isTripEnded()
        override fun isOrderActive(): Boolean = order.isOrderActive()
    }

    /** The order to record: the first recordable one of the cache. */
    private fun currentOrder(): AudioRecordBizManagers.BizOrderServingManager.BizOrder? {
        // Takes the first recordable record in the iteration order of the map that getAllRecords
        // returns. An empty cache, or one with no recordable order, gives null.
        val records = AudioRecordServingCacheManager.getAllRecords().values
        val record = records.firstOrNull { it.orderInfo.isRecordable() } ?: return null
        // The order ids come from getValidRecordOrderIdList for the whole cache, not only from the
        // chosen record.
        return CachedOrder(record.orderInfo, record.duration, AudioRecordServingCacheManager.getValidRecordOrderIdList())
    }

    @JvmStatic
    val serviceConfig: AudioRecordServiceConfig = AudioRecordServiceConfig()
        .setPassportManager(passportManager)
        .setOnlineStateManager(onlineStateManager)
        .setOrderServingManager(orderServingManager)
        .setViewService(viewService)
        .setAudioUploader(audioUploader)

    private val cacheReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // When no order is recordable, a cache change is not passed on.
                AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE ->
                    currentOrder()?.let { serviceConfig.notifyOrderChanged(it) }
                // notifyTravelEnd is called even when currentOrder returns null.
                AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED ->
                    serviceConfig.notifyTravelEnd(currentOrder())
            }
        }
    }

    private val onlineListener = object : OnlineStateBusinessServiceProvider.OnlineStateListener {
        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            // onStartOff reports true and onEndOff reports false. Each passes triggeredBySetOnline
            // through unchanged.
            serviceConfig.notifyOnlineStateChanged(true, triggeredBySetOnline)
        }

        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            serviceConfig.notifyOnlineStateChanged(false, triggeredBySetOnline)
        }
    }

    private var listening = false

    /** Starts telling the recorder the app's changes (once). */
    @JvmStatic
    @Synchronized
    fun listen() {
        // @Synchronized locks the object, so concurrent first calls register only once. Every
        // later call returns here.
        if (listening) {
            return
        }
        listening = true
        BroadcastUtil.register(
            cacheReceiver,
            AudioRecordServingCacheManager.ACTION_RECORD_START_BY_CACHE_CHANGE,
            AudioRecordServingCacheManager.ACTION_ORDER_SERVING_ACTIVITY_FINISHED
        )
        OnlineStateBusinessService.getInstance().registerListener(onlineListener)
        // The sign-in listener is a lambda created on each run, so the listening flag is the only
        // guard against adding it twice.
        LoginManager.getInstance().addLoginStateListener { isLogin -> serviceConfig.notifyLoginStateChanged(isLogin) }
    }
}
