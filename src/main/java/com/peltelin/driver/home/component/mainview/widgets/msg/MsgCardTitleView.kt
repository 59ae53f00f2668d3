/*
 * A FrameLayout that inflates its card-title layout into itself and shows one of two modes: a
 * single multi-line title, or a container with separate title and subtitle views. refresh
 * remembers the last pair and returns early when neither value changed, then picks the mode by
 * whether the subtitle is empty. Each mode hides the other's views, so only one mode shows after
 * any refresh that gets past the check.
 */
package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class MsgCardTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last values passed to refresh, kept only to skip repeat calls.
     */
    private var _title: String? = null
    private var _subTitle: String? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.hh_main_layout_home_msg_card_title, this, true
        )
    }

    // With a subtitle the title/subtitle pair is shown, otherwise only the multi-line title.
    fun refresh(title: String?, subTitle: String?) {
        // TextUtils.equals treats two nulls as equal, so refresh(null, null) on a new view returns
        // here and leaves the layout's default visibility.
        if (TextUtils.equals(this._title, title) && TextUtils.equals(_subTitle, subTitle)) {
            return
        }
        this._title = title
        this._subTitle = subTitle
        if (!StringUtils.isEmpty(subTitle)) {
            refreshByMultiTitle(title, subTitle!!)
        } else {
            refreshByTitle(title)
        }
    }

    /**
     * Hiding the container first clears any subtitle mode left by an earlier call; an empty title
     * also hides the multi-line view, so nothing shows.
     */
    private fun refreshByTitle(title: String?) {
        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer.visibility = View.GONE

        val tvTitle = findViewById<KfTextView>(R.id.multiLineTitleView)
        if (!StringUtils.isEmpty(title)) {
            tvTitle.text = title ?: ""
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    private fun refreshByMultiTitle(title: String?, subTitle: String) {
        val multiTitleView = findViewById<KfTextView>(R.id.multiLineTitleView);
        multiTitleView.visibility  = GONE

        val mTvTitle = findViewById<KfTextView>(R.id.titleView)
        if (!StringUtils.isEmpty(title)) {
            mTvTitle.text = title ?: ""
            mTvTitle.visibility = View.VISIBLE
        } else {
            mTvTitle.visibility = View.GONE
        }

        val mTvSubtitle = findViewById<KfTextView>(R.id.subTitleView)
        if (!StringUtils.isEmpty(subTitle)) {
            mTvSubtitle.visibility = View.VISIBLE
            mTvSubtitle.text = subTitle
        } else {
            mTvSubtitle.visibility = View.GONE
        }

        val multiTitleContainer = findViewById<LinearLayout>(R.id.multiTitleContainer)
        multiTitleContainer.visibility = View.VISIBLE
    }

    /**
     * At least one value is required, since index 0 is always read and is the fallback;
     * setMaxEms(10, 6) gives the multi-line title 10, the title 6 and the subtitle 10.
     */
    fun setMaxEms(vararg maxEms: Int) {
        findViewById<KfTextView>(R.id.multiLineTitleView)?.apply {
            setMaxEms(maxEms[0])
        }
        findViewById<KfTextView>(R.id.titleView)?.apply {
            setMaxEms(if (maxEms.size > 1) maxEms[1] else maxEms[0])
        }
        findViewById<KfTextView>(R.id.subTitleView)?.apply {
            setMaxEms(if (maxEms.size > 2) maxEms[2] else maxEms[0])
        }
    }
}
