package dq

import android.app.Activity
import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper

/**
 * Removes at most one theme-wrapper layer, so nested wrappers leave a wrapper behind. Never
 * returns null here despite the nullable type.
 */
fun Context.unwrapContext(): Context? {
    var ctx: Context? = this
    // Only one wrapper level is removed; activities are returned as they are
    if (ctx !is Activity) {
        // The appcompat and platform wrappers are separate types, so both checks are needed.
        if (ctx is ContextThemeWrapper) {
            ctx = ctx.baseContext
        } else if (ctx is android.view.ContextThemeWrapper) {
            ctx = ctx.baseContext
        }
    }
    return ctx
}
