/*
 * Shows microphone-permission prompts through a view service supplied by the business layer, and
 * reports each prompt and each button click to the shared MicPermissionChecker. Each
 * scene-specific show method picks a content string and passes it to showPermissionDialog. That
 * method builds the dialog and wraps both buttons so the checker records the click result before
 * the caller's callback runs. It also records that a show was attempted. The trip-check variant
 * also schedules one shared delayed timeout task that either button cancels. The service is
 * fetched through the constructor lambda on each call, so a missing service gives null dialogs and
 * cards and silent toasts.
 */
package com.didi.sdk.foundation.core.audiorecorder.delegate

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.didi.sdk.foundation.core.audiorecorder.R
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizDialog
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker
import com.didi.sdk.foundation.core.audiorecorder.mic_permission.MicPermissionChecker.InternalMicPermisCheckScene
import com.didi.sdk.tools.utils.Schedulers

/**
 * The provider is called again on every operation instead of being cached, so each call sees the
 * current service. A null result makes the operation do nothing and return null.
 */
class BizViewServiceDelegate(private val _acquireBizViewService: () -> AudioRecordBizManagers.BizViewService?) {

    /**
     * A single fixed Runnable instance is kept so that Schedulers.removeCallbacks can find and
     * drop the same task that postDelayed queued.
     */
    private val _tripDialogTimeoutTask: Runnable = Runnable {
        onTripDialogTimeout()
    }

    /**
     * Returns null when no service is present or the service creates no card. The result is logged
     * in both cases, null included.
     */
    fun createPermissionFloatCardView(context: Context): BizPermissionFloatCardView? =
        (_acquireBizViewService()?.createPermissionFloatCard(context)).also {
            AudioRecordBizHolder.logger.info("BizViewServiceDelegate -> 创建麦克风权限申请提示卡片组件：$it")
        }

    fun showToast(msg: String) {
        _acquireBizViewService()?.showToast(msg)
    }

    /**
     * On the positive path, onGoSettingsClicked first records a true result, then
     * onTripCheckConfirmed cancels the timeout and runs the caller's runnable. On the negative
     * path, a false result is recorded and then only the timeout is cancelled. The three-minute
     * timeout is posted only when a dialog was actually returned, so a missing service leaves no
     * pending timeout.
     */
    fun showTripCheckDialog(curPage: FragmentActivity, @InternalMicPermisCheckScene scene: Int, runnable: Runnable? = null): BizDialog? {
        val uiRes = curPage.resources
        return showPermissionDialog(
            curPage,
            scene,
            uiRes.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check),
            { onTripCheckConfirmed(runnable) },
            { cancelTripDialogTimeout() },
        ).also {
            // 弹窗长时间未响应时交由 MicPermissionChecker 处理超时
            if (it != null) Schedulers.postDelayed(_tripDialogTimeoutTask, TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS)
        }
    }

    /**
     * 弹出业务层的麦克风权限申请弹窗后，
     * MicPermissionChecker 类将认为已经进行了一次弹窗展示，
     * 弹窗响应的次数调用 MicPermissionChecker 类相关的方法进行更新。
     *
     * @param activity 展示弹窗的 Activity
     * @param scene 调用麦克风权限申请弹窗的场景
     * @param content 弹窗内容
     * @param positiveBtnClickCallback 响应正向按钮点击的回调 Callback
     * @param negativeBtnClickCallback 响应取消按钮点击的回调 Callback
     * @return 业务方自建的弹权限申请弹窗实体
     */
    fun showPermissionDialog(activity: FragmentActivity, @InternalMicPermisCheckScene scene: Int, content: String, positiveBtnClickCallback: Runnable, negativeBtnClickCallback: Runnable? = null): BizDialog? {
        val uiRes = activity.resources
        val logger = AudioRecordBizHolder.logger
        logger.info("BizViewServiceDelegate -> 展示${MicPermissionChecker.sceneName(scene)}-麦克风权限提醒弹窗")
        // The positive button goes through onGoSettingsClicked and the cancel button through
        // onPermissionDialogCancelled. The checker therefore records true or false for the scene
        // before the supplied callback runs, and it still records the result when no negative
        // callback is given.
        val dialog = _acquireBizViewService()?.showDialog(
            activity,
            uiRes.getString(R.string.hh_mic_permission_tips_dialog_title),
            content,
            uiRes.getString(R.string.hh_mic_permission_tips_dialog_btn_go_settings),
            { onGoSettingsClicked(scene, positiveBtnClickCallback) },
            uiRes.getString(R.string.hh_mic_permission_tips_dialog_btn_cancel),
            { onPermissionDialogCancelled(scene, negativeBtnClickCallback) }
        )
        // This runs after the show attempt whatever the outcome. The second argument tells the
        // checker whether a dialog was really produced, so a null service still registers an
        // attempt, with false.
        AudioRecordBizHolder.micPermissionChecker.recordDialogShown(scene, dialog != null)
        return dialog
    }

    /**
     * 弹出业务层的麦克风权限申请弹窗后，
     * MicPermissionChecker 类将认为已经进行了一次弹窗展示，
     * 弹窗响应的次数调用 MicPermissionChecker 类相关的方法进行更新。
     *
     * @param curPage 展示弹窗的 Activity
     * @param scene 调用麦克风权限申请弹窗的场景
     * @param runnable 确认业务方自建的弹权限申请弹窗之后执行的操作
     * @return 业务方自建的弹权限申请弹窗实体
     */
    fun showAutoEndOffDialog(
        curPage: FragmentActivity,
        @InternalMicPermisCheckScene scene: Int,
        runnable: Runnable? = null
    ): BizDialog? {
        // No negative callback is passed here or in the other scene variants below, so tapping
        // cancel only records a false result.
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off),
            { runAutoEndOffCallback(runnable) },
        )
    }

    /**
     * 弹出业务层的麦克风权限申请弹窗后，
     * MicPermissionChecker 类将认为已经进行了一次弹窗展示，
     * 弹窗响应的次数需要调用 MicPermissionChecker 类相关的方法进行更新。
     *
     * @param curPage 展示弹窗的 Activity
     * @param scene 调用麦克风权限申请弹窗的场景
     * @param runnable 确认业务方自建的弹权限申请弹窗之后执行的操作
     * @return 业务方自建的弹权限申请弹窗实体
     */
    fun showStartOffDialog(
        curPage: FragmentActivity,
        @InternalMicPermisCheckScene scene: Int,
        runnable: Runnable? = null
    ): BizDialog? {
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off),
            { runStartOffCallback(runnable) },
        )
    }

    /**
     * 弹出业务层的麦克风权限申请弹窗后，
     * MicPermissionChecker 类将认为已经进行了一次弹窗展示，
     * 弹窗响应的次数需要调用 MicPermissionChecker 类相关的方法进行更新。
     *
     * @param curPage 展示弹窗的 Activity
     * @param scene 调用麦克风权限申请弹窗的场景
     * @param runnable 确认业务方自建的弹权限申请弹窗之后执行的操作
     * @return 业务方自建的弹权限申请弹窗实体
     */
    fun showAiAssistantDialog(
        curPage: FragmentActivity,
        @InternalMicPermisCheckScene scene: Int,
        runnable: Runnable? = null
    ): BizDialog? {
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_ai_assistant),
            { runAiAssistantCallback(runnable) },
        )
    }

    /**
     * 弹出业务层的麦克风权限申请弹窗后，
     * MicPermissionChecker 类将认为已经进行了一次弹窗展示，
     * 弹窗响应的次数需要调用 MicPermissionChecker 类相关的方法进行更新。
     *
     * @param curPage 展示弹窗的 Activity
     * @param scene 调用麦克风权限申请弹窗的场景
     * @param runnable 确认业务方自建的弹权限申请弹窗之后执行的操作
     * @return 业务方自建的弹权限申请弹窗实体
     */
    fun showDefaultDialog(
        curPage: FragmentActivity,
        @InternalMicPermisCheckScene scene: Int,
        runnable: Runnable? = null
    ): BizDialog? {
        return showPermissionDialog(
            curPage,
            scene,
            curPage.resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_default),
            { runDefaultCallback(runnable) },
        )
    }

    /**
     * Called from both trip-dialog buttons so the timeout does not fire after the user has
     * answered.
     */
    private fun cancelTripDialogTimeout() = Schedulers.removeCallbacks(_tripDialogTimeoutTask)

    private fun onTripCheckConfirmed(runnable: Runnable?) {
        // The timeout is cancelled before the caller's runnable runs, so once the user confirms,
        // the timeout handling no longer follows.
        cancelTripDialogTimeout()
        runnable?.run()
    }

    companion object {
        /**
         * 3 * 60 * 1000 = 180000 ms, which is three minutes of waiting before the trip dialog
         * counts as unanswered.
         */
        const val TRIP_TIPS_DIALOG_TIMEOUT_DURATION_IN_MILLIS: Long = 3 * 60 * 1000

        @JvmStatic
        private fun runDefaultCallback(runnable: Runnable?) {
            runnable?.run()
        }

        @JvmStatic
        private fun runAutoEndOffCallback(runnable: Runnable?) {
            runnable?.run()
        }

        @JvmStatic
        private fun onGoSettingsClicked(scene: Int, runnable: Runnable?) {
            AudioRecordBizHolder.let {
                it.logger.info("BizViewServiceDelegate -> ${MicPermissionChecker.sceneName(scene)}-麦克风权限提醒弹窗“去设置”按钮点击")
                it.micPermissionChecker.recordDialogResult(scene, true)
            }
            runnable?.run()
        }

        @JvmStatic
        private fun onPermissionDialogCancelled(scene: Int, runnable: Runnable?) {
            AudioRecordBizHolder.let {
                it.logger.info("BizViewServiceDelegate -> ${MicPermissionChecker.sceneName(scene)}-麦克风权限提醒弹窗“取消”按钮点击")
                it.micPermissionChecker.recordDialogResult(scene, false)
            }
            runnable?.run()
        }

        @JvmStatic
        private fun runStartOffCallback(runnable: Runnable?) {
            runnable?.run()
        }

        @JvmStatic
        private fun runAiAssistantCallback(runnable: Runnable?) {
            runnable?.run()
        }

        @JvmStatic
        private fun onTripDialogTimeout() {
            AudioRecordBizHolder.micPermissionChecker.handleTripTimeout()
        }
    }
}
