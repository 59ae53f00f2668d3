package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiElement

/** The place of an answer's text that streamed updates name: the block it stands in. */
data class TextSlot(val blockId: String)

/** The texts a streamed update gives, each for its slot. */
data class TextPayload(val texts: Map<TextSlot, String>)

/** A streamed element as it is rendered: its block, its text and its kind. */
data class RenderPayload(val blockId: String, val plainText: String, val mime: String)

/** Finds the slot of a text element: its block's id; no slot for other elements or a block without id. */
internal object TextSlotResolver {

    fun resolve(element: AiElement, blockId: String?): TextSlot? {
        if (element.type != "text" || blockId.isNullOrBlank()) return null
        return TextSlot(blockId)
    }
}
