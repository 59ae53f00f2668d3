/*
 * Holds the config key names for the strived card and passenger-cancel card text, plus the
 * parameter names read from each: tts, title and subtitle.
 */
package com.didi.sdk.business.core.broadorder.view.util

class BroadOrderViewApollos {
    companion object {
        const val HHDRIVER_STRIVED_BOARD = "hhdriver_strived_card_text"
        const val HHDRIVER_STRIVED_BOARD_PARAM_TTS = "tts"


        const val HHDRIVER_STRIVED_BOARD_PARAM_TITLE = "title"

        const val HHDRIVER_STRIVED_BOARD_PARAM_SUBTITLE = "subtitle"

        /**
         * Both card keys use the same parameter names, so only the outer key tells the two configs
         * apart.
         */
        const val HHDRIVER_PASSENGER_CANCEL_BOARD = "hhdriver_passenger_cancel_card_text"

        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TTS = "tts"

        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TITLE = "title"

        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_SUBTITLE = "subtitle"
    }
}
