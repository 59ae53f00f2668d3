/*
 * Declares one no-argument callback, onReport, fired on each report.
 */
package com.didi.sdk.business.core.locationreport.api.interfaces

interface IReportListener {
    // 上报回调接口
    fun onReport()
}
