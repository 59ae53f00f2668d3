package com.didichuxing.diface.appeal.internal;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.upload.FileItem;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import java.util.List;

/**
 * Sends an eID appeal's materials (the user's photo, once the chip was read) to the face server's
 * eID appeal check (dd_face_eid_appeal_check_v2), as SubmitModel sends a photo appeal's.
 */
public class AppealSubmitTask extends SubmitModel {
    public static final String EID_PATH = "/dd_face_eid_appeal_check_v2";

    public AppealSubmitTask(Context context) {
        super(context, EID_PATH);
    }

    public void submit(TorriMexSubmitParam param, List<String> names, List<FileItem> files,
                       AbsHttpCallback<SubmitResult> callback) {
        submit(param, names, files, callback, 0);
    }
}
