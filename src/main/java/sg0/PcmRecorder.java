/*
 * Base for recorders that take audio frames and hand finished PCM files to a RecordCallback.
 * Subclasses supply start, stop, error reporting and callback wiring, and createRecordFile gives
 * them a new, uniquely named file under the speechPcm record directory.
 */
package sg0;

import android.content.Context;

import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.upload.SceneCommand;

import ig0.AudioFrameBuffers;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public abstract class PcmRecorder implements AudioFrameBuffers.FrameFeedCallback {
    public final String prefix = "";
    public final String recordDir = "speechPcm";

    public interface RecordCallback {
        void onFileReady(File pcm, int finishCode, SceneCommand scmd);

        void onError(int errType);
    }

    public File createRecordFile(Context context) {
        final String record_dir = "speechPcm";
        // Passes the record directory to FileUtils.deleteFile before the new file is named, then
        // asks getRecordDir again for its parent.
        FileUtils.deleteFile(FileUtils.getRecordDir(context, record_dir));
        String uuid = UUID.randomUUID().toString();
        // prefix is empty, so the file name is just the random UUID.
        File file = new File(FileUtils.getRecordDir(context, record_dir), prefix + uuid);
        if (file.exists()) {
            return file;
        } else {
            boolean created = false;
            try {
                created = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!created) {
                // Null when createNewFile returns false or throws, so callers must check.
                return null;
            } else {
                return file;
            }
        }
    }

    public abstract void start();

    public abstract void stop();

    public abstract void setCallback(RecordCallback cb);

    public abstract void reportError(int errType, String errMsg, SceneCommand scmd);

}
