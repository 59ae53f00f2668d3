/*
 * Stands in for the eID reader SDK's entry (outside code, the card maker's SDK, which reads the ID
 * card's chip over NFC with its cloud service): init makes the reader once the cloud client has
 * been set up with a host (EidClient), else it fails as the cloud not reached (-13010); release
 * drops the reader.
 */
package sdk;

import android.content.Context;

import com.didichuxing.security.eid.client.EidClient;

import f70.VoidCallback;
import reader.EidReader;

public final class EidManager {

    public static final int CLOUD_NOT_REACHED = -13010;

    public static volatile EidReader eid;

    private EidManager() {
    }

    public static void init(Context context, VoidCallback callback) {
        if (!EidClient.initialized || EidClient.host == null) {
            callback.onFailed(CLOUD_NOT_REACHED);
            return;
        }
        eid = new EidReader(EidClient.appId);
        callback.onSuccess();
    }

    public static void release() {
        eid = null;
    }
}
