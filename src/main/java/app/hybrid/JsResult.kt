package app.hybrid

/** The page's wait on a script dialog (alert, confirm), whatever engine draws the page: the answer ends it. */
interface JsResult : Payload {
    fun confirm()
    fun cancel()
}
