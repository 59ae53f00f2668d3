package com.didi.sdk.business.core.ai_assistant.tts

import android.content.Context
import com.didi.sdk.business.api.AppContextProvider

/**
 * The AI assistant's speech switch (whether its answers are spoken), kept across launches; on until
 * the driver turns it off.
 */
internal object AIAssistantTtsPreference {

    private const val PREFS = "ai_assistant_tts"
    private const val KEY_ENABLED = "enabled"

    private fun prefs() = AppContextProvider.getInstance().getAppContext()
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isEnabled(): Boolean = prefs().getBoolean(KEY_ENABLED, true)

    fun setEnabled(enabled: Boolean) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply()
    }
}
