/*
 * Shows two intercept dialogs before handing a navigation request to the map service, and routes
 * each dialog's button result to navigation and to the caller's listener. The destination dialog
 * has a single button (id 1); pressing it starts navigation and then calls onConfirm. The
 * block-navigation dialog has a refuse button (id 2) and an accept button (id 1). Accepting
 * registers an OnlineStateWaiter that calls startOff and navigates only once onStartOff arrives,
 * while any other button navigates at once. Both show methods call the listener's onShow right
 * after asking for the dialog to be shown.
 */
package com.didi.sdk.business.core.hotmap.util

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.MapServiceFactory
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.hotmap.R
import navdialog.NavDialogs
import dialogimpl.CommonDialogImpl
import dialog.CommonDialog

object HotMapNavigateHelper {
    /**
     * Both arguments are nullable and are passed to the map service unchanged, without checks
     * here.
     */
    fun navigate(activity: FragmentActivity?, navInfo: MapServiceProvider.NavInfo?) {
        MapServiceFactory.getMapService().navigate(activity, navInfo)
    }


    fun showDestInterceptDialog(
        activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, destInterceptDialogListener: NavDialogs.DestInterceptDialogListener?
    ) {
        val dialogInfo = buildDestNameDialogInfo(activity)
        // Each button press reaches handleDestDialogResult with the pressed button's id plus the
        // extra code and text from the dialog.
        DialogManager.getInstance().showDialog(activity, dialogInfo) { buttonId, extraCode, text ->
            handleDestDialogResult(activity, navInfo, destInterceptDialogListener, buttonId, extraCode, text)
        }
        destInterceptDialogListener?.onShow()
    }

    internal fun handleDestDialogResult(
        activity: FragmentActivity, navInfo: MapServiceProvider.NavInfo?, destListener: NavDialogs.DestInterceptDialogListener?,
        buttonId: Int, extraCode: Int, text: String?
    ) {
        // Only id 1 acts; any other id leaves navigation and the listener untouched. Navigation is
        // requested before onConfirm is called.
        when (buttonId) {
            1 -> {
                navigate(activity, navInfo)
                destListener?.onConfirm()
            }
        }
    }

    /**
     * The single button's id 1 is the value handleDestDialogResult matches, so the two must change
     * together.
     */
    internal fun buildDestNameDialogInfo(context: Context) = DialogInfo.Builder()
        .setType(1)
        .setTitle(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_content))
        .setContentStyle(1)
        .addButton(
            DialogInfo.DialogButtonInfo.Builder()
                .setId(1)
                .setHighlight(true)
                .setText(context.resources.getString(R.string.hh_hotmapv2_dest_name_dialog_on_access))
                .build()
        )
        .build()

    fun showNavInterceptDialog(
        activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?,
        navInterceptDialogListener: NavDialogs.NavInterceptDialogListener?
    ) {
        val dialogInfo = buildBlockNavDialogInfo(activity)
        val dialog: CommonDialog = CommonDialogImpl(dialogInfo)
        dialog.setOnConfirmListener { buttonId: Int, extraCode: Int, text: String? ->
            handleNavDialogResult(navInterceptDialogListener, activity, navInfo, buttonId, extraCode, text)
        }
        // Cancelling the dialog only reports onCancel and starts no navigation.
        dialog.setOnCancelListener { handleCancel(navInterceptDialogListener) }
        dialog.show(activity)
        navInterceptDialogListener?.onShow()
    }

    internal fun handleCancel(listener: NavDialogs.NavInterceptDialogListener?) {
        listener?.onCancel()
    }

    internal fun handleNavDialogResult(
        listener: NavDialogs.NavInterceptDialogListener?, activity: FragmentActivity,
        navInfo: MapServiceProvider.NavInfo?, buttonId: Int, extraCode: Int, text: String?
    ) {
        // Id 1 defers navigation until going off duty starts, but onPositive fires right after
        // registering, before that start is seen. Every other id, including 2 from the refuse
        // button, navigates immediately and reports onNegative.
        when (buttonId) {
            1 -> {
                OnlineStateWaiter().register { navigate(activity, navInfo) }
                listener?.onPositive()
            }

            else -> {
                navigate(activity, navInfo)
                listener?.onNegative()
            }
        }
    }

    /**
     * Button ids 2 and 1 select handleNavDialogResult's branches. setCloseable(true) allows a
     * close path that reaches the cancel listener rather than a button id.
     */
    internal fun buildBlockNavDialogInfo(context: Context): DialogInfo = DialogInfo.Builder()
        .setType(1)
        .setIcon(R.drawable.hh_hotmapv2_icon_block_nav_order)
        .setTitle(context.resources.getString(R.string.hh_hotmapv2_block_nav_dialog_title))
        .setContentStyle(1)
        .setCloseable(true)
        .addButton(
            DialogInfo.DialogButtonInfo.Builder()
                .setId(2)
                .setHighlight(false)
                .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_refuse))
                .build()
        )
        .addButton(
            DialogInfo.DialogButtonInfo.Builder()
                .setId(1)
                .setHighlight(true)
                .setText(context.resources.getString(R.string.hh_hotmapv2_dialog_content_on_access))
                .build()
        )
        .build()

    // Starts going off duty and runs the listener once that starts; unregisters on any state change.
    internal class OnlineStateWaiter : OnlineStateBusinessServiceProvider.OnlineStateListener2 {
        // Set by register before the listener is added, so an onStartOff that arrives at once
        // already finds it.
        var mStartOffSucceedListener: (() -> Unit)? = null

        // The stored callback runs before the waiter removes itself, so navigation is requested on
        // the first start-off event only.
        override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            mStartOffSucceedListener?.invoke()
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        // The other three state callbacks only unregister, so if the first change seen is not
        // start-off, the stored navigation never runs.
        override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onStartOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        override fun onEndOn(triggeredBySetOnline: Boolean) {
            OnlineStateBusinessService.getInstance().removeListener(this)
        }

        // The order matters: store the callback, add the listener, then call startOff, so events
        // caused by startOff reach this waiter.
        fun register(startOffSucceedListener: () -> Unit) {
            mStartOffSucceedListener = startOffSucceedListener
            OnlineStateBusinessService.getInstance().addListener(this)
            OnlineStateBusinessService.getInstance().startOff()
        }
    }
}
