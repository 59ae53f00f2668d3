package com.didi.sdk.business.core.home.api

/**
 * The click remarks that the driver app reports to the onboarding endpoint
 * (HomeApiRequest.setOnboarding); [value] is the remark text sent.
 */
enum class HomeClickEnum(val value: String) {
    /** The driver marked a recommended passenger as not of interest. */
    DRIVER_RECOMMEND_PASSENGER_UNINTEREST("driver_recommend_passenger_uninterest")
}
