/*
 * A vertical, horizontally centred button that inflates an icon-over-label layout into itself and
 * fills it from the icon and desc XML attributes. The same refresh method lets callers replace
 * both later.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

open class HomeBottomBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_bottom_btn, this, true)

        // A missing icon attribute yields resource id 0, and a missing desc becomes an empty
        // string, so refresh always gets non-null values.
        val array = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBtn)

        val icon = array.getResourceId(R.styleable.HomeBottomBtn_icon, 0)
        val desc = array.getString(R.styleable.HomeBottomBtn_desc) ?: ""

        refresh(icon, desc)

        // Recycled only after both values are read, because the typed array cannot be used after
        // recycle.
        array.recycle()
    }

    /**
     * Looks up both child views by id on every call, so it depends on the layout already being
     * inflated; init inflates before its first call.
     */
    fun refresh(iconResId: Int, desc: String) {
        findViewById<AppCompatImageView>(R.id.iconView).setImageResource(iconResId)
        findViewById<KfTextView>(R.id.descView).text = desc
    }

}
