package sb

import android.content.Context
import org.json.JSONObject

/** What the business showing a page adds to the engine's page settings, and where a page's performance goes. */
interface FusionBusinessSetting {

    fun reportPerformance(url: String, performance: JSONObject)

    fun shouldIntercept(context: Context, url: String): Boolean

    /** Added after the engine's user agent; null adds nothing. */
    fun userAgent(): String?

    fun headers(): Map<String, String>?

    /** Null keeps the link. */
    fun rewriteUrl(url: String): String?
}
