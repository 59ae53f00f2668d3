package kb

import android.net.Uri

/** A page's resource request as the engine's interceptor chain carries it. */
interface ResourceRequest {
    fun getUrl(): Uri?
}
