/*
 * Resolves a string resource id; zero or negative ids yield an empty string.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppContextProvider

internal fun Int.getPermissionString() = if (this <= 0) "" else AppContextProvider.getInstance().getAppContext().getString(this)
