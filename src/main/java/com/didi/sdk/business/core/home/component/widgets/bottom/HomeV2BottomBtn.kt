/*
 * Builds one bottom-bar button as a vertical, horizontally centred LinearLayout that inflates its
 * icon-and-text layout into itself, then fills those two child views when a caller passes an icon
 * and a label to setup.
 */
package com.didi.sdk.business.core.home.component.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.widgets.KfTextView

/**
 * One button of home's bottom bar: an icon over its text, which the button sets with [setup].
 */
open class HomeV2BottomBtn @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // With attachToRoot true, the layout's views become children of this LinearLayout, so the
        // ids that setup looks up resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_bottom_btn, this, true)
    }

    /**
     * Looks both views up again on each call, so it can be called any number of times after
     * construction.
     */
    fun setup(@DrawableRes iconResId: Int, desc: String) {
        findViewById<AppCompatImageView>(R.id.iconView).setImageResource(iconResId)
        findViewById<KfTextView>(R.id.descView).text = desc
    }
}
