/*
 * Event-bus subscriber for face-appeal outcomes in which every handler unregisters the listener
 * after its first event. The two H5-mode handlers also report a result code to the callback of the
 * current Bioassay instance.
 */
package gw;

import b00.ErrorCode2;

import com.didi.security.diface.bioassay.Bioassay;
import com.didichuxing.dfbasesdk.utils.BusUtils;
import com.didichuxing.diface.appeal.internal.AppealCancelEvent;
import com.didichuxing.diface.appeal.internal.AppealDoneEvent;
import com.squareup.otto.Subscribe;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

import b00.H5CancelEvent;

public class AppealEventListener {

    public final boolean enabled;

    public AppealEventListener(boolean enabled) {
        this.enabled = enabled;
    }

    //通用模式
    @Subscribe
    public void onCancel(AppealCancelEvent event) {
        // In general mode the listener only detaches, and no result is forwarded.
        BusUtils.unregister(this);
    }

    //通用模式
    @Subscribe
    public void onDone(AppealDoneEvent event) {
        BusUtils.unregister(this);
    }

    //h5模式
    @Subscribe
    public void onH5Cancel(H5CancelEvent e) {
        Bioassay faceService = (Bioassay) OneSdkManager.getBioassayInstance();
        // In H5 mode a cancel is reported as a denied appeal with no extra data.
        faceService.getCallback().onResult(ResultCode.FACE_APPEAL_DENY, null);
        BusUtils.unregister(this);
    }

    //h5模式
    @Subscribe
    public void onH5Done(ErrorCode2 event) {
        // The category picks the result: 1 reports FACE_APPEAL_SUS, 2 reports FACE_APPEAL_DOING,
        // and any other value, including 0, reports FACE_APPEAL_FAIL.
        Bioassay faceService = (Bioassay) OneSdkManager.getBioassayInstance();
        if (event.getCategory() == 1) {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_SUS, null);
        } else if (event.getCategory() == 2) {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_DOING, null);
        } else {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_FAIL, null);
        }

        BusUtils.unregister(this);
    }

}
