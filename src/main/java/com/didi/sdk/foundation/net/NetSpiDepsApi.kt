/*
 * Gives the network layer one static entry point, held in the companion object, so callers need no
 * instance. Host-supplied values (tips, app key, hosts, context, debug flag) are read on every
 * call from the initCallback of NetRequestManager's singleton. Their results therefore depend on
 * whether init has set that callback yet. Before init, the getters return null or false and
 * showTips does nothing. Logging goes to AppLogger and named config stores come from
 * PreferenceManager, both fetched lazily.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.PreferenceManager
import com.didi.sdk.foundation.net.core.NetInitCallBack
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 网络层依赖的公共能力入口：日志、KV存储以及初始化回调提供的信息
 */

class NetSpiDepsApi {

    companion object {
        /**
         * Fetched on the first log call and then kept for the life of the companion object.
         */
        private val logger by lazy {
            AppLogger.getInstance()
        }
        private val kvStorage by lazy {
            PreferenceManager.getInstance()
        }

        @JvmStatic
        fun showTips(tipsMsg: String?) {
            NetRequestManager.getInstance().initCallback?.showTips(tipsMsg)
        }

        @JvmStatic
        fun getAppKey(): String? {
            // A null result means either that no callback is set or that the callback itself
            // returned null; callers cannot tell the two apart.
            NetRequestManager.getInstance().initCallback?.let {
                return it.getAppKey()
            }
            return null
        }

        @JvmStatic
        fun getHosts(): MutableList<String>? {
            NetRequestManager.getInstance().initCallback?.let {
                return it.getHosts()
            }

            return null
        }

        @JvmStatic
        fun getAppContext(): Context? {
            NetRequestManager.getInstance().initCallback?.let {
                return it.getAppContext()
            }
            return null
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            // Returns false before init, so debug-only behaviour stays off until the callback is
            // set.
            NetRequestManager.getInstance().initCallback?.let {
                return it.isDebuggable()
            }
            return false
        }

        /**
         * JvmOverloads gives Java callers a one-argument form in which throwable defaults to null.
         */
        @JvmStatic
        @JvmOverloads
        fun logError(msg: String?, throwable: Throwable? = null) {
            logger.error(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            logger.warn(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logInfo(msg: String?, throwable: Throwable? = null) {
            logger.info(msg, throwable)
        }

        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            logger.debug(msg, throwable)
        }

        /**
         * The base url of requests that name no host: the first of the init callback's hosts, or
         * the host resolver's driver host before init.
         */
        @JvmStatic
        fun getBaseUrl(): String? =
            getHosts()?.firstOrNull() ?: com.didi.sdk.business.api.HostResolver.getInstance().host

        /**
         * Java sees this getter as contextValue(), because getContext() below already claims the
         * JVM name getContext.
         */
        @JvmStatic
        val context: Context?
            @JvmName("contextValue") get() = getAppContext()

        @JvmStatic
        fun getContext(): Context? = getAppContext()

        @JvmStatic
        fun showToast(msg: String?) = showTips(msg)

        @JvmStatic
        fun logDebugMessage(msg: String?) = logDebug(msg)

        @JvmStatic
        fun logInfoMessage(msg: String?) = logInfo(msg)

        /**
         * Looks up the named store on each call through the lazily fetched PreferenceManager.
         */
        @JvmStatic
        fun getConfig(name: String) = kvStorage.getStore(name)
    }

}
