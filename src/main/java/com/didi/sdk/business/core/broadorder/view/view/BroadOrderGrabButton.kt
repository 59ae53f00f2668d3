/*
 * Floating grab button for a broadcast order: the constructor inflates the layout and caches the
 * text, icon and container views, and bind fills them from a GrabButtonSuspension. Missing data
 * hides parts of the view, and the container background is rebuilt as a two-color gradient on each
 * bind.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.tools.utils.SensorCollector
import com.didi.sdk.foundation.tools.setTextOrHideStyled
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 广播接口-抢单按钮
 */
class BroadOrderGrabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val mTitle: KfTextView
    private val mImg: NetImageView
    private val mLl: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_broadorder_order_grab_btn, this)
        mTitle = findViewById(R.id.tv_broad_order_grab)
        mImg = findViewById(R.id.iv_broad_order_grab)
        mLl = findViewById(R.id.mLl_broad_order_grab)
    }

    /**
     * 设置抢单按钮的文案、图标和渐变背景，无文案时隐藏
     *
     */
    fun bind(bean: BroadOrder.GrabButtonSuspension?) {
        // A null bean or empty text hides the whole container and returns early, leaving the icon
        // and background from any earlier bind in place.
        if (bean == null
                || bean.grabButtonSuspensionText.isNullOrEmpty()) {
            mLl.visibility = View.GONE
            return
        }
        mLl.visibility = visibility

        mTitle.setTextOrHideStyled(bean.grabButtonSuspensionText)

        // 配置图片
        if (bean.grabButtonSuspensionIcon.isNullOrEmpty()) {
            mImg.visibility = View.GONE
        } else {
            mImg.visibility = visibility
            mImg.loadImage(bean.grabButtonSuspensionIcon)
        }


        //起点颜色
        val startColor = Color.parseColor(if (!bean.grabButtonSuspensionStart.isNullOrEmpty())
            bean.grabButtonSuspensionStart else "#FE7831")
        //终点颜色
        val endColor = Color.parseColor(if (!bean.grabButtonSuspensionEnd.isNullOrEmpty())
            bean.grabButtonSuspensionEnd else "#FB2C04")
        //渐变色
        mLl.background = SensorCollector.createGradientDrawable(startColor, endColor, context.resources.displayMetrics.density * 25f)
    }

}
