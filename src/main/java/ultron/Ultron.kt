/*
 * Builds the Ultron loader configuration and starts it, filling in default logging, event
 * reporting and a remote on/off switch for any part the caller leaves null. Every public init
 * entry funnels into initUltronWithDefaults. That method is synchronized, so concurrent
 * initializations run one at a time and each overwrites the two shared flags in turn. Download
 * listener registration is passed straight to UltronInitializer.
 */
package ultron

import android.content.Context
import android.util.Log
import app.log.Logger2
import com.didi.sdk.logging.LoggerFactory
import com.didi.tools.ultron.loader.DeviceWrapper
import com.didi.tools.ultron.loader.DownloadListener
import com.didi.tools.ultron.loader.Reporter
import com.didi.tools.ultron.loader.UltronInitializer
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import ultronlog.BaseLogger

object Ultron {
    /**
     * Holds the isAsyncInit argument of the latest initialization.
     */
    var initAsyncParame = false
    /**
     * Holds the cache check result of the latest initialization; async loading needs both this and
     * the caller's request.
     */
    var enableAsync = false

    /**
     * 初始化 Ultron
     */
    @JvmStatic
    fun init (context: Context) {
        initUltronWithDefaults(context)
    }

    @JvmStatic
    @Synchronized
    fun initUltronWithDefaults (context: Context,  config: UltronInitializer.Configuration? = null, isAsyncInit: Boolean = false, initFinishedCallback: (() -> Unit)? = null) {
        val tt1 = System.currentTimeMillis()
        //初始化是否异步的缓存开关
        enableAsync = AsyncCacheChecker.check(context)
        initAsyncParame = isAsyncInit
        val reporter =  object : Reporter {
            override fun report(key: String, info: Map<String, Any>) {
                Omega.trackEvent(key, info as Map<String?, Any?>?)
            }
        }

        val deviceWrapper =  object : DeviceWrapper {
            override fun isEnabled(key: String): Boolean {
                // The toggle is read again on each isEnabled call; when it is not allowed, every
                // key is reported as disabled.
                val toggle = Apollo.getToggle("app_ultron_so", true)
                if (!toggle.allow()) {
                    return false
                }
                // A key absent from the toggle values defaults to 1 and counts as enabled; any
                // other number, such as 0 or 2, disables it.
                val switch: Int? = toggle.getValue().getInt(key, 1)
                return switch == 1
            }
        }

        val defaultLogger = object : BaseLogger(Log.DEBUG) {
            val logger: Logger2 = LoggerFactory.getLogger("Ultron", "ultron")

            override fun error(tag: String, msg: String, vararg throwables: Throwable) {
                logger.error(formatMessage(throwables, msg))
            }

            override fun info(tag: String, msg: String, vararg throwables: Throwable) {
                logger.info(formatMessage(throwables, msg))
            }

            override fun warn(tag: String, msg: String, vararg throwables: Throwable) {
                logger.warn(formatMessage(throwables, msg))
            }

            override fun debug(tag: String, msg: String, vararg throwables: Throwable) {
                logger.debug(formatMessage(throwables, msg))
            }

            // Only the first throwable's stack trace is appended, so extra throwables do not
            // appear in the log line.
            fun formatMessage(tr: Array<out Throwable>, msg: String): String {
                return if (tr.size > 0) {
                    msg + " error:" + Log.getStackTraceString(tr[0])
                } else {
                    msg
                }
            }

            override fun verbose(tag: String, msg: String, vararg throwables: Throwable) {
                logger.warn(formatMessage(throwables, msg))
            }
        }

        // Each part the caller supplies is kept; only null parts fall back to the defaults built
        // above.
        val mLogger = config?.logger ?: run { defaultLogger }
        val mReporter = config?.reporter ?: run { reporter}
        val mController = config?.controller ?: run { deviceWrapper}
        // keep the caller's remaining settings, only fill in the missing parts
        val realConfig = if (config == null) {
            UltronInitializer.Configuration(mLogger, mReporter, mController)
        } else {
            config.copy(mLogger, mReporter, mController)
        }
        realConfig.let {
            // These timing logs always go to the default logger, even when the config brings its
            // own logger.
            defaultLogger.debug("{ultron_opt_IOThread}", "enableAsyncCache is $enableAsync")
            // For example, isAsyncInit true with a failed cache check still loads synchronously.
            if (isAsyncInit && enableAsync) {
                UltronInitializer.initAsync(context, it, initFinishedCallback)
            } else {
                UltronInitializer.initSync(context, it, initFinishedCallback)
            }
            // The measured cost runs from the start of this method until the chosen init call
            // returns on the calling thread.
            val tt2 = System.currentTimeMillis()
            defaultLogger.debug("{ultron_opt_IOThread}", "ultron init UI_Thread cost: " + (tt2 - tt1) + " ms")
        }
    }

    @JvmStatic
    fun initWithConfig (context: Context, config: UltronInitializer.Configuration?) {
        // Always initializes synchronously and passes no finish callback.
        initUltronWithDefaults(context, config)
    }

    @JvmStatic
    fun initWithAsync (context: Context, config: UltronInitializer.Configuration?, isAsyncInit: Boolean) {
        initUltronWithDefaults(context, config, isAsyncInit)
    }

    fun addDownloadListener (listener: DownloadListener) {
        UltronInitializer.addDownloadListener(listener)
    }

    fun removeDownloadListener (listener: DownloadListener) {
        UltronInitializer.removeDownloadListener(listener)
    }
}
