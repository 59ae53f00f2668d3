/*
 * Adapts a SpeechDetector to the UploadChannel interface, and create picks the detector from the
 * type. TYPE_ACE_DETECTOR builds a TtsSpeechDetector and TYPE_DEFAULT_DETECTOR builds a
 * KwsSpeechDetector. The lifecycle listener, tag, 16 kHz provider, reset and 16 kHz feed reach
 * only a TtsSpeechDetector and are ignored for other detectors. Session id, PCM feed, uploader,
 * file callback, start, stop and isRecording go to any detector. With a null detector every call
 * does nothing and isRecording returns false.
 */
package rg;

import android.content.Context;

import ig.AudioProcessorContracts;
import audio.AudioRecorder;
import detection.KwsSpeechDetector;
import tg.SpeechDetector;
import detection.TtsSpeechDetector;

/**
 * 内部中转
 * */
public class SpeechUploadChannel implements UploadChannel{

    public SpeechDetector detector;

    public SpeechUploadChannel(SpeechDetector detector){
        this.detector = detector;
    }

    /**
     * A type outside the two cases leaves the detector null, giving a channel whose calls all do
     * nothing.
     */
    public static SpeechUploadChannel create(Context context,@DetectorType int type){
        SpeechDetector speechDetector = null;
        // 根据类型来获取创建不同的检测器
        switch (type){
            case TYPE_ACE_DETECTOR:
                speechDetector = new TtsSpeechDetector(context);
                break;
            case TYPE_DEFAULT_DETECTOR:
                speechDetector = new KwsSpeechDetector(context);
                break;
        }
        return new SpeechUploadChannel(speechDetector);
    }

    @Override
    public void setLifecycleListener(AudioProcessorContracts.LifecycleListener listener) {
        if (detector != null && detector instanceof TtsSpeechDetector){
            ((TtsSpeechDetector)detector).setLifecycleListener(listener);
        }
    }

    /**
     * 设置当前上传通道的TAG
     * */
    @Override
    public void setTag(String tag) {
        if (detector != null && detector instanceof TtsSpeechDetector){
            ((TtsSpeechDetector)detector).setTag(tag);
        }
    }

    @Override
    public void setSessionId(String id){
        if (detector != null){
            // The session id is handed to the detector as a parameter update.
            detector.updateParamsAsync(id);
        }
    }

    @Override
    public void setPcm16kProvider(AudioProcessorContracts.Pcm16kProvider listener) {
        // instanceof is false for null, so this check also covers a missing detector.
        if (detector instanceof TtsSpeechDetector){
            ((TtsSpeechDetector)detector).setPcm16kProvider(listener);
        }
    }

    @Override
    public void reset() {
        // For a TtsSpeechDetector, reset only clears its TTS buffer.
        if (detector != null && detector instanceof TtsSpeechDetector){
            ((TtsSpeechDetector)detector).clearTtsBuffer();
        }
    }

    /**
     * 外部喂给PCM数据
     * */
    @Override
    public void feedPcm(byte[] data, int length) {
        if (detector != null){
            detector.feedPcm(data,length);
        }
    }

    @Override
    public void setUploader(Uploader uploader) {
        if (detector != null){
            detector.setUploader(uploader);
        }
    }

    @Override
    public void setUploadCallback(AudioRecorder.FileEventListener listener){
        if (detector != null){
            // The file-event listener is registered as the detector's words listener.
            detector.setWordsListener(listener);
        }
    }

    @Override
    public boolean isRecording() {
        return detector != null && detector.isRecording();
    }

    @Override
    public void onPcm16kFeed(byte[] data, int length) {

        if (detector instanceof TtsSpeechDetector){
            ((TtsSpeechDetector)detector).onPcm16kFeed(data,length);
        }
    }

    @Override
    public void start() {
        if (detector != null){
            detector.start();
        }
    }

    @Override
    public void stop() {
        if (detector != null){
            detector.stop();
        }
    }
}
