package com.sdk.address.commute.presenter

/**
 * The trip reminder part of the commute settings: the commute times and the trip-message switch.
 */
interface TripRemindContract {

    interface View {
        val isDestroyed: Boolean

        fun setLoading(cancelable: Boolean)

        fun hideLoading()

        fun setWorkTime(time: String)

        fun setHomeTime(time: String)

        fun setTripMessageTipsOn(switchOn: Boolean)

        fun setCommuteInfoVisible(visible: Boolean)
    }

    interface Presenter {
        fun loadCommuteInfo()

        fun updateHomeTime(oldTime: String, newTime: String?)

        fun updateWorkTime(oldTime: String, newTime: String?)

        fun updateTripMessageTips(isSwitchOn: Boolean)
    }
}
