/*
 * Reads speech-resource download settings from one remote toggle group. It turns a JSON list into
 * DownloadModel objects and a numeric flag into a tracking switch. Parsing failures and null
 * results become an empty list, so callers never get null or an exception from the list.
 */
package dx

import android.text.TextUtils
import android.util.Log
import com.didi.speech.res.download.DownloadModel
import com.google.gson.reflect.TypeToken
import gx.ApolloToggles
import gx.JsonParser2
import gx.ResLogger
import java.lang.reflect.Type

object ResConfig {
    private const val SPEECH_RES_CONFIG = "Android_detect_res_download"
    private const val KEY_RES_LIST = "resList"
    private const val KEY_ENABLE_TRACK = "resEnableTrack"

    fun isTrackEnabled(): Boolean {
        // Passes 1 as the default. The value is truncated to Int before comparing, so 1.9 counts
        // as on while 0 or 2 count as off.
        val v = ApolloToggles.getParam(SPEECH_RES_CONFIG, KEY_ENABLE_TRACK, 1) as Number
        return v.toInt() == 1
    }

    /**
     * Null or empty json returns a new empty list. Any Throwable from parsing is logged and
     * swallowed.
     */
    private fun <T> parseList(json: String?, type: Type): List<T> {
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        var list: List<T>? = null
        try {
            // The cast is unchecked, so element types are not verified here.
            list = JsonParser2.fromJson(json, type) as List<T>?
        } catch (e: Throwable) {
            ResLogger.logError("config json error:" + Log.getStackTraceString(e))
        }
        return if (list == null) ArrayList() else list
    }

    fun getDownloadModels(): List<DownloadModel> {
        var json = ApolloToggles.getParam(SPEECH_RES_CONFIG, KEY_RES_LIST, DefaultResConfig.defaultResList())
        // The anonymous TypeToken subclass keeps the full List<DownloadModel> type at runtime,
        // which type erasure would otherwise lose.
        val list = parseList<DownloadModel>(json, object : TypeToken<List<DownloadModel>>() {}.type)
        ResLogger.logInfo("download res list:$list")
        return list
    }

    fun hasConfig(): Boolean {
        // True whenever the group lookup returns non-null, whether or not it holds the two keys
        // above.
        return ApolloToggles.getParams(SPEECH_RES_CONFIG) != null
    }
}
