/*
 * Shows a list of tags as chips inside a flow layout, each chip having an optional network icon,
 * styled text and a rounded gradient background. setTags keeps only tags with text, clears the old
 * chips and hides the view when none remain. Chips are built only once the view has a positive
 * width, either at once in setTags or later in onSizeChanged. renderedWidth records the width the
 * current chips were built for, so a repeat call at the same width does nothing, and setTags
 * resets it to force a rebuild.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.didi.sdk.business.core.ai_assistant.R
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotSupplyDemandTag
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.getDimenPx
import com.didi.sdk.tools.utils.ktx.setGradientColorsList
import com.didi.sdk.tools.widgets.FlowLayout
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import kotlin.ranges.coerceAtLeast

internal class AIAssistantHotspotSupplyDemandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val flowLayout: FlowLayout
    private var tags: List<AiHotspotSupplyDemandTag> = emptyList()
    /**
     * -1 means no chips are built for the current tags; no real width equals it, so the next
     * layoutTags call always builds.
     */
    private var renderedWidth: Int = -1

    init {
        orientation = VERTICAL
        LayoutInflater.from(context)
            .inflate(R.layout.hh_ai_assistant_view_hotspot_supply_demand, this, true)
        flowLayout = findViewById(R.id.hh_ai_assistant_hotspot_supply_demand_flow)
    }

    fun setTags(tags: List<AiHotspotSupplyDemandTag>) {
        this.tags = tags.filter { !it.text.isNullOrBlank() }
        renderedWidth = -1
        flowLayout.removeAllViews()
        visibility = if (this.tags.isEmpty()) View.GONE else View.VISIBLE
        // Before the first layout the width is 0, so building waits for onSizeChanged.
        if (width > 0 && this.tags.isNotEmpty()) {
            layoutTags(width)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // When setTags already built for this width, the renderedWidth check in layoutTags skips a
        // second rebuild.
        if (w > 0 && tags.isNotEmpty()) {
            layoutTags(w)
        }
    }

    private fun layoutTags(totalWidth: Int) {
        // Tags are only rebuilt when the available width actually changes
        if (renderedWidth == totalWidth) {
            return
        }
        renderedWidth = totalWidth
        flowLayout.removeAllViews()

        val lastIndex = tags.lastIndex
        // Padding is removed so each chip's limit fits inside the content area.
        val contentWidth = totalWidth - paddingLeft - paddingRight
        tags.forEachIndexed { index, tag ->
            val gap = if (index == lastIndex) 0 else getDimenPx(R.dimen._6_dp)
            val tagView = createTagView(
                tag = tag,
                maxTagWidth = (contentWidth - gap).coerceAtLeast(0),
            )
            flowLayout.addView(
                tagView,
                ViewGroup.MarginLayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply {
                    marginEnd = gap
                }
            )
        }
    }

    private fun createTagView(tag: AiHotspotSupplyDemandTag, maxTagWidth: Int): View {
        val tagView = LayoutInflater.from(context).inflate(
            R.layout.hh_ai_assistant_view_hotspot_supply_demand_tag,
            flowLayout,
            false,
        )
        val icon = tagView.findViewById<NetImageView>(R.id.hh_ai_assistant_hotspot_supply_demand_icon)
        val text = tagView.findViewById<KfTextView>(R.id.hh_ai_assistant_hotspot_supply_demand_text)
        val iconUrl = tag.iconUrl?.takeIf { it.isNotBlank() }
        icon.visibility = if (iconUrl == null) View.GONE else View.VISIBLE
        iconUrl?.let { icon.loadUrl(it) }

        val iconWidth = if (iconUrl == null) 0 else getDimenPx(R.dimen._18_dp)
        val iconMarginStart = if (iconUrl == null) 0 else getDimenPx(R.dimen._8_dp)
        // When an icon shows, the text limit drops by the 18dp icon and its 8dp margin; at 3x
        // density that is 282 - 54 - 24 = 204px, clamped at 0.
        text.maxWidth = (maxTagWidth - iconWidth - iconMarginStart).coerceAtLeast(0)
        text.text = TextUtil.applyTagText(tag.text, tag.highlightText, true)
        // A missing or unparsable tag color falls back to the color resource.
        text.setTextColor(
            parseTagColor(
                tag.textColor,
                ContextCompat.getColor(context, R.color.color_fe2d21),
            )
        )

        val radius = getDimenPx(R.dimen._4_dp).toFloat()
        tagView.background = GradientDrawable().setGradientColorsList(
            colorStrList = tag.colors,
            gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
            topLeftRadius = radius,
            topRightRadius = radius,
            bottomLeftRadius = radius,
            bottomRightRadius = radius,
        )
        return tagView
    }

    private fun parseTagColor(color: String?, defaultColor: Int): Int {
        if (color.isNullOrBlank()) {
            return defaultColor
        }
        // Color.parseColor throws on an unknown format, and runCatching turns that into
        // defaultColor.
        return runCatching { Color.parseColor(color) }.getOrDefault(defaultColor)
    }
}
