package com.peltelin.driver.other.recoverreport

import gx.ApolloToggles

/**
 * The Apollo switch of the serving-recovery report and the interval (seconds) of its alive timer.
 */
object RecoverReportConfig {

    private const val TOGGLE = "hh_driver_serving_recover_report"

    @JvmStatic
    fun isEnabled(): Boolean = ApolloToggles.isEnabled(TOGGLE)

    @JvmStatic
    fun getTimerInterval(): Int = ApolloToggles.getParam(TOGGLE, "timer_interval", 60)
}
