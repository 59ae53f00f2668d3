/*
 * Drives one voice memo through a record and playback cycle, with voiceState deciding what
 * processVoiceFlow does next (TORECORD, RECORDING, RECORDED, PLAYING, PLAYED). The recorder
 * callback reports the start of recording and then hands over a queue of audio buffers. A
 * single-thread executor writes these buffers to a wav file, and the result is posted back to the
 * main looper, which sets voiceFile, duration and state and notifies the listener. Playback builds
 * a new MediaPlayer for each play. reset() releases the recorder, executor and player and drops
 * the listener.
 */
package com.didi.sdk.keyreport.supply.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.didi.sdk.keyreport.supply.SupplyTextVoicePicView;
import com.didi.sdk.keyreport.tools.CommonUtil;

import df0.PoiLog;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 录音和播放录音的控制类, 录音调用了 DriverVoiceRecorder, 录音数据通过 CommonUtil 存储为 wav 文件
 */
public class DriverVoiceRecordCtrl {

  /**
   * Codes passed to Listener.onError. In this class 102 is sent when the saved recording rounds
   * down to zero seconds, and 103 when writing the file throws.
   */
  public static int RecordErrorCode_DataSource = 101;

  public static int RecordErrorCode_Duration = 102;

  public static int RecordErrorCode_EXCESAVE = 103;


  /**
   * onDurationRecorded and onError are posted to the main looper; the thread that calls
   * onRecording is chosen by the recorder.
   */
  public interface Listener {

    void onRecording();

    /**
     * Receives whole seconds from getDurationSeconds, not milliseconds.
     */
    void onDurationRecorded(long duration);

    void onPlaying();

    void onPlayed();

    void onError(int errorCode, @Nullable String errorMessage, @Nullable Exception exception);

    void onRemoved();
  }

  public static final String LOG_TAG = "DriverVoiceRecordCtrl";
  public static final String FILE_PREFIX = "supply_voice_tmp_";
  public static final String DIR_NAME = "didi_report/";

  @Retention(RetentionPolicy.SOURCE)
  public @interface VoiceState {

    int TORECORD = 0;

    int RECORDING = 1;

    int RECORDED = 2;

    int PLAYING = 3;

    int PLAYED = 4;
  }

  public final Handler mainHandler;

  public final Context context;

  public final com.didi.sdk.keyreport.supply.voice.DriverVoiceRecorder voiceRecorder;
  /**
   * Written from the recorder callback, from main-looper posts and from MediaPlayer completion.
   */
  public int voiceState = VoiceState.TORECORD;

  /**
   * Holds milliseconds as returned by the wav save; getDurationSeconds converts it.
   */
  public long duration;
  public File voiceFile;

  /**
   * With a single thread, saves run one at a time in the order they were submitted.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  public MediaPlayer mediaPlayer;

  public Listener listener;

  public DriverVoiceRecordCtrl(Context context, Listener listener) {
    this.context = context;
    this.listener = listener;
    this.mainHandler = new Handler(Looper.getMainLooper());
    this.voiceRecorder = new com.didi.sdk.keyreport.supply.voice.DriverVoiceRecorder();
    this.voiceRecorder.init(new com.didi.sdk.keyreport.supply.voice.DriverVoiceRecorder.Callback() {
      @Override
      public void onRecordStart() {
        // Setting RECORDING here is what makes the next processVoiceFlow call stop the recorder.
        voiceState = VoiceState.RECORDING;
        logMessage("onRecording  voiceState: " + stateName(voiceState));
        if (null != DriverVoiceRecordCtrl.this.listener){
          DriverVoiceRecordCtrl.this.listener.onRecording();
        }
      }

      @Override
      public void onAudioData(final BlockingQueue<byte[]> recordQueue) {

        //在子线程开启线程, 存储整合成文件
        executor.submit(new Runnable() {
          @Override
          public void run() {
            long durationMS = 0;
            File file;
            try {
              // In local test mode the queue is ignored and a fixed cached file with 25000 ms is
              // used, so 25 seconds is reported.
              if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
                // 本地测试时使用固定的录音文件和时长
                file = new File(context.getCacheDir(), DIR_NAME + "supply_voice_tmp_" + "20250313063959484.wav");
                durationMS = 25000;
              } else {
                // hh is the 12-hour field, so the name has no AM/PM marker; the trailing
                // milliseconds separate recordings made close together.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmssSSS", Locale.getDefault());
                String voiceFileName = FILE_PREFIX + sdf.format(new Date()) + ".wav";
                file = new File(context.getExternalFilesDir("images"), DIR_NAME + voiceFileName);
                if (null != file.getParentFile()) {
                  file.getParentFile().mkdirs();
                }
                // A null or empty queue writes nothing and leaves durationMS at 0, so the
                // main-thread step takes the duration-error path.
                if(null != recordQueue && recordQueue.size() > 0){  // 确保队列不为空
                  // 将录音数据写入 wav 文件，返回时长（毫秒）
                  durationMS = CommonUtil.saveQueueToWavFile(
                          recordQueue,
                          file.getAbsolutePath(),
                          16000,
                          16,
                          1
                  );
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              logMessage("onRecorded  err: " + e);
              final Exception saveError = e;
              // On failure, voiceFile and duration are left as they were; only the state goes back
              // and the error goes to the listener.
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  //重置状态
                  voiceState = VoiceState.TORECORD;
                  if (null != DriverVoiceRecordCtrl.this.listener) {
                    DriverVoiceRecordCtrl.this.listener.onError(
                            DriverVoiceRecordCtrl.RecordErrorCode_EXCESAVE,
                            "Exception in saving voice file",
                            saveError
                    );
                  }
                }
              });
              return;
            }

            // 持有的变量一定是 final
            final File recordedFile = file;
            // durationMS is reassigned above, so it cannot be captured by the inner Runnable
            // directly.
            final long recordedDuration = durationMS;
            // 回到主线程更新状态
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                voiceState = VoiceState.RECORDED;
                voiceFile = recordedFile;  // 这里一定要确保 voiceFile 被赋值
                duration = recordedDuration;
                // 时长为负时置为 0
                if (duration <= 0) {
                  duration = 0;
                }
                logMessage(
                        "onRecorded  " +
                                "voiceFilePath: " + (null != recordedFile ? recordedFile.getAbsolutePath() : "null") +
                                ", durationMS: " + recordedDuration +
                                ", voiceState: " + stateName(voiceState)
                );

                // Integer division truncates, so 999 ms gives 0 and fails, while 2500 ms gives 2.
                long durationSeconds = getDurationSeconds();
                if (durationSeconds <= 0) {
                  // This resets state and zeroes duration without notifying the listener or
                  // deleting the file; the new file is then deleted here and voiceFile is cleared.
                  removeVoiceRecord(false,false);
                  if (null != voiceFile && voiceFile.exists()) {
                    voiceFile.delete();
                    voiceFile = null;
                  }
                  voiceState = VoiceState.TORECORD;
                  if (null != DriverVoiceRecordCtrl.this.listener) {
                    DriverVoiceRecordCtrl.this.listener.onError(
                            RecordErrorCode_Duration,
                            "Recording duration<=0",
                            null
                    );
                  }

                } else {
                  if (null != DriverVoiceRecordCtrl.this.listener) {
                    DriverVoiceRecordCtrl.this.listener.onDurationRecorded(
                            durationSeconds
                    );
                  }
                }
              }
            });
          }
        });
      }
    });
  }

  /**
   * 销毁 MediaPlayer
   */
  public final void releasePlayer() {
    // Nulling the field lets playVoiceRecord and later calls start from a fresh player.
    if (null != this.mediaPlayer) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
  }

  /***
   * 按当前状态推进录音 / 播放流程
   */
  public boolean processVoiceFlow() {
    logMessage("processVoiceFlow  state: " + stateName(voiceState));
    switch (voiceState) {
      case VoiceState.TORECORD:
        return voiceRecorder.start();

      case VoiceState.RECORDING:
        return voiceRecorder.stop();

      // Both RECORDED and PLAYED replay from the start, and PLAYING stops early; values outside
      // VoiceState return false.
      case VoiceState.RECORDED:
      case VoiceState.PLAYED:
        return this.playVoiceRecord();
      case VoiceState.PLAYING:
        finishPlaying();
        return true;
      default:
        break;
    }
    return false;
  }

  /***
   * 点击播放录音文件按钮
   */
  public final boolean playVoiceRecord() {
    // With no file on disk, nothing changes and the caller gets false.
    if (null == voiceFile || !voiceFile.exists()) {
      return false;
    }
    // Kept so that an exception during player setup can put the state back.
    int origState = voiceState;
    try {
      this.releasePlayer();

      // 生成 uri，创建 MediaPlayer
      Uri uri = Uri.fromFile(voiceFile);
      // MediaPlayer.create returns null when it cannot prepare the source; then the state stays as
      // it was and no callback fires.
      mediaPlayer = MediaPlayer.create(context, uri);
      if (null == mediaPlayer) {
        logMessage("playVoiceRecord  Fail to create MediaPlayer, return");
        return false;
      }
      // 开始播放
      mediaPlayer.start();
      voiceState = VoiceState.PLAYING;
      if (null != this.listener) {
        this.listener.onPlaying();
      }

      // 播放结束的回调
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
          voiceState = VoiceState.PLAYED;
          if (null != listener) {
            listener.onPlayed();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      voiceState = origState;
      logMessage("playVoiceRecord  err: " + e + ", reset voiceState: " + stateName(voiceState));
      return false;
    }
    return true;
  }

  public int getState() {
    return voiceState;
  }

  /**
   * Any value outside VoiceState maps to an empty string.
   */
  public final String stateName(@VoiceState int state) {
    switch (state) {
      case VoiceState.TORECORD:
        return "TORECORD";
      case VoiceState.RECORDING:
        return "RECORDING";
      case VoiceState.RECORDED:
        return "RECORDED";
      case VoiceState.PLAYING:
        return "PLAYING";
      case VoiceState.PLAYED:
        return "PLAYED";
      default:
        return "";
    }
  }

  public String getVoiceFilePath() {
    return null != voiceFile ? voiceFile.getAbsolutePath() : null;
  }

  public String getStateName(){
    return stateName(voiceState);
  }

  /**
   * Returns false unless a recording was actually in progress, so callers can call it when leaving
   * a screen.
   */
  public boolean stopVoiceRecordingIfNeed() {
    logMessage("stopVoiceRecordingIfNeed  voiceState: " + stateName(voiceState));
    if (voiceState == VoiceState.RECORDING) {
      return voiceRecorder.stop();
    }
    return false;
  }

  /***
   * 移除录音：释放播放器，按需删除音频文件
   * @param notify    是否回调 onRemoved
   * @param refresh   是否删除音频文件
   */
  public void removeVoiceRecord(boolean notify, boolean refresh) {
    // voiceFile is not cleared here, so getVoiceFilePath can still return a path whose file has
    // been deleted; the exists() check in playVoiceRecord then blocks playback.
    voiceState = VoiceState.TORECORD;
    logMessage("removeVoiceRecord  voiceState: " + stateName(voiceState) + ", callbackRemoved: " + notify);
    this.releasePlayer();
    resetRecord(refresh);
    if (notify && null != listener) {
      listener.onRemoved();
    }
  }

  /**
   * 销毁资源
   */
  public void reset() {
    // Shutdown still runs saves already queued but rejects new submissions; with listener nulled,
    // any results posted later skip their callbacks.
    voiceRecorder.release();
    executor.shutdown();
    this.releasePlayer();
    mediaPlayer = null;
    resetRecord(false);
    duration = 0;
    listener = null;
  }

  /**
   * 返回录音时长（秒）
   */
  public long getDurationSeconds() {
    // A negative duration reports 0; otherwise milliseconds are truncated to whole seconds.
    return duration >= 0 ? duration / 1000 : 0;
  }

  public final void logMessage(String logStr) {
    PoiLog.debug(LOG_TAG, logStr);
    if (SupplyTextVoicePicView.IS_LOCAL_TEST) {
      String localLog = "DriverVoiceRecordCtrl  " + logStr;
    }
  }

  /**
   * refresh only deletes the file on disk; duration is always zeroed and voiceState is left
   * unchanged.
   */
  public final void resetRecord(boolean refresh) {
    if (refresh && null != voiceFile && voiceFile.exists()) {
      voiceFile.delete();
    }
    duration = 0;
  }

  public final void finishPlaying() {
    // 先销毁 MediaPlayer 后再回调
    this.releasePlayer();
    // Stopping early counts as PLAYED, the same as natural completion, so the next
    // processVoiceFlow call replays from the start.
    voiceState = VoiceState.PLAYED;
    if (null != listener) {
      listener.onPlayed();
    }
  }
}
