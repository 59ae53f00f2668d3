/*
 * Declares the push operations: reading push info and keys for a Context, setting up config,
 * starting and stopping push, and registering or unregistering a DPushLisenter.
 */
package gn;

import android.content.Context;

import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.DPushLisenter;

public interface PushService {
    PushInfo getPushInfo(Context context);

    String getPushKey(Context context);

    String getPushUUIdKey(Context context);

    void initPushConfig(Context context);

    void registerPush(DPushLisenter dPushLisenter);

    PushInfo startPush();

    void stopPush();

    boolean unregisterPush(DPushLisenter dPushLisenter);
}
