/*
 * Configures EventTracker once: setup builds an OmegaRequest from the application, the mas and
 * omega hosts from HostResolver and a Params object, passes it to initialize, and only afterwards
 * sets source_type as a global parameter.
 */
package n90

import annotations.AnnotationMarker
import android.app.Application
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.OmegaRequest

object OmegaSetup {

    private const val OMEGA_VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"

    @AnnotationMarker
    @JvmStatic
    fun setup(app: Application) {
        val omegaRequest = OmegaRequest.Builder()
            .setContext(app)
            .setMasHost(HostResolver.instance.masHost)
            .setOmegaHost(HostResolver.instance.omegaHost)
            .params(object : OmegaRequest.Params {
                // These read AbTestConfig on every call, not once at setup, so later changes are
                // seen.
                override fun companyId() = AbTestConfig.instance.companyId
                override fun packageName() = AbTestConfig.instance.packageName
                override fun channel() = ""
                override fun virtualPackageName() = OMEGA_VIRTUAL_PACKAGE_NAME
            })
            .build()
        EventTracker.instance.initialize(omegaRequest)
        EventTracker.instance.setGlobalParam("source_type", 2)
    }
}
