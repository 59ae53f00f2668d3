package cm

import com.didi.sdk.business.api.EventTracker

/**
 * Reports the state-detection page's detection rows: each row shown and each tap on its button,
 * by block (0: the rate panel, 1: the state rows), the row's id or type, and the button's text.
 */
object ClickTracker {

    @JvmStatic
    fun trackExposure(block: Int, id: Int) {
        EventTracker.getInstance().trackEvent("hh_state_detect_card_sw", params(block, id))
    }

    @JvmStatic
    fun trackClick(block: Int, id: Int, text: String) {
        EventTracker.getInstance().trackEvent("hh_state_detect_card_ck", params(block, id) + ("text" to text))
    }

    private fun params(block: Int, id: Int): Map<String, Any?> = mapOf(
        "page" to "state_detect",
        "block" to block,
        "id" to id
    )
}
