/*
 * Collects up to six optional Android hosts (context, view, activity, framework fragment,
 * FragmentActivity, androidx fragment) through chained setters, and turns them into typed
 * RequestBuilder instances. Each factory method passes all six current values to a new
 * RequestBuilder and then sets its output type. attach and detach hand this builder to
 * ImageLoader, and clear resets every host to null.
 */
package elnelin

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

class GlideRequestBuilder {

    var context: Context? = null
        private set
    var view: View? = null
        private set
    var activity: Activity? = null
        private set
    var fragment: android.app.Fragment? = null
        private set
    var fragmentActivity: FragmentActivity? = null
        private set
    /**
     * Kept private and read only through getXFragment, unlike the other five hosts, whose setters
     * are private.
     */
    private var xFragment: Fragment? = null

    fun getXFragment(): Fragment? = xFragment

    /**
     * Each setter returns this so calls chain, as in setView(v).asBitmap(). Setting one host
     * leaves the others untouched, so several can be non-null at once.
     */
    fun setContext(context: Context): GlideRequestBuilder {
        this.context = context
        return this
    }

    fun setView(view: View): GlideRequestBuilder {
        this.view = view
        return this
    }

    fun setActivity(activity: Activity): GlideRequestBuilder {
        this.activity = activity
        return this
    }

    fun setFragment(fragment: android.app.Fragment): GlideRequestBuilder {
        this.fragment = fragment
        return this
    }

    fun setFragmentActivity(activity: FragmentActivity): GlideRequestBuilder {
        this.fragmentActivity = activity
        return this
    }

    fun setXFragment(xFragment: Fragment): GlideRequestBuilder {
        this.xFragment = xFragment
        return this
    }

    fun attach() {
        ImageLoader.attach(this)
    }

    fun detach() {
        ImageLoader.detach(this)
    }

    /**
     * After this call, factory methods pass null for all six hosts until a setter runs again.
     */
    fun clear() {
        context = null
        activity = null
        fragmentActivity = null
        xFragment = null
        fragment = null
        view = null
    }

    /**
     * The hosts are read when this is called, so a setter called later does not change builders
     * already returned.
     */
    fun load(url: String?): RequestBuilder<Drawable> =
        RequestBuilder<Drawable>(context, activity, fragmentActivity, xFragment, fragment, view).apply {
            load(url)
            asDrawable()
        }

    fun asDrawable(): RequestBuilder<Drawable> =
        RequestBuilder<Drawable>(context, activity, fragmentActivity, xFragment, fragment, view).apply {
            asDrawable()
        }

    fun asDrawableAlt(): RequestBuilder<Drawable> =
        RequestBuilder<Drawable>(context, activity, fragmentActivity, xFragment, fragment, view).apply {
            asDrawableAlt()
        }

    fun asBitmap(): RequestBuilder<Bitmap> =
        RequestBuilder<Bitmap>(context, activity, fragmentActivity, xFragment, fragment, view).apply {
            asBitmap()
        }

    /**
     * Like the other factories, this makes a fresh RequestBuilder on each call; none is cached or
     * shared.
     */
    fun asFile(): RequestBuilder<File> =
        RequestBuilder<File>(context, activity, fragmentActivity, xFragment, fragment, view).apply {
            asFile()
        }
}
