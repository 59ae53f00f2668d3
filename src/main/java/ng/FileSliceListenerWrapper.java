/*
 * Adapts the recorder SDK's slice-listener callbacks onto a RemoteFileSliceListener. onFinalText
 * is forwarded as onSliceEnd, and onAudioFileCreated is forwarded with the same path. A
 * RemoteException from the remote side is logged and not rethrown, so the recorder that invoked
 * the callback carries on.
 */
package ng;

import android.os.RemoteException;

import fg.RemoteFileSliceListener;
import ig.RecorderListeners.FileSliceListenerSDK;
import vg.Logger;

/**
 * <p>
 * 代理封装处理   {@link RemoteFileSliceListener}
 * </p>
 */
public final class FileSliceListenerWrapper implements FileSliceListenerSDK {
    /**
     * Must be set through setListener before any callback arrives, since both callbacks call it
     * directly.
     */
    public RemoteFileSliceListener listener;

    public void setListener(RemoteFileSliceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinalText(String finalText) {
        try {
            // The final recognized text marks the end of a slice on the remote side.
            listener.onSliceEnd(finalText);
        } catch (RemoteException e) {
            Logger.error("Failed to callback onAudioFileSliced listener", e);
        }
    }

    @Override
    public void onAudioFileCreated(String slicePath) {
        try {
            listener.onAudioFileCreated(slicePath);
        } catch (RemoteException e) {
            Logger.error("FileSliceListenerWrapper -> callback onAudioFileCreated fail. ", e);
        }
    }
}
