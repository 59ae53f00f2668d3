/*
 * Runs one keyword wake-up session at a time. Recorder frames arrive through onPcmFeed and are
 * written into a pipe, and a single background thread reads them back in 200 ms chunks and passes
 * them to the native keyword engine. When the engine detects the keyword, the voiceprint result
 * may also be checked. The outcome is posted to the WakeupEventListener on the main thread, and
 * the detected audio goes to uploadWakeupAudio, which wraps it as a 16 kHz mono WAV file and sends
 * it through VoiceHttpClient. The volatile isClosed flag, changed under a lock on the class
 * object, ties the parts together: a start clears it, and finishStreaming sets it again, either
 * from stopWakeUp or after an accepted wake-up. setContext must run first for uploads to happen.
 */
package com.weltetor.didispeech.wake;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.weltetor.didispeech.client.VoiceSDKClientImpl;
import com.weltetor.didispeech.client.WakeupEventListener;
import com.weltetor.didispeech.init.KwsEngineJni;
import com.weltetor.didispeech.register.VoiceHttpClient;

import ig0.AudioFrameBuffers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lg0.AudioRecordMode;

import injection.InjectionConfig;

import org.json.JSONException;
import org.json.JSONObject;

import pg0.SpeechEventTracker;
import pg0.ApolloToggles;
import pg0.AudioUtils;
import pg0.PcmPipe;
import pg0.Logger;

public class NewEventManagerWake implements AudioFrameBuffers.FrameFeedCallback, Runnable {
    
    public final String TAG = "NewEventManagerWake---->";
    public WakeupEventListener listener;
    /**
     * Every listener callback is posted through this handler, so it runs on the main looper thread
     * rather than on wakeThread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * One worker thread runs both the listening loop (this object's run()) and the upload tasks,
     * in submission order. An upload queued while the loop is running therefore waits until the
     * loop returns.
     */
    public final ExecutorService wakeThread = Executors.newSingleThreadExecutor();
    /**
     * Holds the AudioRecordMode singleton, fetched again on each start.
     */
    public AudioRecordMode recorder;
    /**
     * True means idle. It is written under the class lock but read without it by the listening
     * loop and onPcmFeed, so it is volatile and a stop on another thread is seen by the loop.
     */
    public volatile boolean isClosed = true;
    /**
     * This is the write side of pcmPipe: onPcmFeed writes recorder frames here, and
     * finishStreaming closes it.
     */
    public OutputStream wavOutputStream;
    /**
     * This is the read side of pcmPipe, read only by run().
     */
    public InputStream pcmInput;

    /**
     * 16000 * 2 * 1 is 32000, one second of 16 kHz, 2-byte, mono audio. The same pipe object is
     * reopened by initPipe on every start.
     */
    public PcmPipe pcmPipe = new PcmPipe(16000 * 2 * 1);
    
    /**
     * Holds 6400 bytes, which bytesToShorts turns into at most 3200 samples per engine call. The
     * array is reused on every iteration, so only run() should touch it.
     */
    public final byte[] pcmBuffer = new byte[16000 * 2 * 1 / 5]; // 200ms
    public Context mContext;
    public String mUid;
    public VoiceHttpClient mVoiceHttpClient;

    /**
     * Keeps the application context rather than the one passed in, and builds the HTTP client from
     * it. uploadWakeupAudio refuses to upload until this has run, and mUid goes with every upload
     * and tracking event.
     */
    public void setContext(Context context, String clientId) {
        mContext = context.getApplicationContext();
        mUid = clientId;
        mVoiceHttpClient = new VoiceHttpClient(mContext);
    }



    /**
     * Returns at once when already closed, so calling stopWakeUp after an accepted wake-up, or
     * twice, does nothing. A failure to close the stream is only logged, and the session is still
     * marked closed.
     */
    private void finishStreaming() {
        synchronized (NewEventManagerWake.class) {
            if (isClosed) return;
            recorder.detachListener(this, false);
            Logger.info("stop wakeup and finalizeStreaming");
            try {
                if (wavOutputStream != null){
                    wavOutputStream.close();
                }
            } catch (IOException e) {
                Logger.error(TAG + "close writer error: " + e.getMessage());
            }
            // Setting the flag last is what makes run() leave its loop at its next check.
            isClosed = true;
        }
    }

    /**
     * The unlocked check is a fast path. It is repeated under the class lock so two concurrent
     * starts cannot both open a session. Only "useMic" is read from params, and it defaults to
     * true.
     */
    public final void startWakeUpInternal(JSONObject params, WakeupEventListener listener) throws JSONException {
        if (!isClosed) return;
        synchronized (NewEventManagerWake.class) {
            if (!isClosed) return;
            this.listener = listener;
            boolean useMic = params.optBoolean("useMic", true);
            recorder = AudioRecordMode.getInstance();
            // The pipe is opened before isClosed is cleared and before this object is attached, so
            // the first frame fed and the loop's first read both use the fresh streams.
            initPipe();
            isClosed = false;
            recorder.attachListener(this);
            try {
                recorder.startRecord(useMic);
                if (this.listener != null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NewEventManagerWake.this.listener.onWakeupReady();
                        }
                    });
                }
                // The loop is submitted only after startRecord succeeds. onWakeupReady is posted
                // just before, so it reaches the main thread whether or not the loop has begun.
                wakeThread.submit(this);
            } catch (IOException e) {
                // On a recording failure the session is marked closed again, so a later start can
                // try once more. Error -2 is reported and also posted to the listener.
                isClosed = true;

                com.weltetor.didispeech.client.ErrorReporter.reportError(-2,"start wakeup error","Recording permission denied: " + e.getMessage());
                if (this.listener != null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            NewEventManagerWake.this.listener.onWakeupError(-2, "Recording permission denied");
                        }
                    });

                }

            }
        }
    }

    /**
     * Reopens the shared pipe and caches both of its ends. It is called from startWakeUpInternal
     * while the class lock is held.
     */
    public final void initPipe() {
        pcmPipe.open();
        wavOutputStream = pcmPipe.getOutputStream();
        pcmInput = pcmPipe.getInputStream();
    }
    
    /**
     * Write 32-bit integer in little-endian format
     */
    public final void writeInt(FileOutputStream fos, int value) throws IOException {
        // Writes the lowest byte first: for 32000 (0x7D00) the bytes are 0x00, 0x7D, 0x00, 0x00.
        // The mask keeps each write to a single byte.
        fos.write((value) & 0xFF);
        fos.write((value >> 8) & 0xFF);
        fos.write((value >> 16) & 0xFF);
        fos.write((value >> 24) & 0xFF);
    }
    
    /**
     * Write 16-bit short in little-endian format
     */
    public final void writeShort(FileOutputStream fos, short value) throws IOException {
        // The short is widened to int with sign extension before the shift, and masking with 0xFF
        // keeps one byte. For example, -2 (0xFFFE) writes 0xFE, then 0xFF.
        fos.write((value) & 0xFF);
        fos.write((value >> 8) & 0xFF);
    }
    
    /**
     * Convert audio buffer to WAV file
     * @param pcmData List of PCM short values
     * @param outputFile Output WAV file
     * @return true if successful, false otherwise
     */
    public final boolean writeWavFile(List<Short> pcmData, File outputFile) {
        // fos is declared outside the try so the finally block can close it when a write fails
        // midway. After a normal run it is closed twice, which FileOutputStream permits.
        FileOutputStream fos = null;
        try {
            // Convert List<Short> to byte[] (16-bit PCM)
            byte[] pcmBytes = new byte[pcmData.size() * 2];
            // Each sample becomes two bytes, low byte first: sample 0x1234 at index 3 lands in
            // bytes 6 and 7 as 0x34, 0x12.
            for (int i = 0; i < pcmData.size(); i++) {
                short sample = pcmData.get(i);
                // Little-endian format
                pcmBytes[i * 2] = (byte) (sample & 0xFF);
                pcmBytes[i * 2 + 1] = (byte) ((sample >> 8) & 0xFF);
            }
            
            Logger.info(TAG + "Converting " + pcmData.size() + " samples to WAV, " + pcmBytes.length + " bytes");
            
            // WAV parameters: 16kHz, 1 channel, 16-bit
            int sampleRate = 16000;
            int channels = 1;
            int bitsPerSample = 16;
            // 16000 * 1 * 16 / 8 gives 32000 bytes per second, and blockAlign is 2 bytes per
            // sample frame.
            int byteRate = sampleRate * channels * bitsPerSample / 8;
            int blockAlign = channels * bitsPerSample / 8;
            int dataSize = pcmBytes.length;
            // The RIFF size counts everything after its own 8-byte header: 4 for "WAVE", 24 for
            // the fmt chunk and 8 for the data chunk header, so 36 plus the samples. For 3200
            // samples, dataSize is 6400 and fileSize is 6436.
            int fileSize = 36 + dataSize;
            
            Logger.info(TAG + "WAV parameters: rate=" + sampleRate + ", channels=" + channels + ", dataSize=" + dataSize);
            
            // Write WAV file
            fos = new FileOutputStream(outputFile);
            
            // RIFF chunk
            fos.write("RIFF".getBytes());
            writeInt(fos, fileSize);
            fos.write("WAVE".getBytes());
            
            // fmt chunk
            fos.write("fmt ".getBytes());
            writeInt(fos, 16); // Subchunk1Size
            writeShort(fos, (short) 1); // AudioFormat (PCM)
            writeShort(fos, (short) channels);
            writeInt(fos, sampleRate);
            writeInt(fos, byteRate);
            writeShort(fos, (short) blockAlign);
            writeShort(fos, (short) bitsPerSample);
            
            // data chunk
            fos.write("data".getBytes());
            writeInt(fos, dataSize);
            fos.write(pcmBytes);
            
            fos.close();
            
            // Verify file
            long expectedSize = 44 + dataSize;
            long actualSize = outputFile.length();
            Logger.info(TAG + "Expected size: " + expectedSize + ", actual: " + actualSize);
            
            if (actualSize != expectedSize) {
                Logger.error(TAG + "File size mismatch!");
                return false;
            }
            
            Logger.info(TAG + "WAV file saved: " + outputFile.getAbsolutePath() + ", size: " + actualSize + " bytes");
            return true;
        } catch (IOException e) {
            Logger.error(TAG + "Failed to save WAV file: " + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(TAG + "Error closing file: " + e.getMessage());
                }
            }
        }
    }


    /**
     * Upload wakeup audio (Using pcm data)
     */
    public final void uploadWakeupAudio(List<Short> pcmData, boolean isSpeaker,double scores,boolean wakeupRes,String strInfo,String performSet) {
        // Generate filename with timestamp
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        // The timestamp has one-second resolution. The file is created under this name in the
        // app's files directory.
        final String fileName = "voiceprint_wake_" + timestamp + ".wav";

        final int bufferSize = (pcmData != null) ? pcmData.size() : 0;

        // The tracking event is sent for every call, before any gating, even when pcmData is null
        // (bufferSize is then 0). strInfo is used only here.
        SpeechEventTracker.getInstance().trackWakeupAudioFile(fileName,scores,"driver-assistant",mUid,bufferSize,strInfo,performSet);

        // With the toggle on, is_need_match (default 1) decides. Value 1 uploads keyword-only
        // calls (isSpeaker true) and matched voiceprints but returns on mismatches. Value 2 skips
        // calls with wakeupRes true, i.e. keyword-only wake-ups, and uploads both voiceprint
        // outcomes. Other values, or the toggle off, upload everything.
        if (ApolloToggles.isToggleEnabled("Android_assistant_audio_file_upload")) {
            int isNeedMatch = ApolloToggles.getExperimentValue("Android_assistant_audio_file_upload","is_need_match",1);
            Logger.info(TAG + "apollo isNeedMatch=" + isNeedMatch);
            if (isNeedMatch == 1 && !isSpeaker ) {
                return;
            }
            if (isNeedMatch == 2 && wakeupRes) {
                return;
            }
        }

        // Both stay null until setContext has run.
        if (mContext == null || mVoiceHttpClient == null) {
            Logger.error(TAG + "Context or VoiceHttpClient is null, cannot upload audio");
            Logger.error(TAG + "mContext is null: " + (mContext == null));
            Logger.error(TAG + "mVoiceHttpClient is null: " + (mVoiceHttpClient == null));
            return;
        }

        if (pcmData == null || pcmData.isEmpty()) {
            Logger.error(TAG + "Audio buffer is empty, cannot upload");
            return;
        }
        
        Logger.debug(TAG + "All checks passed, submitting upload task to wakeThread");
        
        // Conversion, writing and upload all happen on wakeThread. Because that is the thread
        // running run(), this task waits until the current listening loop returns.
        wakeThread.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(TAG + "===== Upload task started =====");

                try {
                    File wavFile = new File(mContext.getFilesDir(), fileName);
                    
                    Logger.info(TAG + "Converting PCM to WAV: " + pcmData.size() + " samples");
                    Logger.info(TAG + "Saving to: " + wavFile.getAbsolutePath());

                    if (writeWavFile(pcmData, wavFile) && wavFile.exists()) {
                        Logger.info(TAG + "WAV file created successfully, size: " + wavFile.length() + " bytes");
                        
                        // Upload the WAV file
                        Logger.debug(TAG + "Calling uploadAudioFile with uid: " + mUid);
                        // The WAV file is deleted in both callback outcomes, so a written file
                        // does not stay on disk once the upload finishes either way.
                        mVoiceHttpClient.uploadAudioFile(mUid,wavFile.getAbsolutePath(), new VoiceHttpClient.RegisterCallback() {
                            @Override
                            public void onFailure(int code, String errorMessage) {
                                Logger.error(TAG + "Audio upload failed: " + code + ", " + errorMessage);

                                com.weltetor.didispeech.client.ErrorReporter.reportError(code,"upload file",errorMessage);
                                if (wavFile.exists()) {
                                    boolean deleted = wavFile.delete();
                                    if (deleted) {
                                        Logger.info(TAG + "Deleted failed WAV file");
                                    }
                                }
                            }

                            @Override
                            public void onSuccess() {
                                Logger.debug(TAG + "Audio uploaded successfully");
                                if (wavFile.exists()) {
                                    boolean deleted = wavFile.delete();
                                    if (deleted) {
                                        Logger.info(TAG + "Deleted uploaded WAV file");
                                    }
                                }
                            }
                        });
                    } else {
                        Logger.error(TAG + "Failed to create WAV file");

                        com.weltetor.didispeech.client.ErrorReporter.reportError(-1,"upload file","Failed to create WAV file");
                    }
                } catch (Exception e) {
                    Logger.error(TAG + "Error in upload task: " + e.getMessage());
                    com.weltetor.didispeech.client.ErrorReporter.reportError(-1,"upload file","Upload task exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        
        Logger.debug(TAG + "===== Upload task submitted =====");
    }

    @Override
    public void onPcmFeed(byte[] data, int len) {
        // Frames that arrive before a start or after finishStreaming are dropped. A write failure
        // loses only that frame, and the stream stays in use.
        if (isClosed || wavOutputStream == null) return;
        try {
            wavOutputStream.write(data, 0, len);
        } catch (IOException e) {
            Logger.error(TAG + "write data is error==" + e.getMessage());

        }
    }

    @Override
    public void run() {
        // Native streaming is started once per session, on wakeThread, before the first chunk is
        // processed.
        KwsEngineJni.getInstance().startStreaming();

        Logger.info("tts engine start Streaming");

        try {
            Logger.info(TAG + "run() started");

            while (!isClosed) {
                // len may be smaller than the buffer. bytesToShorts is given len, so only the
                // bytes actually read are converted.
                int len = AudioUtils.read(pcmInput, pcmBuffer, 0, pcmBuffer.length);
                
                // A stop that happens during the read is honoured here, so that chunk is discarded
                // instead of going to the engine.
                if (isClosed) {
                    Logger.info(TAG + "Detected isClosed=true, exiting loop");
                    break;
                }

                short[] pcm = AudioUtils.bytesToShorts(pcmBuffer, len);
            
                Logger.info(TAG + "Calling processAudioChunk, pcmData.length=" + pcm.length);
                KwsEngineJni.DetectionResult result = null;
                try {
                    // Each chunk is passed with a 16000 sample rate. An exception is reported with
                    // -1 and leaves result null, which then also reports -2 and skips to the next
                    // chunk without ending the session.
                    result = KwsEngineJni.getInstance().safeProcessAudioChunk(pcm, 16000);

                    if(result != null){
                        Logger.info(TAG + "processPcmData returned: " +  result.score);
                    }


                } catch (Exception e) {

                    com.weltetor.didispeech.client.ErrorReporter.reportError(-1,"process data error",e.getMessage());
                    Logger.error(TAG + "processPcmData exception: " + e.getMessage());
                }

                if (result == null) {  
                    com.weltetor.didispeech.client.ErrorReporter.reportError(-2,"process data error","processAudioChunk returned null");
                    Logger.error(TAG + "processAudioChunk returned null! Engine not initialized?");
                    continue;
                }

                Logger.info(TAG + "score=" +  result.score + " detected=" + result.detected);

                // Only a detection leads to callbacks and an upload; otherwise the loop reads the
                // next chunk.
                if (result.detected) {
                    // Build detailed result info string
                    StringBuilder sb = new StringBuilder();
                    sb.append("score=").append(result.score)
                      .append(", start_time=").append(result.start_time)
                      .append(", end_time=").append(result.end_time)
                      .append(", buffer_start_time=").append(result.buffer_start_time)
                      .append(", audio_buffer_size=").append(result.audio_buffer != null ? result.audio_buffer.size() : 0);
                    if (result.speaker_result != null) {
                        sb.append(", is_same_speaker=").append(result.speaker_result.is_same_speaker)
                          .append(", similarity=").append(result.speaker_result.similarity)
                          .append(", threshold=").append(result.speaker_result.threshold);
                    }
                    final String strInfo = sb.toString();

                    Logger.debug(TAG + "\u2605\u2605\u2605 WAKEUP DETECTED! score=" + result.score + " \u2605\u2605\u2605");
                    // There are three outcomes. With voiceprint initialised and a speaker result,
                    // the wake-up is matched or rejected. With voiceprint initialised but no
                    // speaker result, it is accepted as a keyword wake-up. Without voiceprint, it
                    // is also accepted as a keyword wake-up.
                    if (VoiceSDKClientImpl.getInstance().isInitVoicePrint()){
                        Logger.debug(TAG + "Voiceprint is init");

                        List<Short> audioBuffer = result.audio_buffer;
                        
                        if (result.speaker_result != null) {

                            Logger.debug(TAG + "Voiceprint result.speaker_result!=null");

                            boolean isSpeaker = result.speaker_result.is_same_speaker;

                            double scores = result.speaker_result.similarity;

                            Logger.debug(TAG + "Voiceprint verification: similarity=" + result.speaker_result.similarity + 
                                    " threshold=" + result.speaker_result.threshold + 
                                    " matched=" + isSpeaker);

                            // This call only queues work on this same thread, so it does not block
                            // the loop. wakeupRes is false here, so is_need_match 2 still uploads.
                            uploadWakeupAudio(audioBuffer,isSpeaker,scores,false,strInfo,isSpeaker ? "voiceprint_matched" : "voiceprint_not_matched");
                            // A mismatch reports -4 and goes on listening without calling
                            // finishStreaming. The session stays open, and its queued upload waits
                            // until the loop ends.
                            if (!isSpeaker) {
                                Logger.debug(TAG + "Voiceprint NOT matched, rejecting wakeup");
                                if (this.listener != null){
                                    double finalScores = scores;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onWakeupError(-4, "Voiceprint NOT matched, rejecting wakeup similarity=" + finalScores);
                                        }
                                    });
                                }
                                continue;
                            }
                            // A match posts onVoiceprint rather than onWakeUp and then falls
                            // through to finishStreaming below.
                            if (this.listener != null){
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onVoiceprint();
                                        Logger.debug("start upload");
                                    }
                                });
                            }
                            Logger.debug(TAG + "Voiceprint matched, accepting wakeup");
                        } else {
                            Logger.debug(TAG + "Voiceprint verification not enabled, accepting wakeup");
                            // In this branch the audio is uploaded, the listener is told of the
                            // wakeup and the session finishes.
                            uploadWakeupAudio(audioBuffer,true,0.0,true,strInfo,"keyWords");
                            if (this.listener != null){
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onWakeUp();
                                    }
                                });
                            }
                        }
                    } else {
                        // Handled like the no-speaker-result branch: accepted as a keyword
                        // wake-up, with isSpeaker and wakeupRes both true.
                        uploadWakeupAudio(result.audio_buffer,true,0.0,true,strInfo,"keyWords");
                        if (this.listener != null){
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onWakeUp();
                                }
                            });
                        }
                    }
                    // Closing here ends the loop after an accepted wake-up. Listening again needs
                    // a new startWakeUp, and the queued upload runs once this run() returns.
                    finishStreaming();
                }


            }

            Logger.info(TAG + "run() loop exited, isClosed=" + isClosed);


            
        } catch (Exception e) {

            // An exception that escapes the loop, for example from the read, ends this run and is
            // reported with code -3. The listener is not notified.
            com.weltetor.didispeech.client.ErrorReporter.reportError(-3,"process data error",e.getMessage());

            Logger.error(TAG + "run json exception==" + e.getMessage());
        }

    }



    /**
     * startRecord receives useMic false when InjectionConfig is enabled, true otherwise. A JSON
     * failure is reported and posted to the listener as error -3.
     */
    public void startWakeUp(final WakeupEventListener listener) {
        try {
            JSONObject params = new JSONObject();
            params.put("sample", 16000);
            boolean onlyUseExtNal = InjectionConfig.isEnabled();
            params.put("useMic", !onlyUseExtNal);
            startWakeUpInternal(params, listener);
        } catch (JSONException e) {


            com.weltetor.didispeech.client.ErrorReporter.reportError(-1,"start wakeup error",e.getMessage());

            Logger.error(TAG + "Failed to start wakeup: " + e.getMessage());
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onWakeupError(-3, "Failed to start wakeup="+e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no session is open. Otherwise the loop leaves after its current read
     * returns, and that chunk is not processed.
     */
    public void stopWakeUp() {

        finishStreaming();

    }
}
