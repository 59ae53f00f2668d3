/*
 * Draws one tag as a rounded pill with text, an optional icon and a colored background. initView
 * inflates the layout into this frame and keeps references to the container, icon and text views,
 * and bind then fills them from a Tag. bind can only run after init, because the lateinit fields
 * are set there.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bv.Tag
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.foundation.tools.toPx
import com.didi.sdk.foundation.tools.toPxInt
import com.didi.sdk.foundation.tools.parseColorOrRes
import com.didi.sdk.foundation.tools.setListGradientCorners
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var mTvTip: KfTextView
    lateinit var mIvIcon: NetImageView
    lateinit var mLlContainer: LinearLayout

    companion object {
        /**
         * Corner radius in dp, used for all four corners and converted to px each time bind runs.
         */
        private const val DP_RADIUS = 20f
        private const val TEXT_LEFT_PADDING = 8f
    }

    init {
        initView(context)
    }

    fun bind(tag: Tag) {
        tag.run {
            mTvTip.text = tag.optText()
            mTvTip.setTextColor(tag.optTextColor().parseColorOrRes(R.color.color_white))
            // Both branches set the text padding and the icon visibility. A reused view therefore
            // never keeps the padding or icon from the other case: with an icon the text padding
            // is cleared, and without one the text gets an 8 dp left inset.
            if (!TextUtil.isEmpty(tag.optIconUrl())) {
                mTvTip.setPadding(0, 0, 0, 0)
                mIvIcon.visibility = View.VISIBLE
                mIvIcon.loadUrl(tag.optIconUrl())
            } else {
                mIvIcon.visibility = GONE
                mTvTip.setPadding(TEXT_LEFT_PADDING.toPxInt(), 0, 0, 0)
            }

            // Without tag colors, the configured default background color is used
            val listColors = (
                tag.optBackgroundColors()
                    ?: arrayOf(AbTestConfig.getInstance().defaultBackgroundColor())
                )

            // The colors form a left-to-right gradient across the container, with every corner
            // rounded by DP_RADIUS.
            val drawable = GradientDrawable().setListGradientCorners(
                listColors.toList(),
                GradientDrawable.Orientation.LEFT_RIGHT, DP_RADIUS.toPx(), DP_RADIUS.toPx(), DP_RADIUS.toPx(), DP_RADIUS.toPx() )
            mLlContainer.background = drawable
        }
    }

    private fun initView(context: Context) {
        // Because this frame is passed as the root, the layout's views are attached to it and the
        // call returns this frame.
        val view = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_main_module_tag_info_view, this)
        mLlContainer = view.findViewById(R.id.ll_container)
        mIvIcon = view.findViewById(R.id.iv_icon)
        mTvTip = view.findViewById(R.id.tv_tip)
    }


}
