/*
 * Renders a message card's text in one of two modes inside an inflated layout. refresh picks the
 * mode. A non-empty subText shows a container with a highlighted title and a plain subtitle.
 * Otherwise a single highlighted text view is shown and the container is hidden. Each mode hides
 * the other mode's views, so only one arrangement is visible after any call.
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

class MsgCardContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val HIGH_LIGHT_TEXT_COLOR = "#46648C"
        const val MAX_TWO_LINE = 0
        const val MAX_NO_LIMIT = 1
    }

    /**
     * Read only in single-text mode: MAX_NO_LIMIT lifts the line limit, while MAX_TWO_LINE leaves
     * maxLines as inflated.
     */
    var textLineAutoAdjust = MAX_TWO_LINE
    /**
     * Holds the last values passed to refresh, so identical calls can be skipped.
     */
    private var _text: String? = null
    private var _subText: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_msg_card_content, this, true)
    }

    fun refresh(text: String?, subText: String?) {
        // TextUtils.equals treats two nulls as equal, so a second refresh(null, null) returns
        // here. Changing textLineAutoAdjust alone does not force a redraw.
        if (TextUtils.equals(_text, text) && TextUtils.equals(_subText, subText)) {
            return
        }
        _text = text
        _subText = subText
        // For example, refresh("a", "") takes the single-text path and refresh("a", "b") the
        // two-line path. The non-null assertion relies on isEmpty rejecting null.
        if (!StringUtils.isEmpty(subText)) {
            refreshByMultiText(text, subText!!)
        } else {
            refreshByText(text)
        }

    }

    private fun refreshByText(text: String?) {
        val multiTextContainer = findViewById<LinearLayout>(R.id.multiTextContainer)
        multiTextContainer.visibility = View.GONE
        val multiLineTextView = findViewById<KfTextView>(R.id.multiLineTextView)
        if (textLineAutoAdjust == MAX_NO_LIMIT) {
            // View.findViewById matches the view's own id first, so this resolves to the same text
            // view.
            val multiLineTextView = multiLineTextView.findViewById<KfTextView>(R.id.multiLineTextView)
            multiLineTextView.maxLines = Int.MAX_VALUE
        }
        if (!StringUtils.isEmpty(text)){
            multiLineTextView.text = StringUtils.highlightText(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            multiLineTextView.visibility = View.VISIBLE
        } else {
            multiLineTextView.visibility = View.GONE
        }
    }

    private fun refreshByMultiText(text: String?, subText: String) {
        val multiLineTextView = findViewById<KfTextView>(R.id.multiLineTextView)
        multiLineTextView.visibility = View.GONE
        val textView = findViewById<KfTextView>(R.id.textView)
        if (!StringUtils.isEmpty(text)) {
            textView.text = StringUtils.highlightText(text ?: "", HIGH_LIGHT_TEXT_COLOR)
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
        val subTextView = findViewById<KfTextView>(R.id.subTextView)
        subText.let {
            if (!StringUtils.isEmpty(it)) {
                subTextView.visibility = View.VISIBLE
                subTextView.text = it
            } else {
                subTextView.visibility = View.GONE
            }
        }

        val multiTextContainer = findViewById<LinearLayout>(R.id.multiTextContainer)
        multiTextContainer.visibility = View.VISIBLE
    }

}
