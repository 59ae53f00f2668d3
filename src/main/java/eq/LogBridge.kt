/*
 * Static entry points that forward context lookup, error and message logging, and listener
 * registration to the business API's singletons; @JvmStatic lets Java call them directly on
 * LogBridge.
 */
package eq

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ILogReportListener
import com.didi.sdk.business.api.LogListenerManager

class LogBridge {
    companion object {
        @JvmStatic
        fun appContext(): Context {
            return AppContextProvider.getInstance().appContext
        }

        @JvmStatic
        @JvmOverloads
        fun reportError(msg: String?, throwable: Throwable? = null) {
            AppLogger.getInstance().printError(msg, throwable);
        }

        // Only the message is forwarded; the throwable is not passed on
        @JvmStatic
        @JvmOverloads
        fun logMessage(msg: String?, throwable: Throwable? = null) {
            AppLogger.getInstance().printMessage(msg);
        }

        @JvmStatic
        fun addListener(listener: ILogReportListener.ILoadDataCallbackListener) {
            LogListenerManager.getInstance().addListener(listener)
        }
    }
}
