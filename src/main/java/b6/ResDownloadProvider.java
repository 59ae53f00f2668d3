/*
 * Checks whether resources are downloaded for a context, and starts a download given a
 * ResDownloadCallback.
 */
package b6;

import android.content.Context;

import t00.Keep;

import voice.assist.ResDownloadCallback;

@Keep
public interface ResDownloadProvider
{
    boolean isDownLoad(Context context);

    void downloadRes(Context context, ResDownloadCallback callback);
}
