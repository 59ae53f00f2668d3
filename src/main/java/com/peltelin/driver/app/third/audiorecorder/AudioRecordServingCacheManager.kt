/*
 * Keeps the recording state of serving orders in two maps: active orders loaded from the order
 * list, and extended orders whose recording runs on for a set number of countdown ticks. Most
 * changes end in startRecord. It first subtracts the ticks counted so far from every extended
 * duration. Then it either restarts the countdown and broadcasts that recording should continue,
 * or, when nothing is cached, ends the trip by moving active records into the extended map and
 * broadcasting completion. The countdown targets the smallest positive extended duration, and when
 * it runs out startRecord runs again, so expired entries drop out one round at a time.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.NCheckVoiceRecordResponse
import com.peltelin.driver.order_serving.serving.model.NOrderInfo
import com.peltelin.driver.order_serving.serving.model.RecordInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import dh.ServingManager
import orderinfo.ServingOrderInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * 进行中订单 缓存管理工具类
 */
object AudioRecordServingCacheManager {

    /**
     * Prefix put in front of every log line written by this object.
     */
    const val TAG = "AudioRecordServingCacheManager -> "

    /**
     * 进行中订单 录音广播 ACTION
     */
    const val ACTION_ORDER_SERVING_ACTIVITY_FINISHED = "action_order_serving_activity_finished"

    /**
     * Broadcast by startRecord whenever at least one record, active or extended, is still cached
     * after a change.
     */
    const val ACTION_RECORD_START_BY_CACHE_CHANGE = "action_record_start_by_cache_change"

    /**
     * Message code for the one-second countdown tick, also used to cancel pending ticks.
     */
    const val WHAT_RECORD_COUNT_DOWN = 1

    /**
     * 录音主订单
     */
    private val mRecordMap = ConcurrentHashMap<String, ServingRecordCacheModel>()
    /**
     * Extended records keyed by order id; only entries here count down, and on a shared key this
     * map wins over mRecordMap in getAllRecords.
     */
    private var mExtendMap = ConcurrentHashMap<String, ServingRecordCacheModel>()

    /**
     * Target tick count for the current countdown round, taken from getMinPositiveDuration.
     */
    private var mCountDownTime = 0L

    /**
     * Ticks counted since the last settlement in updateCacheDuration; that method subtracts it
     * from the extended durations and resets it to zero.
     */
    private var mTempStepTime = 0

    /**
     * Configured extension used by initRecordCacheDelayDuration for orders that are not tailwind
     * orders, set through initNoCarpoolRecordDelayDuration.
     */
    private var prolongedDurationForNormal = 0L;
    private var prolongedDurationForPreFinish = 0L;

    /**
     * Runs on the main looper and advances one tick per second; each tick posts the next until the
     * target is reached.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT_RECORD_COUNT_DOWN) {
                mTempStepTime += 1
                // Reaching the target means the shortest extension has run out; startRecord then
                // settles the ticks, which removes that entry and starts a new round.
                if (mTempStepTime >= mCountDownTime) {
                    AudioRecorderInitHelper.log("${TAG}延长录音结束，时长 = $mTempStepTime" + "秒")
                    startRecord("type_count_down_finish")
                } else {
                    sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000)
                }
            }
        }
    }

    /**
     * 获取未结束的订单
     */
    fun getValidRecordOrderIdList(): List<String>? =
        if (!hasValidRecord()) null else {
            val orderIdList = mutableListOf<String>()
            getAllRecords().values.forEach {
                if (it.orderInfo.isRecordable()) {
                    orderIdList.add(it.orderInfo.mOrderId)
                }
            }
            orderIdList
        }

    /**
     * 获取未结束的订单
     */
    fun getValidRecordOrderIds(): String =
        if (!hasValidRecord()) "" else
            getAllRecords().values.filter {
                it.orderInfo.isRecordable()
            }.joinToString(separator = ",", transform = AudioRecordServingCacheManagerGetValidRecordOrderIdsOidsClosure2)

    /**
     * 获取日程单订单
     */
    fun getRelatedTravelOrderIds(): ConcurrentHashMap<String, ServingRecordCacheModel> {
        AudioRecorderInitHelper.log("${TAG}getRelatedTravelOrderIds = ${mExtendMap.size}")
        return mExtendMap
    }

    /**
     * 获取第一条订单信息
     */
    fun getFirstOrderInfo(): ServingOrderInfo? =
        getAllRecords().values.firstOrNull()?.orderInfo

    /**
     * 初始化缓存
     */
    fun initRecordCache(orderList: ArrayList<NOrderInfo>?) {
        AudioRecorderInitHelper.log("${TAG}init")

        clearRecordCache()
        clearTailwindRecordCache()

        if (!orderList.isNullOrEmpty()) {
            orderList.forEach { order ->
                if (order.needsClearExtend()) {
                    clearExtendRecordCache()
                }
                val orderId = order.mOrderId
                if (orderId != null && !TextUtil.isEmpty(orderId)) {
                    kotlin.run {
                        try {
                            // The Gson round trip gives the cache its own NOrderInfo instance; a
                            // failed conversion or a null result, thrown by the !! below, falls
                            // back to the caller's object.
                            val gson = Gson()
                            val copyOrderInfo =
                                gson.fromJson(gson.toJson(order), NOrderInfo::class.java)
                            mRecordMap[order.mOrderId] =
                                ServingRecordCacheModel(
                                    copyOrderInfo!!,
                                    0L
                                )
                        } catch (t: Exception) {
                            AudioRecorderInitHelper.log("${TAG}NOrderInfo copy exception, errMessage = ${t.message}")

                            mRecordMap[order.mOrderId] =
                                ServingRecordCacheModel(
                                    order,
                                    0L
                                )
                        }
                    }
                    AudioRecorderInitHelper.log("${TAG}进入行程中的订单 order_list =${order.mOrderId}是否可录音${order.isRecordable()}")
                }
            }

            // Recording only restarts when the order list held at least one entry and recording is
            // enabled.
            if (ServingManager.getInstance().isRecordEnabled()) {
                startRecord("type_record_cache_init")
            }
        }
    }

    /**
     * 更新单个订单的 录音标记flag
     */
    fun updateRecordOrderCache(oid: String, orderInfo: NOrderInfo) {
        AudioRecorderInitHelper.log("${TAG}updateRecordOrderCache：oid = $oid, record_flag = ${orderInfo.mRecordInfo?.flag.toString()}")

        if (isInvalidOid(oid)) {
            return
        }
        // Does nothing for an id found in neither map; the model is shared with the cache, so
        // updateOrderInfo changes the cached record directly.
        val modelTemp = getAllRecords()[oid] ?: return

        if (modelTemp.updateOrderInfo(orderInfo)) {
            startRecord("type_record_flag_change")
        }
    }

    /**
     * 初始化延长录音时长：顺风车订单使用传入的时长，其他订单使用配置的延长时长
     */
    fun initRecordCacheDelayDuration(
        oid: String,
        duration: Long,
        isOrderPreFinished: Boolean = false
    ) {

        AudioRecorderInitHelper.log("${TAG}initRecordCacheDelayDuration：oid = $oid, duration = $duration, isOrderPreFinished = $isOrderPreFinished")
        if (isInvalidOid(oid)) return

        // The model comes from a merged copy but is the same object held by the cache, so
        // resetDuration below takes effect there.
        val model = getAllRecords()[oid] ?: return

        // Settle the ticks counted so far before changing any duration, so the new value is not
        // reduced by time that passed earlier.
        updateCacheDuration()

        // Tailwind orders use the given duration, and a duration of zero or less removes the
        // order. Other orders use the configured value, e.g. the pre-finish duration when
        // isOrderPreFinished is true.
        if (model.orderInfo.isTailwind()) {
            if (duration > 0) {
                model.resetDuration(duration)
            } else {
                deleteRecord(oid)
            }
        } else {
            model.resetDuration(
                if (isOrderPreFinished) prolongedDurationForPreFinish else prolongedDurationForNormal
            )
        }
        startRecord("type_record_duration_change")
    }

    /**
     * Dmc延长时长修改
     */
    fun updateExtendRecordByDmc(oid: String, baseProductId: String?, duration: Long) {
        AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc：oid = $oid, baseProductId = $baseProductId, duration = $duration")
        // An extended entry takes precedence over an active one; with neither, a placeholder order
        // marked recordable with RecordInfo(1) is added to the extended map.
        var model = mRecordMap[oid]
        val extendModel = mExtendMap[oid]
        if (extendModel != null) {
            model = extendModel
        }
        if (model == null) {
            updateCacheDuration()
            val dmcOrderInfo = NOrderInfo().apply {
                this.mOrderId = oid
                this.baseProductId = baseProductId
                this.mRecordInfo = RecordInfo(1)
            }
            mExtendMap[oid] = ServingRecordCacheModel(
                dmcOrderInfo, duration
            )
        } else {
            // Unsettled ticks count only against extended entries. Example: stored 60 with 15
            // ticks elapsed gives 45, so a new duration of 40 is ignored and 50 replaces it.
            val currentDuration = if (extendModel != null) {
                (model.duration - mTempStepTime).coerceAtLeast(0L)
            } else {
                model.duration
            }
            // Keeping the longer remaining time returns without restarting, so the running
            // countdown is left untouched.
            if (currentDuration >= duration) {
                AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc 保留当前延长录音，oid = $oid, currentDuration = $currentDuration, dmcDuration = $duration")
                return
            }
            // Settling may delete this entry when its time has run out, but the put below adds it
            // back with the new duration, now moved out of the active map.
            updateCacheDuration()
            AudioRecorderInitHelper.log("${TAG}updateExtendRecordByDmc 更新延长录音，oid = $oid, currentDuration = $currentDuration, dmcDuration = $duration")
            model.resetDuration(duration)
            mRecordMap.remove(oid)
            mExtendMap[oid] = model
        }
        startRecord("type_extend_record_duration_change")
    }

    fun hasValidRecord(): Boolean =
        getAllRecords().values.any { it.orderInfo.isRecordable() }

    /**
     * 按已倒计时的时长扣减延长录音缓存时长
     */
    private fun updateCacheDuration() {
        AudioRecorderInitHelper.log("${TAG}updateCacheDuration mTempStepTime = $mTempStepTime")
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        if (mTempStepTime <= 0) return
        // Deleting while iterating is allowed on a ConcurrentHashMap. Example: durations 30 and 10
        // after 10 ticks become 20, and the 10 entry is removed from both maps.
        mExtendMap.values.forEach { item ->
            if (item.duration > 0) {
                AudioRecorderInitHelper.log("${TAG}updateCacheDuration 更改延长前" + item.orderInfo.mOrderId + "时间" + item.duration)
                if (item.duration - mTempStepTime > 0) {
                    item.duration -= mTempStepTime
                    AudioRecorderInitHelper.log("${TAG}updateCacheDuration 更改延长后" + item.orderInfo.mOrderId + "时间" + item.duration)
                } else {
                    deleteRecord(item.orderInfo.mOrderId)
                }
            }
        }
        mTempStepTime = 0
    }

    /**
     * 获取最小的正数时长
     */
    fun getMinPositiveDuration(): Long =
        if (hasValidRecord().not()) 0 else
            mExtendMap.values.filter {
                it.orderInfo.isRecordable() && it.duration > 0
            }.minByOrNull { it.duration }?.duration ?: 0

    /**
     * 开始倒计时
     */
    private fun startCountDownByDelay() {
        // Callers must cancel pending ticks first, which updateCacheDuration does, or two tick
        // chains could run at once.
        mCountDownTime = getMinPositiveDuration()
        mTempStepTime = 0
        AudioRecorderInitHelper.log("${TAG}startCountDownByDelay：time = $mCountDownTime")

        if (mCountDownTime > 0) {
            mHandler.sendEmptyMessageDelayed(WHAT_RECORD_COUNT_DOWN, 1000)
        }
    }

    /**
     * 订单开始计费时调用
     */
    fun startBilling() {
        AudioRecorderInitHelper.log("${TAG}startBilling")
        // 存在延长录音缓存时，清除缓存并重新开始录音
        if (getRelatedTravelOrderIds().isNotEmpty()) {
            clearExtendRecordCache()
            startRecord("type_extend_record_duration_change")
        }
    }

    /**
     * 开始录音
     */
    fun startRecord(type: String) {
        // Filtered types stop here before any ticks are settled or broadcasts sent.
        if (AudioRecordTypeFilter.isTypeIgnored(type)) return

        AudioRecorderInitHelper.log("${TAG}startRecord type： $type")
        updateCacheDuration()
        if (getAllRecords().isEmpty()) {
            // With no record in either map, onTravelEnd finds nothing to move, computes a zero
            // countdown and only broadcasts completion.
            onTravelEnd()
        } else {
            startCountDownByDelay()
            BroadcastUtil.send(ACTION_RECORD_START_BY_CACHE_CHANGE)
        }
    }

    /**
     * 结束行程时调用
     */
    fun onTravelEnd() {
        AudioRecorderInitHelper.log("${TAG}onTravelEnd")
        updateCacheDuration()
        // Active records become extended ones and replace any extended entry with the same id, so
        // they start counting down from their stored durations.
        moveRecordsToExtend()
        startCountDownByDelay()
        BroadcastUtil.send(ACTION_ORDER_SERVING_ACTIVITY_FINISHED)
    }

    /**
     * 清除 延长录音 缓存 & 延长时间倒计时
     */
    fun clearExtendRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearExtendRecordCache")
        mExtendMap.apply { clear() }
        mHandler.removeMessages(WHAT_RECORD_COUNT_DOWN)
        mCountDownTime = 0
        mTempStepTime = 0
    }

    /**
     * 根据orderId删除录音记录
     */
    private fun deleteRecord(oid: String) {
        if (isInvalidOid(oid)) return
        AudioRecorderInitHelper.log("${TAG}delete： oid = $oid")
        mExtendMap.remove(oid)
        mRecordMap.remove(oid)
    }

    fun moveRecordsToExtend() {
        // Copies before clearing; a record added between the two calls would be dropped.
        mExtendMap.putAll(mRecordMap)
        mRecordMap.clear()
    }

    fun clearTailwindRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearTailwindRecordCache")
        // The filter builds a separate map of tailwind entries, whose keys are then removed from
        // the live map.
        mExtendMap.filter {
            it.value.orderInfo.isTailwind()
        }.let { mExtendMap.keys.removeAll(it.keys) }
    }

    /**
     * 获取 录音map
     */
    fun getAllRecords(): ConcurrentHashMap<String, ServingRecordCacheModel> =
        ConcurrentHashMap(mRecordMap).apply { putAll(mExtendMap) }

    /**
     * 清除录音主订单缓存
     */
    fun clearRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearRecordCache")
        mRecordMap.apply { clear() }
    }

    /**
     * 检查oid：
     * 1、oid为空
     * 2、getAllRecords()为空
     * 3、getAllRecords()不包含oid
     */
    private fun isInvalidOid(oid: String): Boolean =
        TextUtil.isEmpty(oid) ||
                getAllRecords().isEmpty() ||
                !getAllRecords().containsKey(oid)

    fun clearTotalRecordCache() {
        AudioRecorderInitHelper.log("${TAG}clearTotalRecordCache")
        clearRecordCache()
        clearExtendRecordCache()
    }

    fun noRecordingInProgress(): Boolean =
        getAllRecords().values.all { it.orderInfo.isRecordPaused() }

    fun initNoCarpoolRecordDelayDuration(
        prolongedDurationInMillis: Long,
        prolongedDurationInMillisForPreFinished: Long
    ) {
        AudioRecorderInitHelper.log("${TAG}initNoCarpoolRecordDelayDuration normalDuration = $prolongedDurationInMillis, preFinishDuration = $prolongedDurationInMillisForPreFinished")
        prolongedDurationForNormal = prolongedDurationInMillis
        prolongedDurationForPreFinish = prolongedDurationInMillisForPreFinished
    }


    /**
     * Replaces the extended map with server-sent extension times, using RecordInfo(1) placeholder
     * orders.
     */
    fun initExtendRecordCache(orderList: ArrayList<NCheckVoiceRecordResponse.Data.RecordData>?) {
        // 1. 清除缓存的延长录音
        // 2. 如果当前存在未结束的订单，返回的延长录音时长不生效
        clearExtendRecordCache()
        if (orderList.isNullOrEmpty()) return
        // An empty list or a pending order leaves the extended map cleared without calling
        // startRecord.
        if (OrderCache.getInstance().hasPendingOrder()) return
        for (item in orderList) {
            val orderId = item.orderId
            if (orderId == null || TextUtil.isEmpty(orderId)) continue

            // Entries without an extension time are skipped, and times of zero or less are
            // ignored.
            val duration = item.voiceRecordExtensionTime ?: continue
            if (duration > 0) {
                AudioRecorderInitHelper.log("${TAG}当前延长录音的订单 order_list =" + item.orderId)
                mExtendMap[orderId] = ServingRecordCacheModel(NOrderInfo().apply {
                    mOrderId = item.orderId
                    baseProductId = item.baseProductId
                    mRecordInfo = RecordInfo(1)
                }, duration.toLong())
            }
        }
        startRecord("type_extend_record_duration_change")
    }
}
