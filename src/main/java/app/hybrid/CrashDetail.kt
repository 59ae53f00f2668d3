package app.hybrid

/** Why a page's renderer went, whatever engine draws the page. */
interface CrashDetail {
    val crashReason: String?
}
