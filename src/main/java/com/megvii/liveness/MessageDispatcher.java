/*
 * Runs camera operations on a Handler's thread by mapping each message code to one CameraEngine
 * call: 1 open, 2 start preview, 3 stop preview, 4 close, 5 release, 6 take picture and 7 switch
 * camera.
 */
package com.megvii.liveness;

import android.os.Handler;
import android.os.Message;

import java.util.Objects;

public class MessageDispatcher implements Handler.Callback {
    public final CameraEngine target;

    public MessageDispatcher(CameraEngine engine) {
        this.target = engine;
    }

    @Override
    public boolean handleMessage(Message message) {
        CameraEngine engine = this.target;
        String tag = engine.tag;
        Objects.toString(message);
        switch (message.what) {
            case 1:
                engine.openCamera();
                return false;
            case 2:
                engine.startPreview();
                return false;
            case 3:
                engine.stopPreview();
                return false;
            case 4:
                engine.closeCamera();
                return false;
            case 5:
                engine.releaseCamera();
                return false;
            case 6:
                engine.takePicture();
                return false;
            case 7:
                engine.switchCamera();
                return false;
            default:
                String unhandledTag = engine.tag;
                return false;
        }
    }
}
