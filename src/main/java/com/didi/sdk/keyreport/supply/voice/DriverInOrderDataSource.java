/*
 * Captures 16 kHz PCM chunks from the shared AudioRecordManager into an in-memory queue and
 * exposes them through VoiceDataSource. createSource yields an instance only when the manager is
 * already recording, or when SupplyTextVoicePicView.IS_LOCAL_TEST is set; otherwise it returns
 * null. start registers the buffer as a PCM consumer, onPcm16kFeed appends each chunk, pollCache
 * hands over the accumulated chunks and empties the queue, and stop unregisters. The outer methods
 * forward to the buffer and do nothing, or return null or false, when it is absent.
 */
package com.didi.sdk.keyreport.supply.voice;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;

import df0.PoiLog;

import audiorecord.AudioRecordManager;

import ig.AudioProcessorContracts;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class DriverInOrderDataSource implements VoiceDataSource {

    public static final String TAG = "DriverInOrderDataSource";
    public RecordDataBuffer buffer;

    @Keep
    public static final class RecordDataBuffer implements AudioProcessorContracts.Pcm16kProvider {

        /**
         * Unbounded, so add in onPcm16kFeed never blocks or fails for capacity; each element is
         * the array reference passed in.
         */
        private final BlockingQueue<byte[]> mPcm16kCache = new LinkedBlockingDeque<>();

        /**
         * Guards start and stop so repeated calls neither register twice nor unregister twice;
         * volatile makes a change written on one thread visible to readers on another.
         */
        private volatile boolean mStartedFlag;

        private RecordDataBuffer() {}

        public static
        @Nullable
        RecordDataBuffer create() {
            // 本地模式
            if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
                return new RecordDataBuffer();
            }
            // Outside local test mode the buffer is created only if recording is already under
            // way; this code never starts the recorder itself.
            final boolean started = isAudioRecordManagerRecording();
            return started ? new RecordDataBuffer() : null;
        }

        private static boolean isAudioRecordManagerRecording() {
            try {
                boolean recorderStart = AudioRecordManager.getInstance().isRecording();
                PoiLog.debug(TAG, "isAudioRecordManagerRecording  recording: " + recorderStart);
                return recorderStart;
            } catch (Exception e) {
                e.printStackTrace();
                PoiLog.debug(TAG, "isAudioRecordManagerRecording  err: " + e);
                return false;
            }
        }


        private static void register16kPcmConsumer(AudioProcessorContracts.Pcm16kProvider pcm16kConsumer) {
            try {
                AudioRecordManager.getInstance().registerPcm16kConsumer(pcm16kConsumer);
            } catch (Exception e) {
                e.printStackTrace();
                PoiLog.debug(TAG, "register16kPcmConsumer  err: " + e);
            }
        }

        private static void unregister16kPcmConsumer(AudioProcessorContracts.Pcm16kProvider pcm16kConsumer) {
            try {
                AudioRecordManager.getInstance().unregisterPcm16kConsumer(pcm16kConsumer);
            } catch (Exception e) {
                e.printStackTrace();
                PoiLog.debug(TAG, "unregister16kPcmConsumer  err: " + e);
            }
        }

        public void clear() {
            PoiLog.debug(TAG, "clear  startedFlag:" + mStartedFlag);
            mPcm16kCache.clear();
        }

        @Override
        public void onPcm16kFeed(byte[] data, int length) {
            mPcm16kCache.add(data);
        }

        public BlockingQueue<byte[]> pollCache() {
            // Copies the current chunks into a fresh queue for the caller, then empties the shared
            // one so the next poll returns only newer data.
            BlockingQueue<byte[]> targetCache = new LinkedBlockingDeque<>(mPcm16kCache);
            mPcm16kCache.clear();
            return targetCache;
        }

        @Override
        public void setPcm16kProvider(AudioProcessorContracts.Pcm16kBinder pcm16kSink) {

        }

        public void start() {
            PoiLog.debug(TAG, "start  startedFlag:" + mStartedFlag);
            if (!mStartedFlag) {
                mStartedFlag = true;
                // Dropping old chunks here means a session starts empty even if an earlier stop
                // left unpolled data behind.
                mPcm16kCache.clear();
                register16kPcmConsumer(this);
            }
        }

        public void stop() {
            PoiLog.debug(TAG, "stop  startedFlag:" + mStartedFlag);
            // Queued chunks are kept, so a following pollCache can still collect them.
            if (mStartedFlag) {
                mStartedFlag = false;
                unregister16kPcmConsumer(this);
            }
        }

        private boolean isRecording() {
            return mStartedFlag;
        }

    }

    @Override
    public void clear() {
        if (buffer != null) {
            buffer.clear();
        }
    }

    @Nullable
    public static DriverInOrderDataSource createSource() {
        // A null from create, for example when the manager is not recording outside local test
        // mode, propagates as a null source.
        RecordDataBuffer dataBuffer = RecordDataBuffer.create();
        if (dataBuffer == null) {
            return null;
        }
        final DriverInOrderDataSource dataSource = new DriverInOrderDataSource();
        dataSource.buffer = dataBuffer;
        return dataSource;
    }

    @Override
    public boolean isRecording2() {
        // False when there is no buffer, or when it has not been started or has since been
        // stopped.
        return buffer != null && buffer.isRecording();
    }

    @Override
    public BlockingQueue<byte[]> pollCache() {
        if (buffer == null) {
            return null;
        }
        return buffer.pollCache();
    }

    @Override
    public void start() {
        if (buffer != null) {
            buffer.start();
        }

    }

    @Override
    public void stop() {
        if (buffer != null) {
            buffer.stop();
        }
    }
}
