package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * @description 用于标记定位sdk的【附加功能】
 */
@Keep
interface DLocationExtra
