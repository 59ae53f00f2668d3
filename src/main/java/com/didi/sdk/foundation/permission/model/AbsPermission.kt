/*
 * Decides and carries out Android runtime permission requests for the abstract AbsPermission base;
 * subclasses supply the hooks requestPermission, onGranted and onDenied. request checks the
 * current grant state first and only asks the system when nothing in the permission's strings is
 * granted and it is not blocked as permanently denied. The system result comes back through an
 * inner callback that hides the tips overlay before routing to the hooks. showTips and hideTips
 * share the overlay found by id.selneTra on the decor view, and showDialog builds a two-button
 * dialog for subclasses.
 */
package com.didi.sdk.foundation.permission.model

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.TrackEvent
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTracker
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.R.id
import com.didi.sdk.foundation.permission.SystemPermissionChecker as SensorCollector
import com.didi.sdk.tools.widgets.KfTextView

/**
 * Android 权限抽象需求者
 *
 */
abstract class AbsPermission : PermissionApi.Requester, PermissionApi.PermissionHandler {

    abstract fun requestPermission(activity: FragmentActivity, permission: PermissionApi.Permission)

    abstract fun onGranted(activity: FragmentActivity, callback: PermissionApi.Callback?, permission: PermissionApi.Permission)

    abstract fun onDenied(activity: FragmentActivity, callback: PermissionApi.Callback?, permission: PermissionApi.Permission)

    /**
     * Deferrable permissions are first handed to SensorCollector.deferPermissionCheck with the
     * caller's callback; the toast with permission.desc is shown in every case.
     */
    fun notifyRejected(activity: FragmentActivity,
                       permission: PermissionApi.Permission, callback: PermissionApi.Callback?) {
        if (permission.isDeferrable) {
            SensorCollector.deferPermissionCheck(activity, permission, callback)
        }
        val desc = permission.desc
        PermissionTracker.showToast(activity, desc)
    }

    /**
     * Returns true, selecting hh_layout_permission_tips_card, when the config item is missing or
     * its code is anything but 1; only code 1 selects kf_layout_permission_tips_card.
     */
    private fun useCardTipsLayout(): Boolean {
        val item = ConfigCenter2.getInstance().configItem()
        return item == null || item.code() != 1
    }

    /**
     * Does nothing when the decor view is not a FrameLayout; the tips overlay is created only
     * once, and later calls find it by id.selneTra and overwrite its title and content.
     */
    fun showTips(activity: FragmentActivity, title: String, content: String) {
        val decorView = activity.window.decorView
        val window: FrameLayout? = if (decorView is FrameLayout) decorView else null
        window?.let {
            val layoutId = if (useCardTipsLayout()) R.layout.hh_layout_permission_tips_card else R.layout.kf_layout_permission_tips_card
            // inflate with attachToRoot true adds the layout to the decor view and returns that
            // root, so the title and content lookups below search beneath it.
            val tipsView = it.findViewById<View>(id.selneTra) ?: LayoutInflater
                    .from(activity).inflate(layoutId, it, true)
            val titleView = tipsView.findViewById<KfTextView>(id.selneTraTitleView)
            val contentView = tipsView.findViewById<KfTextView>(id.selneTraContentView)
            titleView.text = title
            contentView.text = content
            tipsView.visibility = View.VISIBLE
        }
    }

    /**
     * True as soon as one entry of permission.strings is granted, for example A granted and B not
     * in [A, B].
     */
    private fun isAnyGranted(activity: FragmentActivity, permission: PermissionApi.Permission): Boolean {
        for (perm in permission.strings) {
            if (SensorCollector.hasPermission(activity, perm)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns 0 only when every string is already granted; every other path returns -1, including
     * the one that launches the system request, whose outcome arrives later through onGranted or
     * onDenied.
     */
    override fun request(activity: FragmentActivity,
                         permission: PermissionApi.Permission, callback: PermissionApi.Callback?): Int {
        if (SensorCollector.hasPermissions(null, permission.strings)) {
            // 调用完成回调
            onGranted(activity, callback, permission)
            return 0
        }
        // A partial grant is reported as denied and tracked without prompting the user again.
        if (isAnyGranted(activity, permission)) {
            onDenied(activity, callback, permission)
            PermissionTracker.track(permission)
            return -1
        }

        // 进入永久拒绝状态
        if (!permission.isForced && PermissionTracker.isPermanentlyDenied(permission)) {
            onDenied(activity, callback, permission)
            PermissionTracker.track(permission)
            return -1
        }

        try {
            // The subclass hook runs before the system request, so anything it shows, such as
            // tips, is visible while the system dialog is up.
            requestPermission(activity, permission)
            SensorCollector.requestPermissionWith(activity, permission, object : PermissionApi.Callback {
                override fun onGranted(permission: PermissionApi.Permission) {
                    hideTips(activity)
                    this@AbsPermission.onGranted(activity, callback, permission)
                }

                // Only rejections are tracked; the grant path just hides the tips and calls the
                // subclass hook.
                override fun onRejected(permission: PermissionApi.Permission) {
                    hideTips(activity)
                    PermissionTracker.track(permission)
                    this@AbsPermission.onDenied(activity, callback, permission)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideTips(activity)
            onDenied(activity, callback, permission)
        }
        return -1
    }

    /**
     * Hides rather than removes the overlay, so showTips can reuse it; does nothing if it was
     * never inflated.
     */
    fun hideTips(activity: FragmentActivity) {
        val decorView = activity.window.decorView
        val window: FrameLayout? = if (decorView is FrameLayout) decorView else null
        window?.findViewById<View>(id.selneTra)?.visibility = View.GONE
    }

    /**
     * With needPreHandle the result goes to the subclass hooks with a null callback, and the
     * ResultCallback is never invoked; if no FragmentActivity can be found, nothing is called at
     * all.
     */
    override fun preHandle(activity: FragmentActivity?, permission: PermissionApi.Permission, needPreHandle: Boolean, callback: PermissionApi.ResultCallback?) {
        val hasPermission = SensorCollector.hasPermissions(null, permission.strings)
        if (needPreHandle) {
            ensureActivity(activity)?.run {
                if (hasPermission) {
                    onGranted(this, null, permission)
                } else {
                    onDenied(this, null, permission)
                }
            }
        } else {
            if (hasPermission) {
                callback?.onGranted(permission)
            } else {
                callback?.onRejected(permission)
            }
        }
    }

    /**
     * Always returns the grant state; with needPreHandle it also fires the matching subclass hook
     * when an activity is available.
     */
    override fun hasPermission(activity: FragmentActivity?, permission: PermissionApi.Permission, needPreHandle: Boolean): Boolean {
        val hasPermission = SensorCollector.hasPermissions(null, permission.strings)
        if (needPreHandle) {
            ensureActivity(activity)?.run {
                if (hasPermission) {
                    onGranted(this, null, permission)
                } else {
                    onDenied(this, null, permission)
                }
            }
        }
        return hasPermission
    }

    /**
     * Falls back to the top activity, and yields null when that is missing or not a
     * FragmentActivity.
     */
    private fun ensureActivity(activity: FragmentActivity?): FragmentActivity? {
        return activity ?: run {
            val act = ActivityProvider.getInstance().topActivity()
            act as? FragmentActivity
        }
    }

    open fun showDialog(activity: FragmentActivity,
                        title: String? = null,
                        content: String? = null,
                        negativeBtn: String? = null,
                        negativeClick: Runnable? = null,
                        positiveBtn: String? = null,
                        positiveClick: Runnable? = null,
                        pageShowEvent: TrackEvent? = null): com.didi.sdk.business.api.DialogServiceProvider.Dialog? {
        val builder = DialogInfo.Builder()
                .title(title)
                .content(content)
                .pageShowEvent(pageShowEvent)

        // A button is added only when its text is non-null; the negative button (type 2) is added
        // before the highlighted positive one (type 1).
        negativeBtn?.also {
            builder.addButton(DialogButtonInfo.Builder()
                    .text(it)
                    .type(2)
                    .build())
        }

        positiveBtn?.also {
            builder.addButton(DialogButtonInfo.Builder()
                    .text(it)
                    .type(1)
                    .highlight(true)
                    .build())
        }

        return DialogManager.getInstance().show(activity, builder.build()) { which, _, _ ->
            // 1 为确认按钮
            if (which == 1) {
                positiveClick?.run()
            } else {
                negativeClick?.run()
            }
        }
    }
}
