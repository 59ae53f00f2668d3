package app.hybrid

/** Whether a web view's page reports its errors and performance (the payload is the engine's controller). */
interface ReportController : Payload {
    fun setReport(report: Boolean)
    fun setAllowReporting(allowReporting: Boolean)
    fun setSkipReporting(skipReporting: Boolean)
}
