/*
 * Exposes recording control over one lazily built AudioRecorderImpl and its
 * AudioProcessorContracts. The first start builds them; later starts reuse them. start does not
 * record by itself: it registers a TTS event listener, and the recorder session begins only when
 * that event fires. Until the first start, every control and setter call is a no-op because
 * recorder is still null.
 */
package ng;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fg.RecorderConfig;
import ig.AudioProviders.Pcm16kProvider;
import ig.AudioRecorderImpl;
import ig.RecorderListeners.BoolListener;
import ig.RecorderListeners.FileEventListener;
import ig.RecorderListeners.FileSliceListenerSDK;
import ig.RecorderListeners.ReadyListener;
import ig.RecorderListeners.SliceCallback;
import ig.RecorderListeners.UploadListener;
import ig.RecorderListeners.WriteListener;
import rg.TtsListenerHolder;

/**
 * 录音功能的RPC接口实现。
 **/
public class RecorderBridge implements mg.RecorderControl,ReadyListener{

    /**
     * Stays null until the first start; every other method checks it first.
     */
    public AudioRecorderImpl recorder; // 录音模块暴露的内部service对象
    /**
     * Built together with recorder, so it is non-null whenever recorder is.
     */
    public AudioProcessorContracts processor;
    /**
     * Holds the listener whose event triggers startSession.
     */
    public TtsListenerHolder listenerHolder = new TtsListenerHolder();

    /**
     * 开始接口调用
     * @param config 配置
     */
    public void start(final String tag, RecorderConfig config) {
        Context context = config.getAppContext();

        // Only the first start builds the recorder, so the audio format from a later config is
        // never applied.
        if (recorder == null) {
            // 初始化模块
            recorder = new AudioRecorderImpl(context, context.getFilesDir().getAbsolutePath() + "/audio/");
            // Recordings are stored under the app's files directory, in an audio subfolder.
            recorder.initAudioFormat(config.getAudioFormat());
            // The bridge passes itself as the processor's ReadyListener, so readiness reports
            // return to onReady here.
            processor = new AudioProcessorContracts(recorder,this);

            // The same processor object serves as both the lifecycle listener and the processor.
            recorder.setLifecycleListener(processor);
            recorder.setProcessor(processor);
        }

        // 处理 Processor配置
        processor.applyParams(config.getProcessorParams());

        // 配置回调，触发时启动录音
        listenerHolder.setListener(new qg.TtsEvents.TtsEventListener() {
            @Override
            public void onEvent(@Nullable String message) {
                // Uses this start call's tag and config, and passes the TTS event message as the
                // final argument.
                recorder.startSession(config, tag,config.getRecordParams(),config.getRecordExtras(),message);
            }
        });
    }

    /**
     * 释放所有资源
     */
    @Override
    public void release() {
        // Releasing only flushes the recorder; the recorder and processor objects are kept for
        // reuse.
        if (recorder != null) recorder.flush();
    }

    @Override
    public void cancelRecording() {
        if (recorder != null) {
            // Each control call sets the processor state first and then forwards to the recorder:
            // 4 for cancel, 2 for pause, 1 for resume and 3 for stop.
            processor.setState(4);
            recorder.cancelRecording();
        }
    }

    @Override
    public void pauseRecording() {
        if (recorder != null) {
            processor.setState(2);
            recorder.pauseRecording();
        }
    }

    @Override
    public void resumeRecording() {
        if (recorder != null) {
            processor.setState(1);
            recorder.resumeRecording();
        }
    }

    @Override
    public void onReady(){
        if(processor!=null){
            // The processor is reset before the recorder is told it is ready.
            processor.reset();
        }
        if (recorder != null) {
            recorder.onReady();
        }
    }

    @Override
    public void stopRecording(){
        if (recorder != null) {
            processor.setState(3);
            recorder.stopRecording();
        }
    }

    @Override
    public boolean isRecording() {
        // Reports true only when the recorder is recording and the processor is also active.
        return recorder != null
                && recorder.isRecording()
                && processor != null
                && processor.isActive();
    }

    @Override
    public void setWriteListener(WriteListener writeJsonListener) {
        if (recorder != null) {
            recorder.setWriteListener(writeJsonListener);
        }
    }

    @Override
    public void setSliceCallback(SliceCallback sliceCb) {
        if (processor != null) {
            processor.setSliceCallback(sliceCb);
        }
    }

    @Override
    public void addFileListener(FileSliceListenerSDK listener) {
        if (recorder != null) {
            // The SDK file listener is registered as the recorder's text listener.
            recorder.onTextListener(listener);
        }
    }

    @Override
    public void setUploadListener(UploadListener listener) {
        if (processor != null) {
            processor.setUploadListener(listener);
        }
    }

    @Override
    public void setSliceListener(FileEventListener listener) {
        if (recorder != null) {
            recorder.onFileListener(listener);
        }
    }

    @Override
    public void setNetworkCallback(Pcm16kProvider networkCallback) {
        if (recorder != null) {
            recorder.setNetworkCallback(networkCallback);
        }
    }

    @Override
    public void setLoudnessListener(BoolListener loudnessListener) {
    }

    /**
     * 设置录音标识
     * @param tag 业务标识
     */
    @Override
    public void setRecordTag(@NonNull String tag) {
        // A tag set before the first start is dropped, because recorder is still null.
        if (recorder != null) {
            recorder.setRecordTag(tag);
        }
    }
}
