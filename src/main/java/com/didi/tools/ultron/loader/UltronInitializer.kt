/*
 * Runs a one-time setup that loads native libraries through SoLoader. initSync and initAsync share
 * one atomic flag, so only the first call of either one runs initInternal. initInternal stores the
 * configuration, installs a logger, then calls SoLoader.initialize and loadLibraries and logs the
 * time taken. The async path runs this in an IO job that it hands to SoLoader.registerJob. Any
 * finish callback is launched on the main dispatcher.
 */
package com.didi.tools.ultron.loader

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import sf0.Logger

object UltronInitializer {
    private var configurationOrNull: Configuration? = null
    val configuration: Configuration
        get() {
            // If this is read before setup, a default Configuration is created here. initInternal
            // later replaces it, so a value read early may differ from the one used later.
            return configurationOrNull ?: Configuration().also {
                configurationOrNull = it
            }
        }


    private val initialized = AtomicBoolean(false)

    var downloadListeners = mutableListOf<DownloadListener>()


    // Runs only once: loading happens on the IO dispatcher, the callback is posted to the main dispatcher.
    @Synchronized
    @JvmStatic
    @JvmOverloads
    fun initAsync(context: Context, config: Configuration? = null, initFinishedCallback: (() -> Unit)? = null) {
        // Because the flag is shared, any later call to either entry point is ignored, along with
        // its config and callback.
        if (initialized.compareAndSet(false, true)) {
            config?.logger?.log("ultron_init", "initAsync exec...")
            SoLoader.registerJob(GlobalScope.launch(Dispatchers.IO) {
                initInternal(context, config)
                if (initFinishedCallback != null) {
                    GlobalScope.launch(Dispatchers.Main, block = UltronInitializerInitAsyncClosure1x1x1(initFinishedCallback))
                }
            })
        }
    }


    @Synchronized
    @JvmStatic
    @JvmOverloads
    fun initSync(context: Context, config: Configuration? = null, initFinishedCallback: (() -> Unit)? = null) {
        if (initialized.compareAndSet(false, true)) {
            config?.logger?.log("ultron_init", "initSync exec...")
            // Loading runs on the caller's thread. The callback is still launched on the main
            // dispatcher, so a caller on the main thread sees it run only after this method
            // returns.
            initInternal(context, config)
            if (initFinishedCallback != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    initFinishedCallback.invoke()
                }
            }
        }
    }

    private fun initInternal(context: Context, config: Configuration?) {
        val start = System.currentTimeMillis()
        if (config != null) {
            // Stores a data-class copy, which is shallow: the logger, reporter and controller are
            // the same objects that were passed in.
            configurationOrNull = config.copy()
        } else {
            configurationOrNull = Configuration()
        }
        // With no logger configured, a LevelLogger is built from minloggingLevel, which defaults
        // to 2.
        val logger = configuration.logger ?: Logger.LevelLogger(configuration.minloggingLevel)
        Logger.setLogger(logger)
        Logger.getLogger().log("UltronInitializer", "initInternal version=0.0.18.8.3 config=$config ")
        val logTag: String = "{ultron_opt_IOThread}"
        Logger.getLogger().log(logTag, "ultron real initialize start! time: $start")
        SoLoader.initialize(context)
        SoLoader.loadLibraries()
        val end = System.currentTimeMillis()
        Logger.getLogger().log(logTag, "ultron real initialize finished! real cost: ${end - start}")
    }


    fun addDownloadListener(listener: DownloadListener) {
        // The list allows duplicates, and remove drops only the first matching entry.
        downloadListeners.add(listener)
    }

    fun removeDownloadListener(listener: DownloadListener) {
        downloadListeners.remove(listener)
    }

    data class Configuration @JvmOverloads constructor(
        /**
         * 日志输出
         */
        val logger: Logger? = null,
        val reporter: Reporter? = null,
        val controller: DeviceWrapper? = null,
        val soLoaderEventKey: String = "tech_ultron_load",
        /**
         * 最终应用时的输出等级
         */
        val minloggingLevel: Int = 2,
        val networkCheckUrl: String = "https://cdn.example/static/businessapp/accesscheck",
    )
}
