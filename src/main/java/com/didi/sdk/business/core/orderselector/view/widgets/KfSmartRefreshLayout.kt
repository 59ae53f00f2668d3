/*
 * Extends SmartRefreshLayout so that a refresh can end with a result tip shown in the header
 * space. An animation-only auto refresh sets a flag, and the next finishRefresh then runs later on
 * the UI thread. When a RefreshResultView is set and wants to show, a delayed spinner animation is
 * replaced: the header jumps to the tip height, the tip is shown, and it is hidden when the
 * collapse to zero begins.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import com.didi.sdk.business.core.orderselector.R
import com.didi.sdk.tools.utils.Schedulers
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class KfSmartRefreshLayout: SmartRefreshLayout {
    private var refreshResultView: RefreshResultView? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Always returns this layout as the next keyboard navigation cluster, whatever the direction.
     */
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    fun setRefreshResultView(rev:RefreshResultView?){
        this.refreshResultView = rev
    }

    /**
     * Only autoRefreshAnimationOnly sets this, and the next finishRefresh clears it, so just one
     * finish is deferred.
     */
    private var animOnlyFlag = false
    override fun autoRefreshAnimationOnly(): Boolean {
        animOnlyFlag = true
        // The start delay is 0 ms when attached and 400 ms otherwise, with a drag rate of 1.15.
        return autoRefresh(if (mAttachedToWindow) 0 else 400, mReboundDuration, 1.15f, true)
    }

    override fun finishRefresh(delayed: Int, success: Boolean, noMoreData: Boolean?): RefreshLayout {
        if(!animOnlyFlag) {
            return super.finishRefresh(delayed, success, noMoreData)
        }
        animOnlyFlag = false

        // the animation-only refresh is finished later on the UI thread
        Schedulers.runDelayed({
            // If the floor and rebound durations were 300 ms each, the base finish would run 600
            // ms later.
            super.finishRefresh(delayed, success, noMoreData)
        }, (mFloorDuration + mReboundDuration).toLong())

        return this
    }

    override fun animSpinner(endSpinner: Int, startDelay: Int, interpolator: Interpolator, duration: Int): ValueAnimator? {
        if (refreshResultView == null) {
            return super.animSpinner(endSpinner, startDelay, interpolator, duration)
        }
        val isShow = refreshResultView!!.shouldShow()
        // When the tip should not show, the default animation runs but without its start delay.
        if (!isShow) {
            return super.animSpinner(endSpinner, 0, interpolator, duration)
        }

        // Only a delayed animation gets the tip, so immediate animations keep the default
        // behaviour.
        if (startDelay <= 0) {
            return super.animSpinner(endSpinner, startDelay, interpolator, duration)
        }

        // When the spinner is already at its target, nothing is animated.
        if (mSpinner != endSpinner) {
            if (reboundAnimator != null) {
                // Setting the duration to zero first makes the cancelled rebound end at once,
                // before the spinner is moved.
                reboundAnimator!!.duration = 0
                reboundAnimator!!.cancel()
                reboundAnimator = null
            }
            animationRunnable = null

            mKernel.moveSpinner(0, false)

            if (mSpinner == 0 && mState != RefreshState.None && !mState.isOpening && !mState.isDragging) {
                notifyStateChanged(RefreshState.None)
            } else if (mState != mViceState) {
                setViceState(mState)
            }

            val height = refreshResultView!!.getHeight()
            // If the tip height is not positive, the 40 dp dimension is used instead.
            mKernel.moveSpinner(if(height <= 0) resources.getDimensionPixelSize(R.dimen._40_dp)  else height, true)

            // Collapses from the tip height to zero after startDelay, and the tip is hidden as
            // soon as that starts.
            val kfAnimSpinner = super.animSpinner(0, startDelay, interpolator, duration)
            kfAnimSpinner?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    refreshResultView?.onHideTips()

                }
            })

            refreshResultView?.onShowTips()

        }
        // This branch always returns null, so callers get no animator back.
        return null
    }

    private fun init(){
    }

    interface RefreshResultView{

        fun getHeight():Int

        fun shouldShow(): Boolean

        fun onShowTips()
        fun onHideTips()
    }
}
