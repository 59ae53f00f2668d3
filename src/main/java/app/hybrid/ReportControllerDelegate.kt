/*
 * Passes each ReportController call, getPayload included, straight to the wrapped controller, so
 * the reporting flags are set on that controller and this wrapper holds no state.
 */
package app.hybrid

class ReportControllerDelegate(private val delegate: ReportController) :
    ReportController {

    override fun setReport(report: Boolean) {
        delegate.setReport(report)
    }

    override fun getPayload(): Any? {
        return delegate.getPayload()
    }

    override fun setAllowReporting(allowReporting: Boolean) {
        delegate.setAllowReporting(allowReporting)
    }

    override fun setSkipReporting(skipReporting: Boolean) {
        delegate.setSkipReporting(skipReporting)
    }
}
