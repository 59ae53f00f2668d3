package com.peltelin.driver.app.third.audiorecorder

import com.peltelin.driver.order_serving.serving.model.NOrderInfo

/**
 * One order whose trip is being recorded, with how long the recording still goes on after the
 * trip (milliseconds; 0 while the trip itself runs).
 */
class ServingRecordCacheModel(var orderInfo: NOrderInfo, var duration: Long) {

    fun resetDuration(duration: Long) {
        this.duration = duration
    }

    /** Takes the order's new detail; true when its recording flag changed. */
    fun updateOrderInfo(newInfo: NOrderInfo): Boolean {
        val changed = newInfo.mRecordInfo?.flag != orderInfo.mRecordInfo?.flag
        orderInfo = newInfo
        return changed
    }
}
