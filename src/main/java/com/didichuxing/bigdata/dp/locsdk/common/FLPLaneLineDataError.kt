package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep

/**
 * @description 车道线数据异常
 */
@Keep
class FLPLaneLineDataError: DLocationError(errorCode = 1, errorMessage = "车道线数据异常")
