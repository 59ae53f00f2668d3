/*
 * Records PCM audio fed by AudioRecordMode into a file. stop discards the file, while reportError
 * hands it to the listener, renamed after the call id when possible. start, stop and reportError
 * all lock on the class object, so every instance shares one lock. onPcmFeed writes without
 * locking and relies on the volatile started flag and a local copy of output. setCallback must
 * come before start, because a failed file open is reported through the listener with code 5.
 */
package sg0;

import android.content.Context;
import android.text.TextUtils;

import com.weltetor.didispeech.upload.SceneCommand;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import lg0.AudioRecordMode;

public class FileAudioSink extends PcmRecorder {

    public volatile boolean started;

    public Context context;

    public DataOutputStream output;

    public RecordCallback listener;

    public File file;

    public FileAudioSink(Context context) {
        this.context = context.getApplicationContext();
    }

    private void openOutput() {
        file = createRecordFile(context);
        if (file != null) {
            try {
                output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                listener.onError(5);
            }
        } else {
            listener.onError(5);
        }
    }

    @Override
    public void setCallback(RecordCallback listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (!started) {
            synchronized (FileAudioSink.class) {
                if (!started) {
                    // started becomes true even if openOutput failed; onPcmFeed then drops the
                    // data because output is null.
                    openOutput();
                    AudioRecordMode.getInstance().attachListener(this);
                    started = true;
                }
            }
        }
    }

    @Override
    public void stop() {
        synchronized (FileAudioSink.class) {
            AudioRecordMode.getInstance().setInputCallback(this);
            started = false;
            if (output != null) {
                try {
                    output.close();
                    if (file != null) {
                        // stop discards the recording: the file is deleted once its stream has
                        // closed.
                        file.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    output = null;
                    file = null;
                }
            }
        }
    }

    @Override
    public void reportError(int errorCode, String callOid, SceneCommand command) {
        synchronized (FileAudioSink.class) {
            started = false;
            if (output != null) {
                boolean renamed = false;
                try {
                    AudioRecordMode.getInstance().setInputCallback(this);
                    output.close();
                    // The recording is renamed after the call id when one is given
                    if (!TextUtils.isEmpty(callOid) && file != null) {
                        // The file stays in its directory and takes the call id as its name, so
                        // callOid "123" gives parent/123. If renaming fails, the original file is
                        // passed on.
                        renamed = file.renameTo(new File(file.getParent(), callOid + ""));
                    }
                    if (renamed) {
                        listener.onFileReady(new File(file.getParent(), callOid + ""), errorCode, command);
                    } else {
                        listener.onFileReady(file, errorCode, command);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    output = null;
                    file = null;
                }
            }
        }
    }

    @Override
    public void onPcmFeed(byte[] data, int len) {
        if (started) {
            // The field is read once, so a concurrent stop or reportError that nulls it cannot
            // break this write between the check and the call.
            DataOutputStream output = this.output;
            if (output != null) {
                if (output != null) {
                    try {
                        output.write(data, 0, len);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
