package watermarkconfig

import android.app.Application

/**
 * What the host app hands the watermark SDK (WatermarkManager.setConfig): its application, the remote
 * switch's key, the watermark server's url and the values each watermark request carries. The getters
 * are read at each request, so they give current values.
 */
interface WatermarkConfig {
    fun getApplication(): Application
    fun getApolloKey(): String
    fun getApiUrl(): String
    fun getToken(): String?
    fun getCityId(): String?
    fun getUid(): String?
    fun getDeviceId(): String?
    fun getVersionName(): String
    fun getExtraParams(): HashMap<String, Any>?

    /** The page name of a container (an activity, a hybrid page) for the request and the reports. */
    fun getContainerName(container: Any): String
    fun getPlatformType(): Int
}
