/*
 * Renders one assistant card message as a vertical block with a rounded grey background: title,
 * content, an optional hotspot sub-view and up to two action buttons. The constructor inflates the
 * layout and looks up the child views; bind then fills all of them from the card. Each button's
 * label, style and enabled flag come from an AiButtonState chosen by the button's key. Clicks are
 * passed back to the caller with the message and the button.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiButtonState
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.CardBackground
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.ktx.dimenToPx
import com.didi.sdk.tools.widgets.KfTextView
import dn.setCornerBackground

class AIAssistantCardMessageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null)
    : LinearLayout(context, attributeSet) {

    private val titleView: KfTextView
    private val contentView: KfTextView
    private val hotspotContainer: LinearLayout
    private val buttonsContainer: LinearLayout
    private val firstButtonView: KfTextView
    private val secondButtonView: KfTextView

    init {
        // Passing attachToRoot true puts the inflated children directly inside this LinearLayout,
        // which the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_card_message, this, true)
        background = CardBackground.createBackground(
            ContextCompat.getColor(context, R.color.color_f4f4f4),
            dimenToPx(R.dimen._12_dp)
        )
        titleView = findViewById(R.id.hh_ai_assistant_card_title)
        contentView = findViewById(R.id.hh_ai_assistant_card_content)
        hotspotContainer = findViewById(R.id.hh_ai_assistant_card_hotspot_container)
        buttonsContainer = findViewById(R.id.hh_ai_assistant_card_buttons)
        firstButtonView = findViewById(R.id.hh_ai_assistant_card_first_button)
        secondButtonView = findViewById(R.id.hh_ai_assistant_card_second_button)
    }

    /**
     * A null button list is treated as empty, which hides the whole button row.
     */
    fun bind(message: AiMessage, card: AiCard, onButtonClick: (AiMessage, AiCardButton) -> Unit) {
        bindText(titleView, card.title)
        bindText(contentView, card.content)
        showHotspot(card.hotspotInfo)
        bindButtons(message, card.buttons.orEmpty(), onButtonClick)
    }

    private fun bindText(view: KfTextView, text: String?) {
        // Blank text such as spaces hides the view, but the text is still assigned.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        view.text = text ?: ""
    }

    private fun bindButton(
        view: KfTextView,
        message: AiMessage,
        button: AiCardButton?,
        onClick: (AiMessage, AiCardButton) -> Unit
    ) {
        // A button whose state cannot be resolved is hidden just like a missing button.
        val state = button?.let(::resolveButtonState)
        if (button == null || state == null) {
            view.visibility = View.GONE
            // Clearing the text and listener means a rebound view cannot fire the previous card's
            // button.
            view.text = null
            view.setOnClickListener(null)
            return
        }
        val enabled = state.enabled
        // Only style 1 gets the filled highlight look; any other value gets the outlined look.
        val highlight = state.style == 1
        view.visibility = View.VISIBLE
        view.text = state.text ?: ""
        view.isEnabled = enabled
        // Disabled buttons stay visible but are dimmed to 0.52 alpha.
        view.alpha = if (enabled) 1f else 0.52f
        if (highlight) {
            view.setCornerBackground(R.drawable.hh_shape_bg_btn_highlight, true, 3)
            view.setTextColor(Color.WHITE)
        } else {
            view.setCornerBackground(R.drawable.hh_shape_bg_btn_normal_stroke_primary, true, 3)
            view.setTextColor(Color.BLACK)
        }
        view.setOnClickListener {
            // The enabled flag is captured at bind time, and clicks are also dropped whenever
            // ClickUtils.isBlocked() returns true.
            if (enabled && !ClickUtils.isBlocked()) {
                onClick(message, button)
            }
        }
    }

    private fun resolveButtonState(button: AiCardButton): AiButtonState? {
        // For example, key "result_ok_btn" with a null okState falls back to defaultState. Any
        // other key tries default, then ok, then fail, and yields null only if all three are null.
        return when (button.key) {
            "result_ok_btn" -> button.okState ?: button.defaultState
            "result_fail_btn" -> button.failState ?: button.defaultState
            else -> button.defaultState ?: button.okState ?: button.failState
        }
    }

    private fun bindButtons(
        message: AiMessage,
        buttons: List<AiCardButton>,
        onClick: (AiMessage, AiCardButton) -> Unit
    ) {
        // With three buttons only the first two are shown; with none, the row is hidden and both
        // views are cleared.
        val visibleButtons = buttons.take(2)
        buttonsContainer.visibility = if (visibleButtons.isEmpty()) View.GONE else View.VISIBLE
        updateButtonWidth(visibleButtons.size)
        bindButton(firstButtonView, message, visibleButtons.getOrNull(0), onClick)
        bindButton(secondButtonView, message, visibleButtons.getOrNull(1), onClick)
    }

    // A single button spans the full width; otherwise the first button gets a fixed width.
    private fun updateButtonWidth(buttonCount: Int) {
        // A count of 2 gives the first button a fixed 135dp; a count of 0 also takes this branch,
        // but the row is hidden then.
        val width = if (buttonCount == 1) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            dimenToPx(R.dimen._135_dp)
        }
        val layoutParams = firstButtonView.layoutParams
        // Reassigning layoutParams requests a new layout, so it is done only when the width
        // actually changes.
        if (layoutParams.width != width) {
            layoutParams.width = width
            firstButtonView.layoutParams = layoutParams
        }
    }

    private fun showHotspot(hotspotInfo: AiHotspotInfo?) {
        // Removing old children first keeps at most one hotspot view across repeated binds.
        hotspotContainer.removeAllViews()
        hotspotContainer.visibility = if (hotspotInfo == null) View.GONE else View.VISIBLE
        hotspotInfo ?: return
        hotspotContainer.addView(
            AIAssistantHotspotInfoView(context).apply { bind(hotspotInfo) },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
    }
}
