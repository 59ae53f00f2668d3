/*
 * Registers a pay configuration with ServiceManager. Its getters read the host, bizType and
 * privacy URL on each call, so later changes are seen.
 */
package i90

import annotations.AnnotationMarker
import android.app.Application
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.PayService
import com.didi.sdk.business.api.ServiceManager
import w80.ContextHolder

object PayInitializer {
    @AnnotationMarker
    @JvmStatic
    fun init(app: Application) {
        ServiceManager.getInstance().setPayConfig(object : PayService.Config {
            override fun getPayHost(): String {
                return HostResolver.getInstance().payHost
            }

            override fun getAppId(): String {
                // For example, bizType 7 yields "101-7-001".
                return String.format("101-%s-001", AbTestConfig.getInstance().bizType);
            }

            override fun getPrivacyUrl(): String {
                return ContextHolder.getPrivacyWebUrl();
            }

            override fun getSourceType(): Int {
                // Returns the fixed source type 2 on every call.
                return 2;
            }
        })
    }

}
