package support

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * The Glide request managers of the image loader's hosts (a view, a context, a fragment), whose lifecycle a
 * load follows. A host that can take no load (its activity destroyed, a fragment not attached) has none.
 */
object RequestManagers {

    @JvmStatic
    fun forView(view: View): RequestManager? = runCatching { Glide.with(view) }.getOrNull()

    @JvmStatic
    fun forContext(context: Context): RequestManager? = runCatching { Glide.with(context) }.getOrNull()

    @JvmStatic
    fun forFragment(fragment: Fragment): RequestManager? = runCatching { Glide.with(fragment) }.getOrNull()

    /** A drawable request for the resource: a url or path, a resource id, a file, a uri, bytes. */
    @JvmStatic
    fun <T> buildRequest(manager: RequestManager, res: T): RequestBuilder<Drawable> = manager.load(res as Any?)
}
