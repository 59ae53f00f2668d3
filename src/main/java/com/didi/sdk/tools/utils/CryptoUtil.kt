package com.didi.sdk.tools.utils

/** Encrypts a text the server reads back (a cancel scene): the app's own EncryptUtils.encrypt. */
class CryptoUtil {
    companion object {
        @JvmStatic
        fun encrypt(text: String?): String? = EncryptUtils.encrypt(text)
    }
}
