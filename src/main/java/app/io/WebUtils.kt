/*
 * Helpers for hosting web pages: detaching a view and repointing its MutableContextWrapper,
 * hashing URLs into cache keys, forwarding events to Omega, and extending a WebView user agent.
 * The functions share no state and can be called in any order.
 */
package app.io

import android.content.MutableContextWrapper
import android.view.View
import android.view.ViewGroup
import com.didi.onehybrid.FusionEngine
import com.didichuxing.omega.sdk.Omega
import ic.Logger
import java.net.URLDecoder
import ya.WebViewWrapper

/**
 * 从父布局中移除
 */
fun View.removeFormParent(): Boolean {
    // Returns true when the view had no parent or was detached and its context handled. Returns
    // false when the context is null or anything throws.
    try {
        if (null != parent) {
            // A parent that is not a ViewGroup is left attached, but the method still goes on to
            // the context step.
            if (parent is ViewGroup) {
                (parent as ViewGroup).removeView(this)
            }
        } else {
            // 如果parent为空了 说明已经移除完毕了
            return true
        }

        // A null context gives false even if removeView already ran.
        if (null == context) {
            return false
        }
        if (context is MutableContextWrapper) {
            // Setting the base context means the wrapper no longer points at the context it held
            // before detaching.
            val application = FusionEngine.hundredthirteenpkuiepyax()
            (context as MutableContextWrapper).baseContext = application
        }
        return true
    } catch (e: Throwable) {
        Logger.e("removeFormParent is fail ${e.message}")
        e.printStackTrace()
    }
    return false
}

/**
 * 计算url的md5 key，text/html类型会先去掉?后面的参数
 */
fun String.getMD5Key(): String {
    var tempUrl = this
    try {
        val mimeType = MimeUtils.getMimeType(tempUrl) ?: ""
        // The query is cut only for text/html, so "a/b.html?x=1" and "a/b.html?x=2" hash to one
        // key. Other types hash the raw string, query included.
        if (mimeType == "text/html") {
            // Decoding comes first, so an encoded "%3F" is also treated as the query start, and
            // the decoded form is hashed.
            var url = URLDecoder.decode(tempUrl, "UTF-8")
            val index = url.indexOf("?", 0)
            if (index != -1) {
                url = url.substring(0, index)
                try {
                    Logger.e("remove query .... ,mime =$mimeType ,url =$url")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                tempUrl = url
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }
    // A null digest becomes an empty key.
    return Md5Utils.getMD5(tempUrl) ?: ""
}

/**
 * 埋点 统计网页事件
 */
fun trackEvent(eventId: String, attrs: Map<String, Any>) {
    Logger.e("Omega trackEvent ：eventId $eventId  attrs size ：${attrs.size}")
    Omega.trackEvent(eventId, attrs)
}


/**
 * 在原有的userAgent 上添加一个自定义userAgent
 * @param ua 自定义的userAgent
 */
fun WebViewWrapper.appendUA(ua: String) {
    val webSetting = webSettings
    val baseUserAgent = webSetting.userAgentString
    // A substring check keeps repeated calls from appending twice. It also skips a ua that merely
    // appears inside the existing agent.
    if (baseUserAgent.contains(ua)) {
        Logger.e("append UserAgent is already exist")
        return
    }
    val newUserAgent = "$baseUserAgent $ua"
    Logger.e("append UserAgent before：$baseUserAgent \n  after：$newUserAgent")
    webSetting.userAgentString = newUserAgent
}
