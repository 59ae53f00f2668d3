/*
 * Measures how long an order takes to go from a start event to its next event, and reports both to
 * the event tracker. A type-1 event is kept in memory and also saved as JSON in preferences, so a
 * later event can still be matched after the process restarts. The next event with the same order
 * id is reported with the elapsed time, and then both copies are cleared. Broad-order result
 * callbacks, registered when the object is first used, feed type-3 events into the same path.
 */
package com.peltelin.driver.order_serving.serving.component.serial.util

import annotations.AnnotationMarker
import com.didi.sdk.business.api.PreferenceManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache
import com.didi.sdk.tools.utils.TextUtil
import com.google.gson.Gson
import com.peltelin.driver.order_serving.serving.model.SerialTrackEvent

object SerialErrorMonitor {

    private const val KEY_START_TRACK_INFO = "key_start_track_info"
    private val mStorage =
        PreferenceManager.getInstance().getStorage("hh_serial_error_monitor_start_track_info")


    private var mStartTrackEvent: SerialTrackEvent? = null

    @JvmStatic
    @AnnotationMarker
    fun handleTrackEvent(trackInfo: SerialTrackEvent) {
        // Events without an order id are dropped, so they never replace or clear a start event.
        if (TextUtil.isEmpty(trackInfo.oid)) {
            return
        }
        // Event type 1 starts a track; later events of the same order are reported with the time since it
        if (trackInfo.eventType == 1) {
            mStartTrackEvent = trackInfo
            saveStartTrackEvent(trackInfo)
            reportSerialEvent(
                trackInfo.eventType,
                trackInfo.oid.orEmpty(),
                trackInfo.timestamp,
                0,
                trackInfo.isSpeedOrder
            )
            return
        }
        if (mStartTrackEvent == null) {
            mStartTrackEvent = loadStartTrackEvent()
        }
        // An event for another order is ignored, and the stored start stays so its own follow-up
        // can still match.
        if (!TextUtil.isEqual(mStartTrackEvent?.oid, trackInfo.oid)) {
            return
        }
        // Without a positive start time no duration can be derived, so the event is dropped and
        // the start is kept.
        if ((mStartTrackEvent?.timestamp ?: 0L) <= 0L) {
            return
        }
        // Example: start at 1,000,000 ms and event at 1,045,500 ms give 45,500 ms, which is
        // reported as diff_sec 45.
        val diffMills = trackInfo.timestamp - (mStartTrackEvent?.timestamp ?: 0L)
        reportSerialEvent(
            trackInfo.eventType,
            trackInfo.oid.orEmpty(),
            trackInfo.timestamp,
            diffMills,
            mStartTrackEvent?.isSpeedOrder
        )
        // Only the first matching follow-up is reported; later ones find no start event.
        saveStartTrackEvent(null)
        mStartTrackEvent = null
    }

    private fun loadStartTrackEvent(): SerialTrackEvent? = runCatching {
        Gson().fromJson(mStorage.getString(KEY_START_TRACK_INFO, ""), SerialTrackEvent::class.java)
    }.getOrNull()

    private fun saveStartTrackEvent(event: SerialTrackEvent?) {
        mStorage.putString(KEY_START_TRACK_INFO, Gson().toJson(event))
    }


    private fun reportSerialEvent(
        eventType: Int,
        oid: String,
        timestamp: Long,
        diffMills: Long,
        isSpeedOrder: Boolean? = null
    ) {
        // Integer division truncates to whole seconds; is_speed_order is 1 only for true, and 0
        // for false or null.
        val map = mapOf(
            "serial_event_type" to eventType,
            "is_speed_order" to if (isSpeedOrder == true) 1 else 0,
            "oid" to oid,
            "timestamp_sec" to timestamp / 1000,
            "diff_sec" to diffMills / 1000
        )
        EventTracker.getInstance().trackEvent("hh_broadorder_serial_error_bt", map)
    }

    init {
        // Every callback except onStriveSuccess reports event type 3 with the order id and the
        // current time.
        BroadOrderBusinessService.getInstance().getBroadOrderCache().addResultListener(object :
            IBroadOrderCache.IOnBroadOrderResultListener {
            override fun onStriveLost(result: BroadOrderStriveResult) {
                handleTrackEvent(SerialTrackEvent(3, result.orderID, null, System.currentTimeMillis()))
            }

            override fun onStriveSuccess(result: BroadOrderStriveResult) {}

            override fun onStriveByOtherAccount(result: BroadOrderStriveResult) {
                handleTrackEvent(SerialTrackEvent(3, result.orderID, null, System.currentTimeMillis()))
            }

            override fun onStriveNoEmbedded(result: BroadOrderStriveResult) {
                handleTrackEvent(SerialTrackEvent(3, result.orderID, null, System.currentTimeMillis()))
            }

            override fun onOrderCancelled(result: BroadOrderResultCancelled) {
                handleTrackEvent(SerialTrackEvent(3, result.mOrderId, null, System.currentTimeMillis()))
            }

            override fun onOrderFailed(oid: String) {
                handleTrackEvent(SerialTrackEvent(3, oid, null, System.currentTimeMillis()))
            }
        })
    }
}
