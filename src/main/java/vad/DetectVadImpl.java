/*
 * Runs voice activity detection over an audio stream on one background thread: each 1024-byte
 * chunk goes to the native DnnJni model, its integer state becomes a VadModel.SpeechStatus, and
 * the model's output bytes go to the callback with that status. init loads the model and starts
 * DetectRunnable. stop closes the stream and sets stopped so the loop exits. When the loop ends,
 * the runnable releases the model and wakes any init waiting on the class-wide monitor, so a new
 * run never overlaps an old one.
 */
package vad;

import com.weltetor.didispeech.jni.DnnJni;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.weltetor.didispeech.VadModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jh0.AudioStreamReader;

public class DetectVadImpl {
    public final String logTag = "DetectVadImpl--->";

    // 音频源
    public InputStream inputStream;

    public Executor executor;

    // 检测状态
    public VadModel.SpeechStatus speechStatus = VadModel.SpeechStatus.DEFAULT;

    public final int bufferLength = 1024;
    public final byte[] buffer = new byte[bufferLength];
    public int bufferSize;

    // dnn对象
    public DnnJni dnn = new DnnJni();
    public DetectVad.ErrorListener errorListener;
    public DetectVad.DataCallback callback;
    /**
     * Read by the worker loop and written by init, stop and the worker itself, so it is volatile.
     */
    public volatile boolean stopped = true;
    /**
     * Integer.MIN_VALUE means no model state has been seen since the last reset.
     */
    public int lastState = Integer.MIN_VALUE;
    private boolean running;

    public DetectVadImpl() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void stop() {
        // The lock is the class object, so every instance shares it.
        synchronized (DetectVadImpl.class) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            stopped = true;
        }
    }

    public void setCallback(DetectVad.DataCallback callback) {
        this.callback = callback;
    }

    public void init(String modelPath) {
        // This unlocked check is repeated under the lock at 72, because another thread may start a
        // run in between.
        if (!stopped) {
            return;
        }
        synchronized (DetectVadImpl.class) {
            // Waits for the previous runnable's finally block, which releases the model and clears
            // running before init loads it again.
            while (running) {
                try {
                    DetectVadImpl.class.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            if (!stopped) {
                return;
            }
            int initResult = dnn.init(modelPath);
            if (initResult != 0) {
                SpeechLogger.logE("the vad  init==isError==");
                errorListener.onError(0,"vad init");
                return;
            }
            // Output buffer size the model reports for one 1024-byte input chunk.
            bufferSize = dnn.getOutputSize(bufferLength);
            reset();
            stopped = false;
            // Set before execute, so a later init blocks until this run has finished.
            running = true;
            executor.execute(new DetectRunnable());
        }
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public void reset() {
        dnn.reset();
        lastState = Integer.MIN_VALUE;
        speechStatus = VadModel.SpeechStatus.DEFAULT;
    }

    public void setErrorListener(DetectVad.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public class DetectRunnable implements Runnable {
        @Override
        public void run() {
            try {
                while (!stopped && inputStream != null) {
                    int readSize = AudioStreamReader.readFully(inputStream, buffer, 0, buffer.length);

                    // A short read marks the last chunk. For example, 600 bytes read gives END and
                    // stops the loop, but those 600 bytes are still sent below.
                    if (readSize < buffer.length) {
                        speechStatus = VadModel.SpeechStatus.END;
                        stopped = true;
                    }
                    int send_data = dnn.sendData(buffer, readSize);
                    if (send_data != 0) {
                        SpeechLogger.logE("the send data is error==" + send_data);
                        errorListener.onError(11, "data send");
                    }
                    int state = dnn.getState();
                    // A first state of 0 gives READY. A move from 0 or no state to 1 or 2 gives
                    // BEGIN. State 6 gives END. State 3 resets the model and skips output for this
                    // chunk, which also sets lastState back to no state.
                    if (lastState == Integer.MIN_VALUE && state == 0) {
                        speechStatus = VadModel.SpeechStatus.READY;
                    } else if ((lastState == 0 || lastState == Integer.MIN_VALUE) && (1 == state || 2 == state)) {
                        speechStatus = VadModel.SpeechStatus.BEGIN;
                    } else if (6 == state) {
                        speechStatus = VadModel.SpeechStatus.END;
                    } else if (state == 3) {
                        reset();
                        continue;
                    }

                    lastState = state;
                    byte[] swBuff = new byte[bufferSize];
                    int get_data = dnn.getData(swBuff, swBuff.length);
                    // A negative result is an error and stops the loop. A result of 0 without END
                    // delivers nothing.
                    if (get_data < 0 || (get_data == 0 && speechStatus != VadModel.SpeechStatus.END)) {
                        // 数据已经被读完
                        if (get_data < 0) {
                            stopped = true;
                            errorListener.onError(22, "data get ");
                        }
                    } else {
                        // 裁剪数据
                        if(get_data == 0 && speechStatus == VadModel.SpeechStatus.END){
                            // With END and no output, the first 10 bytes of swBuff are sent
                            // anyway, so the callback still receives the END signal.
                            get_data = 10;
                        }
                        byte[] data = new byte[get_data];
                        System.arraycopy(swBuff, 0, data, 0, get_data);
                        // 给外层返回数据信号
                        callback.onData(data, get_data, speechStatus);
                    }
                    // 重置vad缓存数据状态
                    speechStatus = VadModel.SpeechStatus.DEFAULT;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } finally {
                SpeechLogger.logV(logTag+"the  vad detect == is stop");
                // Runs however the loop ends: it releases the model and clears running under the
                // lock, then wakes any init blocked at 66.
                synchronized (DetectVadImpl.class) {
                    dnn.release();
                    running = false;
                    DetectVadImpl.class.notifyAll();
                }
            }
        }
    }


}
