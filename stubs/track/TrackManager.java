/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): keeps the SDK's
 * set-up and makes the track clients.
 */
package track;

import android.content.Context;

import com.didi.trackupload.sdk.TrackClient;
import com.didi.trackupload.sdk.TrackClientType;

public final class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    public TrackSdk sdk;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, TrackSdk sdk) {
        this.sdk = sdk;
    }

    public TrackClient createClient(TrackClientType type, String tag) {
        return new TrackClient(type, tag);
    }
}
