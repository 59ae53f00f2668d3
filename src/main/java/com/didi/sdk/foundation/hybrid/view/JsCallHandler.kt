/*
 * Bridges JavaScript calls from a hybrid page's WebView into native modules and sends results back
 * as JavaScript calls. Each exported entry point first moves to the UI thread and checks the
 * current page url against the engine's url checker. Generic module calls then run there through
 * FusionEngine, while WeChat sharing and image saving move to a background thread. A callback name
 * from the page becomes a JsCallback that formats a call string and evaluates it in the WebView,
 * switching to the UI thread when needed. The companion registers modules with FusionEngine when
 * it is first initialized.
 */
package com.didi.sdk.foundation.hybrid.view

import android.os.Looper
import android.webkit.JavascriptInterface
import callback.JsCallback
import com.didi.onehybrid.FusionEngine
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.foundation.hybrid.BitmapUtils
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.module.CalendarModule
import com.didi.sdk.foundation.hybrid.module.ImageModule
import com.didi.sdk.foundation.hybrid.module.ShareModule
import com.didi.sdk.tools.utils.Schedulers
import com.didiglobal.audiokit.AudioKit
import com.didiglobal.audiokit.bridge.AudioKitBridge
import org.json.JSONObject

/**
 * Js call handler.
 */
class JsCallHandler(private val hybridContainer: HybridContainer) {

  companion object {
    const val JsCallHandlerAlias = "kfDriverAndroidJSBridge"
    const val TEXT_ZOOM = 100
    /**
     * The first %s is the page's function name and the second is the argument's text, so "cb" with
     * {"ok":1} gives javascript:cb({"ok":1});.
     */
    private const val CALLBACK_TO_JS = "javascript:%s(%s);"

    init {
      // the foundation's modules that the app's pages call by their module name
      for (module in listOf(CalendarModule::class.java)) {
        // The registered name comes from each module's ModuleName annotation, and the !! throws
        // during initialization if a listed module lacks it.
        FusionEngine.registerModule(module.getAnnotation(BitmapUtils.ModuleName::class.java)!!.value, module)
      }
      // the audio kit's recording and playing for pages, over the app's context
      AudioKit.context = AppContextProvider.getInstance().appContext
      FusionEngine.registerModule("AudioKitJSBridgeModule", AudioKitBridge::class.java)
    }
  }

  /** A page's call of a method that an exported module offers (FusionEngine's modules). */
  @JavascriptInterface
  @JvmOverloads
  fun invoke(moduleName: String?, methodName: String?, paramsJson: String?, callbackMethod: String? = null) {
    // The url check reads the WebView's url, and WebView access belongs on the UI thread.
    Schedulers.runOnUiThread {
      if (shouldCancelShare()) {
        HybridSpiDepsApi.log("JsCallHandler - invoke cancelled.")
      } else try {
        // A null or empty params string becomes an empty object, while malformed JSON throws and
        // is logged below.
        val args = if (paramsJson.isNullOrEmpty()) JSONObject() else JSONObject(paramsJson)
        // A false result is logged as a module method that is not exported.
        if (!FusionEngine.invoke(hybridContainer, moduleName, methodName, args, createCallback(callbackMethod))) {
          HybridSpiDepsApi.log("JsCallHandler - no exported $moduleName.$methodName")
        }
      } catch (e: Exception) {
        HybridSpiDepsApi.log("JsCallHandler - $moduleName.$methodName failed. ${e.localizedMessage}")
      }
    }
  }

  /**
   * The four share entry points differ only in the name the page calls, and each one delegates to
   * shareWeChat.
   */
  @JavascriptInterface
  @JvmOverloads
  fun weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
    shareWeChat(paramsJson, callbackMethod)
  }

  @JavascriptInterface
  @JvmOverloads
  fun share_weixin_appmsg(paramsJson: String?, callbackMethod: String? = null) {
    shareWeChat(paramsJson, callbackMethod)
  }

  @JavascriptInterface
  @JvmOverloads
  fun shareWeixinAppmsg(paramsJson: String?, callbackMethod: String? = null) {
    shareWeChat(paramsJson, callbackMethod)
  }

  @JavascriptInterface
  @JvmOverloads
  fun callWXShare(paramsJson: String?, callbackMethod: String? = null) {
    shareWeChat(paramsJson, callbackMethod)
  }

  /**
   * The url check runs on the UI thread and the share in the background, and a null paramsJson
   * does nothing, so no callback fires.
   */
  private fun shareWeChat(paramsJson: String?, callbackMethod: String?) {
    Schedulers.runOnUiThread {
      if (shouldCancelShare()) {
        HybridSpiDepsApi.log("JsCallHandler - shareWeChat cancelled.")
      } else Schedulers.runInBackground {
        paramsJson?.let {
          try {
            // A new ShareModule is built for each call.
            ShareModule(hybridContainer)
                .shareToWechat(paramsJson = JSONObject(it), jsCallback = createCallback(callbackMethod))
          } catch (e: Exception) {
            HybridSpiDepsApi.log("JsCallHandler - shareWeChat failed. ${e.localizedMessage}")
          }
        }
      }
    }
  }

  @JavascriptInterface
  @JvmOverloads
  fun saveImage(paramsJson: String?, callbackMethod: String? = null) {
    // Same flow as shareWeChat: the check runs on the UI thread, then the save runs in the
    // background, and null params are ignored.
    Schedulers.runOnUiThread {
      if (shouldCancelShare()) {
        HybridSpiDepsApi.log("JsCallHandler - saveImage cancelled.")
      } else Schedulers.runInBackground {
        paramsJson?.let {
          try {
            ImageModule(hybridContainer)
                .saveImage(paramsJson = JSONObject(it), jsCallback = createCallback(callbackMethod))

          } catch (e: Exception) {
            HybridSpiDepsApi.log("JsCallHandler - saveImage failed. ${e.localizedMessage}")
          }
        }
      }
    }
  }

  /**
   * Cancels only when the current page url is known and is rejected by the engine's url check.
   */
  private fun shouldCancelShare(): Boolean {
    // Returns false, so the call proceeds, when the activity, WebView or url is missing or url
    // checks are skipped.
    return if (hybridContainer.activity != null && hybridContainer.webView != null &&
        hybridContainer.webView!!.url != null && !HybridSpiDepsApi.isUrlCheckSkipped()) {
      !FusionEngine.getInstance().getUrlChecker()
          .isAllowed(hybridContainer.activity!!, hybridContainer.webView!!.url!!)
    } else false
  }

  /**
   * A single callback argument is passed as is, several as the whole array.
   */
  private fun createCallback(callbackMethod: String?): JsCallback? {
    // A null callback name yields a null JsCallback, so the module has nothing to call back.
    return callbackMethod?.let {
      JsCallback { args ->
        val callbackArg = if (args != null && args.size == 1) args[0] else args
        callJsMethod(callbackMethod, callbackArg)
      }
    }
  }

  private fun callJsMethod(callbackMethod: String?, arg: Any?) {
    // A null argument gives an empty text, so the script becomes javascript:cb();.
    val param = arg?.toString() ?: ""
    val jsCommand = String.format(CALLBACK_TO_JS, callbackMethod, param)
    // Callbacks can arrive from the background thread of share or save, and evaluateJavascript
    // must be called on the UI thread.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
      evaluateJs(jsCommand)
    } else {
      // With no activity the callback is dropped.
      hybridContainer.activity?.runOnUiThread { evaluateJs(jsCommand) }
    }
  }

  private fun evaluateJs(jsCommand: String) {
    // The script's result is ignored.
    hybridContainer.webView?.evaluateJavascript(jsCommand) { }
  }
}
