/*
 * Spins a refresh icon while a sticky EventBus status reports loading. Each 1.5 s turn runs once
 * and restarts from its end callback only while loading is still true and the view is visible, so
 * a "not loading" status lets the current turn finish rather than cutting it off. The spin stops
 * at once on GONE, detach or activity stop, and resumes on attach or start. The host activity's
 * lifecycle registers and unregisters the EventBus subscription.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peltelin.driver.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeLocationRefreshButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), Animation.AnimationListener, LifecycleObserver {

    companion object {
        private const val ANIM_DURATION = 1500L

    }

    class LoadingStatus(val isLoading: Boolean)

    init {
        /**
         * Runs before the cast below; any other context throws IllegalArgumentException.
         */
        require(context is FragmentActivity) { "The type of context must be FragmentActivity." }
    }

    private val _lifecycle = (context as FragmentActivity).lifecycle

    /**
     * Blocks a second startAnimation while a turn is in progress; cleared on end or stop.
     */
    private var _animRunning: Boolean = false

    private var _isLoading = false

    private val mAnim: Animation by lazy {
        RotateAnimation(0.0f, 360L.toFloat(), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = ANIM_DURATION
            fillAfter = true
            interpolator = LinearInterpolator()
            repeatCount = 0
            setAnimationListener(this@HomeLocationRefreshButton)

        }
    }

    /**
     * Sticky delivery hands over the last posted status on registration, so the icon matches a
     * load that began earlier.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoadingStatusChanged(status: LoadingStatus?) {
        if (status != null && status.isLoading) {
            _isLoading = true
            startAnimIfIsLoading(mAnim)
        } else {
            _isLoading = false
        }
    }

    private fun startAnimIfIsLoading(animation: Animation) {
        if (_isLoading && !_animRunning && visibility == VISIBLE) {
            clearAnimation()
            startAnimation(animation)
            _animRunning = true
        }
    }

    private fun stopAnimImmediately() {
        clearAnimation()
        mAnim.cancel()
        _animRunning = false
    }

    /**
     * With repeatCount 0 every turn ends here, and this is the only place the spin continues.
     */
    override fun onAnimationEnd(animation: Animation) {
        _animRunning = false
        startAnimIfIsLoading(animation)
    }

    override fun onAnimationStart(animation: Animation) {

    }

    override fun onAnimationRepeat(animation: Animation) {

    }

    /**
     * INVISIBLE does not stop the turn in progress, but it is not restarted, since the restart
     * requires VISIBLE.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.GONE) {
            stopAnimImmediately()
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimIfIsLoading(mAnim)
    }

    override fun onDetachedFromWindow() {
        stopAnimImmediately()
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startAnimIfIsLoading(mAnim)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopAnimImmediately()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        _lifecycle.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs after _lifecycle is set; an observer added late is brought up to the current state, so
     * ON_CREATE still fires and registers.
     */
    init {
        _lifecycle.addObserver(this)
        scaleType = ScaleType.FIT_CENTER
        setImageResource(R.drawable.hh_main_ic_home_loc_refresh)
    }

}
