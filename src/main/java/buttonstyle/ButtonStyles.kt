/*
 * Gives a TextView one of two button looks: normal background with black text, or highlight
 * background with white text.
 */
package buttonstyle

import android.graphics.Color
import android.widget.TextView
import dn.setCornerBackground
import com.didi.sdk.business.view.R

fun TextView.setNormalStyle() {
    setCornerBackground(R.drawable.hh_shape_bg_btn_normal, true, 3)
    setTextColor(Color.BLACK)
}

fun TextView.setHighlightStyle() {
    setCornerBackground(R.drawable.hh_shape_bg_btn_highlight, true, 3)
    setTextColor(Color.WHITE)
}
