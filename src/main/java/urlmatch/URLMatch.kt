package urlmatch

import android.net.Uri

/**
 * Whether a url rule names a url: "*" names every url; otherwise the rule is the url's host and
 * path (www.abc.com/order/info), its path (/order/info) or its host (www.abc.com).
 */
object URLMatch {

    @JvmStatic
    fun matches(rule: String?, uri: Uri?): Boolean {
        if (rule.isNullOrEmpty() || uri == null) {
            return false
        }
        if (rule == "*") {
            return true
        }
        val authority = uri.authority
        val path = uri.path
        return rule == authority + path || (path != null && rule == path) || (authority != null && rule == authority)
    }
}
