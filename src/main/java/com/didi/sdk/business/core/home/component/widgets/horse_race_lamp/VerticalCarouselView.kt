/*
 * Shows a list of reward items one at a time in a single row and switches to the next item on a
 * timer with a slide-up, slide-in animation. setData, or setDataInfo after it converts response
 * items, stops any running cycle, replaces the list, renders item 0 through showCurrentItem and
 * starts the timer when there are at least two items. The timer runnable calls scrollToNext and
 * then reposts itself while isPlaying holds. scrollToNext slides the row out, updates
 * currentPosition and re-renders when that slide ends, then slides the row back in. isPlaying,
 * currentPosition and the two animator fields are shared by the timer, the animation listeners and
 * stopCarousel. bindInfo and setColor only style the row and set isShow, which takes effect at the
 * next render.
 */
package com.didi.sdk.business.core.home.component.widgets.horse_race_lamp

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.model.HomeDIndexResponse
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.foundation.tools.toPx
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setColorGradientCorners
import com.didi.sdk.tools.utils.ActivityUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.getActivity
import utils.CollectionUtils
import java.util.concurrent.CopyOnWriteArrayList
import ui.TextCarouselLayoutBinding

/**
 * 纵向轮播文本组件
 */
class VerticalCarouselView @JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Passing this with attachToParent true makes the inflated layout a child of this FrameLayout.
    private val binding = TextCarouselLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    // setData clears and refills this list in place, and currentPosition indexes into it, so any
    // change in size must reset the position.
    private var carouselData: CopyOnWriteArrayList<HomeRewardInfo.Detail.RewardItem> = CopyOnWriteArrayList()
    
    // scrollToNext wraps this index with a modulo, and showCurrentItem resets it to 0 when it
    // falls beyond the list.
    private var currentPosition = 0

    // Held in milliseconds, while the XML attribute and setCarouselDuration take seconds, so 5
    // becomes 5000.
    private var carouselDuration: Long = 5 * 1000L
    // Applies to each half of a switch, so the slide out plus the slide in take 400 ms by default.
    private var animationDuration: Long = 200L
    // Read only in showCurrentItem, where it shows binding.view for items that have a title.
    private var isShow: Boolean = false

    // 动画相关
    private var isPlaying = false
    // Kept so that cancelAnimations can stop a switch midway; each animator's cancel listener sets
    // its field to null.
    private var currentExitAnim: ObjectAnimator? = null
    private var currentEnterAnim: ObjectAnimator? = null

    // 轮播回调
    private val carouselRunnable: Runnable

    // The attribute defaults match the field defaults; carouselDuration is read in seconds, while
    // animationDuration is used as milliseconds unchanged.
    init {
            // 加载自定义属性
            context.obtainStyledAttributes(attrs, R.styleable.VerticalCarouselView).apply {
                    carouselDuration =
                        getInteger(R.styleable.VerticalCarouselView_carouselDuration, 5) * 1000L
                    animationDuration =
                        getInteger(R.styleable.VerticalCarouselView_animationDuration, 200).toLong()
                    recycle()
            }
            // The arrow starts hidden until showCurrentItem sets it from the item's jumpUrl.
            hideArrow()
        // 定义轮播回调
        carouselRunnable = object : Runnable {
            // Each tick scrolls once and reposts itself. If the cycle was stopped or the list
            // holds one item or fewer, it clears isPlaying and does not repost, which ends the
            // chain so that scheduleCarousel can start a new one.
            override fun run() {
                if (isPlaying && carouselData.size > 1) {
                    // 执行滚动
                    scrollToNext()
                    // 递归调度下一次轮播
                    postDelayed(this, carouselDuration)
                } else {
                    isPlaying = false
                }
            }
        }
    }

    private fun scheduleCarousel() {
        // The !isPlaying guard keeps a second runnable chain from being posted, since two
        // self-reposting chains would scroll twice per period.
        if (!CollectionUtils.isEmpty(carouselData) && carouselData.size > 1 && !isPlaying) {
            isPlaying = true
            postDelayed(carouselRunnable, carouselDuration)
        }
    }

    /**
     * 显示当前项
     */
    private fun showCurrentItem() {
        // Covers an empty list and a position left past the end; it blanks the texts and hides the
        // arrow and left icon.
        if (CollectionUtils.isEmpty(carouselData) || currentPosition >= carouselData.size) {
            currentPosition = 0
            binding.hhHomeVerticalCarouselTitle.text = ""
            binding.hhHomeVerticalCarouselContent.text = ""
            binding.hhHomeVerticalCarouselArrow.visibility = View.INVISIBLE
            binding.hhTitleLeftImg.visibility = View.GONE
            return
        }

        val currentItem = carouselData[currentPosition]
        if (currentItem.title.isNullOrEmpty()) {
            binding.hhHomeVerticalCarouselImg.visibility = View.GONE
            binding.hhHomeVerticalCarouselTitle.visibility = View.GONE
            binding.hhHomeVerticalCarouselTitle.text = ""
            binding.view.visibility = View.GONE
        } else {
            binding.hhHomeVerticalCarouselImg.visibility = View.VISIBLE
            binding.hhHomeVerticalCarouselTitle.visibility = View.VISIBLE
            binding.hhHomeVerticalCarouselTitle.text = currentItem.title
            if(isShow)
                binding.view.visibility =  View.VISIBLE
            else
                binding.view.visibility = View.GONE
        }

        // 标题左侧图标
        if (currentItem.icon.isNullOrEmpty()) {
            binding.hhTitleLeftImg.visibility = View.GONE
        } else {
            val activity = binding.hhTitleLeftImg.getActivity()
            // Returning here also skips the content and arrow updates below for this render.
            if (ActivityUtils.isDestroyed(activity)) return
            binding.hhTitleLeftImg.visibility = View.VISIBLE
            Glide.with(context).load(currentItem.icon).into(binding.hhTitleLeftImg)
        }

        // 内容
        if (currentItem.content.isNullOrEmpty()) {
            binding.hhHomeVerticalCarouselContent.text = ""
        } else {
            // The highlight colour is the item's highlightedTextColor, with color_FE2D21 as the
            // resource passed to parseColorOrRes.
            binding.hhHomeVerticalCarouselContent.text =
                TextUtil.applyEnclosedInBracketsTxtHighLightStyle(currentItem.content, parseColorOrRes(currentItem.highlightedTextColor,R.color.color_FE2D21))
        }

        // 更新箭头显示状态
        binding.hhHomeVerticalCarouselArrow.visibility = if (currentItem.jumpUrl.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    // An empty list or a negative position stops the whole cycle instead of animating.
    private fun scrollToNext() {
        if (CollectionUtils.isEmpty(carouselData) || currentPosition < 0) {
            stopCarousel()
            return
        }
        
        if (currentPosition >= carouselData.size) {
            currentPosition = 0
        }
        
        // For example, with 3 items and position 2, the next index is (2+1)%3 = 0, wrapping to the
        // first item.
        val nextPosition = (currentPosition + 1) % carouselData.size
        // The height is read at call time; before layout it is 0, so the item still switches but
        // without visible movement.
        val height = binding.hhHomeVerticalCarousel.height.toFloat()
        
        // 创建向上移动的动画
        val exitAnim = ObjectAnimator.ofFloat(
            binding.hhHomeVerticalCarousel,
            View.TRANSLATION_Y,
            0f, -height
        ).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                
                // The item is swapped only after the row has slid fully up, out of view, and the
                // enter slide then moves it from +height back to 0.
                override fun onAnimationEnd(animation: Animator) {
                    // 更新位置并显示新内容
                    currentPosition = nextPosition
                    showCurrentItem()
                    
                    // 从底部移入新内容的动画
                    val enterAnim = ObjectAnimator.ofFloat(
                        binding.hhHomeVerticalCarousel,
                        View.TRANSLATION_Y,
                        height, 0f
                    ).apply {
                        duration = animationDuration
                        interpolator = AccelerateDecelerateInterpolator()
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {}

                            override fun onAnimationCancel(animation: Animator) {
                                currentEnterAnim = null
                            }

                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }
                    enterAnim.start()
                    currentEnterAnim = enterAnim
                }
                
                override fun onAnimationCancel(animation: Animator) {
                    currentExitAnim = null
                }
                
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        
        // Stored so that stopCarousel can cancel this animator; the enter animator is stored once
        // the exit ends.
        currentExitAnim = exitAnim
        exitAnim.start()
    }
    
    // A null info returns before anything is changed, including isShow. Otherwise it applies the
    // given colours, a 10 dp rounded gradient and a bold 13sp title.
    fun bindInfo(info: HomeRewardInfo.Detail.RewardColors?,isShow: Boolean) {
        if (info == null) return
        this.isShow = isShow
        binding.hhHomeVerticalCarouselTitle.setTextColor(parseColorOrRes(info.titleColor,R.color.black))
        binding.hhHomeVerticalCarouselContent.setTextColor(parseColorOrRes(info.contentColor,R.color.color_FE2D21))
        applyGradientBackground(binding.hhHomeVerticalCarouselBg, info, 10f)
        binding.hhHomeVerticalCarouselTitle.textSize = 13f
        binding.hhHomeVerticalCarouselTitle.setTypeface(
            binding.hhHomeVerticalCarouselTitle.typeface,
            Typeface.BOLD
        )
        // Images load only for non-empty URLs; otherwise whatever was loaded before stays.
        if (info.rightBackgroundIcon != null && !TextUtil.isEmptyString(info.rightBackgroundIcon)) {
            binding.hhHomeVerticalCarouselRightImg.loadImage(
                info.rightBackgroundIcon
            )
        }
        if (info.titleBackgroundIcon != null && !TextUtil.isEmptyString(info.titleBackgroundIcon)) {
            binding.hhHomeVerticalCarouselImg.loadImage(
                info.titleBackgroundIcon
            )
        }
        binding.hhHomeVerticalCarouselArrow.setColorFilter(
            ContextCompat.getColor(this.context, R.color.color_FE2D21),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
    }

    // Leaves currentPosition and the shown item as they are; cancelAnimations also moves the row
    // back to its resting offset.
    fun stopCarousel() {
        isPlaying = false
        // 取消所有动画
        cancelAnimations()
        // 清除已调度的任务
        removeCallbacks(carouselRunnable)
    }

    /**
     * 隐藏箭头
     */
    private fun hideArrow() {
        binding.hhHomeVerticalCarouselArrow.visibility = View.INVISIBLE
    }

    /**
     * 取消动画
     */
    private fun cancelAnimations() {
        // clearAnimation affects only view Animations on this view, so the ObjectAnimators are
        // cancelled separately below.
        clearAnimation()
        
        // 清除当前动画
        if (currentExitAnim != null && currentExitAnim!!.isRunning) {
            // Listeners go first because cancel() also dispatches onAnimationEnd, which would
            // otherwise swap the item and start the enter slide.
            currentExitAnim?.removeAllListeners()
            currentExitAnim?.cancel()
        }
        
        if (currentEnterAnim != null && currentEnterAnim!!.isRunning) {
            currentEnterAnim?.cancel()
        }
        
        currentExitAnim = null
        currentEnterAnim = null
        // Resets the offset so a switch cancelled mid-slide does not leave the row partly out of
        // view.
        binding.hhHomeVerticalCarousel.translationY = 0f
    }

    // Does nothing unless the view is visible and has more than one item. If the cycle is already
    // playing, scheduleCarousel adds nothing and the existing timer keeps its timing.
    fun resetCarousel() {
        if (visibility == View.VISIBLE && carouselData.size > 1) {
            // 重置轮播位置到初始状态
            binding.hhHomeVerticalCarousel.translationY = 0f
            currentPosition = 0
            showCurrentItem()

            // 重新启动轮播
            scheduleCarousel()
        }
    }


    // radius is in dp and is converted to px for all four corners of a left-to-right gradient,
    // which defaults to white and color_FFE7E4.
    fun applyGradientBackground(targetView: View, colorData: HomeRewardInfo.Detail.RewardColors?, radius: Float) {
        val startColorInt = parseColorOrRes(colorData?.backgroundColorStart,R.color.white)
        val endColorInt = parseColorOrRes(colorData?.backgroundColorEnd , R.color.color_FFE7E4)

        // corner 半径 dp-> px
        val cornerRadiusPx = radius.toPx()

        val backgroundDrawable = GradientDrawable().setColorGradientCorners(
            startColorInt, // 渐变起始色
            endColorInt, // 渐变结束色
            GradientDrawable.Orientation.LEFT_RIGHT, // 渐变方向
            cornerRadiusPx, // 左上角
            cornerRadiusPx, // 右上角
            cornerRadiusPx, // 右下角
            cornerRadiusPx // 左下角
        )

        // 设置背景
        targetView.background = backgroundDrawable

        // 强制刷新视图
        invalidate()
        // Requested on this view, although the background change is on targetView.
        requestLayout()
    }

    /**
     * 设置轮播时间
     * @param seconds 轮播时间（秒）
     */
    fun setCarouselDuration(seconds: Int) {
        // When playing, the restart means the next scroll comes a full new period from now;
        // otherwise the value is used at the next scheduleCarousel.
        carouselDuration = seconds * 1000L

        // 重新启动轮播
        if (isPlaying) {
            stopCarousel()
            scheduleCarousel()
        }
    }

    /**
     * 文字颜色
     * @param isShow 有标题时是否显示 view
     */
    fun setColor(isShow: Boolean) {
        // A fixed alternative to bindInfo's styling. showCurrentItem makes
        // hhHomeVerticalCarouselImg visible again for items with a title.
        this.isShow = isShow
        binding.hhHomeVerticalCarouselTitle.setTextColor(
            ContextCompat.getColor(this.context, R.color.color_683920)
        )
        binding.hhHomeVerticalCarouselContent.setTextColor(
            ContextCompat.getColor(this.context, R.color.black)
        )
        binding.hhHomeVerticalCarouselContent.setTypeface(binding.hhHomeVerticalCarouselContent.typeface,
            Typeface.BOLD) // 加粗
        binding.hhHomeVerticalCarouselTitle.textSize = 12f
        binding.hhHomeVerticalCarouselRightImg.visibility = View.GONE
        binding.hhHomeVerticalCarouselImg.visibility = View.GONE
        binding.hhHomeVerticalCarouselArrow.setColorFilter(
            ContextCompat.getColor(this.context, R.color.color_683920),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * 设置轮播数据
     * @param data 轮播数据
     */
    fun setData(data: List<HomeRewardInfo.Detail.RewardItem>) {
        // Stopping first keeps a pending tick or animation from running against the old list and
        // position.
        stopCarousel()
        carouselData.clear()
        carouselData.addAll(data)
        currentPosition = 0
        showCurrentItem()
        // 重新启动轮播
        if (carouselData.size > 1) {
            // scheduleCarousel checks the size again, so this outer check only skips the call.
            scheduleCarousel()
        }
    }

    // Maps url to jumpUrl, and urlType to its string form, before handing the list to setData.
    fun setDataInfo(data: ArrayList<HomeDIndexResponse.Detail.Item>) {
        val arr = ArrayList<HomeRewardInfo.Detail.RewardItem>(data.size)
        for (item in data) {
            val i = HomeRewardInfo.Detail.RewardItem().apply {
                title = item.title
                content = item.content
                jumpUrl = item.url
                highlightedTextColor = item.highlightedTextColor
                icon = item.icon
                jumpUrlType = item.urlType.toString()
            }
            arr.add(i)
        }
        setData(arr)
    }



    /**
     * 点击事件
     */
    fun setOnItemClickListener(listener: (HomeRewardInfo.Detail.RewardItem) -> Unit) {
        // Reports the item at currentPosition when clicked; during an exit slide that is still the
        // outgoing item.
        binding.root.setOnClickListener {
            if (!CollectionUtils.isEmpty(carouselData)) {
                val v = carouselData[currentPosition]
                listener(v)
            }
        }
    }
}
