package com.didiglobal.watermark.utils

import android.app.Activity
import android.content.Context

/** The height (px) a full-screen activity's content may take: its display's. */
internal object DeviceWrapper {
    fun getContentHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}

/** The allowed difference (dp, from the protocol) between the decor view's and the content's height, in px. */
internal fun getMinDecorHeightDiff(diffDp: Int, context: Context): Int = dpToPx(diffDp.toFloat(), context)
