package app.hybrid

/** A page resource's load error, whatever engine draws the page. */
interface WebError : Payload {
    fun getErrorCode(): Int
    fun getDescription(): CharSequence?
}
