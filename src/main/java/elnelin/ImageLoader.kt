package elnelin

import provider.ImageProvider
import registry.ComponentRegistry

/** The image library's facade for a builder's host: the app's provider resumes (attach) or pauses (detach) the host's loads. */
object ImageLoader {

    private val provider: ImageProvider? by lazy { ComponentRegistry.load(ImageProvider::class.java).get() }

    fun attach(builder: GlideRequestBuilder) {
        provider?.resumeRequest(builder)
    }

    fun detach(builder: GlideRequestBuilder) {
        provider?.releaseTarget(builder)
    }
}
