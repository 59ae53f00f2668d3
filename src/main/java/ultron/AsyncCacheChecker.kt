package ultron

import android.content.Context
import com.didichuxing.apollo.sdk.Apollo

/**
 * The cached switch for an async loader start: the toggle SDK may not have its values yet when the
 * loader starts, so a start reads the value that the previous start saved and saves today's
 * ("async_init" of the "app_ultron_so" toggle) for the next one.
 */
object AsyncCacheChecker {
    private const val PREFS = "ultron_async_cache"
    private const val KEY = "async_init"

    @JvmStatic
    fun check(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val cached = prefs.getBoolean(KEY, false)
        val toggle = Apollo.getToggle("app_ultron_so", true)
        val current = toggle.allow() && toggle.getValue().getInt(KEY, 0) == 1
        prefs.edit().putBoolean(KEY, current).apply()
        return cached
    }
}
