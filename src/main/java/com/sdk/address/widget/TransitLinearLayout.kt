/*
 * A LinearLayout that shows a row of transit badges, one inflated item for each ContentAndColor.
 * Each badge is styled from the entry's color strings and added only while the running total of
 * estimated widths fits within the layout's own width. setTransitList defers building through post
 * so that the measured width is available. clearTransitViews removes the badges. A malformed color
 * is logged and that property keeps the layout resource's default.
 */
package com.sdk.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sdk.address.R
import com.didi.sdk.util.DensityUtil
import df0.PoiLog
import com.sdk.poibase.model.ContentAndColor

class TransitLinearLayout : LinearLayout {
    companion object {
        const val TAG = "TransitLinearLayout"
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Children already in the layout are kept, so a second call appends to them.
     */
    fun setTransitList(transitList: ArrayList<ContentAndColor>){

        // Before layout, width is 0, and the first non-empty item would exceed it. With width 0,
        // nothing would be added.
        post {
            buildTransitViews(this, transitList)
        }
    }
    private fun buildTransitViews(parent: TransitLinearLayout, transitList: ArrayList<ContentAndColor>) {
        val parentW = parent.width
        var needW=0

        for (i in 0 until transitList.size) {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.poi_one_address_transit, null, false
            )
            val item = v as RelativeLayout
            val name = item.findViewById<TextView>(R.id.transit_name)
            val linear = item.findViewById<RelativeLayout>(R.id.transit_layout)
            val underLine = item.findViewById<DiDiBusUnderView>(R.id.under_line)
            name.text = transitList[i].content
            try {
                if(!TextUtils.isEmpty(transitList[i].contentColor))
                    name.setTextColor(Color.parseColor(transitList[i].contentColor))
            }catch (e: Exception){
                PoiLog.info(TAG,"contentColor is unValid... "+transitList[i].contentColor)
            }
            // mutate() keeps the color changes on this badge, so other views inflated from the
            // same background resource are not affected.
            val drawable= linear.background.mutate() as GradientDrawable
            try {
                if(!TextUtils.isEmpty(transitList[i].backgroundColor))
                    drawable.setColor(Color.parseColor(transitList[i].backgroundColor))
            }catch (e: Exception){
                PoiLog.info(TAG,"backgroundColor is unValid... "+transitList[i].backgroundColor)
            }
            try {
                if(!TextUtils.isEmpty(transitList[i].borderColor))
                    // The stroke width is 1 pixel, not dp.
                    drawable.setStroke(1,Color.parseColor(transitList[i].borderColor))
            }catch (e: Exception){
                PoiLog.info(TAG,"borderColor is unValid... "+transitList[i].borderColor)
            }
            try {
                if(!TextUtils.isEmpty(transitList[i].underLineColor))
                    // underLineColor is passed as the raw string. Any exception from setUnderColor
                    // is logged here.
                    underLine.setUnderColor(transitList[i].underLineColor)
            }catch (e: Exception){
                PoiLog.info(TAG,"underLineColor is unValid... "+transitList[i].underLineColor)
            }
            // Entries with empty content are neither added nor counted. Each counted width is text
            // width + left and right padding + 4dp. For example, with parentW 300 and three 120px
            // badges, the totals are 120, 240 and 360, so two badges are added.
            if(!TextUtils.isEmpty(transitList[i].content)){
                needW =needW+ (name.paint.measureText(transitList[i].content)+name.paddingLeft+name.paddingRight
                        + DensityUtil.dp2px(parent.context, 4f)).toInt()
                // The loop stops at the first badge that overflows, so later shorter badges are
                // not tried.
                if (needW>parentW){
                    break
                }
                parent.addView(item)
            }

        }
    }
    /**
     * Removes every child, including any not added by buildTransitViews.
     */
    fun clearTransitViews(){
        removeAllViews()
    }
}
