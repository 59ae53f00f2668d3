/*
 * A bottom-bar button that opens the mode settings page and shows or hides itself based on three
 * inputs: a home-state LiveData flag, the end-of-off callback from the online-state service, and
 * an online link broadcast. All three subscriptions are opened in onAttachedToWindow and closed in
 * onDetachedFromWindow, so the view reacts only while attached. Only the LiveData flag can hide
 * the button; the other two inputs only show it.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.home.HomeStateManager

class HomeV2ModelSettingsBtnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HomeV2BottomBtn(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver,
    Observer<Boolean?>, OnlineStateBusinessServiceProvider.OnlineStateListener {
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_link_state_online" == intent.action) {
                val onlineStateBusinessService =
                    OnlineStateBusinessService.getInstance()
                // The broadcast alone does not reveal the button: it shows only if the service
                // also reports online, and it never hides it.
                if (onlineStateBusinessService.isOnline) {
                    visibility = VISIBLE
                }
            }
        }
    }

    init {
        // This goes through super because this class's own setOnClickListener throws.
        super.setOnClickListener(this)
        setup(R.drawable.hh_home_ic_mode_setting, ResourceUtil.getString(R.string.hh_home_mode))
    }

    override fun onChanged(showFlag: Boolean?) {
        // A null flag leaves the current visibility unchanged.
        showFlag?.let {
            visibility = if (it) {
                VISIBLE
            } else {
                GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so the removeObserver call on detach is the only
        // thing that stops these updates.
        HomeStateManager.liveData.observeForever(this)
        OnlineStateBusinessService.getInstance().addOnlineStateListener(this)
        registerBroadCastReceiver()
    }

    override fun onDetachedFromWindow() {
        HomeStateManager.liveData.removeObserver(this)
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(this)
        unRegisterBroadCastReceiver()
        super.onDetachedFromWindow()
    }

    // Clicks are always handled by this view itself; outside listeners are rejected.
    override fun setOnClickListener(l: OnClickListener?) {
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps return early, so neither the tracking event nor the page opening fires
        // twice.
        if (ClickUtils.isFastClick()) {
            return
        }
        HomeTrackUtil.modeSettingsClick()
        ModeSettingsApi.getInstance().openPage(2)
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {

    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        // The button is shown whenever off state ends, whatever triggered it.
        visibility = VISIBLE
    }

    private fun registerBroadCastReceiver() {
        BroadcastUtil.registerReceiver(mReceiver, "action_link_state_online")
    }

    private fun unRegisterBroadCastReceiver(): Unit? {
        // Any exception from unregistering is swallowed and yields null, so detaching never throws
        // here.
        return runCatching { BroadcastUtil.unregisterReceiver(mReceiver) }.getOrNull()
    }
}
