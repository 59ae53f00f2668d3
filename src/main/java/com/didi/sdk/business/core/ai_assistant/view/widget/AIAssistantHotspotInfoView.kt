/*
 * Binds an AiHotspotInfo into a vertical layout. The address row is hidden when the address is
 * null or blank, and the labels and tags go to child views. The labels view hides itself when no
 * non-blank label is left.
 */
package com.didi.sdk.business.core.ai_assistant.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.didi.sdk.business.core.ai_assistant.model.AiHotspotInfo
import kh.AiAssistantHotspotInfoBinding

/** The hot spot a card recommends: its address, its labels and its supply and demand tags. */
class AIAssistantHotspotInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: AiAssistantHotspotInfoBinding

    init {
        orientation = VERTICAL
        binding = AiAssistantHotspotInfoBinding.inflate(LayoutInflater.from(context), this)
    }

    fun bind(info: AiHotspotInfo) {
        val address = info.address
        binding.hhAiAssistantHotspotAddressRow.visibility = if (address.isNullOrBlank()) GONE else VISIBLE
        binding.hhAiAssistantHotspotAddress.text = address.orEmpty()
        // Null lists become empty lists, so each child always gets a list, and rebinding with no
        // labels clears the old ones.
        binding.hhAiAssistantHotspotRecommendLabels.setLabels(info.recommendLabels.orEmpty())
        binding.hhAiAssistantHotspotSupplyDemand.setTags(info.supplyDemandTags.orEmpty())
    }
}
