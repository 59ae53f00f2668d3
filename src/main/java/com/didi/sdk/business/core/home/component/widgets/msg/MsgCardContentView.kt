/*
 * Shows a message card's body text in one of two layouts inflated into this FrameLayout. refresh
 * keeps the last text and subText and redraws only when either one changes. A non-empty subText
 * selects the paired textView and subTextView inside multiTextContainer; otherwise the single
 * multiLineTextView is used. Each path hides the other layout, and the main text is always run
 * through highlight with a fixed colour.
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
import com.didi.sdk.tools.utils.TextUtil.Companion.highlight
import com.didi.sdk.tools.utils.TextUtil.Companion.isEmpty
import com.didi.sdk.tools.widgets.KfTextView

/**
 * 内容部分最多两行
 * 或者不限制
 */
class MsgCardContentView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Values for textLineAutoAdjust, read only in the single-text layout.
     */
    companion object {
        const val MAX_TWO_LINE = 0
        const val MAX_NO_LIMIT = 1

        private const val HIGH_LIGHT_TEXT_COLOR = "#46648C"
    }

    /**
     * Read on each single-text refresh; MAX_NO_LIMIT lifts the line cap, MAX_TWO_LINE sets it to
     * two lines.
     */
    var textLineAutoAdjust = MAX_TWO_LINE

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and the
     * findViewById calls below can find them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_msg_card_content, this, true)
    }

    private var _text: String? = null
    private var _subText: String? = null

    fun refresh(text: String?, subText: String?) {
        // TextUtils.equals treats two nulls as equal, so a repeated pair does nothing, and a new
        // textLineAutoAdjust takes effect only after the text or subText changes.
        if (!TextUtils.equals(this._text, text) || !TextUtils.equals(this._subText, subText)) {
            this._text = text
            this._subText = subText

            // Example: refresh("Hi", null) takes the single-text path, while refresh("Hi", "2
            // new") shows both lines in multiTextContainer.
            if (!isEmpty(subText)) {
                refreshByMultiText(text, subText!!)
            } else {
                refreshByText(text)
            }
        }
    }

    private fun refreshByText(text: String?) {

        val multiTextContainer = findViewById<LinearLayout>(R.id.multiTextContainer)
        multiTextContainer.visibility = View.GONE

        val multiLineTextView = findViewById<KfTextView>(R.id.multiLineTextView)
        // The line cap is set before the empty check, so it applies even when the view ends up
        // hidden.
        if (textLineAutoAdjust == MAX_NO_LIMIT) {
            multiLineTextView.findViewById<KfTextView>(R.id.multiLineTextView).maxLines = Int.MAX_VALUE
        } else {
            multiLineTextView.maxLines = 2
        }
        if (!isEmpty(text)) {
            multiLineTextView.text = highlight(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            multiLineTextView.visibility = View.VISIBLE
        } else {
            multiLineTextView.visibility = View.GONE
        }
    }


    private fun refreshByMultiText(text: String?, subText: String) {
        val multiLineTextView = findViewById<KfTextView>(R.id.multiLineTextView)
        multiLineTextView.visibility = View.GONE

        val textView = findViewById<KfTextView>(R.id.textView)
        if (!isEmpty(text)) {
            textView.text = highlight(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }

        val subTextView = findViewById<KfTextView>(R.id.subTextView)
        // refresh calls this only with a non-empty subText, so on that path this branch always
        // shows subTextView; the subtext is set plain, without highlight.
        if (!isEmpty(subText)) {
            subTextView.visibility = VISIBLE
            subTextView.text = subText
        } else {
            subTextView.visibility = GONE
        }

        val multiTextContainer = findViewById<LinearLayout>(R.id.multiTextContainer)
        multiTextContainer.visibility = View.VISIBLE
    }
}
