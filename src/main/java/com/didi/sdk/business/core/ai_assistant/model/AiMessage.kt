package com.didi.sdk.business.core.ai_assistant.model

/**
 * One message of the AI assistant's chat: the driver's question (role 1) or the assistant's answer
 * (role 2), made of blocks of elements (text, card), with its state in the stream (status, type,
 * sendStatus 1 = failed to send) and the feedback row under it.
 */
data class AiMessage(
    var localId: String? = null,
    val requestId: String? = null,
    val dialogueId: String? = null,
    val role: Int = 0,
    val type: Int = 0,
    var status: Int = 0,
    val sendStatus: Int = 0,
    val text: String? = null,
    val blocks: List<AiBlock> = emptyList(),
    val bottomLeftInfo: AiBottomLeftInfo? = null,
    val localPath: String? = null,
    val boxPath: String? = null,
    val isStopped: Boolean = false,
    var isExpanded: Boolean = true,
)

/** A block of an answer, with its id (the key that streamed text updates name) and its elements. */
data class AiBlock(
    val id: String? = null,
    val elements: List<AiElement>? = null,
)

/** An element of a block: "text" with its text, "card" with its card, or "auto_card". */
data class AiElement(
    val type: String? = null,
    val text: String? = null,
    val card: AiCard? = null,
)

/** The feedback row under an answer: its text and its feedback buttons. */
data class AiBottomLeftInfo(
    val text: String? = null,
    val buttons: List<AiFeedbackButton>? = null,
)

/** A feedback button (like, dislike): its icons, its state (1 = selected) and the feedback it gives. */
data class AiFeedbackButton(
    val key: String? = null,
    val imageUrl: String? = null,
    val selectedImageUrl: String? = null,
    val state: Int = 0,
    val feedback: String? = null,
)

/** A card in an answer: title, content, an optional hot spot and up to two buttons. */
data class AiCard(
    val title: String? = null,
    val content: String? = null,
    val hotspotInfo: AiHotspotInfo? = null,
    val buttons: List<AiCardButton>? = null,
)

/** A card's button with the state it shows by default, after success ("result_ok_btn") or failure ("result_fail_btn"). */
data class AiCardButton(
    val key: String? = null,
    val defaultState: AiButtonState? = null,
    val okState: AiButtonState? = null,
    val failState: AiButtonState? = null,
)

/** What a card button shows: its text, whether it can be pressed and its style (1 = highlighted). */
data class AiButtonState(
    val text: String? = null,
    val enabled: Boolean = true,
    val style: Int = 0,
)

/** A hot spot a card recommends: its address, its labels and its supply and demand tags. */
data class AiHotspotInfo(
    val address: String? = null,
    val recommendLabels: List<String>? = null,
    val supplyDemandTags: List<AiHotspotSupplyDemandTag>? = null,
)

/** A supply and demand tag of a hot spot: its text (with a part highlighted), text colour, icon and background colours. */
data class AiHotspotSupplyDemandTag(
    val text: String? = null,
    val highlightText: String? = null,
    val textColor: String? = null,
    val iconUrl: String? = null,
    val colors: List<String?>? = null,
)
