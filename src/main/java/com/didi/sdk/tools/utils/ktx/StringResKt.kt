package com.didi.sdk.tools.utils.ktx

import androidx.annotation.StringRes

/** The app's text with this resource id. */
fun string(@StringRes id: Int): String = appContext.getString(id)

/** The app's text with this resource id, read as R.string.name.string(). */
@JvmName("stringOf")
fun Int.string(): String = string(this)
