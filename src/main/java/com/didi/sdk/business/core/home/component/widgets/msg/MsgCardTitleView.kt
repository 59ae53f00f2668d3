/*
 * Shows a message card's title row in one of two layouts inflated into this FrameLayout. refresh
 * keeps the last title and subTitle and redraws only when either changes. A non-empty subTitle
 * selects titleView and subTitleView inside multiTitleContainer; otherwise the lone
 * multiLineTitleView is used, and each path hides the other layout. setMaxEms sets limits on all
 * three text views, whichever layout is showing.
 */
package com.didi.sdk.business.core.home.component.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.business.core.home.R
import com.didi.sdk.tools.utils.TextUtil.Companion.isEmpty
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 标题行
 */
class MsgCardTitleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_msg_card_title, this, true)
    }

    private var _title: String? = null
    private var _subTitle: String? = null

    fun refresh(title: String?, subTitle: String?) {
        // The comparison is null-safe, so calling again with the same pair leaves the views
        // untouched.
        if (!TextUtils.equals(_title, title) || !TextUtils.equals(_subTitle, subTitle)) {
            this._title = title
            this._subTitle = subTitle
            if (!isEmpty(subTitle)) {
                refreshByMultiTitle(title, subTitle!!)
            } else {
                refreshByTitle(title)
            }
        }
    }

    /**
     * An empty title here hides both layouts, which leaves the row blank.
     */
    private fun refreshByTitle(title: String?) {

        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer!!.visibility = View.GONE

        val multiLineTitleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        if (!isEmpty(title)) {
            multiLineTitleView.text = title ?: ""
            multiLineTitleView.visibility = VISIBLE
        } else {
            multiLineTitleView.visibility = GONE
        }
    }

    private fun refreshByMultiTitle(title: String?, subTitle: String) {
        val multiLineTitleView = findViewById<KfTextView>(R.id.multiLineTitleView)
        multiLineTitleView!!.visibility = View.GONE

        val titleView = findViewById<KfTextView>(R.id.titleView)
        if (!isEmpty(title)) {
            titleView.text = title ?: ""
            titleView.visibility = View.VISIBLE
        } else {
            titleView.visibility = View.GONE
        }

        val subTitleView = findViewById<KfTextView>(R.id.subTitleView)
        // refresh calls this only with a non-empty subTitle, so on that path this branch always
        // shows subTitleView.
        if (!isEmpty(subTitle)) {
            subTitleView.visibility = VISIBLE
            subTitleView.text = subTitle
        } else {
            subTitleView.visibility = GONE
        }


        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer!!.visibility = View.VISIBLE
    }

    /**
     * Values map in order to multiLineTitleView, titleView and subTitleView, and any missing value
     * falls back to the first. For example, setMaxEms(8) sets 8 on all three, and setMaxEms(8, 5)
     * gives 8, 5, 8. At least one value is required, because maxEms[0] is read unconditionally.
     */
    fun setMaxEms(vararg maxEms: Int) {
        val multiMaxEms = maxEms
        findViewById<KfTextView>(R.id.multiLineTitleView)?.maxEms = multiMaxEms[0]
        findViewById<KfTextView>(R.id.titleView)?.maxEms = if (multiMaxEms.size > 1) multiMaxEms[1] else multiMaxEms[0]
        findViewById<KfTextView>(R.id.subTitleView)?.maxEms = if (multiMaxEms.size > 2) multiMaxEms[2] else multiMaxEms[0]
    }
}
