package gw;

import b00.ErrorCode2;

import com.didi.security.diface.bioassay.BioassayFaceService;
import com.squareup.otto.Subscribe;

import f00.BusHelper;

import jw.CancelEvent;

import jw.DoneEvent;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

import b00.H5CancelEvent;

/**
 * One-shot bus subscriber: each handler unregisters it after the first event, so one instance
 * reports at most one result.
 */
public class AppealEventListener {

    public final boolean enabled;

    public AppealEventListener(boolean enabled) {
        this.enabled = enabled;
    }

    //通用模式
    @Subscribe
    public void onCancel(CancelEvent event) {
        BusHelper.unregister(this);
    }

    //通用模式
    @Subscribe
    public void onDone(DoneEvent event) {
        BusHelper.unregister(this);
    }

    //h5模式
    @Subscribe
    public void onH5Cancel(H5CancelEvent e) {
        // H5 cancel is reported to the face service callback as an appeal deny.
        BioassayFaceService faceService = (BioassayFaceService) OneSdkManager.getFaceService();
        faceService.getCallback().onResult(ResultCode.FACE_APPEAL_DENY, null);
        BusHelper.unregister(this);
    }

    //h5模式
    @Subscribe
    public void onH5Done(ErrorCode2 event) {
        BioassayFaceService faceService = (BioassayFaceService) OneSdkManager.getFaceService();
        // Status 1 maps to success, 2 to in progress, and any other status to failure.
        if (event.getStatus() == 1) {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_SUS, null);
        } else if (event.getStatus() == 2) {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_DOING, null);
        } else {
            faceService.getCallback().onResult(ResultCode.FACE_APPEAL_FAIL, null);
        }

        BusHelper.unregister(this);
    }

}
