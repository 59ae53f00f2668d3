/*
 * Supplies WatermarkManager with a WatermarkConfig built from the application and several
 * process-wide singletons, and clears the manager on release. Each getter reads its singleton when
 * it is called, not once at init, so the token, city and IDs reflect their current values.
 */
package watermark

import android.app.Application
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AccountStore
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.SecurityInfo
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.sdk.foundation.passport.DeviceWrapper
import annotations.AnnotationMarker
import watermarkconfig.WatermarkConfig
import watermarkcore.WatermarkManager

object WatermarkInitializer {
    const val API_URL = "https://guard.service.example/api/driver/watermark/getImage"
    const val APOLLO_KEY = "driver_watermark_enable"

    @JvmStatic
    @AnnotationMarker
    fun init(application: Application) {
        WatermarkManager.setConfig(object : WatermarkConfig {
            override fun getApplication(): Application = application
            override fun getApolloKey(): String = APOLLO_KEY
            override fun getApiUrl(): String = API_URL
            override fun getToken(): String? = AccountStore.getInstance().token
            override fun getCityId(): String? = LocationProvider.getInstance().cityId
            override fun getUid(): String? = DeviceWrapper.getInstance().uid
            override fun getDeviceId(): String? = SecurityInfo.getInstance().deviceId
            override fun getVersionName(): String = AbTestConfig.getInstance().versionName
            override fun getExtraParams(): HashMap<String, Any>? = null
            // A HybridContainer with no model, or with a model whose url is null, gives an empty
            // string; any other object gives its class's simple name, which is empty for anonymous
            // classes.
            override fun getContainerName(container: Any): String {
                // Hybrid containers are named by their model's page, others by their class
                if (container is HybridContainer) {
                    return container.getHybridModel()?.url ?: ""
                }
                return container.javaClass.simpleName
            }

            // A missing or non-numeric value such as "abc" falls back to 2, while "3" gives 3.
            override fun getPlatformType(): Int {
                return AbTestConfig.getInstance().platformType?.toIntOrNull() ?: 2
            }
        })
    }

    @JvmStatic
    @AnnotationMarker
    fun release() {
        // Clears the manager's state, undoing what init set.
        WatermarkManager.clear()
    }
}
