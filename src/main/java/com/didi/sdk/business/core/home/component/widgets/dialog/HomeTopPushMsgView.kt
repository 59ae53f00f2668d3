/*
 * A top banner that shows a HomeCenterDialogModel as an icon, a title, a subtitle and a rounded,
 * colored background. bindData fills the views, plays the enter animation, reports exposure and
 * schedules autoDismissRunnable. That runnable plays the exit animation, and animationListener
 * hides the view when it ends. A click tracks the title and, when there is a jump URL, navigates
 * and hides at once. Detaching from the window cancels the timer and both animations.
 */
package com.didi.sdk.business.core.home.component.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.didi.sdk.business.api.BusinessHelper
import com.didi.sdk.business.api.ToolNavigator
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.R.id as ViewIds
import com.didi.sdk.business.core.home.model.HomeCenterDialogModel
import com.didi.sdk.business.core.home.util.HomeStatistics
import com.didi.sdk.foundation.tools.AppHelper
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.dpToPx
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
顶部推送消息的提示view
1. 进入和消失带动画
2. 包含一个icon，两个标题，自定义文字颜色和背景颜色
3. 自带点击跳转的能力
 */
class HomeTopPushMsgView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ImageLoader.Callback {
    private val iconIv: NetImageView
    // Holds the last bound model for onClick and reportExposure; before the first bindData it is
    // null, so a click does nothing.
    private var data: HomeCenterDialogModel? = null
    private val titleTv: KfTextView
    private val subTitleTv: KfTextView

    // Loaded once in init and reused by every bind and dismissal.
    private var showAnim: Animation? = null
    private var hideAnim: Animation? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_top_push_msg_view, this, true)
        iconIv = findViewById(ViewIds.iv_invite_icon)
        titleTv = findViewById(ViewIds.tv_invite_title)
        subTitleTv = findViewById(ViewIds.tv_invite_sub_title)

        showAnim = AnimationUtils.loadAnimation(context, R.anim.pop_enter)
        hideAnim = AnimationUtils.loadAnimation(context, R.anim.pop_exit)

        setOnClickListener(this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    private fun setViewVisible(visibility:Int) {
        this.visibility = visibility
    }

    // The isVisible check skips the exit animation when the view is already hidden, for example
    // after a click. The listener is attached here each time because onDetachedFromWindow clears
    // it.
    private val autoDismissRunnable = Runnable {
        if (isVisible) {
            hideAnim?.setAnimationListener(animationListener)
            startAnimation(hideAnim)
        }

    }

    private val animationListener = object : Animation.AnimationListener{
        override fun onAnimationStart(animation: Animation?) {

        }

        // The view is hidden only after the exit animation finishes, so the animation stays on
        // screen.
        override fun onAnimationEnd(animation: Animation?) {
            setViewVisible(View.GONE)
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }
    }

    /**
     * 上报曝光
     */
    fun reportExposure() {
        // An empty or null msgId reports nothing; each bindData call reports once.
        if (!TextUtil.isEmptyText(data?.msgId)) {
            BusinessHelper.getInstance().reportShow(data?.msgId, 1)
        }
    }


    fun bindData(data: HomeCenterDialogModel) {
        // 先取消自动消失的计时
        this.removeCallbacks(autoDismissRunnable)

        this.data = data
        titleTv.text = data.title
        titleTv.setTextColor(parseColorOrRes(data.titleColor, R.color.color_000000))
        subTitleTv.text = data.subTitle
        subTitleTv.setTextColor(parseColorOrRes(data.titleColor, R.color.color_000000))

        // A blank URL shows the placeholder directly; a load goes through onLoadFailed and
        // onResourceReady.
        if (TextUtil.isEmptyText(data.iconUrl)) {
            iconIv.loadResImage(AppHelper.placeholderRes())
        } else {
            iconIv.loadUrlImage(data.iconUrl, callback = this)
        }

        // The same color is used at both ends, so the gradient is a solid fill with 12dp rounded
        // corners on all four sides.
        GradientDrawable().setColorGradientCorners(
            parseColorOrRes(data.bgColor,R.color.color_white),
            parseColorOrRes(data.bgColor,R.color.color_white),
            GradientDrawable.Orientation.LEFT_RIGHT,
            DP_RADIUS.dpToPx(),
            DP_RADIUS.dpToPx(),
            DP_RADIUS.dpToPx(),
            DP_RADIUS.dpToPx()
        ).let {
            background = it
        }

        // This caps the display time at MIN_SHOW_TIME_SECOND: showDuration 8 gives 5, so 5000 ms;
        // 3 gives 3000 ms; null gives 5000 ms.
        val min = Math.min(data.showDuration ?: MIN_SHOW_TIME_SECOND, MIN_SHOW_TIME_SECOND)
        this.postDelayed(autoDismissRunnable, min.times(1000L))

        startAnimation(showAnim)
        //发送显现埋点
        reportExposure()
    }

    override fun onLoadFailed(): Boolean {
        iconIv.setImageResource(AppHelper.placeholderRes())
        return true
    }

    // A null drawable is treated like a failure: the placeholder is set and the method returns
    // true; a real drawable returns false.
    override fun onResourceReady(resource: Drawable?): Boolean {
        if (resource == null) {
            iconIv.setImageResource(AppHelper.placeholderRes())
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        data?.apply {
            //跳转埋点
            HomeStatistics.trackMsgPushClick(title)
            // Without a jumpUrl the click is still tracked, but the view stays up until the timer
            // dismisses it.
            if (!TextUtil.isEmptyText(jumpUrl)) {
                ToolNavigator.getInstance().jumpTo(
                    jumpUrl,
                    jumpType ?: 0,
                    "")
                // Hides at once with no exit animation; the pending timer then finds the view
                // invisible and does nothing.
                setViewVisible(View.GONE)
            }

        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //清除掉所有动画
        clearAnimation()
        // This stops the runnable from animating the view after it has left the window.
        this.removeCallbacks(autoDismissRunnable)
        showAnim?.cancel()
        hideAnim?.apply {
            cancel()
            setAnimationListener(null)
        }
    }
    companion object {
        const val MIN_SHOW_TIME_SECOND = 5 // 秒
        private const val DP_RADIUS = 12f
    }
}
