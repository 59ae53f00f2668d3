/*
 * Hands share requests to the share SDK. The object's init installs a default share-panel provider
 * on the global ShareConfig, and that provider is state every method here relies on. share passes
 * the request on to ShareDispatcher, and shareToPlatform builds a ShareInfo limited to one
 * platform. shareWithPage switches the global provider to a page provider for one call and then
 * restores the default.
 */
package vp

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShare
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.foundation.share.view.DefaultShareViewProvider
import com.didi.sdk.foundation.share.view.PageShareViewProvider
import org.json.JSONObject
import sharecallback.ShareCallbacks.ShareCallback
import zc.ShareDispatcher

/**
 * desc:新版分享工具类
 */
public object OneKeyShareHelper {
    init {
        // Object init runs on first access, so the default provider is set before any method here
        // shares.
        ShareConfig.getInstance().setShareViewProvider(DefaultShareViewProvider()) //初始化自定义的pannel
    }

    /**
     * 新版分享
     */
    public @JvmStatic @JvmOverloads fun share(
        activity: FragmentActivity,
        oneKeyShareInfo: OneKeyShareInfo,
        callback: ShareCallback? = null
    ) {
        // @JvmOverloads gives Java callers an overload without the callback, which then defaults
        // to null.
        ShareDispatcher.dispatch(activity, oneKeyShareInfo, callback)
    }

    /**
     * 页面内分享
     */
    @JvmStatic fun shareWithPage(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val page = EventTracker.instance().currentPage(activity)
        shareInfo.extra = HashMap<String, String>().apply {
            // The !! throws NullPointerException when no current page comes back, and this new map
            // replaces any extra already on shareInfo.
            put("page", page!!)
        }
        // The page provider is set only around this one call, and the default is restored right
        // after so that later shares show the standard panel.
        ShareConfig.getInstance().setShareViewProvider(PageShareViewProvider())
        OneKeyShare.share(activity, shareInfo, null, null, null)
        ShareConfig.getInstance().setShareViewProvider(DefaultShareViewProvider())
    }

    /**
     * 指定平台分享
     */
    @JvmStatic
    fun shareToPlatform(
        activity: FragmentActivity?,
        title: String?,
        content: String?,
        url: String?,
        imageUrl: String?,
        extra: JSONObject?,
        platform: SharePlatform,
        callback: ShareCallback?
    ) {
        // A list with a single entry limits the share to exactly the requested platform.
        val platforms = mutableListOf<SharePlatform>()
        platforms.add(platform)
        val shareInfo = ShareInfo().apply {
            this.title = title
            this.content = content
            this.url = url
            this.imageUrl = imageUrl
            this.platforms = platforms
            if (null != extra) {
                // optString yields an empty string for a missing key, so the map always holds all
                // three keys.
                this.extra = HashMap<String, String>().apply {
                    put("appId", extra.optString("appId"))
                    put("path", extra.optString("path"))
                    put("miniprogramType", extra.optString("miniprogramType"))
                }
                type = "miniApp"
            }
        }
        OneKeyShare.share(activity, shareInfo, null, callback, null)
    }
}
