/*
 * A bottom-bar container that inflates its layout into itself. It stays focusable while letting
 * its children take focus first, and it handles its own clicks with an empty handler, so taps on
 * blank panel areas stop here.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.peltelin.driver.R

class HomeControlPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_bottom_bar, this, true)
        isFocusable = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // consumes clicks on the panel itself
    }
}
