/*
 * Stand-in for the liveness SDK's pages that its tree lacks (the action, action-flash, flash and
 * circle-flash liveness pages and the credit grant page; outside code): LivenessSdk opens them for
 * the liveness types and consent that the liveness config names. None of them is in this build,
 * so such a page ends as soon as it opens, and the detection ends with its result (result()):
 * the host hears it through DetectController2, as from a page.
 */
package com.evvemex.csg.lv5.sdk.detect;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.liveness.DetectController2;
import com.megvii.liveness.UploadRequest;

public abstract class UnavailableLivenessPage extends Activity {

    /** How the detection ends when this page opens. */
    protected UploadRequest result() {
        return UploadRequest.NOT_SUPPORTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DetectController2 controller = DetectController2.InstanceHolder.instance;
        String token = controller.config == null ? "" : controller.config.token;
        controller.uploadDataWithConfig(result(), token, null, "".getBytes(), null);
        finish();
    }
}
