/*
 * Stand-in for the OneKeyShare SDK's share callbacks (outside code): how a share to a platform went,
 * and which platform the share panel picked.
 */
package sharecallback;

public interface ShareCallbacks {

    interface ShareCallback {
        void onComplete(com.didi.onekeyshare.entity.SharePlatform platform);

        void onFail(com.didi.onekeyshare.entity.SharePlatform platform);

        void onCancel(com.didi.onekeyshare.entity.SharePlatform platform);

        void onProgress(com.didi.onekeyshare.entity.SharePlatform platform, int progress);
    }

    interface SharePlatform {
        void onPlatformSelected(com.didi.onekeyshare.entity.SharePlatform platform);
    }
}
