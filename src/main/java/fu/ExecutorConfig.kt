/*
 * Builds the eight-field ThreadConfig for executors from three sources: hard-coded defaults,
 * SharedPreferences, or an Apollo toggle experiment. saveToSp copies the Apollo result into
 * preferences, and readFromSp reads them back, so Apollo values only reach readFromSp after some
 * earlier saveToSp. Every path falls back to the same default set, so the defaults in all three
 * methods must be changed together.
 */
package fu

import android.content.Context
import com.didichuxing.apollo.sdk.Apollo
import hu.Logger

object ExecutorConfig {

    const val SP_CONFIG_NAME = "the_one_executors_config"
    const val KEY_TRACE = "trace"
    const val KEY_CPU_CACHE_SIZE = "cpu_cache_size"
    const val KEY_IO_P = "io_priority"
    const val KEY_IO_MAX_SIZE = "io_max_size"
    const val KEY_STRATEGY = "strategy"
    const val KEY_KEEP_ALIVE_TIME = "keep_alive_time"
    const val KEY_CPU_CORE_OPT = "cpuCoreOpt"
    const val KEY_CPU_P = "cpu_priority"

    fun createDefaultConfig(): ThreadConfig {
        // Positional order is cpuCoreOpt, ioMaxSize, cpuCacheSize, keepAliveTime, trace,
        // cpuPriority, ioPriority, strategy, matching the two other constructor calls.
        return ThreadConfig(-1, 128, 128, 15000L, false, -1, -1, -1)
    }

    fun readFromSp(context: Context): ThreadConfig {
        // A stored value of the wrong type makes a getter throw, which discards every field and
        // returns the defaults.
        try {
            val spf = context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE)
            val cpuCoreOpt = spf.getInt(KEY_CPU_CORE_OPT, -1)
            val ioMaxSize = spf.getInt(KEY_IO_MAX_SIZE, 128)
            val cpuCacheSize = spf.getInt(KEY_CPU_CACHE_SIZE, 128)
            val keepAliveTime = spf.getLong(KEY_KEEP_ALIVE_TIME, 15000L)
            val trace = spf.getBoolean(KEY_TRACE, false)
            val cpuPriority = spf.getInt(KEY_CPU_P, -1)
            val ioPriority = spf.getInt(KEY_IO_P, -1)
            val strategy = spf.getInt(KEY_STRATEGY, -1)
            return ThreadConfig(
                cpuCoreOpt, ioMaxSize, cpuCacheSize, keepAliveTime, trace,
                cpuPriority, ioPriority, strategy
            ).also {
                Logger.d("readFromSp: $it")
            }
        } catch (e: Exception) {
            Logger.e("getConfigSP failed ${e.message}")
            return createDefaultConfig()
        }
    }

    fun saveToSp(context: Context) {
        // With the toggle off, readFromApollo returns defaults, and those overwrite any earlier
        // saved values.
        readFromApollo().also {
            Logger.d("save to sp : $it")
            context.getSharedPreferences(SP_CONFIG_NAME, Context.MODE_PRIVATE).edit().apply {
                putInt(KEY_CPU_CORE_OPT, it.cpuCoreOpt)
                putInt(KEY_IO_MAX_SIZE, it.ioMaxSize)
                putInt(KEY_CPU_CACHE_SIZE, it.cpuCacheSize)
                putLong(KEY_KEEP_ALIVE_TIME, it.keepAliveTime)
                putBoolean(KEY_TRACE, it.trace)
                putInt(KEY_CPU_P, it.cpuPriority)
                putInt(KEY_IO_P, it.ioPriority)
                putInt(KEY_STRATEGY, it.strategy)
                // apply() updates the in-memory preferences at once and writes to disk
                // asynchronously.
                apply()
            }
        }
    }


    fun readFromApollo(): ThreadConfig {
        try {
            // The toggle name reuses the preferences file name.
            val toggle = Apollo.getToggle(SP_CONFIG_NAME)
            if (!toggle.allow()) return createDefaultConfig()
            val experiment = toggle.experiment
            val cpuCoreOpt = experiment.getParam(KEY_CPU_CORE_OPT, -1)
            // Apollo param names are camelCase and differ from the preference keys, except for
            // cpuCoreOpt. For example, "ioMaxSize" here is stored under "io_max_size".
            val ioMaxSize = experiment.getParam("ioMaxSize", 128)
            val cpuCacheSize = experiment.getParam("cpuCacheSize", 128)
            val keepAliveTime = experiment.getParam("keepAliveTime", 15000L)
            // The flag arrives as an int, and any nonzero value, such as 2, means true.
            val trace = experiment.getParam("trace", 0) != 0
            val cpuPriority = experiment.getParam("cpuPriority", -1)
            val ioPriority = experiment.getParam("ioPriority", -1)
            val strategy = experiment.getParam("strategy", -1)
            return ThreadConfig(
                cpuCoreOpt, ioMaxSize, cpuCacheSize, keepAliveTime, trace,
                cpuPriority, ioPriority, strategy
            )
        } catch (e: Exception) {
            Logger.e("Apollo getConfig error: ${e.message}")
            return createDefaultConfig()
        }
    }
}
