package config

import android.app.Activity

/**
 * The watermark SDK's report settings: the url its requests go to, the share of screenshot events
 * reported (null or outside (0, 1): all) and the page id of an activity.
 */
class TrackConfig(
    val url: String?,
    val samplingRate: Float?,
    private val pageIdOf: (Activity) -> String?
) {
    fun getPageId(activity: Activity): String? = pageIdOf(activity)
}

/** Holds the report settings the SDK was set up with; null before setup and after clear. */
object TrackConfigManager {
    @Volatile
    @JvmStatic
    var trackConfig: TrackConfig? = null
}
