/*
 * Shows a tip bar above search results. bind hides the whole view when the TipsBarInfo, or its
 * content, is null or empty. Otherwise it styles the text with colored and bold spans, a
 * background color and an optional right button, which appears only when the ApolloToggles switch
 * is on and the button has content. The clickable flag from the info, combined with that switch,
 * decides the container height, whether the click listener is attached, and the value given to the
 * tracking callback.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sdk.address.R
import com.sdk.address.util.ApolloToggles
import com.sdk.poibase.model.recsug.TipsBarInfo
import com.didi.sdk.util.DensityUtil
import android.widget.TextView

class SearchAddressTopTipView : RelativeLayout {
    private val strokeWidth = 0.5f

    private val cornerRadius = 8f

    /**
     * Each access calls findViewById again, so these only resolve after initView has inflated the
     * layout into this view.
     */
    private val tv_tips: TextView get() = findViewById(R.id.tv_tips)
    private val tv_click: TextView get() = findViewById(R.id.tv_click)
    private val tips_container: View get() = findViewById(R.id.tips_container)

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.search_address_top_tips_view, this)
    }

    /**
     * Each hiding branch sets a 27dp right margin on the tip text, and the shown button sets 6dp.
     * This changes the existing layout params object in place.
     */
    private fun updateRightButton(rightBtn: TipsBarInfo.RightButton?, isNewStyle: Boolean) {
        if (!isNewStyle) {
            //老样式时不显示按钮
            tv_click.visibility = View.GONE
            var titleLayoutParams = tv_tips.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.rightMargin = DensityUtil.dpToPx(context, 27f)
        } else if (rightBtn == null) {

            //无右侧按钮配置时不显示按钮
            tv_click.visibility = View.GONE
            var titleLayoutParams = tv_tips.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.rightMargin = DensityUtil.dpToPx(context, 27f)

        } else if (rightBtn.content == null){
            //无文案也不显示按钮
            tv_click.visibility = View.GONE
            var titleLayoutParams = tv_tips.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.rightMargin = DensityUtil.dpToPx(context, 27f)
        }
        else {
            // A font_type of 0 means normal weight; any other value draws the button text
            // fake-bold.
            tv_click.paint.isFakeBoldText = rightBtn.font_type != 0
            val border_color = rightBtn.borderColor
            // The border is drawn only when a color is given: a 0.5dp stroke with 8dp corners.
            // Without one, the background is left as it was.
            if (border_color != null) {
                val gd = GradientDrawable()
                gd.setStroke(DensityUtil.dpToPx(context, strokeWidth), Color.parseColor(validColor(border_color)))
                gd.cornerRadius = DensityUtil.dpToPx(context, cornerRadius).toFloat()
                tv_click.background = gd
            }
            tv_click.setPadding(DensityUtil.dpToPx(context, 8f), 0, DensityUtil.dpToPx(context, 8f), 0)

            rightBtn.content?.let { tv_click.text = it }
            rightBtn.contentColor?.let { tv_click.setTextColor(Color.parseColor(validColor(it))) }

            tv_click.visibility = View.VISIBLE
            var titleLayoutParams = tv_tips.layoutParams as ConstraintLayout.LayoutParams
            titleLayoutParams.rightMargin = DensityUtil.dpToPx(context, 6f)
        }
    }

    /**
     * Only a '#' followed by 6 or 8 characters passes through. For example, "#FF8040" is returned
     * unchanged, while "FF8040" or "#FFF" becomes white.
     */
    private fun validColor(color: String): String {
        if (color.startsWith("#") && (color.length == 7 || color.length == 9)) {
            return color
        }
        return "#ffffff"
    }

    /**
     * The clickable state is read after bindTips, which may update it from the info. If the info
     * has no clickable value, the view keeps its previous state.
     */
    fun bind(tipsBarInfo: TipsBarInfo?, trackListener: (isShowButton: Boolean) -> Unit, onClickListener: OnClickListener? = null) {
        val isNewTipStyle = ApolloToggles.isTipStyleTrackEnabled()
        if (tipsBarInfo != null) {
            visibility = View.VISIBLE
            bindTips(tipsBarInfo)
            updateRightButton(tipsBarInfo.right_button, isNewTipStyle)
        } else {
            visibility = View.GONE
        }

        // A clickable tip under the new style gets the button listener and a 68dp container; every
        // other case uses 54dp.
        if (isClickable && isNewTipStyle) {
            tv_click.setOnClickListener(onClickListener)
            tips_container.layoutParams.height = DensityUtil.dpToPx(context, 68f)
        } else {
            tips_container.layoutParams.height = DensityUtil.dpToPx(context, 54f)
        }
        // Tracking fires only when the bar ended up visible, including after bindTips may have
        // hidden it.
        if (visibility == View.VISIBLE) {
            trackListener(isClickable && isNewTipStyle)
        }
    }

    private fun bindTips(tipsBarInfo: TipsBarInfo) {
        tipsBarInfo.content?.let { content ->
            if (TextUtils.isEmpty(content)) {
                visibility = View.GONE
            } else {
                tipsBarInfo.contentColor?.let {
                    //设置普通文案
                    tv_tips.setTextColor(Color.parseColor(validColor(it)))
                }
                //根据attribute拼接文本

                val spanString = SpannableString(tipsBarInfo.content)
                tipsBarInfo.tips_attribute?.let {
                    // If an attribute's location plus length runs past the text, setSpan throws
                    // and the catch stops the loop. Spans set before that point stay, so the text
                    // still shows. For example, with content "Pay 5 now", location 4 and length 1
                    // cover "5".
                    try {
                        it.forEach { attribute ->
                            val color = ForegroundColorSpan(Color.parseColor(validColor(attribute.color)))
                            spanString.setSpan(
                                color, attribute.location, attribute.location + attribute.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            //粗体文本设置
                            val bold = if (attribute.font_type == 0) Typeface.NORMAL else Typeface.BOLD
                            // A font_type of 0 adds a NORMAL style span, and any other value makes
                            // the range bold.
                            spanString.setSpan(
                                StyleSpan(bold), attribute.location, attribute.location + attribute.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    } catch (e: Exception) {
                    }
                }
                tv_tips.text = spanString

                //设置背景颜色，默认继承
                tipsBarInfo.background_color?.let {
                    tips_container.setBackgroundColor(Color.parseColor(validColor(it)))
                }

                //设置是否可点击
                tipsBarInfo.clickable?.let {
                    // Only the exact string "1" makes the tip clickable; any other value turns
                    // clicking off.
                    isClickable = TextUtils.equals("1", it)
                }
            }
        }
            ?: run {
                visibility = View.GONE
            }
    }
}
