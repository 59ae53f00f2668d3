package com.peltelin.driver.app.third.audiorecorder

// Maps a cached serving record to its order id.
internal object AudioRecordServingCacheManagerGetValidRecordOrderIdsOidsClosure2 : (ServingRecordCacheModel) -> CharSequence {
    /**
     * Used as the transform when joining the order ids of cached serving records into one string.
     */
    override fun invoke(record: ServingRecordCacheModel): CharSequence = record.orderInfo.mOrderId
}
