package audiorecord;

import ig.AudioProcessorContracts;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's shared microphone recorder (the audio record module that feeds 16 kHz PCM
 * to the parts that listen). No microphone here: it records only while a run or test says so
 * ({@link #setRecording}) and hands the PCM it is given ({@link #feed}) to the registered consumers.
 */
public final class AudioRecordManager {

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private final CopyOnWriteArrayList<AudioProcessorContracts.Pcm16kProvider> consumers = new CopyOnWriteArrayList<>();
    private volatile boolean recording;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void registerPcm16kConsumer(AudioProcessorContracts.Pcm16kProvider consumer) {
        if (consumer != null && !consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void unregisterPcm16kConsumer(AudioProcessorContracts.Pcm16kProvider consumer) {
        consumers.remove(consumer);
    }

    public void feed(byte[] pcm) {
        for (AudioProcessorContracts.Pcm16kProvider consumer : consumers) {
            consumer.onPcm16kFeed(pcm, pcm.length);
        }
    }
}
