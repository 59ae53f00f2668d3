/*
 * Starts image requests: each with-method returns a new GlideRequestBuilder bound to one host, and
 * the internal methods forward load, clear, release and download-only calls to a single provider.
 * That provider is chosen once from ComponentRegistry when the object initializes, and all
 * forwarding calls share it.
 */
package elnelin

import annotations.AnnotationMarker
import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import provider.ImageProvider as RequestProvider
import target.TargetWrapper
import registry.ComponentRegistry

object ZenvoRo {

    /**
     * Shared by every forwarding method and assigned only by loadProvider. If the registry yields
     * no provider, it stays unset and any forwarding call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sBaseProvider: RequestProvider

    @AnnotationMarker
    @JvmStatic
    fun withFragment(fragment: Fragment): GlideRequestBuilder {
        return GlideRequestBuilder().setFragment(fragment)
    }

    @AnnotationMarker
    @JvmStatic
    fun withActivity(activity: Activity): GlideRequestBuilder {
        return GlideRequestBuilder().setActivity(activity)
    }

    @AnnotationMarker
    @JvmStatic
    fun withContext(context: Context): GlideRequestBuilder {
        return GlideRequestBuilder().setContext(context)
    }


    @AnnotationMarker
    @JvmStatic
    fun withView(view: View): GlideRequestBuilder {
        return GlideRequestBuilder().setView(view)
    }

    @AnnotationMarker
    @JvmStatic
    fun withFragmentActivity(activity: FragmentActivity): GlideRequestBuilder {
        return GlideRequestBuilder().setFragmentActivity(activity)
    }

    @AnnotationMarker
    @JvmStatic
    fun withXFragment(xFragment: androidx.fragment.app.Fragment): GlideRequestBuilder {
        return GlideRequestBuilder().setXFragment(xFragment)
    }

    /**
     * Runs once, on first access to the object, so the provider is chosen before any with-method
     * or forwarding call runs.
     */
    init {
        loadProvider()
    }

    /**
     * Passes the builder and a target wrapper to loadIntoTarget; the ImageView overload below
     * calls the provider's loadInto instead.
     */
    internal fun <R : Any> loadInto(builder: TypedRequestBuilder<R>, targetWrapper: TargetWrapper<R>) {
        sBaseProvider.loadIntoTarget(builder, targetWrapper)
    }

    internal fun clear(builder: GlideRequestBuilder) {
        sBaseProvider.clear(builder)
    }

    internal fun <R : Any> loadInto(builder: TypedRequestBuilder<R>, imageView: ImageView) {
        sBaseProvider.loadInto(builder, imageView)
    }

    internal fun releaseTarget(builder: GlideRequestBuilder) {
        sBaseProvider.releaseTarget(builder)
    }

    private fun loadProvider() {
        // The last registered provider wins.
        for (provider in ComponentRegistry.providersOf(RequestProvider::class.java)) {
            sBaseProvider = provider
        }
    }

    internal fun <R : Any> downloadOnly(builder: TypedRequestBuilder<R>){
        sBaseProvider.loadRequest(builder)
    }

}
