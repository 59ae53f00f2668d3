/*
 * Gives page JavaScript one hook that runs the view's white check about one second after the page
 * reports its DOM content loaded. The original URL is read by a task posted to the view's queue.
 * The check runs later on NetScheduler, using the checker stored in the view's extra data under
 * "whiteChecker".
 */
package norvitra.whitecheck

import android.webkit.JavascriptInterface
import androidx.annotation.RequiresApi
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import ic.FusionLog as LogUtil
import net.http.NetScheduler
import hybrid.HybridView
import java.util.concurrent.TimeUnit

class WhiteCheckBridge(private val view: HybridView, private val fusionRuntimeInfo: FusionRuntimeInfo) {

    @RequiresApi(21)
    @JavascriptInterface
    fun onDomContentLoaded() {
        LogUtil.logWithTag("WhiteCheckUtil", "onDomContentLoaded")
        var url = ""
        // The URL is read in a task posted to the view, not directly on the thread that calls the
        // JavaScript bridge.
        view.getView().post(object : Runnable {
            public override fun run() {
                url = view.getOriginalUrl() ?: ""
            }
        })

        NetScheduler.Instance.postDelayed(object : Runnable {
            public override fun run() {
                // The safe cast gives null when no checker is stored or the stored value is
                // another type, and then no check runs.
                val whiteCheckUtil = view.getExtraData("whiteChecker") as? WhiteCheckUtil
                LogUtil.logWithTag("WhiteCheckUtil", whiteCheckUtil.toString())
                if (whiteCheckUtil != null) {
                    whiteCheckUtil.performCheck(
                        view,
                        WhiteCheckUtil.CheckScene.DOM_CONTENT_LOADED,
                        url,
                        fusionRuntimeInfo
                    )
                }
            }
        }, 1000, TimeUnit.MILLISECONDS)
    }
}
