/*
 * A tappable row that shows a county region's title and opens the region's URL when tapped.
 * Nothing is shown until bindRegion is called. bindRegion hides the row when the region is marked
 * not shown or has no title. Otherwise it shows the title and sets a click listener that skips
 * fast repeat clicks and ignores an empty URL.
 */
package com.didi.sdk.business.core.modesettings.view.widgets.countyorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.CountyOrder
import com.didi.sdk.foundation.tools.setTextOrHideStyled
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

class CountyOrderSwitchFoldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0
) : LinearLayout(context, attrs, defStyleAttr){

    /**
     * Inflating with this view as root attaches the layout's views to it, so the title view is
     * looked up inside it.
     */
    private val mTitleTv: KfTextView = LayoutInflater.from(context)
        .inflate(R.layout.hh_modesettings_layout_county_order_switch_fold, this)
        .findViewById(R.id.county_order_switch_fold_title_tv)

    fun bindRegion(region: CountyOrder.CountyRegion?) {
        // For a null region the first test is false, so hiding then rests on the title check
        // alone.
        if (region?.isShow == false || TextUtil.isEmptyText(region?.countyInfo?.title)) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE
        mTitleTv.setTextOrHideStyled(region?.countyInfo?.title)
        // Each bind replaces the previous listener, and the listener reads the URL from the region
        // it was bound with.
        setOnClickListener {
            if (ClickUtils.isFastClick()) return@setOnClickListener
            region?.countyInfo?.url?.let { url ->
                if (!TextUtil.isEmptyText(url)) {
                    PageRouter.instance().openUrl(context, url)
                }
            }
        }
    }

}
