/*
 * Captures PCM audio fed by AudioRecordMode into a PcmPipe while running, then either discards it
 * on stop or, on reportError, copies what the pipe holds into a file for the RecordCallback. start
 * opens the pipe, takes its output stream and attaches this object as a listener, after which
 * onPcmFeed writes each chunk into that stream. stop and reportError both clear running and close
 * the stream and pipe, and reportError first queues the file copy on a worker pool.
 */
package sg0;

import android.content.Context;

import com.weltetor.didispeech.upload.SceneCommand;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pg0.ApolloToggles;
import pg0.PcmPipe;
import pg0.VoiceAssistantExecutors;
import lg0.AudioRecordMode;

public class PcmFileWriter extends PcmRecorder {

    public Context context;
    /**
     * Volatile so onPcmFeed on the feeding thread sees start, stop and reportError change it
     * without taking the class lock.
     */
    public volatile boolean running;
    public PcmPipe pipe;
    /**
     * Null when not recording; onPcmFeed, stop and reportError all treat null as nothing to write
     * or close.
     */
    public OutputStream outputStream;
    public RecordCallback callback;
    /**
     * Set only by reportError's copy task on the worker thread, and cleared by stop, which deletes
     * the file if it is still set.
     */
    public File outputFile;

    public PcmFileWriter(Context context) {
        // The pipe size is a remote experiment value times 16000; with the default of 5 the pipe
        // is built with 80000.
        pipe = new PcmPipe(ApolloToggles.getExperimentValue("Android_assistant_wake_upload", "dataLength", 5).intValue() * 16000);
        this.context = context.getApplicationContext();
    }

    @Override
    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // Checked once outside the lock for a cheap return and again inside, so concurrent start
        // calls open the pipe and attach the listener only once.
        if (!running) {
            // The lock is the shared PcmRecorder class, so start, stop and reportError are
            // serialized across all instances, not just this one.
            synchronized (PcmRecorder.class) {
                if (!running) {
                    this.pipe.open();
                    openStream();
                    // Attached after the stream exists but before running is true, so chunks fed
                    // in between are ignored by onPcmFeed.
                    AudioRecordMode.getInstance().attachListener(this);
                    this.running = true;
                }
            }
        }
    }

    @Override
    public void stop() {
        synchronized (PcmRecorder.class) {
            AudioRecordMode.getInstance().setInputCallback(this);
            this.running = false;
            // Without an open stream nothing was recorded, so stop only resets the input callback
            // and clears running.
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                    this.pipe.close();
                    if (this.outputFile != null) {
                        this.outputFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    this.outputStream = null;
                    this.pipe.close();
                    this.outputFile = null;
                }
            }
        }
    }

    public final void openStream() {
        try {
            // On failure outputStream stays null and error code 5 goes to the callback, yet start
            // still marks itself running.
            this.outputStream = this.pipe.getOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(5);
        }
    }

    // Stops recording and dumps the buffered PCM into a file on a worker thread.
    @Override
    public void reportError(int errorCode, String e, SceneCommand scene) {
        synchronized (PcmRecorder.class) {
            this.running = false;
            if (this.outputStream != null) {
                try {
                    AudioRecordMode.getInstance().setInputCallback(this);
                    VoiceAssistantExecutors.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the executor after reportError has left the lock, so it
                            // reads the pipe and callback as they are at that moment.
                            outputFile = createRecordFile(context);
                            if (outputFile != null) {
                                //copy file
                                InputStream inputStream = pipe.getInputStream();
                                DataOutputStream fileStream = null;
                                try {
                                    fileStream = new DataOutputStream(new BufferedOutputStream(
                                            new FileOutputStream(outputFile))
                                    );
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    // read returns -1 at end of stream, ending the loop; a
                                    // zero-length read also ends it.
                                    while ((len = inputStream.read(buffer)) > 0) {
                                        fileStream.write(buffer, 0, len);
                                    }
                                    fileStream.flush();
                                    if (callback != null) {
                                        callback.onFileReady(outputFile, errorCode, scene);
                                    }
                                } catch (IOException e) {
                                    if (callback != null) {
                                        callback.onError(5);
                                    }
                                } finally {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (fileStream != null) {
                                        try {
                                            fileStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    // Runs right after the task is submitted, not after the copy finishes; nulling
                    // outputStream makes later onPcmFeed calls write nothing.
                    try {
                        this.outputStream.close();
                        this.outputStream = null;
                        this.pipe.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPcmFeed(byte[] data, int size) {
        if (this.running) {
            // Copied to a local so a concurrent stop nulling the field between the check and the
            // write cannot cause a NullPointerException; write failures are only logged.
            OutputStream stream = this.outputStream;
            if (stream != null && stream != null) {
                try {
                    stream.write(data, 0, size);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
