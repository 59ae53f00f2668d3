/*
 * Function object returning the application context's resources, looked up again through
 * AppContextProvider on every call.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources
import com.didi.sdk.business.api.AppContextProvider

internal object HHPermissionConstantsCompanionResClosure2 : () -> Resources {
    override fun invoke(): Resources = AppContextProvider.getInstance().getAppContext().resources
}
