/*
 * Forwards a config request by key to the host's GetConfigCallback, which is reached through the
 * static LoadingActivity.extraConfig. The host's answer comes back through a FinishCallback to the
 * caller's ConfigResultCallback. If no provider or no host callback is registered, nothing is sent
 * and the caller's callback is never invoked.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;
import com.megvii.lv5.sdk.listener.GetConfigCallback;

public class ConfigFetcher implements ConfigRequester  {

    /**
     * The activity argument is not stored; requests read the static LoadingActivity.extraConfig
     * instead.
     */
    public ConfigFetcher(LoadingActivity activity) {

    }

    @Override
    public void requestConfig(String key, final ConfigResultCallback callback) {
        ConfigProvider provider = LoadingActivity.extraConfig;
        if (provider != null) {
            FinishCallback finish = new FinishCallback() {
                @Override
                public void onFinish(String result) {
                    ConfigResultCallback cb = callback;
                    // The result callback must be a LivenessManager.ConfigResultReceiver, or this
                    // cast throws.
                    if (cb != null) {
                        ((LivenessManager.ConfigResultReceiver) cb).onConfigResult(result);
                    }
                }
            };
            // The provider must be a DetectListenerHub; any other ConfigProvider makes this cast
            // throw.
            DetectListenerHub hub = (DetectListenerHub) provider;
            GetConfigCallback getConfig = hub.configCallback;
            if (getConfig != null) {
                getConfig.onGetConfig(key, new FinishCallbackWrapper(hub, finish));
            }
        }
    }
}
