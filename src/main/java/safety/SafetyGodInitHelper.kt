/*
 * Sets up the safety SDK in one call: it picks a style, starts the SDK with a location source,
 * endpoint and style, and registers a listener that sends SDK URLs to the page router. Last, it
 * sets the camera-permission tip text, using the same style value to choose it.
 */
package safety

import annotations.AnnotationMarker
import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.PageRouter
import com.peltelin.driver.R
import safetyapi.GeoPoint
import safetyapi.MessageListener
import org.json.JSONObject
import safetysdk.SafetySdk
import appcontext.ContextHolder

/**
 * 安全 SDK 初始化
 */
object SafetyGodInitHelper {
    private const val TAG = "SafetyGodInitHelper"

    private const val URL = "https://security.example"

    @JvmStatic
    @AnnotationMarker
    fun initialize(context: Context) {
        // style passed to the SDK: 1 for kf style, otherwise 4
        val style = if (ContextHolder.isKfStyle()) {
            1
        } else {
            4
        }
        AppLogger.getInstance().logInfo(TAG, "style is:${style}")
        SafetySdk.initCustom(
            context,
            object : GeoPoint {
                // Latitude and longitude are read from LocationProvider on every call, so the SDK
                // gets current values and not those from initialisation time.
                override fun getLat(): Double {
                    return LocationProvider.getInstance().getLat()
                }

                override fun getLng(): Double {
                    return LocationProvider.getInstance().getLng()
                }

                override fun getCityCode(): String {
                    return ""
                }
            },
            URL,
            style
        )
        SafetySdk.setMessageListener(object : MessageListener {
            override fun onMessage(jsonObject: JSONObject) {

            }

            override fun onUrl(url: String) {
                // The context given to initialize is kept by this listener and used for every
                // later URL the SDK asks to open.
                PageRouter.getInstance().openUrl(context, url)
            }
        })
        // Style 1 selects the kf tip text; any other style, here 4, selects the other tip text.
        val tips = when (style) {
            1 -> context.getString(R.string.kf_camera_permission_tips_window_content)
            else -> context.getString(R.string.hh_camera_permission_tips_window_content)
        }
        SafetySdk.setCameraSelneTra(tips)
    }
}
