/*
 * Records microphone audio into timestamped AMR files inside a target directory and plays a short
 * beep around each session. A start call builds a fresh MediaRecorder, configures and prepares it,
 * then requests audio focus and begins recording only when focus is granted. A stop call halts and
 * resets the recorder, optionally beeps, gives up focus, releases it and returns the file path.
 * The recorder, file name and audio manager are fields set during start and read later by stop,
 * the level meter and the file helpers, so start must come first.
 */
package nq;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.peltelin.driver.util.SystemServiceUtil;

import df0.PoiLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import jq.KeyReportConstants;

public class AudioRecorder {
    public static final int REQUEST_RECORD_AUDIO = 13;
    public MediaRecorder recorder;
    /**
     * Set true by startRecording and back to false by stop; a denied focus request leaves it
     * false.
     */
    public boolean recording;
    public File outputFile;
    public String fileName;
    public String directory;
    public final SimpleDateFormat dateFormat;
    public RecorderListener listener;
    public AudioManager audioManager;
    /**
     * On a permanent loss of focus this only notifies the listener and abandons focus; it does not
     * stop the recorder itself. Transient losses are ignored.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    if(listener != null) {
                        listener.onStop(recorder);
                    }
                    audioManager.abandonAudioFocus(this);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                default:
            }
        }
    };

    public AudioRecorder(String targetDirectory, RecorderListener listener) {
        directory = targetDirectory;
        // The pattern yields seventeen digits, down to milliseconds, which prepareRecorder uses as
        // the file name before ".amr".
        dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        this.listener = listener;
        ensureDirectory();
    }

    /**
     * Stop errors are caught, and the recorder field is cleared and recording reset even when
     * release throws, so the next start always builds a new recorder.
     */
    public synchronized String stop(Activity activity, boolean doCallback) {
        String retFile = this.stopInternal(activity, doCallback);

        try {
            recorder.setOnInfoListener(null);
            recorder.release();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        recorder = null;
        recording = false;
        return retFile;
    }

    /**
     * The first stop call is wrapped on its own because MediaRecorder.stop throws when little or
     * no data was captured. If playBeep throws, the reset and the focus release after it are
     * skipped.
     */
    public final synchronized String stopInternal(Activity activity, boolean needCallback) {
        try {
            recorder.stop();
        } catch (Exception e) {
        }

        try {
            if (needCallback)
                playBeep(activity);
            recorder.reset();

            audioManager.abandonAudioFocus(audioFocusListener);

        } catch (Exception e) {
        }

        String retFile = null;
        // The path comes from the last prepared file name, so it is returned even when prepare or
        // the focus request failed and nothing was written.
        if (fileName != null) {
            File f = new File(directory, fileName);
            retFile = f.getAbsolutePath();
        }

        return retFile;

    }

    public final void initRecorder(Activity activity) {
        recorder = new MediaRecorder();

        // Forwards recorder info events, such as reaching the maximum duration set in
        // prepareRecorder.
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                if (listener != null) {
                    listener.onInfo(mr, what, extra);
                }
            }
        });

        prepareRecorder(activity);
    }

    public synchronized void start(Activity activity) {
        initRecorder(activity);
    }

    public final void startRecording() {
        // Valid only after prepare succeeded; prepareRecorder calls this only once focus is
        // granted.
        recorder.start();
        recording = true;
        if (listener != null) {
            listener.onStart(recorder);
        }
    }

    /**
     * Scales the beep to the ring stream's current share of its maximum, and schedules its stop
     * and release two seconds later on a Handler bound to the calling thread's looper.
     */
    public final void playBeep(Context ctx) {
        AudioManager audioManager = (AudioManager) SystemServiceUtil.getSystemService(ctx, Context.AUDIO_SERVICE);
        int streamType = AudioManager.STREAM_RING;
        int maxVolume = audioManager.getStreamMaxVolume(streamType);
        int currVolume = audioManager.getStreamVolume(streamType);
        final MediaPlayer beepPlayer = MediaPlayer.create(ctx, R.raw.report_dd_speech_asr);
        startPlayer(beepPlayer, currVolume, maxVolume);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (beepPlayer != null) {
                    beepPlayer.stop();
                    beepPlayer.release();
                }
            }
        }, 2000);
    }

    public File getOutputFile() {
        return outputFile;
    }

    /**
     * Maps the decibel estimate to a level from 2 to 7 in 5 dB bands; for example 22 dB gives 5,
     * and 35 dB or more falls back to 3.
     */
    public int getVolumeLevel() {
        double fDDb = getAmplitudeDb();
        int volume = 2;

        if (fDDb < 10) {
            volume = 2;
        } else if (fDDb >= 10 && fDDb < 15) {
            volume = 3;
        } else if (fDDb >= 15 && fDDb < 20) {
            volume = 4;
        } else if (fDDb >= 20 && fDDb < 25) {
            volume = 5;
        } else if (fDDb >= 25 && fDDb < 30) {
            volume = 6;
        } else if (fDDb >= 30 && fDDb < 35) {
            volume = 7;
        } else {
            volume = 3;
        }

        return volume;
    }

    // Rough decibel value of the recorder's peak amplitude, truncated to whole numbers.
    public final double getAmplitudeDb() {
        if (recorder == null)
            return 0;

        // Peak amplitude since the previous call, divided by 600 and truncated. For example 12000
        // becomes 20, and 20 × log10(20) ≈ 26.02 truncates to 26; a quotient of 0 or 1 leaves the
        // result at 0.
        int mSDATA = recorder.getMaxAmplitude();
        double mSoundDb = 0.0;
        double fDiv = 600;
        mSDATA = (int) ((double) mSDATA / fDiv);
        if (mSDATA > 1) {
            mSoundDb = (int) (20 * Math.log10(mSDATA));
        }

        return mSoundDb;
    }

    /**
     * Duration in milliseconds, read by opening the file in a MediaPlayer; 0 when there is no file
     * or it cannot be opened.
     */
    public synchronized int getDuration(Context ctx) {
        int dur = 0;
        if (outputFile != null && outputFile.exists()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(ctx, Uri.fromFile(outputFile));
            if (mediaPlayer == null) {
                return 0;
            }
            dur = mediaPlayer.getDuration();
            mediaPlayer.release();
        }

        return dur;
    }

    public final synchronized void prepareRecorder(Activity activity) {
        try {
            ensureDirectory();
            fileName = dateFormat.format(new Date()) + ".amr";
            // MediaRecorder needs this order: audio source, then output format, then encoder, with
            // the output file set before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 1024 × 64 = 65536 bits per second.
            recorder.setAudioEncodingBitRate(1024 * 64);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(KeyReportConstants.RECORD_AUDIO_DURATION);

            outputFile = new File(directory, fileName);
            recorder.setOutputFile(outputFile.getAbsolutePath());

            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (listener != null) {
                        listener.onError(mr, what, extra);
                    }
                }
            });

            // A failed prepare returns here, so no focus is requested and recording is never
            // started.
            try {
                recorder.prepare();
            } catch (Exception e) {
                if (listener != null)
                    listener.onException(e);
                PoiLog.debug("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord  recorder Exception: %s", e.getMessage());
                return;
            }

            try {
                audioManager = (AudioManager) SystemServiceUtil.getSystemService(activity,
                        Context.AUDIO_SERVICE);

                int result = audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    playBeep(activity);
                    startRecording();
                } else {
                    ReportLog.info("ReportJoey", "requestAudioFocus failed.");
                }
            } catch (Exception audioFocuse) {
                if (listener != null)
                    listener.onException(audioFocuse);
                PoiLog.debug("ONE_KEY_REPORT_BAMAI", "requestAudioFocus exception : %s", audioFocuse.getMessage());
            }

        } catch (Exception e) {
            if (listener != null)
                listener.onException(e);
            PoiLog.debug("ONE_KEY_REPORT_BAMAI", "resumeAudioRecord exception : %s ", e.getMessage());

        }
    }

    public boolean deleteFile() {
        // Returns false when no file has been set, otherwise the result of File.delete.
        if (outputFile != null)
            return outputFile.delete();
        return false;
    }

    public boolean hasValidFile() {
        // Requires an existing file with at least one byte, so an empty file from a failed session
        // does not count.
        return outputFile != null && outputFile.exists() && outputFile.length() > 0;
    }

    public final void ensureDirectory() {
        File d = new File(directory);
        if (!d.exists()) {
            d.mkdirs();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Only replaces the reference used by getDuration, deleteFile and hasValidFile; the recorder
     * keeps writing to the path given at prepare. It always returns true.
     */
    public boolean setOutputFile(File outputFilePath) {
        outputFile = outputFilePath;
        return true;
    }

    public final void startPlayer(MediaPlayer beepPlayer, int curVolume, int maxVolume) {
        // The player volume is the ratio of the two, for example 5 of 7 gives about 0.71 on both
        // channels.
        float volume = (float) curVolume / (float) maxVolume;
        beepPlayer.setVolume(volume, volume);
        beepPlayer.start();
    }

    /**
     * Callbacks fire on start, recorder error and info events, exceptions while preparing, and
     * permanent loss of audio focus, which is reported as onStop.
     */
    public interface RecorderListener {
        void onStart(MediaRecorder recorder);

        void onError(MediaRecorder mr, int what, int extra);

        void onStop(MediaRecorder recorder);

        void onException(Exception e);

        void onInfo(MediaRecorder mr, int what, int extra);
    }


}
