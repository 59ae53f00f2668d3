/*
 * A home-screen button that switches the driver's online state and redraws itself to match.
 * Construction inflates its layout and registers the view three ways: as a lifecycle observer of
 * the host FragmentActivity, as a sticky online-state listener, and as a receiver for the
 * "action_link_state_online" broadcast. A click only asks the service for a change. The service's
 * onStartOff/onEndOff callbacks, and each ON_RESUME, then swap between the listening look (sub
 * text, dimmed background, animation) and the start look. onDestroy, reached through ON_DESTROY or
 * destroy(), undoes all three registrations.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.HomeEventSender
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.business.core.modesettings.api.ModeSettingsBusinessService
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.ContextHelper
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView

class StartOffBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver, OnlineStateBusinessServiceProvider.StickyOnlineStateListener {

    // Declared before init so it exists when registered there
    private val onlineStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_link_state_online" -> {
                    val onlineStateService = OnlineStateBusinessService.getInstance()
                    // The broadcast alone does not redraw; the service must also report online,
                    // and only then does the view switch to the listening look, passing false and
                    // no bundle.
                    if (onlineStateService.isOnline()) {
                        onStartOff(false, null)
                    }
                }
            }
        }
    }

    private val homeV2BtnBgView: View
    private val animLayout: StartOffAnimView
    private val homeV2Btn: View
    private val homeV2BtnText: KfTextView
    private val homeV2BtnSubText: KfTextView
    private val lifecycle: Lifecycle

    init {
        // While the view is being built it has no parent, so rootView is this view and the lookups
        // below search the layout just inflated.
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_start_off_btn, this)
        homeV2BtnBgView = rootView.findViewById(R.id.home_v2_btn_bg_view)
        animLayout = rootView.findViewById(R.id.home_v2_anim_view)
        homeV2Btn = this.rootView.findViewById(R.id.home_v2_btn)
        homeV2BtnText = rootView.findViewById(R.id.home_v2_btn_text)
        homeV2BtnSubText = rootView.findViewById(R.id.home_v2_btn_sub_text)
        homeV2Btn.setOnClickListener(this)
        val unwrap: Context = ContextHelper.unwrap(context)
        // Every lifecycle hook below depends on this lifecycle, so any context that does not
        // unwrap to a FragmentActivity makes construction throw IllegalArgumentException.
        if (unwrap is FragmentActivity) {
            lifecycle = unwrap.lifecycle
            lifecycle.addObserver(this)
        } else {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        // The sticky listener is added here and onDestroy removes it, along with the lifecycle
        // observer and the broadcast receiver.
        OnlineStateBusinessService.getInstance().addListener(this)
        BroadcastUtil.register(onlineStateReceiver, "action_link_state_online")
    }

    /**
     * Public entry point to the same teardown that ON_DESTROY triggers.
     */
    fun destroy() {
        onDestroy()
    }

    private fun showEndOffBtn() {
        homeV2BtnSubText.visibility = View.VISIBLE
        homeV2BtnBgView.alpha = 0.12f
        homeV2BtnSubText.text = resources.getString(R.string.hh_home_main_click_to_end_off)
        val service = ModeSettingsBusinessService.getInstance()
        val config = service.config
        // A non-empty config label selects the destination-listening text; an empty label selects
        // the control-panel-listening text.
        homeV2BtnText.text = if (!(StringUtils.isEmpty(config.label))) {
            var destination = resources.getString(R.string.hh_home_main_destination_listening)
            destination
        } else {
            var defaultString = resources.getString(R.string.hh_home_main_control_panel_listening)
            defaultString
        }
        homeV2BtnText.setTextColor(ResourceUtil.getColor(R.color.main_color_alpha_80))
        // The animation runs only in this state; showStartOffBtn and onDestroy stop it.
        animLayout.start()
    }

    private fun showStartOffBtn() {
        homeV2BtnSubText.visibility = GONE
        homeV2BtnText.text = context.resources.getString(R.string.hh_home_main_control_panel_start_off)
        homeV2BtnText.setTextColor(ResourceUtil.getColor(R.color.color_white))
        animLayout.stop()
    }

    /**
     * Both callbacks redraw, track a show event for the "home" page and send the same home event.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
        showEndOffBtn()
        HomeTrackUtil.Tracker.trackEndOffShow("home")
        HomeEventSender.send(32)
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, bundle: Bundle?) {
        showStartOffBtn()
        HomeTrackUtil.Tracker.trackStartOffShow("home")
        HomeEventSender.send(32)
    }

    /**
     * When online, the click asks the service to set the online state with a user trigger and
     * tracks an end-off click. When offline, it calls goOnline and tracks a start-off click. The
     * label changes only when the listener callback arrives, not here.
     */
    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.home_v2_btn) {
            // Taps that isFastDoubleClick flags are ignored, so a double tap cannot toggle the
            // state twice.
            if (!ClickUtils.isFastDoubleClick()) { // 防止双击
                if (OnlineStateBusinessService.getInstance().isOnline()) {
                    OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.Trigger.fromUser())
                    HomeTrackUtil.Tracker.trackEndOffClick("home")
                } else {
                    OnlineStateBusinessService.getInstance().goOnline()
                    HomeTrackUtil.Tracker.trackStartOffClick("home")
                }
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Each resume redraws from the service's current state without waiting for a callback.
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            showEndOffBtn()
        } else {
            showStartOffBtn()
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops the animation and removes the observer, listener and receiver that init
        // registered.
        animLayout.stop()
        lifecycle.removeObserver(this)
        OnlineStateBusinessService.getInstance().removeListener(this)
        BroadcastUtil.unregister(onlineStateReceiver)
    }
}
