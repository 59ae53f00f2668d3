/*
 * Checks whether the app holds microphone permission and reacts by scene. Public entry points map
 * a client scene to an internal one and choose the target activity. They then either query the
 * permission directly or request it through MicPermissionCheckFragment, and route the result
 * through a new CheckCallbackDelegate. The delegate always forwards the result to the caller's
 * callback. Only when the overall state changes, or notification is forced, does it show a
 * scene-specific tips dialog and post a broadcast. The checker registers for login, online, order
 * and recording events at construction, and starts or cancels a Runnable that re-checks every 10
 * seconds while the user is logged in and has an online cache.
 */
package com.didi.sdk.foundation.core.audiorecorder.mic_permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.BizOrder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckCallback
import com.didi.sdk.foundation.core.audiorecorder.api.MicPermissionCheckScene
import com.didi.sdk.foundation.core.audiorecorder.call_state_receiver.CallStateReceiver
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOnlineStateManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizOrderServingManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizPassportManagerDelegate
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizViewServiceDelegate
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.UiThreadUtils
import java.lang.ref.SoftReference

/**
 * 检查司机是否授予了麦克风权限的业务管理类
 */
internal class MicPermissionChecker(
    private val _acquireTopActivity: () -> FragmentActivity?,
    private val _passportManager: BizPassportManagerDelegate,
    private val _onlineStateManager: BizOnlineStateManagerDelegate,
    private val _orderServingManager: BizOrderServingManagerDelegate,
    private val _bizViewService: BizViewServiceDelegate
) : OnlineStateChangedListener,
    LoginStateChangedListener,
    AudioRecordStateListener,
    AudioRecordErrorListener,
    OrderOrStateChangedListener {
    companion object {
        /**
         * These values are stored in CheckCallbackDelegate.curGrantState. UNKNOWN is only the
         * starting value, so the first granted or denied result always differs from it and is
         * never skipped as unchanged.
         */
        private const val PERMISSION_STATE_UNKNOWN = 0//未授权
        private const val PERMISSION_STATE_GRANTED = 1//已授予
        private const val PERMISSION_STATE_DENIED = 2//被拒绝

        // 视为无麦克风权限的录音启动错误码
        private val ERROR_CODE_OF_START_RECORD = arrayOf(15, 5, 6, 7, 8)

        //监测麦克风权限的间隙(10s)
        private const val PERMISSION_CHECK_INTERVAL = 10_000L

        /**
         * Every message in this class goes through here with the class tag prefixed, granted
         * states included; e is optional.
         */
        fun logError(msg: String, e: Throwable? = null) {
            AudioRecordBizHolder.getLogger().error("MicPermissionChecker -> $msg", e)
        }

        /**
         * Used only for log text about client scenes. Scenes 4 and 5 are remapped by mapScene
         * before any dialog logic sees them.
         */
        private fun getSceneName(@MicPermissionCheckScene scene: Int) = when (scene) {
            0 -> "默认场景"
            1 -> "出车前拦截场景"
            2 -> "听单中场景（无订单服务）"
            3 -> "订单服务中场景"
            4 -> "行程结束场景"
            5 -> "H5调用场景"
            6 -> "AI助手语音输入场景"
            else -> "未知场景"
        }

        /**
         * Delegates to getMappedSceneName, so both return identical labels.
         */
        internal fun sceneName(@InternalMicPermisCheckScene scene: Int) = getMappedSceneName(scene)

        /**
         * Labels only 1, 2, 3 and 6. Scene 0 passes through mapScene unchanged and gets a dialog,
         * but it is logged here with the unknown label.
         */
        internal fun getMappedSceneName(@InternalMicPermisCheckScene scene: Int) = when (scene) {
            1 -> "出车前拦截映射场景"
            2 -> "听单中映射场景（无订单服务）"
            3 -> "订单服务中映射场景"
            6 -> "AI助手语音输入映射场景"
            else -> "未知映射场景"
        }

        @JvmStatic
        fun showGoSettingsToast(
            context: Context,
            showToast: (String) -> Unit
        ) {
            // Reads the go-to-settings text from resources with the given context and hands it to
            // showToast through UiThreadUtils.runOnUiThread.
            UiThreadUtils.runOnUiThread(context) {
                showToast(context.getString(R.string.hh_mic_permission_tips_go_settings))
            }
        }
    }

    /**
     * Marks Int values that hold an internal scene produced by mapScene, as opposed to the client
     * values annotated with MicPermissionCheckScene.
     */
    @Retention(AnnotationRetention.RUNTIME)
    internal annotation class InternalMicPermisCheckScene

    /**
     * createCallbackDelegate builds one of these per check or request. It fixes the scene, the
     * force flag, the optional caller callback and the page that dialogs attach to.
     */
    internal class CheckCallbackDelegate(
        @InternalMicPermisCheckScene
        private val _scene: Int,
        private val _isForceNotify: Boolean,
        private val _callback: MicPermissionCheckCallback?,
        private val _curPage: FragmentActivity,
        private val _bizViewService: BizViewServiceDelegate,
        private val _onlineStateManager: BizOnlineStateManagerDelegate
    ) : MicPermissionCheckCallback {
        val bizViewService: BizViewServiceDelegate
            get() = _bizViewService

        companion object {
            // 上一次回调的授权状态
            var curGrantState: Int = PERMISSION_STATE_UNKNOWN

            /**
             * Only the most recent dialog is tracked, and each call to showTipsDialogIfNeed
             * replaces it. Because the reference is soft, it may already read null when dismissed.
             */
            private var latestTipsDialog: SoftReference<BizDialog?>? = null

            /**
             * Does nothing when no dialog is tracked or the referent is gone. The reference is
             * cleared either way.
             */
            fun dismissLatestTipsDialog() {
                latestTipsDialog?.get()?.dismiss()
                latestTipsDialog = null
            }
        }

        private fun callbackListeners(isGranted: Boolean) {
            // The listener broadcast is posted through Schedulers rather than run inline, and the
            // posted closure receives only the boolean.
            Schedulers.post(MicPermissionCheckerCheckCallbackDelegateCallbackListenersClosure(isGranted))
        }

        /**
         * The caller's callback fires on every result, before updateGrantState deduplicates. Only
         * the dialog and the broadcast depend on the state changing.
         */
        override fun onDenied() {
            logError("${getMappedSceneName(_scene)}麦克风权限状态：已禁止")
            _callback?.onDenied()
            updateGrantState(false)
        }

        override fun onGranted() {
            logError("${getMappedSceneName(_scene)}麦克风权限状态：已授权")
            _callback?.onGranted()
            updateGrantState(true)
        }

        /**
         * Any earlier dialog is dismissed first, so a granted result closes an open tips dialog
         * without showing a new one. The scene then picks the dialog, and each dialog receives a
         * lambda that shows the go-settings toast on this page.
         */
        private fun showTipsDialogIfNeed(isGranted: Boolean) {
            // 关闭可能已有的对话框
            dismissLatestTipsDialog()
            if (isGranted) return
            val showingDialog = when (_scene) {
                0 -> _bizViewService.showDefaultDialog(_curPage, _scene) {
                    showGoSettingsToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure1x1(this))
                }

                // Clearing the online cache makes isLoginAndCached false, so the next poll run
                // ends polling, and the pause, resume and offline handlers can cancel it.
                2 -> {
                    // 无权限时清除出车状态缓存
                    _onlineStateManager.clearOnlineCache()
                    _bizViewService.showAutoEndOffDialog(
                        _curPage,
                        _scene,
                        { showGoSettingsToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure4x1(this)) })
                }

                1 -> _bizViewService.showStartOffDialog(_curPage, _scene) {
                    showGoSettingsToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure3x1(this))
                }

                3 -> _bizViewService.showTripCheckDialog(_curPage, _scene) {
                    // In the in-trip scene the lambda also shows MicPermissionCheckFragment with
                    // this delegate as its callback, so that result flows back through onGranted
                    // or onDenied.
                    MicPermissionCheckFragment.showFragment(
                        _scene, _curPage, this,
                        AudioRecordBizHolder.getLogger()
                    )
                    showGoSettingsToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure5x1(this))
                }

                6 -> _bizViewService.showAiAssistantDialog(_curPage, _scene) {
                    showGoSettingsToast(_curPage, MicPermissionCheckerCheckCallbackDelegateShowTipsDialogIfNeedClosure2x1(this))
                }

                else -> null
            }
            // Any scene without a dialog stores a reference to null, which also drops the
            // reference to the dialog dismissed above.
            latestTipsDialog = SoftReference<BizDialog?>(showingDialog)
        }

        private fun updateGrantState(isGranted: Boolean) {
            val newState = if (isGranted) PERMISSION_STATE_GRANTED else PERMISSION_STATE_DENIED
            // Forced calls always proceed. Non-forced calls proceed only on a change, for example
            // from GRANTED (1) to DENIED (2). The state is written before the dialog and broadcast
            // so both see the new value.
            if (!_isForceNotify && curGrantState == newState) {
                logError("取消批量回调麦克风权限状态（未变化：$isGranted，且非强制回调）:${getMappedSceneName(_scene)}")
                return
            }
            curGrantState = newState
            showTipsDialogIfNeed(isGranted)
            callbackListeners(isGranted)
        }
    }

    /**
     * One Runnable instance is reused, so stopCheckTask cancels the same object that
     * startCheckTask and runCheckTask post.
     */
    private val _checkTask by lazy { Runnable { runCheckTask() } }

    private fun stopCheckTask() {
        logError("停止定时任务（轮训麦克风授权状态）")
        Schedulers.cancel(_checkTask)
    }

    private fun startCheckTask() {
        logError("开始定时任务（轮训麦克风授权状态）")
        Schedulers.postDelayed(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    /**
     * Each run needs login and an online cache. If either is missing it returns without reposting,
     * which ends polling until startCheckTask is called again.
     */
    private fun runCheckTask() {
        logError("麦克风授权状态轮训任务触发")
        if (!isLoginAndCached()) {
            logError("麦克风授权状态轮训任务取消")
            return
        }
        // 订单服务中映射场景 / 听单中映射场景
        val scene = if (_orderServingManager.isServing()) 3 else 2
        // With no top activity, doCheckPermission just returns, yet polling still continues below.
        doCheckPermission(scene, _acquireTopActivity(), null, false)
        logError("麦克风授权状态轮训任务触发 -> 继续轮训")
        Schedulers.postDelayed(_checkTask, PERMISSION_CHECK_INTERVAL)
    }

    /**
     * 校对各业务场景（接单、行程结束、说app（H5）不同）到内部场景的映射
     *
     * @param scene 客户端定义的场景常量
     * @return 司机中心内部的具体场景
     */
    @InternalMicPermisCheckScene
    private fun mapScene(@MicPermissionCheckScene scene: Int) = when (scene) {

        // 行程结束场景
        4 ->
            if (_onlineStateManager.isOnline())
                // Example: a trip-end request (4) while online maps to 2 (listening for orders),
                // and maps to 1 (before going online) otherwise.
                2
            else
                1

        // H5调用场景
        5 ->
            when {
                // For an H5 request (5), serving takes priority over online. Serving maps to 3,
                // online without an order maps to 2, and anything else maps to 1.
                _orderServingManager.isServing() -> 3
                _onlineStateManager.isOnline() -> 2
                else -> 1
            }

        else -> scene
    }

    /**
     * Actively asks for the permission rather than only reading it. The request is always forced,
     * so the dialog and broadcast follow even when the state is unchanged.
     */
    fun requestCheckPermission(
        @MicPermissionCheckScene scene: Int,
        activity: FragmentActivity?, callback: MicPermissionCheckCallback?
    ) {
        val mappedScene = mapScene(scene)
        AudioRecordBizHolder.getLogger().info(
            "触发请求麦克风权限：scene = ${getSceneName(scene)}, " +
                "mappedScene = ${getMappedSceneName(mappedScene)}, " +
                "callback = $callback, " +
                "curPage = ${activity?.javaClass?.name}"
        )
        _performRequestMicPermission(mappedScene, activity, callback, true)
    }

    /**
     * Reads the permission without requesting it and is not forced. An unchanged result reaches
     * only the caller's callback.
     */
    fun checkMicPermission(
        @MicPermissionCheckScene scene: Int,
        activity: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        val mappedScene = mapScene(scene)
        logError(
            "触发检查麦克风权限：scene = ${getSceneName(scene)}, " +
                "mappedScene = ${getMappedSceneName(mappedScene)}, " +
                "callback = $callback"
        )
        doCheckPermission(mappedScene, activity, callback, false)
    }

    /**
     * 判断权限状态，并按场景回调结果、弹出提示对话框
     *
     * @param scene                      内部场景
     * @param activity                   指定页面，为空时取栈顶页面
     * @param callback                   授权通过与否回调
     * @param isForceNotify              权限状态未变化时是否仍强制回调
     */
    private fun doCheckPermission(
        @InternalMicPermisCheckScene scene: Int,
        activity: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        // When neither the argument nor the top activity exists, the caller hears denied directly.
        // No delegate is created, so curGrantState and the dialog stay as they are.
        val finalPage = activity ?: _acquireTopActivity()
        if (finalPage == null) {
            logError(
                "取消触发检查麦克风权限（当前FragmentActivity页面为空）：scene = ${getMappedSceneName(scene)}," +
                    " callback = $callback"
            )
            callback?.onDenied()
            return
        }
        logError(
            "检查麦克风权限：scene = ${getMappedSceneName(scene)}, " +
                "callback = $callback, " +
                "isForceNotify = $isForceNotify, " +
                "finalPage = ${finalPage.javaClass.name}"
        )
        val checkCallback =
            createCallbackDelegate(scene, isForceNotify, callback, finalPage)
        // The result is decided synchronously from hasMicPermission and delivered through the
        // delegate.
        if (hasMicPermission())
            checkCallback.onGranted()
        else
            checkCallback.onDenied()
    }

    private fun _performRequestMicPermission(
        @InternalMicPermisCheckScene scene: Int,
        activity: FragmentActivity?,
        callback: MicPermissionCheckCallback?,
        isForceNotify: Boolean
    ) {
        val finalPage = activity ?: _acquireTopActivity()
        if (finalPage == null) {
            logError(
                "取消触发请求麦克风权限（当前页面非FragmentActivity）：scene = ${
                    getMappedSceneName(
                        scene
                    )
                }, " +
                    "callback = $callback"
            )
            callback?.onDenied()
            return
        }
        logError(
            "请求麦克风权限：scene = ${getMappedSceneName(scene)}, " +
                "callback = $callback, " +
                "isForceNotify = $isForceNotify, " +
                "finalPage = ${finalPage.javaClass.name}"
        )
        // The fragment performs the request and reports through the delegate. The last lambda
        // builds a float card view on the same page for the fragment to use.
        MicPermissionCheckFragment.requestPermission(
            scene,
            finalPage,
            createCallbackDelegate(scene, isForceNotify, callback, finalPage),
            {
                _bizViewService.createPermissionFloatCardView(finalPage)
            }
        )
    }

    private fun createCallbackDelegate(
        @InternalMicPermisCheckScene scene: Int,
        isForceNotify: Boolean,
        callback: MicPermissionCheckCallback?,
        finalPage: FragmentActivity
    ): MicPermissionCheckCallback = CheckCallbackDelegate(
        scene,
        isForceNotify,
        callback, finalPage,
        _bizViewService,
        _onlineStateManager
    )

    /**
     * Polling and the poll run require both conditions. Each failing condition is logged
     * separately.
     */
    private fun isLoginAndCached(): Boolean {
        if (!_passportManager.isLogin()) {
            logError("不能check麦克风授权状态（未登录）")
            return false
        }
        if (!_onlineStateManager.isOnlineCached()) {
            logError("不能check麦克风授权状态（没有缓存）/没出车")
            return false
        }
        return true
    }

    /**
     * 查询当前是否已授予麦克风权限
     */
    fun hasMicPermission() =
        MicPermissionCheckFragment
            .isMicPermissionGranted(AudioRecordBizHolder.getContext())
            .also { logError("查询麦克风权限：$it") }

    override fun onOrderOrStateChanged(
        order: BizOrder
    ) {
        // Only an unfinished, active order starts polling. Other order changes leave polling as it
        // is.
        if (!order.isFinished() && order.isOrderActive()) {
            logError("订单or服务状态变化（未完单） -> 触发轮训麦克风权限任务")
            startCheckTask()
        }
    }

    override fun onOnlineStateChanged(isOnline: Boolean, triggeredBySetOnline: Boolean) {
        logError(
            "${if (triggeredBySetOnline) "手动" else "自动"}${if (isOnline) "出车" else "收车"}成功"
        )
        // A forced check runs when going online manually, or automatically with no order served,
        // and polling starts in both cases. Going offline stops polling only when no order is
        // served and no online cache remains.
        if (isOnline) {
            // 手动出车，或当前无订单服务时检查
            if (triggeredBySetOnline || !_orderServingManager.isServing()) {
                doCheckPermission(2, _acquireTopActivity(), null, true)
            }
            // 出车后开始定时轮训麦克风授权状态
            startCheckTask()
        } else if (!_orderServingManager.isServing() && !_onlineStateManager.isOnlineCached()) {
            // 收车且无订单服务、无出车缓存时停止轮训
            stopCheckTask()
        }
    }

    override fun onAudioRecordError(errNo: Int) {
        // Example: errNo 6 outside a call triggers a forced in-trip check on the top activity. The
        // same error during a call is ignored.
        if (errNo in ERROR_CODE_OF_START_RECORD && !CallStateReceiver.isInCall(AudioRecordBizHolder.getContext())) {
            // 录音启动失败，需当无麦克风权限处理
            _acquireTopActivity()?.let { taskPage ->
                logError("录音启动失败(errCode=$errNo)，当做无麦克风权限处理")
                // The scene is fixed to 3 whatever the order state, and the check is forced, so
                // the in-trip dialog appears even if denied was already reported. If the
                // permission is actually held, the forced result is granted.
                doCheckPermission(3, taskPage, null, true)
            } ?: logError("录音启动失败(errCode=$errNo)，当做无麦克风权限处理 -> 当前页面为空，取消处理")
        }
    }

    override fun onAudioRecordStart() {
        //录音开始后，开始定时轮训麦克风授权状态
        startCheckTask()
    }

    /**
     * Pause never starts polling. It stops polling only once the online cache is gone.
     */
    override fun onAudioRecordPause() {
        if (!_onlineStateManager.isOnlineCached())
            stopCheckTask()
    }

    /**
     * Resume behaves the same way as pause.
     */
    override fun onAudioRecordResume() {
        if (!_onlineStateManager.isOnlineCached())
            stopCheckTask()
    }

    /**
     * Polling starts when recording stops as well as when it starts.
     */
    override fun onAudioRecordStop() {
        startCheckTask()
    }

    override fun onLoginStateChanged(isLogin: Boolean) {
        // The online cache decides the branch. Login with a cache runs a non-forced check and
        // starts polling, while logout or a missing cache stops it.
        val today = _onlineStateManager.isOnlineCached()
        logError("账户${if (isLogin) "已登录" else "已退登"}(${if (today) "无录音缓存/已出车" else "有录音缓存/已收车"})")
        if (isLogin && today) {
            doCheckPermission(2, _acquireTopActivity(), null, false)
            startCheckTask()
        } else {
            stopCheckTask()
        }
    }

    /**
     * Listeners are added during construction, so events can reach this instance before any public
     * method is called.
     */
    init {
        AudioRecordBizHolder.getServiceConfig().addOnlineStateChangedListener(this)
        AudioRecordBizHolder.getServiceConfig().addStateListener(this)
        AudioRecordBizHolder.getServiceConfig().addErrorListener(this)
        AudioRecordBizHolder.getServiceConfig().addOrderListener(this)
        AudioRecordBizHolder.getServiceConfig().addLoginStateChangedListener(this)
    }

    /** Starts checking the permission every PERMISSION_CHECK_INTERVAL (the recording began). */
    fun startChecking() {
        // Schedules the first run after the interval rather than checking at once.
        startCheckTask()
    }

    fun checkPermission(
        @MicPermissionCheckScene scene: Int,
        activity: FragmentActivity?,
        callback: MicPermissionCheckCallback?
    ) {
        // Same scene mapping and non-forced behaviour as checkMicPermission.
        checkMicPermission(scene, activity, callback)
    }

    fun recordDialogShown(@InternalMicPermisCheckScene scene: Int, shown: Boolean) {
        logError("${getMappedSceneName(scene)}-麦克风权限提醒弹窗${if (shown) "已展示" else "未展示"}")
        // Logs and tracks whether the reminder dialog for the given internal scene appeared.
        AudioRecordBizHolder.getRecordTracker().trackMicDialog(scene, shown)
    }

    fun recordDialogResult(@InternalMicPermisCheckScene scene: Int, goSettings: Boolean) {
        // Tracks whether the user chose to go to settings from that scene's dialog.
        AudioRecordBizHolder.getRecordTracker().trackMicDialogResult(scene, goSettings)
    }

    /** The in-trip dialog went unanswered for its whole time: it is closed. */
    fun handleTripTimeout() {
        logError("订单服务中场景-麦克风权限提醒弹窗超时 -> 关闭")
        // Dismisses whichever tips dialog is currently tracked, whatever scene showed it.
        dismissTipsDialog()
    }

    internal fun dismissTipsDialog() {
        // Goes through the shared companion reference, so it affects dialogs opened by any
        // delegate.
        CheckCallbackDelegate.dismissLatestTipsDialog()
    }
}
