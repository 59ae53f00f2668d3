package resource;

import android.net.Uri;

/** A page's resource request as the engine's interceptor chain carries it: its link and its cache key. */
public interface ResourceRequest {

    Uri getUrl();

    /** The key the caches keep the resource's answer under (empty: not cached). */
    String getKey();
}
