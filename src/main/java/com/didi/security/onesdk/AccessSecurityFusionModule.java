package com.didi.security.onesdk;

import com.didi.onehybrid.AbstractHybridModule;
import com.didi.onehybrid.container.HybridableContainer;

import org.json.JSONObject;

import app.export.ExportMethod;
import callback.JsCallback;
import tf.OneSdkManager;

/**
 * The OneSdk's module for H5 pages (registered as "OneSDKAccessSecurityModule"): a page asks it
 * for the device's security description that the OneSdk reports with its runs.
 */
public class AccessSecurityFusionModule extends AbstractHybridModule {

    public AccessSecurityFusionModule(HybridableContainer container) {
        super(container);
    }

    @ExportMethod("getDeviceInfo")
    public void getDeviceInfo(JSONObject args, JsCallback callback) {
        if (callback != null) {
            callback.onCallBack(OneSdkManager.getEncodedDeviceInfo());
        }
    }
}
