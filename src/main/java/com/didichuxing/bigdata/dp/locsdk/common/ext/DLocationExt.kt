/*
 * Sanity checks on DLocation coordinates and numeric fields.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

/**
 * 位置信息是否正确
 */
fun DLocation.locCorrect(): Boolean {
    // Both coordinates exactly zero count as invalid; NaN passes here because every comparison
    // with NaN is false.
    return !(longitude == 0.0 && latitude == 0.0) &&
            !(longitude > 180.0) && !(latitude > 90.0) &&
            !(longitude < -180.0) && !(latitude < -90.0)
}

/**
 * 位置NaN异常
 */
fun DLocation.isNaNError(): Boolean {
    return latitude.isNaN() || longitude.isNaN() ||
            accuracy.isNaN() || bearing.isNaN() ||
            speed.isNaN()
}
