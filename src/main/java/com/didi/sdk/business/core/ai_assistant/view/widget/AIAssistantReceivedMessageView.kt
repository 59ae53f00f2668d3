/*
 * Renders one received assistant message inside a vertical layout inflated from a fixed resource,
 * choosing among a centered tip, text and card views built from the message blocks, a fallback
 * text, a feedback row, an exception line and a thinking indicator. bind clears every part and
 * rebuilds the children, recording slot-keyed text views so later applyPayload calls can update
 * those texts in place without rebuilding. boundMessage holds the latest message from either call,
 * and card and feedback clicks report it instead of the message captured at bind time. reset hides
 * the view and forgets the slot map and bound message.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiBlock
import com.didi.sdk.business.core.ai_assistant.model.AiCard
import com.didi.sdk.business.core.ai_assistant.model.AiCardButton
import com.didi.sdk.business.core.ai_assistant.model.AiElement
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.sse.AiFallbackText
import com.didi.sdk.business.core.ai_assistant.view.TextPayload
import com.didi.sdk.business.core.ai_assistant.view.TextSlot
import com.didi.sdk.business.core.ai_assistant.view.TextSlotResolver
import com.didi.sdk.tools.utils.ktx.dimenPx
import com.didi.sdk.tools.widgets.KfTextView

class AIAssistantReceivedMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val centeredTip: KfTextView
    private val contentContainer: LinearLayout
    private val feedbackView: AIAssistantFeedbackView
    private val exceptionLineView: AIAssistantExceptionLineView
    private val thinkingView: AIAssistantThinkingView
    /**
     * Insertion-ordered map from slot to text view, filled only by bindContent for text elements
     * whose slot resolves to non-null, emptied by clearContent and read by applyPayload.
     */
    private val textViewsByKey = linkedMapOf<TextSlot, AIAssistantReceivedTextMessageView>()

    /**
     * Latest message given to bind or to a successful applyPayload; click callbacks fall back to
     * the bind-time message when this is null.
     */
    private var boundMessage: AiMessage? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.hh_ai_assistant_view_received_message, this, true)
        centeredTip = findViewById(R.id.hh_ai_assistant_received_centered_tip)
        contentContainer = findViewById(R.id.hh_ai_assistant_received_content_container)
        feedbackView = findViewById(R.id.hh_ai_assistant_received_feedback)
        exceptionLineView = findViewById(R.id.hh_ai_assistant_received_exception_line)
        thinkingView = findViewById(R.id.hh_ai_assistant_received_thinking)
    }

    /**
     * Every slot must already have a view: the map runs first and the non-local return false exits
     * before boundMessage or any text changes. For example, a payload with two slots where only
     * one is bound returns false and changes nothing. An empty payload returns true and still
     * replaces boundMessage.
     */
    fun applyPayload(message: AiMessage, payload: TextPayload): Boolean {
        val targets = payload.texts.map { (slot, text) ->
            val target = textViewsByKey[slot] ?: return false
            target to text
        }
        boundMessage = message
        targets.forEach { (target, text) ->
            target.setText(text)
        }
        return true
    }

    fun bind(
        message: AiMessage,
        showSseThinking: Boolean,
        onCardButtonClick: (AiMessage, AiCardButton) -> Unit,
        onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit,
        onCardExpose: (AiMessage, AiBlock, AiElement, AiCard) -> Unit
    ) {
        boundMessage = message
        val showThinking = shouldShowThinking(message, showSseThinking)
        // The view is rebound rather than recreated, so clearing first keeps children and slot
        // entries from the previous message from piling up.
        clearContent()
        visibility = VISIBLE
        // A type 30 message that is not thinking shows only the centered tip and the feedback row,
        // skipping block content, the exception line and the fallback.
        if (!showThinking && message.type == 30) {
            thinkingView.reset()
            centeredTip.text = resolveText(message)
            centeredTip.visibility = VISIBLE
            bindBottomInfo(message, onFeedbackClick)
            return
        }

        bindContent(message, onCardButtonClick, onCardExpose)
        val exceptionText = resolveExceptionText(message)
        // Fallback is considered only with no exception text and a type other than 40;
        // addFallbackText adds further conditions.
        if (exceptionText.isNullOrBlank() && message.type != 40) {
            addFallbackText(message, showThinking)
        }
        bindBottomInfo(message, onFeedbackClick)
        if (!exceptionText.isNullOrBlank()) {
            exceptionLineView.setMessage(exceptionText)
            exceptionLineView.visibility = VISIBLE
        }
        // Type 3 wins over the thinking state: the indicator shows the message text, or the fixed
        // stop label when that text is blank.
        if (message.type == 3) {
            val interruptText = message.text?.takeIf { it.isNotBlank() } ?: "已停止思考"
            thinkingView.setText(interruptText)
        } else if (showThinking) {
            thinkingView.show()
        } else {
            thinkingView.reset()
        }
    }

    fun reset() {
        clearContent()
        thinkingView.reset()
        boundMessage = null
        visibility = GONE
    }

    private fun clearContent() {
        centeredTip.text = ""
        centeredTip.visibility = GONE
        contentContainer.removeAllViews()
        textViewsByKey.clear()
        feedbackView.reset()
        exceptionLineView.reset()
    }

    private fun shouldShowThinking(message: AiMessage, showSseThinking: Boolean): Boolean {
        // A stopped message never shows thinking. Otherwise the SSE flag or type 10 turns it on,
        // so type 10 with isStopped false gives true even when showSseThinking is false.
        return !message.isStopped && (showSseThinking || message.type == 10)
    }

    private fun bindContent(
        message: AiMessage,
        onCardButtonClick: (AiMessage, AiCardButton) -> Unit,
        onCardExpose: (AiMessage, AiBlock, AiElement, AiCard) -> Unit
    ) {
        // Each element is paired with its block so the slot resolver gets the block id and the
        // expose callback gets the block; blocks with null elements add nothing.
        val elements = message.blocks.flatMap { block ->
            (block.elements.orEmpty()).map { block to it }
        }
        elements.forEach { (block, element) ->
            when (element.type ?: return@forEach) {
                "text" -> {
                    val text = element.text?.takeIf { it.isNotBlank() } ?: return@forEach
                    val textView = AIAssistantReceivedTextMessageView(context).apply {
                        setText(text)
                    }
                    val slot = TextSlotResolver.resolve(element, block.id)
                    if (slot != null) {
                        textViewsByKey[slot] = textView
                    }
                    contentContainer.addView(
                        textView,
                        textLayoutParams()
                    )
                }
                "card" -> {
                    val card = element.card ?: return@forEach
                    // Exposure is reported every time bind renders the card, so rebinding the same
                    // message reports it again.
                    onCardExpose(message, block, element, card)
                    val cardView = AIAssistantCardMessageView(context).apply {
                        bind(
                            message = message,
                            card = card,
                            onButtonClick = { _, button -> onCardButtonClick(boundMessage ?: message, button) }
                        )
                    }
                    contentContainer.addView(
                        cardView,
                        createBlockParams()
                    )
                }
                // auto cards are not rendered in this view
                "auto_card" -> Unit
            }
        }
    }

    private fun textLayoutParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.START
        }
    }

    private fun bindBottomInfo(message: AiMessage, onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit) {
        val bottomLeftInfo = message.bottomLeftInfo ?: return
        val text = bottomLeftInfo.text?.takeIf { it.isNotBlank() }
        val buttons = bottomLeftInfo.buttons.orEmpty()
        // With neither a non-blank title nor any button, the feedback row stays as clearContent
        // left it.
        if (text == null && buttons.isEmpty()) {
            return
        }
        feedbackView.bind(
            message = message,
            title = text,
            buttons = buttons,
            onFeedbackClick = { _, button -> onFeedbackClick(boundMessage ?: message, button) }
        )
        feedbackView.visibility = VISIBLE
    }

    private fun resolveExceptionText(message: AiMessage): String? {
        return when (message.type) {
            // Only types 2, 50 and 51 can produce an exception line, and only with non-blank text.
            2, 50, 51 -> {
                message.text?.takeIf { it.isNotBlank() }
            }
            else -> null
        }
    }

    private fun resolveText(message: AiMessage): String {
        // The tip text is the first non-blank text element across all blocks, then the message
        // text, then AiFallbackText for the type, and finally an empty string.
        val firstTextElement = message.blocks.flatMap { it.elements.orEmpty() }
            .firstOrNull { it.type == "text" && !it.text.isNullOrBlank() }
        return firstTextElement?.text?.takeIf { it.isNotBlank() }
            ?: message.text?.takeIf { it.isNotBlank() }
            ?: AiFallbackText.textFor(message.type)
            .orEmpty()
    }

    private fun createBlockParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Cards stretch to full width with a fixed gap above, while text views wrap their
            // content at the start edge.
            topMargin = dimenPx(R.dimen._8_dp)
        }
    }

    private fun addFallbackText(message: AiMessage, showingThinking: Boolean) {
        // Fallback is added only when the blocks rendered no child and the message is not
        // thinking, type 10 or type 3. For example, a message whose only element is an auto_card
        // adds no child, so its fallback text appears.
        if ((contentContainer.childCount > 0) ||
            showingThinking ||
            message.type == 10 ||
            message.type == 3) {
            return
        }
        val fallbackText = message.text?.takeIf { it.isNotBlank() }
            ?: AiFallbackText.textFor(message.type)
        if (fallbackText.isNullOrBlank()) {
            return
        }
        contentContainer.addView(
            AIAssistantReceivedTextMessageView(context).apply {
                setText(fallbackText)
            },
            textLayoutParams()
        )
    }
}
