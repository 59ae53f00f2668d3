package app.hybrid

/** The page's wait on a script prompt: confirmed with the text typed, or cancelled. */
interface JsPromptResult : JsResult {
    fun confirm(result: String?)
}
