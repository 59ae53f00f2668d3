/*
 * Rebuilds the labels on every setLabels call, inflating one label per non-blank string.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import kh.HotspotRecommendLabelBinding

/** The labels a recommended hot spot carries, one after another; hidden without labels. */
class AIAssistantHotspotRecommendLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun setLabels(labels: List<String>) {
        // Old labels are removed first so that a rebind does not stack them. For example, ["A", "
        // ", "B"] gives two labels and a visible view, while [" "] leaves the view hidden.
        removeAllViews()
        val shown = labels.filter { it.isNotBlank() }
        shown.forEach { label ->
            HotspotRecommendLabelBinding.inflate(LayoutInflater.from(context), this, true)
                .hhAiAssistantHotspotRecommendLabelText.text = label
        }
        visibility = if (shown.isEmpty()) GONE else VISIBLE
    }
}
