/*
 * Gives the host app its entry points: init registers the JS bridge module with FusionEngine,
 * destroy ends the VoIP call and closes its floating window, and setMicPermissionInstructions
 * stores optional permission text that other code reads. destroy goes through runOnMainThread, so
 * it can be called from any thread.
 */
package com.didiglobal.aivoiceagentkit

import android.os.Handler
import android.os.Looper
import com.didi.onehybrid.FusionEngine
import com.didiglobal.aivoiceagentkit.bridge.AIVoiceAgentKitBridge
import com.didiglobal.aivoiceagentkit.floating.AvaFloatingWindowManager
import com.didiglobal.aivoiceagentkit.floating.AvaFloatingWindowParams
import kotlin.jvm.Volatile
import org.json.JSONObject
import voip.VoipEndNotifier

object AIVoiceAgentKit {

    /**
     * Bound to the main looper, so posted actions run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 录音权限引导说明文案（可选）。
     *
     * 未设置时为 null。
     */
    @Volatile
    internal var micPermissionDesc: String? = null

    @JvmStatic
    fun init() {
        FusionEngine.registerModule("AIVoiceAgentKitJSBridgeModule", AIVoiceAgentKitBridge::class.java)
    }

    /**
     * Ends the VoIP call on the main thread.
     *
     * Behaviour:
     * 1) Notifies the call end with [reason].
     * 2) Destroys the "kefu_voip" floating window without delay.
     */
    @JvmStatic
    @JvmOverloads
    fun destroy(reason: String = "host_destroy") {
        // The call-end notice goes out before the window is destroyed. The window is selected by
        // type "kefu_voip" with needDelay false.
        runOnMainThread {
            VoipEndNotifier.notifyVoipEnd(reason)
            AvaFloatingWindowManager.destroy(
                AvaFloatingWindowParams.from(JSONObject().apply {
                    put("type", "kefu_voip")
                    put("needDelay", false)
                    put("reason", reason)
                })
            )
        }
    }

    /**
     * 设置录音权限引导文案（可选）。
     *
     * 示例：`AIVoiceAgentKit.setMicPermissionInstructions("用于语音对话录制")`
     *
     * @param desc 引导说明文案（仅支持文本），为 null 或空白字符串时清除已设置的文案
     */
    @JvmStatic
    fun setMicPermissionInstructions(desc: String?) {
        // Blank input such as "  " is stored as null, so readers only ever see null or non-blank
        // text.
        micPermissionDesc = desc?.takeIf { it.isNotBlank() }
    }

    private fun runOnMainThread(action: () -> Unit) {
        // On the main thread the action runs before destroy returns. Otherwise it is queued, and
        // destroy returns before the work has happened.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}
