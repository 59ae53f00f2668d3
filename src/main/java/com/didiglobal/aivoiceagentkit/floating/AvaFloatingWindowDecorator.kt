/*
 * Draws the VoIP floating bubble. decorate sets up a OneFloat builder with the VoIP layout,
 * position, host activity and click delegate, update refreshes the float that already exists, and
 * dismiss removes it. decorate and update first merge status and time from params into cached
 * fields. Every redraw (layout inflation, float view changes, update) reads only those cached
 * values through applyVoipState. Status "disconnected" shows the offline background and the finish
 * text. Any other status, including none, shows the Lottie animation and a timer that is either
 * running or set to zero.
 */
package com.didiglobal.aivoiceagentkit.floating

import android.content.res.Resources
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import callback.LayoutCallback
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.didi.onefloat.OneFloat
import com.didi.onefloat.fusion.FloatDecorator
import com.didiglobal.aivoiceagentkit.R
import org.json.JSONObject

/**
 * AVA 悬浮窗 Decorator，负责 VoIP 样式（Lottie 动画、计时等）。
 * 缓存参数中的 status/time，decorate/update 时据此绘制。
 */
class AvaFloatingWindowDecorator(
    type: String,
    private val delegate: () -> Unit,
) : FloatDecorator(type) {

    /**
     * Stays null until params carry "status". Any value other than "disconnected" is drawn as
     * connected.
     */
    private var voipStatus: String? = null
    /**
     * Epoch milliseconds of the call start, taken from "time". A value of 0 or less shows "00:00".
     */
    private var voipStartTime: Long = 0

    companion object {
        private const val CUSTOMER_VOIP_BG_URL = "https://cdn.example/static/img/JDzAljSg4wi6IvRHXRlGM_customer_voip_bg.json"
        private const val DEFAULT_TIME_TEXT = "00:00"
    }

    // --- 行为入口 1：decorate ---
    override fun decorate(params: JSONObject?, builder: OneFloat.Builder): OneFloat.Builder {
        mergeVoipParams(params)
        // The "type" extra set here is what dismiss compares before it closes the float.
        return builder
            .extras(listOf("type" to type))
            .layout(R.layout.layout_float_voip, object : LayoutCallback {
                override fun invoke(view: View) {
                    bindVoipView(view)
                }
            })
            .position(Gravity.END or Gravity.BOTTOM, -getDp(8), -getDp(95))
            .margin(getDp(8))
            .activity(AvaFloatingWindowActivity::class.java)
            .setFloatCallback {
                // Whenever the float view changes it is redrawn from the cached status.
                onViewChanged { view -> applyVoipState(view) }
            }
    }

    // --- 行为入口 2：update（仅更新视图，从 param 的 status/time 绘制）---
    override fun update(params: JSONObject?) {
        mergeVoipParams(params)
        // If no float "one_float_web" exists, or it has no view, only the cache changes. The next
        // layout inflation draws from that cache.
        val hybridFloat = OneFloat.findFloat("one_float_web")
        if (hybridFloat != null) {
            val view = hybridFloat.getFloatView()
            if (view != null) {
                applyVoipState(view)
            }
        }
    }

    // --- 行为入口 3：dismiss ---
    override fun dismiss(params: JSONObject?) {
        val hybridFloat = OneFloat.findFloat("one_float_web")
        // A float whose "type" extra differs from this decorator's type is left open.
        if (hybridFloat != null && hybridFloat.extras()["type"] == type) {
            // When params is null or needDelay is absent, the float is dismissed at once.
            if (params?.optBoolean("needDelay", false) ?: false) {
                hybridFloat.dismissDelayed(300L)
            } else {
                hybridFloat.dismiss()
            }
        }
    }

    /** 清理缓存的 status/time */
    fun reset() {
        voipStatus = null
        voipStartTime = 0
    }

    private fun mergeVoipParams(params: JSONObject?) {
        // Keys that are absent leave the cache unchanged. An update carrying only "time" keeps the
        // previous status.
        if (params?.has("status") == true) {
            voipStatus = params.optString("status")
        }
        if (params?.has("time") == true) {
            // The current value is the fallback, so a "time" that cannot be read as a number keeps
            // the old start time.
            voipStartTime = params.optLong("time", voipStartTime)
        }
    }

    private fun bindVoipView(view: View) {
        // The animation loads asynchronously. If the view has no voip_online, the loaded
        // composition is ignored.
        LottieCompositionFactory.fromUrl(view.context, CUSTOMER_VOIP_BG_URL)
            .addListener {
                val lottieView = view.findViewById<LottieAnimationView>(R.id.voip_online)
                lottieView?.run {
                    setComposition(it)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            }

        // Draws the cached state right away, without waiting for the animation to finish loading.
        applyVoipState(view)

        view.setOnClickListener {
            delegate()
        }
    }

    private fun applyVoipState(view: View?) {
        when (voipStatus) {
            "disconnected" -> applyDisconnected(view)
            else -> applyConnectedOrDefault(view)
        }
    }

    private fun applyConnectedOrDefault(view: View?) {
        if (view == null) return
        // Clears the offline background that applyDisconnected may have set.
        view.setBackgroundResource(0)
        val lottie = view.findViewById<LottieAnimationView>(R.id.voip_online)
        lottie?.run {
            visibility = View.VISIBLE
            playAnimation()
        }
        view.findViewById<TextView>(R.id.voip_finish)?.visibility = View.GONE

        view.findViewById<Chronometer>(R.id.voip_timer)?.run {
            visibility = View.VISIBLE
            if (voipStartTime > 0) {
                // Chronometer base uses the elapsedRealtime clock, so the wall time already
                // elapsed is subtracted. For example, a start 90 000 ms ago gives base = now − 90
                // 000, which displays 01:30.
                base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - voipStartTime)
                start()
            } else {
                // The timer is stopped and its base reset, so no stale count keeps running. The
                // text is then set to "00:00".
                stop()
                base = SystemClock.elapsedRealtime()
                text = DEFAULT_TIME_TEXT
            }
        }
    }

    private fun applyDisconnected(view: View?) {
        if (view == null) return
        view.findViewById<LottieAnimationView>(R.id.voip_online)?.run {
            cancelAnimation()
            visibility = View.GONE
        }
        view.setBackgroundResource(R.drawable.bg_voip_offline)
        view.findViewById<Chronometer>(R.id.voip_timer)?.run {
            stop()
            visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.voip_finish)?.visibility = View.VISIBLE
    }

    private fun getDp(dp: Int): Int {
        // Uses the system display density, not the view's context. Adding 0.5 rounds to nearest: 8
        // dp at density 2.75 gives 22.5, which becomes 22 px.
        val scale = Resources.getSystem().displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
