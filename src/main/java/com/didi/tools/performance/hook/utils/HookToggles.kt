/*
 * Decides whether each of three performance hooks may run, using remote Apollo toggles plus a
 * device-model list taken from each toggle's experiment params. Two checks read the list as a
 * blacklist: an allowed toggle with no list enables the hook on every device, and a match on the
 * current model disables it. The third reads it as a whitelist: an empty list enables it,
 * otherwise only listed models do. A toggle that is not allowed yields false in all three.
 */
package com.didi.tools.performance.hook.utils

import android.text.TextUtils
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IToggle
import s40.DeviceInfo

/**
 * just a util for check if hook functions is disabled by apollo toggle
 */
class HookToggles {


    companion object {

        private const val THREAD_SUSPEND_ABORT_HOOK_TOGGLE = "thread_suspend_abort_hook"

        /**
         * apollo 场景名称
         */
        private const val IO_THREAD_COUNT_CHECK_TOGGLE = "hook_io_thread_count_check"

        /**
         * apollo 场景名称
         */
        private const val IO_THREAD_COUNT_TOGGLE = "hook_io_thread_count"

        /**
         * apollo ket
         * 白名单机型 key
         */
        private const val WHITE_MODELS_KEY = "white_models"

        /**
         * apollo ket
         * 黑名单机型 key
         */
        private const val BLACK_MODELS_KEY = "black_models"


        /**
         * 判断线程hook的异常白天否开启
         */
        @JvmStatic
        fun isThreadSuspendAbortHookEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(THREAD_SUSPEND_ABORT_HOOK_TOGGLE,
                false)
            if (toggle.allow()) {
                toggle.getExperiment().let {
                    // The model list is one comma-separated string; an empty value excludes no
                    // device.
                    val blackModels = it.getParam(BLACK_MODELS_KEY, "")
                    if (TextUtils.isEmpty(blackModels)) {
                        return true
                    }
                    // Example: "A, B" splits into "A" and " B"; trimming lets " B" match a device
                    // whose model is B, while blank entries from ",," are skipped. Matching is
                    // exact and case-sensitive.
                    val modelArrays = blackModels.split(",")
                    val curModel = DeviceInfo.getModel()
                    for (model in modelArrays) {
                        val curModelTrimmed = model.trim()
                        if (!TextUtils.isEmpty(curModelTrimmed) && TextUtils.equals(curModelTrimmed, curModel)) {
                            return false
                        }
                    }
                    return true
                }
            }
            // Toggle not allowed, so the hook stays off whatever the model lists say.
            return false
        }

        /**
         * 判断 io thread 统计是否打开
         */
        @JvmStatic
        fun isIoThreadCountCheckEnabled(): Boolean {
            // Same blacklist logic as the thread-suspend check, under its own toggle name.
            val toggle: IToggle = Apollo.getToggle(IO_THREAD_COUNT_CHECK_TOGGLE,
                false)
            if (toggle.allow()) {
                toggle.getExperiment().let {
                    val blackModels = it.getParam(BLACK_MODELS_KEY, "")
                    if (TextUtils.isEmpty(blackModels)) {
                        return true
                    }
                    val modelArrays = blackModels.split(",")
                    val curModel = DeviceInfo.getModel()
                    for (model in modelArrays) {
                        val curModelTrimmed = model.trim()
                        if (!TextUtils.isEmpty(curModelTrimmed) && TextUtils.equals(curModelTrimmed, curModel)) {
                            return false
                        }
                    }
                    return true
                }
            }
            return false
        }

        /**
         * 判断是白名单中，是否启用
         */
        @JvmStatic
        fun isIoThreadCountEnabled(): Boolean {
            val toggle: IToggle = Apollo.getToggle(IO_THREAD_COUNT_TOGGLE,
                false)
            if (toggle.allow()) {
                toggle.getExperiment().let {
                    // Unlike the two checks above, this list names the only models that may enable
                    // the counting.
                    val whiteModels = it.getParam(WHITE_MODELS_KEY, "")
                    if (TextUtils.isEmpty(whiteModels)) {
                        // 没有配置白名单机型，则直接开启判断
                        return true
                    }
                    val modelArrays = whiteModels.split(",")
                    val curModel = DeviceInfo.getModel()
                    for (model in modelArrays) {
                        val curModelTrimmed = model.trim()
                        if (!TextUtils.isEmpty(curModelTrimmed) && TextUtils.equals(curModelTrimmed, curModel)) {
                            return true
                        }
                    }
                    // Current model is not on the list, so the counting stays off on this device.
                    return false
                }
            }
            return false
        }
    }
}
