/*
 * Sends ad tracking URLs as fire-and-forget POST requests. sendTracks skips null or empty entries
 * and hands each remaining URL to doSendAdReq, which builds and issues its request inside a block
 * passed to Schedulers.execute. URLs whose host is the tracking host also get an st timestamp
 * parameter.
 */
package com.didi.sdk.business.core.home.util

import android.net.Uri
import android.text.TextUtils
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.RequestStamp

object HomeAdTrackHelper {
    private const val RESOURCE_HOST = "adtrack.example"

    
    @JvmStatic
    fun sendTracks(tracks: ArrayList<String?>?) {
        // A null or empty list sends nothing.
        if (tracks != null && tracks.size > 0) {
            for (url in tracks) {
                if (TextUtil.isEmpty(url)) {
                    continue
                }
                doSendAdReq(url!!)
            }
        }
    }
    
    
    private fun doSendAdReq(reqUrl: String) {
        Schedulers.execute {
            val builder = NetParam.Builder()
            // 广告监测域名的请求附带时间戳
            if (isAdTrackUrl(reqUrl)) {
                builder.addParam("st", RequestStamp.timestamp())
            }
            // The full URL serves as the API name, and the request needs no login and is not
            // retried.
            val param = builder.setApiName(reqUrl)
                    .setRequestType(NetRequestType.POST)
                    .setNeedLogin(false)
                    .setAutoRetry(false)
                    .build()
            NetRequestManager.getInstance().requestNew(param, NetRequestCallbackAdapter<BaseNetResponse>())
        }
    }
    
    
    private fun isAdTrackUrl(reqUrl: String): Boolean {
        val uri = Uri.parse(reqUrl)
        if (uri != null) {
            val host = uri.host
            // Only an exact host match counts, so cdn.adtrack.example gets no timestamp.
            if (!TextUtils.isEmpty(host) && RESOURCE_HOST == host) {
                return true
            }
        }
        return false
    }
}
