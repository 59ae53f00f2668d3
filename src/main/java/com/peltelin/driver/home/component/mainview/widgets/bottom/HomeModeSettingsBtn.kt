/*
 * A bottom button that records a tracking event and sets mode 2 when clicked. Its visibility comes
 * from three sources that are registered in onAttachedToWindow and removed in
 * onDetachedFromWindow: the HomeStateManager live data can show or hide it, the end of an
 * online-state change shows it, and a link-online broadcast shows it while the service reports
 * online.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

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
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.business.core.home.util.HomeTrackUtil
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.home.HomeStateManager

class HomeModeSettingsBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver, Observer<Boolean?>, OnlineStateBusinessServiceProvider.OnlineStateListener {

    init {
        // Calls the parent version directly because this class's own override throws.
        super.setOnClickListener(this)
    }

    /**
     * Null values are ignored, so the current visibility stays as it is.
     */
    override fun onChanged(showFlag: Boolean?) {
        showFlag?.let {
            visibility = if (it) VISIBLE else GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so only the removal on detach stops updates.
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

    @Throws(UnsupportedOperationException::class)
    override fun setOnClickListener(l: OnClickListener?) {
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps return here, before tracking or any mode change.
        if (ClickUtils.isFastClick()) {
            return
        }
        HomeTrackUtil.modeSettingsClick()

        ModeSettingsApi.getInstance().setMode(2)
    }

    /**
     * The start of a state change leaves visibility alone; only onEndOff shows the button.
     */
    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {

    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        visibility = VISIBLE
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Other actions are ignored, and this action while offline leaves visibility
            // unchanged.
            if ("action_link_state_online" == intent.action) {
                if (OnlineStateBusinessService.getInstance().isOnline) {
                    visibility = VISIBLE
                }
            }
        }
    }

    private fun registerBroadCastReceiver() {
        BroadcastUtil.register(mReceiver, "action_link_state_online")
    }

    /**
     * Any exception thrown by unregister is swallowed, and null is returned instead.
     */
    private fun unRegisterBroadCastReceiver(): Unit? {
        return runCatching {
            BroadcastUtil.unregister(mReceiver)
        }.getOrNull()
    }
}
