package resource;

import android.net.Uri;

/** A page's resource request as the engine's interceptor chain carries it: its link and its cache key. */
public interface ResourceRequest {

    Uri getUrl();

    /** The key the caches keep the resource's answer under (empty: not cached). */
    String getKey();

    /** The web view's request this one carries, with its timing record (null: none). */
    default WebRequest webRequest() {
        return null;
    }

    /** A web view's request as the chain's caches see it: its record of where and how fast it was served. */
    interface WebRequest {
        ResourceStatistics statistics();
    }
}
