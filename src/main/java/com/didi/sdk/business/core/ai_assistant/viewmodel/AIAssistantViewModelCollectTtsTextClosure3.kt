/*
 * Maps an element to its text, or an empty string when null, as a joinToString-style transform.
 */
package com.didi.sdk.business.core.ai_assistant.viewmodel

import com.didi.sdk.business.core.ai_assistant.model.AiElement

internal object AIAssistantViewModelCollectTtsTextClosure3 : Function1<AiElement, CharSequence> {
    override fun invoke(it: AiElement): CharSequence = it.text ?: ""
}
