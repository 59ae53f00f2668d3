/*
 * Hands out a Glide RequestManager bound to a view, context or fragment, or null when that owner
 * is detached, being removed, not added, or belongs to an activity ActivityUtils.isFinish reports.
 * Context lookups first pass through unwrapContext. buildRequest then turns a source of any type
 * into a Drawable request on the chosen manager.
 */
package iu

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.didi.sdk.tools.utils.ActivityUtils
import java.io.File

class GlideUtils{
    companion object {
        /**
         * A view not attached to a window yields null, so Glide is never bound to a detached view.
         */
        fun forView(view: View): RequestManager? {
            return if (view.isAttachedToWindow) Glide.with(view) else null;
        }

        fun forContext(context: Context): RequestManager? {
            val ctx = unwrapContext(context) ?: return null;
            // All branches pass the same ctx; the type checks only pick the FragmentActivity,
            // Activity or Context overload of Glide.with.
            return if (ctx is FragmentActivity) Glide.with(ctx) else if (ctx is Activity) Glide.with(ctx) else Glide.with(ctx)
        }

        fun forFragment(fragment: Fragment): RequestManager? {
            // A fragment that is being removed, or is not added yet, yields null.
            return if (fragment.isRemoving || !fragment.isAdded) null else Glide.with(fragment)
        }

        // Resolves the activity behind the context; null when ActivityUtils.isFinish reports that activity
        private fun unwrapContext(context: Context): Context? {
            val ctx = context;
            // Only one level of wrapping is looked through: a ContextWrapper whose base is an
            // Activity is swapped for that Activity, and any other context is returned unchanged.
            return if (ctx is Activity) (if (ActivityUtils.isFinish(ctx)) null else ctx) else if (ctx is ContextWrapper && ctx.getBaseContext() is Activity) (if (ActivityUtils.isFinish(ctx.getBaseContext() as? Activity)) null else ctx.getBaseContext()) else ctx
        }

        fun buildRequest(reqManager: RequestManager, res: Any): RequestBuilder<Drawable> {
            // Each branch reaches the load overload for its exact type, so an Int, for example, is
            // loaded as a resource id.
            val builder = when (res) {
                is String -> reqManager.load(res);
                is Int -> reqManager.load(res);
                is File -> reqManager.load(res);
                is Uri -> reqManager.load(res);
                is ByteArray -> reqManager.load(res);
                is Bitmap -> reqManager.load(res);
                is Drawable -> reqManager.load(res);
                else -> {
                    // Any other type uses the generic load overload.
                    reqManager.load(res);
                }
            }
            return builder;
        }
    }
}
