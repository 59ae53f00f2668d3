package com.didi.sdk.business.core.locationreport.upload;

import android.content.Context;
import android.os.Bundle;

/**
 * A task of the upload thread, registered under the action it answers
 * ({@code @AutoRegister(value = UploadTask.class, alias = action)}); run on the upload thread with
 * the extras of the action's intent.
 */
public abstract class UploadTask {

    public abstract void execute(Context context, Bundle bundle);
}
