/*
 * Turns an activity's lifecycle events into showing or dismissing a floating window stored under
 * the tag "one_float_web". Back press brings the stack's top activity forward, then shows the
 * float; stop shows it unless finishing; destroy dismisses it. Resume closes this activity's task
 * after a second when no live top activity remains.
 */
package com.didi.onefloat.fusion

import android.app.Activity
import android.content.Intent
import com.didi.onefloat.FloatWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.ActivityStack
import logging.FloatLog

internal class FloatTaskChangeProxy {
    companion object {
        const val TAG = "FloatTaskChangeProxy"
    }

    fun onBackPressed(activity: Activity) {
        FloatLog.debug(TAG, "onBackPressed")
        changeTask(activity)
        zoomOutToFloat(activity)
    }

    fun onStop(activity: Activity) {
        FloatLog.debug(TAG, "onStop")
        // 本身在销毁的Activity，推进后台的时候不显示
        if (activity.isFinishing) {
            FloatLog.debug(TAG, "onStop, isFinishing return")
            return
        }

        zoomOutToFloat(activity)
    }

    fun onResume(activity: Activity) {
        FloatLog.debug(TAG, "onResume")
        // 宿主回前台的时候，如果此时没有其他window页面，销毁自己的页面
        var topActivity = ActivityStack.getTopActivity()
        if (topActivity == null || topActivity.isDestroyed) {
            // Waits one second on the main thread before finishing and removing the task.
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000)
                activity.finishAndRemoveTask()
            }
        }
    }

    fun onDestroy() {
        FloatLog.debug(TAG, "onDestroy")
        // Uses the same tag that zoomOutToFloat checks, so a later stop or back press can build a
        // new float.
        FloatWindow.getFloat("one_float_web")?.dismiss()
    }

    private fun zoomOutToFloat(activity: Activity) {
        // 之前已经注册过float, 不重复注册
        val floatOwner = FloatWindow.getFloat("one_float_web")
        if (floatOwner != null) {
            return
        }

        FloatLog.debug(TAG, "float is null")
        if (DeviceWrapper.getDecorator() == null) {
            FloatLog.debug(TAG, "decorator is null, cannot create float")
            return
        }

        // Prefers ActivityStack's current activity as the float's owner, falling back to the
        // activity passed in.
        var decorateActivity: Activity = activity
        val currentActivity = ActivityStack.currentActivity
        if (currentActivity != null) {
            decorateActivity = currentActivity
        }
        FloatLog.debug(TAG, "zoomOutToFloat decorate activity: $decorateActivity")

        DeviceWrapper.getDecorator()?.decorate(
            null,
            FloatWindow.createParams(
                decorateActivity,
                "one_float_web"
            )
        )?.show()
    }

    private fun changeTask(activity: Activity) {
        // 没有topActivity时不启动Activity
        val topActivity = ActivityStack.getTopActivity()
        if (topActivity != null && !topActivity.isDestroyed) {
            FloatLog.debug(TAG, "changeTask, from: $activity, to: $topActivity")
            val intent = Intent(activity, topActivity::class.java).apply {
                // NEW_TASK lets the top activity come forward from this activity's task;
                // SINGLE_TOP reuses that activity if it is already on top instead of making a
                // copy.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            activity.startActivity(intent)
        }
    }

}
