package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * @description 用于定位sdk内部的异常原因
 */
@Keep
sealed class DLocationError(
    val errorCode: Int = -1,
    val errorMessage: String = "",
    val errorTimeMs: Long = System.currentTimeMillis()
)
