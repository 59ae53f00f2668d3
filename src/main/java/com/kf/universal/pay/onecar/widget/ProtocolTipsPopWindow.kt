package com.kf.universal.pay.onecar.widget

import android.content.Context
import android.view.View
import com.kf.universal.pay.onecar.R

/** The tip over the monthly pay agreement's box, when paying was pressed before it was ticked. */
class ProtocolTipsPopWindow(context: Context) : CommonPopWindow(context) {

    init {
        setTipText(context.getString(R.string.universal_protocol_tips))
    }

    override fun isOutsideTouchable(): Boolean = true

    override fun getXOffset(anchor: View): Int = 0

    /** Above the box. */
    override fun getYOffset(anchor: View): Int = -(anchor.height + mView.measuredHeight)

    override fun getLayoutId(): Int = R.layout.universal_protocol_tips_pop

    override fun buildTipText(text: String): CharSequence = text
}
