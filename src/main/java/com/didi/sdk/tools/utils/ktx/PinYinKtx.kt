/*
 * Converts trimmed text to pinyin with pinyin4j, in lowercase, without tones and with ü written as
 * v. Each character with readings adds its first reading, and any other character is appended
 * unchanged. When fullSpell is false, only the first character is processed.
 */
package com.didi.sdk.tools.utils.ktx

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType

/**
 * 获取全拼
 */
fun String?.fullSpell(fullSpell: Boolean): String? {
    val value = this?.trim()?.toString()
    // Null, empty or whitespace-only input returns null rather than an empty string.
    if (value.isNullOrEmpty()) return null
    val format = HanyuPinyinOutputFormat().apply {
        vCharType = HanyuPinyinVCharType.WITH_V
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }
    return StringBuffer().apply {
        value.forEach { c ->
            val pinyinArray = runCatching {
                // The call can throw on a bad format combination, and the failure is treated like
                // a character with no readings.
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            }.getOrNull()
            // For 北京 with fullSpell true this gives beijing, and with false only bei.
            if (!pinyinArray.isNullOrEmpty()) {
                append(pinyinArray[0])
            } else append(c)
            // Only the first character is converted unless the full spelling is requested
            if (!fullSpell) return@apply
        }
    }.toString()
}
