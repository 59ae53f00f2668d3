package app.hybrid

/** Why the page's renderer went away; the platform detail is its payload. */
interface RenderProcessGoneDetail2 : Payload {
    fun didCrash(): Boolean
    fun rendererPriorityAtExit(): Int
}
