/*
 * Displays a tag chip inside this FrameLayout: the layout is inflated once at construction, and
 * update copies an ITag's text, text color, optional icon and background colors into the child
 * views. The lateinit child views are assigned during init, so update can be called any time after
 * construction and can be repeated to show a different tag.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.foundation.tools.ResourceUtil
import com.didi.sdk.tools.utils.StringUtils as StringUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.tag.ITag

class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mLlContainer: LinearLayout
    private lateinit var mIvIcon: NetImageView
    private lateinit var mTvTip: KfTextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Passing this as the root attaches the inflated layout to this FrameLayout, so the
        // returned view is this and the child lookups search within it.
        val view = LayoutInflater.from(context).inflate(R.layout.hh_broadorder_layout_main_module_tag_info_view, this)
        mLlContainer = view.findViewById(R.id.ll_container)
        mIvIcon = view.findViewById(R.id.iv_icon)
        mTvTip = view.findViewById(R.id.tv_tip)
    }


    fun update(tag: ITag) {
        mTvTip.text = tag.optText()
        mTvTip.setTextColor(ResourceUtil.getColor(tag.optTextColor(), R.color.color_white))
        // Both branches set icon visibility and text padding, so a reused view never keeps the
        // previous tag's icon or spacing.
        if (!StringUtil.isEmpty(tag.optIconUrl())) {
            mTvTip.setPadding(0, 0, 0, 0)
            mIvIcon.visibility = View.VISIBLE
            mIvIcon.setImageUrl(tag.optIconUrl())
        } else {
            mIvIcon.visibility = View.GONE
            mTvTip.setPadding(ResourceUtil.dp2px(TEXT_LEFT_PADDING), 0, 0, 0)
        }
        // A null array of background colors falls back to one color, the app's primary color
        // string.
        val backgroundColors = tag.optBackgroundColors() ?: arrayOf(AppInfoService.getInstance().primaryColorStr)
        // All four corner radii use the same 20dp value, converted to pixels.
        mLlContainer.background = ResourceUtil.buildGradientDrawable(GradientDrawable(), backgroundColors.toList(),
                GradientDrawable.Orientation.LEFT_RIGHT, ResourceUtil.dp2pxFloat(DP_RADIUS), ResourceUtil.dp2pxFloat(DP_RADIUS),
                ResourceUtil.dp2pxFloat(DP_RADIUS), ResourceUtil.dp2pxFloat(DP_RADIUS))
    }

    // Always reports this view itself as the next keyboard navigation cluster
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }

    companion object {
        /**
         * Left text padding in dp, used only when there is no icon.
         */
        private const val TEXT_LEFT_PADDING = 8f
        //dp
        private const val DP_RADIUS = 20f
    }
}
