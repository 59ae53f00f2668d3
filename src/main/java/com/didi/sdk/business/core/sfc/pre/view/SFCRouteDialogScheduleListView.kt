/*
 * Shows a list of stops as a vertical column of text lines, and rebuilds every line on each call
 * so the view matches the latest list.
 */
package com.didi.sdk.business.core.sfc.pre.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.didi.sdk.business.core.sfc.pre.model.SFCRouteDialogModel
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/** The route dialog's stops, one line each, numbered in the order the driver serves them. */
class SFCRouteDialogScheduleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setScheduleList(list: List<SFCRouteDialogModel.Schedule>?) {
        // A null list therefore leaves the view empty.
        removeAllViews()
        list?.forEachIndexed { index, schedule ->
            val line = KfTextView(context)
            // For index 0 with the title "Pick-up" and the address "Gate 3", the line reads "1.
            // Pick-up · Gate 3". An empty address drops the separator, and a null title becomes
            // empty text.
            val address = if (TextUtil.isEmpty(schedule.address)) "" else " · " + schedule.address
            line.text = "${index + 1}. ${schedule.title ?: ""}$address"
            addView(line)
        }
    }
}
