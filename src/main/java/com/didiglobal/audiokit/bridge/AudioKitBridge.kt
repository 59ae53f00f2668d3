/*
 * Connects a hybrid web page's JavaScript to native audio recording and playback. Exported methods
 * called from JS drive a player and a recorder manager taken from AudioKit. The event objects
 * registered at construction, each built with this bridge, report back through the invokeJSOn*
 * methods. Each of those methods builds an errNo/errMsg JSON and calls AudioKitJSBridgeModule
 * through the web view's bridge invoker. init(webView) must run before any notification can reach
 * the page. Recording starts only after a permission check, and destroy tears down the recorder,
 * the player, the shared state and the cache, in that order.
 */
package com.didiglobal.audiokit.bridge

import android.content.Context
import callback.JsCallback as ExportCallback
import app.export.ExportMethod
import app.rtc.AudioLog
import app.rtc.ErrorReporter as ErrorTracker
import rtc.PermissionChecker
import rtc.RecordState
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import com.didi.onehybrid.AbstractHybridModule as BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didiglobal.audiokit.AudioKit
import com.didiglobal.audiokit.DMediaPlayer
import com.didiglobal.audiokit.common.audio.config.RecordConfig
import com.didiglobal.audiokit.common.audio.record.manager.RecorderManager
import com.didiglobal.audiokit.util.AudioKitTrack
import didi.audio.kit.PauseAudioCallback
import didi.audio.kit.PauseRecordAction
import didi.audio.kit.PlayAudioCallback
import didi.audio.kit.PlayEndCallback
import didi.audio.kit.PlayErrorCallback
import didi.audio.kit.ResumeAudioCallback
import didi.audio.kit.ResumeRecordAction
import didi.audio.kit.SocketSendLambda
import didi.audio.kit.StartRecordCallback
import didi.audio.kit.StartRecordTimeoutCoroutine
import didi.audio.kit.StopRecordAction
import didi.audio.kit.JsErrorReporter
import didi.audio.kit.RecordPermissionCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import ya.HybridWebView

class AudioKitBridge : BaseHybridModule, Serializable {

    /**
     * Prefix for every AudioLog line written by this bridge.
     */
    private val tag: String = "AudioKitBridge"

    /**
     * Set from the web view's activity in init(webView); it stays null before that call or when
     * the web view is null.
     */
    private var context: Context? = null

    /**
     * Assigned in the init block from AudioKit, so it is ready before any exported method can run.
     */
    private lateinit var player: DMediaPlayer

    /**
     * Internal rather than private, so other classes in the same module can reach the recorder
     * through this bridge.
     */
    internal lateinit var recorderManager: RecorderManager

    /**
     * Null until init(webView) runs; every notification uses a safe call on it, so until then
     * events are dropped without an error.
     */
    private var webView: HybridWebView? = null
    constructor(container: HybridContainer): super(container)
    constructor(hybridableContainer: HybridableContainer): super(hybridableContainer)

    /**
     * Runs after either constructor's super call and registers this bridge's event objects on both
     * the recorder and the player. The cache is seeded here with the same two instances that
     * destroy later clears with nulls.
     */
    init {
        player = AudioKit.getDMediaPlayer()
        recorderManager = AudioKit.getRecorderManager()
        AudioKitBridgeCache.initCache(player, recorderManager)
        recorderManager.setOnStart(StartRecordCallback(this))
        // Unlike the other recorder hooks, the frame hook is the shared SocketSendLambda and is
        // not built with this bridge.
        recorderManager.setOnFrameRecorded(SocketSendLambda)
        recorderManager.setOnPause(PauseRecordAction(this))
        recorderManager.setOnResume(ResumeRecordAction(this))
        recorderManager.setOnStop(StopRecordAction(this))
        recorderManager.setOnError(JsErrorReporter(this))

        player.setOnPlay(PlayAudioCallback(this))
        player.setOnPause(PauseAudioCallback(this))
        player.setOnResume(ResumeAudioCallback(this))
        player.setOnEnd(PlayEndCallback(this))
        player.setOnError(PlayErrorCallback(this))
    }

    /**
     * Keeps the web view that all JS notifications go through; it must be called before events can
     * reach the page.
     */
    override fun init(webView: HybridWebView?) {
        super.init(webView)
        context = webView?.getActivity()
        this.webView = webView
    }

    /* API For JS start */

    /**
     * JS 调用该接口可开始录音
     *
     * @param args 可选参数：
     *             sampleRate: number
     *             frameSize: number
     *             notifyTitle: string
     *             notifyText: string
     *             notifyDescription: string
     */
    @ExportMethod("startRecord")
    fun startRecord(args: JSONObject, callback: ExportCallback) {
        // optInt returns 0 when frameSize is absent, so the log can show 0 even though
        // startRecordAndWS falls back to the config default.
        AudioLog.d("${tag} startRecord frameSize is ${args.optInt("frameSize")}")
        try {
            // Recording starts here only when check returns true. Otherwise the
            // RecordPermissionCallback, holding this bridge and the same args, is what the checker
            // receives.
            if (PermissionChecker.check(RecordPermissionCallback(this, args))) {
                startRecordAndWS(args)
            }
        } catch (e: Throwable) {
            // Any throwable from the check or from starting is turned into an onError notification
            // with errNo 511 and is not thrown back to the caller.
            invokeJSOnError(511, "不该走到这！！${e.message}")
        }
    }

    /**
     * JS 调用该接口可终止录音
     */
    @ExportMethod("stopRecord")
    fun stopRecord(args: JSONObject, callback: ExportCallback) {
        AudioLog.d("${tag} stopRecord")
        // JS learns that recording stopped only through the onStop object registered in the init
        // block, not from this call.
        recorderManager.stop()
    }

    /**
     * JS 调用该接口可暂停录音
     */
    @ExportMethod("pauseRecord")
    fun pauseRecord(args: JSONObject, callback: ExportCallback) {
        AudioLog.d("${tag} pauseRecord")
        // The pause confirmation, like stop, comes back through the recorder's registered onPause
        // object.
        recorderManager.pause()
    }

    /**
     * JS 调用该接口可继续录音
     */
    @ExportMethod("resumeRecord")
    fun resumeRecord(args: JSONObject, callback: ExportCallback) {
        AudioLog.d("${tag} resumeRecord")
        recorderManager.resume()
    }

    /**
     * JS 调用该接口可开始放音
     *
     * @param args 必需参数：
     *             url: string
     */
    @ExportMethod("playAudio")
    fun playAudio(args: JSONObject, callback: ExportCallback) {
        // A missing url yields the default empty string. For example, args {} sends onPlayError
        // with errNo 601 and leaves the player untouched.
        val playUrl = args.optString("url", "")
        if (playUrl.isNullOrEmpty()) {
            invokeJSOnPlayError(601, "音频文件url为空")
        } else {
            // The source is set before play so that play uses this url.
            player.setSrc(playUrl)
            player.play()
        }
    }

    /**
     * JS 调用该接口可恢复放音
     */
    @ExportMethod("resumeAudio")
    fun resumeAudio(args: JSONObject, callback: ExportCallback) {
        // Completion is reported through the ResumeAudioCallback registered on the player.
        player.resume()
    }

    /**
     * JS 调用该接口可暂停放音
     */
    @ExportMethod("pauseAudio")
    fun pauseAudio(args: JSONObject, callback: ExportCallback) {
        // Completion is reported through the PauseAudioCallback registered on the player.
        player.pause()
    }

    /**
     * JS 调用该接口可销毁所有资源
     */
    @ExportMethod("destroy")
    fun destroy(args: JSONObject, callback: ExportCallback) {
        AudioLog.d("${tag} destroy")
        // If any step throws, the later steps are skipped and JS receives onError with errNo 700
        // instead of onDestroy.
        try {
            recorderManager.stop()
            player.destroy()
            RecordState.reset()
            // Passing nulls clears the cache that the init block filled with the live player and
            // recorder.
            AudioKitBridgeCache.initCache(null, null)
            invokeJSOnDestroy()
        } catch (e: Throwable) {
            invokeJSOnError(700, "销毁失败")
        }
    }

    /* API For JS end */

    /* JS Callback start */

    /**
     * 通知 JS 录音已开始，并带上 WS 端口
     */
    fun invokeJSOnStartRecord(wsPort: Int) {
        // wsPort is forwarded so the page can connect to the socket that recorded frames are sent
        // to.
        AudioLog.d("${tag} invokeJSOnStartRecord wsPort=$wsPort")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "开始录音成功")
            jsonObject.put("wsPort", wsPort)
            // Every success notification uses the same shape, errNo 0 plus a fixed message; only
            // the JS method name differs.
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onStartRecord", jsonObject)
        } catch (e: Throwable) {
            // A failure to notify goes only to the error tracker; the page is not told.
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnStartRecord失败")
        }
    }

    /**
     * Called from the recorder's registered stop object; it sends onStopRecord with errNo 0.
     */
    fun invokeJSOnStopRecord() {
        AudioLog.d("${tag} invokeJSOnStopRecord")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "停止录音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onStopRecord", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnStopRecord失败")
        }
    }

    /**
     * Called from the recorder's registered pause object; it sends onPauseRecord with errNo 0.
     */
    fun invokeJSOnPauseRecord() {
        AudioLog.d("${tag} invokeJSOnPauseRecord")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "暂停录音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onPauseRecord", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnPauseRecord失败")
        }
    }

    /**
     * Called from the recorder's registered resume object; it sends onResumeRecord with errNo 0.
     */
    fun invokeJSOnResumeRecord() {
        AudioLog.d("${tag} invokeJSOnResumeRecord")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "恢复录音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onResumeRecord", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnResumeRecord失败")
        }
    }

    /**
     * Called from the player's registered play object; it sends onPlayAudio with errNo 0.
     */
    fun invokeJSOnPlayAudio() {
        AudioLog.d("${tag} invokeJSOnPlayAudio")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "开始放音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onPlayAudio", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnPlayAudio失败")
        }
    }

    /**
     * Called from the player's registered end object; it sends onPlayAudioEnd with errNo 0.
     */
    fun invokeJSOnPlayAudioEnd() {
        AudioLog.d("${tag} invokeJSOnPlayAudioEnd")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "放音结束")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onPlayAudioEnd", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnPlayAudioEnd失败")
        }
    }

    /**
     * Called from the player's registered resume object; it sends onResumeAudio with errNo 0.
     */
    fun invokeJSOnResumeAudio() {
        AudioLog.d("${tag} invokeJSOnResumeAudio")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "恢复放音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onResumeAudio", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnResumeAudio失败")
        }
    }

    /**
     * Called from the player's registered pause object; it sends onPauseAudio with errNo 0.
     */
    fun invokeJSOnPauseAudio() {
        AudioLog.d("${tag} invokeJSOnPauseAudio")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "暂停放音成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onPauseAudio", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnPauseAudio失败")
        }
    }

    /**
     * Private because only destroy sends it, after all teardown steps have succeeded.
     */
    private fun invokeJSOnDestroy() {
        AudioLog.d("${tag} invokeJSOnDestroy")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", 0)
            jsonObject.put("errMsg", "销毁成功")
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onDestroy", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnDestroy失败")
        }
    }

    /**
     * Carries recorder, start and destroy errors with the caller's errNo; playback errors use the
     * separate onPlayError channel.
     */
    fun invokeJSOnError(errNo: Int, errMsg: String) {
        AudioLog.d("${tag} invokeJSOnError errNo=$errNo, errMsg=$errMsg")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", errNo)
            jsonObject.put("errMsg", errMsg)
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onError", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnError失败")
        }
    }

    /**
     * Used for playback errors, such as the empty url in playAudio, so the page can tell them
     * apart from recording errors.
     */
    fun invokeJSOnPlayError(errNo: Int, errMsg: String) {
        AudioLog.d("${tag} invokeJSOnPlayError errNo=$errNo, errMsg=$errMsg")
        try {
            val jsonObject = JSONObject()
            jsonObject.put("errNo", errNo)
            jsonObject.put("errMsg", errMsg)
            webView?.getBridgeInvoker()?.call("AudioKitJSBridgeModule", "onPlayError", jsonObject)
        } catch (e: Throwable) {
            ErrorTracker.report(e, AudioKitTrack, "执行invokeJSOnPlayError失败")
        }
    }

    /* JS Callback end */

    fun startRecordAndWS(args: JSONObject) {
        // A default-built config supplies the fallback values for any option that JS leaves out.
        val defaultConfig = RecordConfig.newBuilder().build()

        // sampleRate, frameSize and notifyTitle fall back to the defaults, but notifyText and
        // notifyDescription fall back to an empty string. For example, args {"frameSize":640}
        // gives the default sample rate, frame size 640 and empty notify text.
        val recordConfig = defaultConfig.newBuilder()
            .sampleRate(args.optInt("sampleRate", defaultConfig.sampleRate))
            .frameSize(args.optInt("frameSize", defaultConfig.frameSize))
            .notifyTitle(args.optString("notifyTitle", defaultConfig.notifyTitle))
            .notifyText(args.optString("notifyText", ""))
            .notifyDescription(args.optString("notifyDescription", ""))
            .build()

        // The status is read once into a mutable holder, so the coroutine receives a box it can
        // read or change. Later changes to RecordState.status are not reflected in it unless
        // something writes to it.
        val status = Ref.IntRef()
        status.element = RecordState.status
        // 录音状态不是 -1 时直接开始，否则交由协程处理
        if (status.element != -1) {
            recorderManager.start(recordConfig)
        } else {
            // this@AudioKitBridge is needed because inside launch "this" is the coroutine scope.
            // GlobalScope is not tied to this bridge, so the coroutine can outlive destroy.
            GlobalScope.launch { StartRecordTimeoutCoroutine(this@AudioKitBridge, recordConfig, status).invoke() }
        }
    }

}
