/*
 * Function object that reads the app name from AbTestConfig on each call.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AbTestConfig

internal object HHPermissionConstantsCompanionAppNameClosure2 : () -> String {
    override fun invoke(): String = AbTestConfig.getInstance().appName
}
