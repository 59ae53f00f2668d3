/*
 * Shows a listening panel while the driver is online and hides it when offline, with a label that
 * cycles through trailing dots. The view attaches itself to the hosting activity's lifecycle,
 * listens for online-state callbacks and for one broadcast action, and each path into the online
 * state runs onStartOff. onStartOff makes the panel visible, picks the label from mode settings
 * and starts one ValueAnimator, which is created once and then reused. Resume and stop start or
 * cancel that animator, and destroy undoes all three registrations.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.modesettings.api.ModeSettingsBusinessService
import com.didi.sdk.foundation.tools.BroadcastUtil as BroadcastManager
import com.didi.sdk.foundation.tools.ResourceUtil
import com.peltelin.driver.R

class HomeStartOffAnimView @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver,

    OnlineStateBusinessServiceProvider.OnlineStateListener {

    /**
     * Checks isOnline again before showing the panel, so this broadcast does nothing while the
     * driver is offline.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_link_state_online" -> {
                    val stateService = OnlineStateBusinessService.getInstance()
                    if (stateService.isOnline) {
                        onStartOff(triggeredBySetOnline = false, null)
                    }
                }
            }
        }
    }

    private val _lifecycle: Lifecycle

    private val mListenStateTv: TextView
    private var animator: ValueAnimator? = null

    init {
        // Construction fails outright for any other context, because the lifecycle below comes
        // from the activity.
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        _lifecycle = context.lifecycle
        _lifecycle.addObserver(this)
        ResourceUtil.inflate(
            R.layout.hh_main_main_control_panel_n_listening_button,
            this,
            true
        )
        mListenStateTv =
            findViewById(R.id.txt_listening_order)
        OnlineStateBusinessService.getInstance().addOnlineStateListener(this)
        BroadcastManager.register(
            mReceiver,
            "action_link_state_online"
        )
        val stateService = OnlineStateBusinessService.getInstance()
        // Covers a driver who is already online when the view is built. Otherwise the panel keeps
        // its inflated visibility until a callback or broadcast arrives.
        if (stateService.isOnline) {
            onStartOff(triggeredBySetOnline = false, null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resuming restarts the dots only when online, so an offline panel stays still.
        val stateService = OnlineStateBusinessService.getInstance()
        if (stateService.isOnline) {
            startRippleAnimation()
        } else {
            stopRippleAnimation()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopRippleAnimation()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _lifecycle.removeObserver(this)
        OnlineStateBusinessService.getInstance().removeOnlineStateListener(this)
        BroadcastManager.unregister(mReceiver)
    }

    private fun startRippleAnimation() {
        // Reuses the existing animator when there is one. stopRippleAnimation only cancels it and
        // keeps the instance.
        animator?.run {
            start()
        } ?: kotlin.run {
            animator = createAnimation()
            animator?.start()
        }
    }

    private fun createAnimation(): ValueAnimator {
        // Linear int keyframes over 1500 ms give roughly 375 ms each for 0, 1, 2 and 3, which show
        // "", ".", ".." and "...". The value 4 appears only at the very end of a cycle and also
        // shows an empty suffix.
        val animator = ValueAnimator.ofInt(0, 1, 2, 3, 4).apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
        animator.addUpdateListener {
            val suffix = when (it.animatedValue as Int) {
                1 -> {
                    "."
                }
                2 -> {
                    ".."
                }
                3 -> {
                    "..."
                }
                else -> {
                    ""
                }
            }
            // The status view is looked up on every frame, and the update is skipped when the
            // layout has no such child.
            if (findViewById<TextView?>(R.id.tv_status2) != null) {
                findViewById<TextView>(R.id.tv_status2).text = suffix
            }
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Clears any dots left from a cancelled run, so each start begins from an empty
            // suffix.
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (findViewById<TextView?>(R.id.tv_status2) != null) {
                    findViewById<TextView>(R.id.tv_status2).text = ""
                }
            }
        })
        return animator
    }

    private fun stopRippleAnimation() {
        animator?.cancel()
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        visibility = View.VISIBLE
        val modeConfig = ModeSettingsBusinessService.getInstance().config
        // An empty or null mode text selects the plain listening string. Any other text selects
        // the direct variant.
        mListenStateTv.text = if (modeConfig.text.isNullOrEmpty()) {
            context.getString(R.string.hh_main_main_control_panel_listening)
        } else {
            context.getString(R.string.hh_main_main_control_panel_listening_direct)
        }
        startRippleAnimation()
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        // GONE also removes the panel from layout, and the dots stop until the next onStartOff or
        // resume while online.
        visibility = View.GONE
        stopRippleAnimation()
    }
}
