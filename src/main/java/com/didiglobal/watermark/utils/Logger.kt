package com.didiglobal.watermark.utils

import android.util.Log

/** The watermark SDK's log, to the system log under "Watermark-<tag>". */
internal object Logger {
    fun debug(tag: String, msg: String) {
        Log.d("Watermark-$tag", msg)
    }

    fun info(tag: String, msg: String) {
        Log.i("Watermark-$tag", msg)
    }

    fun log(tag: String, msg: String) {
        Log.w("Watermark-$tag", msg)
    }
}
