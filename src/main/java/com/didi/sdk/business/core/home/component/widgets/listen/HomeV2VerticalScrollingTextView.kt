/*
 * A single-line text slot that swaps its text by sliding the old line up and out while the new
 * line slides in from below. Two text views take turns: currentText is shown, and nextText stays
 * hidden until an animation starts, then they swap roles when it ends. While an animation runs,
 * setText and animTo only store the latest text in pendingText. The end listener replays that text
 * through animTo when it differs from what is shown. All text is formatted with the highlight
 * color and bold flag read from XML attributes.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.HighLightTextUtils
import com.didi.sdk.tools.widgets.KfTextView

class HomeV2VerticalScrollingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView1 = KfTextView(context)
    private val textView2 = KfTextView(context)

    private var currentText: KfTextView = textView1
    private var nextText: KfTextView = textView2
    private var currentTextString: CharSequence? = ""
    private var animatorSet: AnimatorSet? = null
    /**
     * Holds a single slot, so only the last request made during one animation survives; earlier
     * ones are overwritten.
     */
    private var pendingText: CharSequence? = null

    var mHighSize = 0

    private val isBold: Boolean
    private var mCommonTextHighLightColor: Int // 字高亮部分颜色
    private var commonTextColor: Int // 字体颜色


    init {
        val attrsArray =
            context.obtainStyledAttributes(attrs, R.styleable.HHHomeVerticalScrollingTextView)
        isBold =
            attrsArray.getBoolean(R.styleable.HHHomeVerticalScrollingTextView_scroll_text_is_bold, false)
        mCommonTextHighLightColor = attrsArray.getColor(
            R.styleable.HHHomeVerticalScrollingTextView_scroll_text_high_light_color, Color.parseColor("#FFFFFF")
        )

        commonTextColor = attrsArray.getColor(
            R.styleable.HHHomeVerticalScrollingTextView_scroll_text_color, Color.parseColor("#FFFFFF")
        )

        // A missing size attribute yields 0f, which is passed unchanged to both views.
        var textSize = attrsArray.getFloat(R.styleable.HHHomeVerticalScrollingTextView_scroll_text_size, 0f)
        // Defaults to the whole-number part of the text size, so a size of 14.5 gives 14.
        mHighSize = attrsArray.getInt(R.styleable.HHHomeVerticalScrollingTextView_scroll_text_high_size, textSize.toInt())

        attrsArray.recycle()

        textView1.text = ""
        textView1.setTextSize(textSize)
        textView1.maxLines = 1
        textView1.ellipsize = TextUtils.TruncateAt.END
        textView1.setTextColor(commonTextColor)
        addView(
            textView1,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        textView2.setTextSize(textSize)
        textView2.maxLines = 1
        textView2.ellipsize = TextUtils.TruncateAt.END
        textView2.setTextColor(commonTextColor)
        textView2.visibility = View.GONE
        addView(
            textView2,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )
    }

    /**
     * 无动画直接显示文字，全量更新即可
     */
    fun setText(text: CharSequence) {
        // Stored before the running check, so getCurrentText reports the requested text even while
        // it is only queued.
        currentTextString = text
        if (animatorSet?.isRunning == true) {
            // A queued setText is later replayed through animTo, so it appears with the scroll
            // animation rather than instantly.
            pendingText = text
            return
        }
        // The color is passed as its decimal Int string, so white (0xFFFFFFFF) becomes "-1".
        currentText.text = HighLightTextUtils.formatHighLight(text.toString(), "${mCommonTextHighLightColor}", isBold)

    }

    fun setTextColor(color: Int) {
        // Applied to both views so the color survives the role swap after each animation.
        textView1.setTextColor(color)
        textView2.setTextColor(color)
    }

    fun getCurrentText(): CharSequence? {
        return currentTextString
    }

    /**
     * 上下滚动切换到新文字，动画进行中则暂存，结束后再切换
     */
    fun animTo(text: CharSequence) {
        currentTextString = text
        if (animatorSet?.isRunning == true) {
            pendingText = text
            return
        }
        nextText.text = HighLightTextUtils.formatHighLight(text.toString(), "${mCommonTextHighLightColor}", isBold)

        // Distances come from measuredHeight. With a height of 40 px, the old line moves from 0 to
        // -40 and the new one from 40 to 0. Before the first layout, the height is 0, so the texts
        // switch without visible movement.
        animatorSet = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(currentText, "translationY", 0f, -measuredHeight.toFloat()),
                ObjectAnimator.ofFloat(nextText, "translationY", measuredHeight.toFloat(), 0f)
            )
            duration = 400
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Shown only once motion begins, so the incoming line never overlaps the
                    // current one beforehand.
                    nextText.visibility = View.VISIBLE
                    requestLayout()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Swaps the two references, so the view that just slid in becomes currentText.
                    currentText = nextText.also {
                        nextText = currentText
                    }
                    // The hidden view keeps its off-screen offset. The next run resets it, because
                    // ofFloat is given explicit start values.
                    nextText.visibility = View.GONE
                    requestLayout()
                    // The pending value is stored as a plain string while currentText holds the
                    // formatted highlight text, so both are compared in their formatted form and
                    // the queued text is replayed only when it differs.
                    if (pendingText != null && currentText.text.toString() != HighLightTextUtils.formatHighLight(pendingText.toString(), "${mCommonTextHighLightColor}", isBold).toString()) {
                        animTo(pendingText!!)
                    }
                    // The queue is emptied whether or not the text was replayed.
                    pendingText = null
                }

            })
            start()
        }
    }
}
