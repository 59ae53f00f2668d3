/*
 * Shows a feedback bar for one AI message: a one-line title and a rounded strip of up to two image
 * buttons. The layout and the strip's background are set up once when the view is created. Each
 * bind call rebuilds the strip from the given buttons. A tap passes through a fast-click guard
 * before the caller's callback receives the message and the tapped button.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiFeedbackButton
import com.didi.sdk.business.core.ai_assistant.model.AiMessage
import com.didi.sdk.business.core.ai_assistant.view.FeedbackDrawables
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.ktx.dimenPx
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/** AI 助手消息的反馈栏：标题与最多两个反馈按钮。 */
class AIAssistantFeedbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val buttonsContainer: LinearLayout
    private val titleView: KfTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_ai_assistant_view_feedback, this, true)
        buttonsContainer = findViewById(R.id.hh_ai_assistant_feedback_buttons)
        titleView = findViewById(R.id.hh_ai_assistant_feedback_title)
        // The background is set on the container itself, so removeAllViews in bind and reset
        // leaves it in place.
        buttonsContainer.background = FeedbackDrawables.roundedBackground(
            ContextCompat.getColor(context, R.color.color_f4f4f4),
            dimenPx(R.dimen._15_dp)
        )
    }

    fun bind(
        message: AiMessage,
        title: String?,
        buttons: List<AiFeedbackButton>,
        onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit
    ) {
        // Only buttons with at least one non-blank image URL are kept, and then only the first two
        // of those. For example, with three buttons where the first has no URLs, the second and
        // third are shown.
        val buttonList = buttons
            .filter { !it.selectedImageUrl.isNullOrBlank() || !it.imageUrl.isNullOrBlank() }
            .take(2)
        // The view may be bound again for another message, so old buttons and dividers are cleared
        // first; otherwise they would pile up.
        buttonsContainer.removeAllViews()
        buttonsContainer.isVisible = buttonList.isNotEmpty()
        buttonList.forEachIndexed { index, button ->
            if (index > 0) {
                // A divider goes before every button but the first, so two buttons give button,
                // divider, button.
                val divider = View(context)
                divider.setBackgroundColor(ContextCompat.getColor(divider.context, R.color.hh_ai_assistant_divider))
                buttonsContainer.addView(
                    divider,
                    LayoutParams(dimenPx(R.dimen._1_dp), dimenPx(R.dimen._14_dp))
                )
            }
            buttonsContainer.addView(
                createButtonView(message, button, onFeedbackClick),
                LayoutParams(dimenPx(R.dimen._32_dp), dimenPx(R.dimen._28_dp))
            )
        }
        titleView.isVisible = !title.isNullOrBlank()
        titleView.text = title.orEmpty()
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        // The title's width is capped at the screen width minus 140dp.
        titleView.maxWidth = resources.displayMetrics.widthPixels - dimenPx(R.dimen._140_dp)
    }

    fun reset() {
        buttonsContainer.removeAllViews()
        titleView.text = ""
        titleView.isVisible = false
        // reset hides the whole view, and bind never makes it visible again, so the caller must
        // restore its visibility.
        isVisible = false
    }

    private fun createButtonView(
        message: AiMessage,
        button: AiFeedbackButton,
        onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit
    ): View {
        // 选中状态优先用选中图标，否则优先用普通图标，缺失时互为备选
        val imageUrl = if (button.state == 1) {
            // Because of the filter in bind, the chosen URL or its fallback is never blank. For
            // example, state 1 with a blank selected URL uses imageUrl, which the filter
            // guarantees is non-blank.
            button.selectedImageUrl?.takeIf(String::isNotBlank) ?: button.imageUrl
        } else {
            button.imageUrl?.takeIf(String::isNotBlank) ?: button.selectedImageUrl
        }
        return NetImageView(context).apply {
            loadImage(imageUrl)
            setPadding(dimenPx(R.dimen._7_dp), dimenPx(R.dimen._5_dp), dimenPx(R.dimen._7_dp), dimenPx(R.dimen._5_dp))
            setOnClickListener { onButtonClick(onFeedbackClick, message, button, it) }
        }
    }

    companion object {
        private fun onButtonClick(
            onFeedbackClick: (AiMessage, AiFeedbackButton) -> Unit,
            message: AiMessage,
            button: AiFeedbackButton,
            view: View
        ) {
            // 忽略过快的重复点击
            if (!ClickUtils.isFastClick()) {
                onFeedbackClick(message, button)
            }
        }
    }

}
