/*
 * Converts an element into a text-only render payload that carries the block id and the element's
 * non-blank text.
 */
package com.didi.sdk.business.core.ai_assistant.view

import com.didi.sdk.business.core.ai_assistant.model.AiElement

/**
 * 将 [AiElement] 转为渲染载荷；[blockId] 为空、正文为空或类型不是 text 时返回 null。
 */
internal fun AiElement.toRenderPayload(blockId: String?): RenderPayload? {
    if (blockId == null || blockId.isBlank()) return null
    // Blank text yields null just as null text does, so a payload never carries blank plainText.
    val safeText = text?.takeIf { it.isNotBlank() } ?: return null
    return when (type) {
        "text" -> RenderPayload(
            blockId = blockId,
            plainText = safeText,
            mime = "text",
        )

        else -> null
    }
}
