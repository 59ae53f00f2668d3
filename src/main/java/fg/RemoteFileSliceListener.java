package fg;

import android.os.RemoteException;

/**
 * The recorder client's slice listener as the recorder service calls it across the process line
 * (ng.FileSliceListenerWrapper): the final text of a slice and each audio file the recorder creates.
 */
public interface RemoteFileSliceListener {

    void onSliceEnd(String finalText) throws RemoteException;

    void onAudioFileCreated(String slicePath) throws RemoteException;
}
