/*
 * Records a user's voice as several spoken segments, checks each one and stores it as a WAV file,
 * derives a speaker embedding from the segments and uploads it, and later verifies, plays back or
 * deletes that voiceprint. A frame callback runs voice activity detection; an end of speech saves
 * the buffered segment, and reaching the required count starts registration. Segment paths live in
 * memory in audioFilePaths and on disk in a per-user list file, one absolute path per line, which
 * the check, playback, restore and delete code all read. Recording state is shared between caller
 * threads, a VAD-loading thread and the audio callback thread.
 */
package com.weltetor.didispeech.register;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.weltetor.didispeech.VadModel;
import com.weltetor.didispeech.audioquality.AudioQualityChecker;
import com.weltetor.didispeech.client.ErrorReporter;
import com.weltetor.didispeech.framework.utils.FileUtils;
import com.weltetor.didispeech.init.KwsEngineJni;
import com.weltetor.didispeech.jni.DnnJni;

import ig0.AudioFrameBuffers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import lg0.AudioRecordMode;

import injection.InjectionConfig;

import pg0.ApolloToggles;
import pg0.Logger;
import pg0.SpeechEventTracker;

/**
 * Recording progress is kept between calls: stopRecordAudio keeps the saved segments and the
 * count, so a later startRecordAudio continues from them, while cancelRecordAudio drops the
 * session's temp files.
 */
public class VoiceRegisterImpl implements VoiceRegister {
    private AudioRecordMode mAudioRecord;
    /**
     * Null until the loader thread in startRecordAudio finishes, and null again after stop or
     * cancel. It is assigned, reset and fed through pushPcm under mVadLock, so stop and cancel
     * cannot clear it while the callback is pushing a frame.
     */
    private volatile DnnJni vad;
    private final Object mVadLock = new Object();
    private VoiceRegisterListener mRegisterListener;
    /**
     * Created only when VAD reports the start of speech and then filled by the audio callback. It
     * is set to null by stop, cancel and after each saved or rejected segment, so frames outside a
     * speech segment are dropped.
     */
    private volatile ByteArrayOutputStream currentBuffer; // 当前录音段缓冲区
    /**
     * Number of segments accepted so far, or the number restored from the list file. It sets the
     * index of the next temp file and, compared with requiredAudioSize, decides when registration
     * starts.
     */
    private volatile int currentAudioSize = 0;
    /**
     * Checked by the callback both before running VAD and before buffering. It is cleared first in
     * stop and cancel, and also when the last segment has been saved.
     */
    private volatile boolean isRecording = false;
    /**
     * True while a new recording replaces an existing voiceprint. Segments go to temp files, and
     * the old files and list are deleted only in saveAudioFileList once a new embedding has
     * succeeded, so a cancel keeps the old voiceprint.
     */
    private volatile boolean isReRecording = false;
    /**
     * Segments needed before registration starts; default 3, changed only through
     * setRequiredAudioSize. needAudioSize reports a toggle value instead, so the two numbers can
     * differ.
     */
    private int requiredAudioSize = 3;
    /**
     * Last mapped VAD state, used only for logging in the callback and set back to DEFAULT by
     * vadReset.
     */
    private VadModel.SpeechStatus status;
    private static final String TAG = "VoiceRegisterImpl";
    /**
     * Copy-on-write, so the audio thread can add paths while other threads iterate or clear the
     * list without a ConcurrentModificationException. It holds saved segment paths: temp names
     * during recording and formal names after saveAudioFileList.
     */
    private final CopyOnWriteArrayList<String> audioFilePaths = new CopyOnWriteArrayList<>();

    // request参数所需的变量
    private final String uid;
    private final int minAudioBytes; // 最小音频字节数
    
    private final Context mContext;
    private final VoiceHttpClient mVoiceHttpClient;

    /**
     * Only stores the context and uid, creates the HTTP client and computes the minimum segment
     * length. The recorder, VAD and quality checker are set up later in startRecordAudio.
     */
    public VoiceRegisterImpl(Context context, String encryptedUid) {
        Logger.info("VoiceRegisterImpl uid = " + encryptedUid);
        this.mContext = context;
        this.uid = encryptedUid;
        this.mVoiceHttpClient = new VoiceHttpClient(context);

        // 计算最小音频字节数，基于ApolloToggle配置
        int minDurationMs = ApolloToggles.getExperimentValue("Android_assistant_audio_min_duration", "min_duration", 1500);
        int sampleRate = 16000; // 使用固定的标准采样率
        int bytesPerSample = 2; // 16-bit PCM
        // With the default 1500 ms: 16000 * 1500 / 1000 = 24000 samples, times 2 bytes = 48000
        // bytes. Shorter segments are rejected in saveCurrentRecordSegment. The toggle is read
        // only once, here, so a later change needs a new instance.
        this.minAudioBytes = (sampleRate * minDurationMs / 1000) * bytesPerSample; // 动态计算最小字节数

    }

    /**
     * Blocks the calling thread on a server query and returns an ISREGISTER code. Each attempt
     * waits up to 30 s. A 10002 error returns NOT_REGISTER at once, and a valid success returns
     * SUCCESS. A timeout on the last attempt returns TIMEOUT. A plain failure, an invalid success
     * or an interrupt falls through to CLOUD_FAILED. Example with isFinal false: failure, timeout,
     * failure uses all three attempts and then returns -2.
     */
    private int restoreFromCloudWithRetry(boolean isFinal) {
        // A final check gets one attempt; a normal restore gets three.
        final int maxRetries = isFinal ? 1 : 3;
        final File md5File = getUserMd5File();

        for (int attempt = 0; attempt < maxRetries; attempt++) {
            // One-element arrays let the anonymous callback set results that the waiting thread
            // then reads. New arrays for each attempt keep a late callback from an earlier attempt
            // away from the current flags.
            final boolean[] completed = {false};
            final boolean[] success = {false};
            final boolean[] shouldReturnNotRegistered = {false};
            final Object lock = new Object();

            // 使用回调方式的查询接口，支持dryRun参数
            mVoiceHttpClient.queryVoiceprint("driver-assistant", "voiceprint-query", uid, "1.1", null, isFinal, new VoiceHttpClient.RegisterCallback() {
                @Override
                public void onSuccess() {
                    // A normal restore counts as valid only if the local list file exists, is not
                    // blank and every listed WAV exists. A server success alone is not enough, so
                    // on a device without the files the attempt ends unsuccessful and is retried.
                    boolean isValid = false;
                    if (isFinal) {
                        // 最终验证：服务端返回成功即认为已注册
                        isValid = true;
                    } else {
                        // 正常恢复：需要本地文件完整性验证
                        if (md5File.exists()) {
                            String content = readFileContent(md5File).trim();
                            if (!content.isEmpty()) {
                                String[] wavPaths = content.split("\n");
                                isValid = true;
                                for (String path : wavPaths) {
                                    File wav = new File(path.trim());
                                    if (!wav.exists()) {
                                        isValid = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    success[0] = isValid;
                    completed[0] = true;

                    // The waiting thread checks the flags under the lock before waiting, so a
                    // callback that fires early does not leave it waiting the full 30 s.
                    synchronized (lock) {
                        lock.notify();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    // Any error other than 10002 marks the attempt completed without success, so
                    // it is retried until the attempts run out.
                    if (errorCode == 10002) {
                        // 服务端返回10002：返回未注册
                        shouldReturnNotRegistered[0] = true;
                    } else {
                        completed[0] = true;
                    }

                    synchronized (lock) {
                        lock.notify();
                    }
                }
            });

            synchronized (lock) {
                try {
                    // Skips the wait when the callback has already run. Otherwise it waits once,
                    // and either a notify or the 30 s limit ends the wait.
                    if (!completed[0] && !shouldReturnNotRegistered[0]) {
                        lock.wait(30000); // 30秒超时
                    }
                } catch (InterruptedException e) {
                    break;
                }
            }

            // 处理不同的结果
            if (completed[0] || shouldReturnNotRegistered[0]) {
                if (shouldReturnNotRegistered[0]) {
                    return ISREGISTER_NOT_REGISTER; // -5
                } else if (success[0]) {
                    return ISREGISTER_SUCCESS; // 1
                }
            } else {
                if (attempt == maxRetries - 1) {
                    return ISREGISTER_TIMEOUT; // -1
                }
            }
        }
        return ISREGISTER_CLOUD_FAILED; // -2
    }

    /**
     * Sends the paths and embedding for registration. On success it clears the passed list,
     * releases the quality checker and reports completion with the accepted count and the
     * toggle-based total. A failure only forwards the code; local files and the list file stay as
     * they were saved.
     */
    private void doUpload(final ArrayList<String> filenames, float[] embedding, VoiceRegisterListener listener) {
        // 本地已完成注册，现在只需上传文件到服务端
        mVoiceHttpClient.registerVoiceprint(this.uid, filenames, embedding, new VoiceHttpClient.RegisterCallback() {
            @Override
            public void onSuccess() {
                filenames.clear();

                AudioQualityChecker.release();
                listener.onRegisterSuc(currentAudioSize, needAudioSize());
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onRegisterFail(code, message);
            }
        });
    }

    // 先删除云端旧声纹，无论删除成功与否都继续上传
    private void uploadVoiceprintToServer(final ArrayList<String> filenames, final float[] embedding, final VoiceRegisterListener listener) {
        // The upload is started from both callbacks, so a failed delete does not block
        // registration, and the upload begins only after the delete call has answered.
        mVoiceHttpClient.deleteVoiceprint("driver-assistant", "voiceprint-delete", uid, new VoiceHttpClient.RegisterCallback() {
            @Override
            public void onFailure(int code, String message) {
                doUpload(filenames, embedding, listener);
            }

            @Override
            public void onSuccess() {
                doUpload(filenames, embedding, listener);
            }
        });
    }

    // 获取用户WAV文件列表的MD5文件（应用私有目录）
    private File getUserMd5File() {
        // One list file per uid, for example voiceprint_audio_md5_<uid>.txt. It stores absolute
        // WAV paths, one per line, not digests.
        String fileName = "voiceprint_audio_md5_" + uid + ".txt";
        return new File(getAppPrivatePath(), fileName);
    }

    // 获取应用私有文件目录
    private String getAppPrivatePath() {
        return mContext.getFilesDir().getAbsolutePath();
    }



    /**
     * 保存音频文件列表到MD5文件
     * 保存前先将临时文件重命名为正式文件
     */
    private boolean saveAudioFileList() {
        // Turns the recorded segments into the stored voiceprint. In re-record mode it first
        // deletes every file named in the old list, and the list itself. It then renames each temp
        // path to its formal name by position and rewrites the list. Returns false on a failed
        // rename or an IO error.
        try {
            // 如果是重新录制，先删除所有已存在的旧音频文件
            if (isReRecording) {
                File md5File = getUserMd5File();
                if (md5File.exists()) {
                    String content = readFileContent(md5File).trim();
                    if (!content.isEmpty()) {
                        String[] oldWavPaths = content.split("\n");
                        for (String path : oldWavPaths) {
                            File oldFile = new File(path.trim());
                            if (oldFile.exists()) {
                                oldFile.delete();
                            }
                        }
                    }
                    // 删除旧的MD5文件
                    md5File.delete();
                }
            }

            // 将临时文件重命名为正式文件
            List<String> finalPaths = new ArrayList<>();
            // Index i + 1 gives the formal number, so temp paths _temp_1, _temp_2, _temp_3 become
            // voiceprint_segment_<uid>_1.wav to _3.wav in the app files directory. Paths that are
            // already formal are kept unchanged.
            for (int i = 0; i < audioFilePaths.size(); i++) {
                String path = audioFilePaths.get(i);
                File file = new File(path);
                if (file.getName().contains("_temp_")) {
                    File formalFile = new File(mContext.getFilesDir(), getUserAudioSegmentFileName(i + 1));
                    if (!file.renameTo(formalFile)) {
                        return false;
                    }
                    finalPaths.add(formalFile.getAbsolutePath());
                } else {
                    finalPaths.add(path);
                }
            }
            audioFilePaths.clear();
            audioFilePaths.addAll(finalPaths);
            // Cleared only after every rename has succeeded, so a failed save stays in re-record
            // mode.
            isReRecording = false;

            // 保存文件列表
            File md5File = getUserMd5File();
            // Truncates and rewrites the whole list. Each path is followed by a newline and
            // encoded with the default charset, which matches how readFileContent and the split on
            // newlines read it back.
            FileOutputStream fos = new FileOutputStream(md5File);
            try {
                for (String path : audioFilePaths) {
                    fos.write((path + "\n").getBytes());
                }
            } finally {
                fos.close();
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 保存当前录音段
     */
    private void saveCurrentRecordSegment(VoiceRegisterListener listener) {
        // Called on the audio thread when VAD reports the end of speech. Checks run in this order:
        // minimum length, then quality, then the WAV save. Any failure drops the buffer, reports
        // onRecorderFail and leaves the count unchanged, so the same segment number is recorded
        // again. Only a saved segment increments the count and is added to audioFilePaths.
        try {
            if (currentBuffer == null) {
                return;
            }

            byte[] audioData = currentBuffer.toByteArray();
            // The number is taken from the count of saved segments. With two segments saved, the
            // next file is temp_3, however many attempts failed in between.
            int segmentNumber = currentAudioSize + 1;

            // 检查音频时长
            if (audioData.length < minAudioBytes) {
                currentBuffer = null;

                // 上传录制失败的音频
                uploadFailedAudio(audioData, "audio_too_short", RECODER_CHECK_FAILED);

                if (listener != null) {
                    listener.onRecorderFail(RECODER_CHECK_FAILED, MSG_RECODER_FAILED);
                }
                return;
            }

            // 音频质量检测（带详细结果）
            KwsEngineJni.AudioQualityCheckResult qualityResult = AudioQualityChecker.checkFromPcmBytesWithResult(audioData, SAMPLE_RATE);
            if (!qualityResult.pass) {
                // The reason string joins the checker's scores and message, so the uploaded failed
                // audio is tracked with them.
                String failReason = "quality_check_failed, mos=" + qualityResult.mos
                        + ", noi=" + qualityResult.noi + ", dis=" + qualityResult.dis
                        + ", col=" + qualityResult.col + ", loud=" + qualityResult.loud
                        + ", message=" + qualityResult.message;
                currentBuffer = null;

                // 上传质量检测失败的音频
                uploadFailedAudio(audioData, failReason, RECODER_CHECK_FAILED);

                if (listener != null) {
                    listener.onRecorderFail(RECODER_CHECK_FAILED, MSG_RECODER_FAILED);
                }
                return;
            }

            // 保存为WAV文件，先使用临时文件名
            String fileName = getTempAudioSegmentFileName(segmentNumber);

            // A failed save can leave a partly written file. It is deleted so that no truncated
            // temp file stays under that name.
            boolean saveSuccess = saveAsWavFile(audioData, fileName);
            if (!saveSuccess) {
                // 检查并删除可能的残缺文件
                File incompleteFile = new File(mContext.getFilesDir(), fileName);
                if (incompleteFile.exists()) {
                    incompleteFile.delete();
                }
                currentBuffer = null;

                if (listener != null) {
                    listener.onRecorderFail(RECODER_SAVE_SEGMENT_FAILED, MSG_RECODER_FAILED);
                }
                return;
            }

            // 增加当前音频数量
            currentAudioSize++;

            // 添加到文件路径列表
            String filePath = new File(mContext.getFilesDir(), fileName).getAbsolutePath();
            audioFilePaths.add(filePath);

            // 检查是否达到所需数量
            if (currentAudioSize >= requiredAudioSize) {
                isRecording = false;
                mAudioRecord.detachListener(mRecordConsumer, false);
                registerVoiceprint(listener, true);
            } else {
                // 清空缓冲区，准备接收下一段
                currentBuffer = null;

                // 通知进度但不注册
                if (listener != null) {
                    listener.onRegisterSuc(currentAudioSize, needAudioSize());
                }
            }

        } catch (Exception e) {
            // Any exception is reported as a stop failure with -1, including one thrown by the
            // listener callbacks above.
            if (listener != null) {
                listener.onStopRecorderFail(-1, e.getMessage());
            }
        }
    }

    // 上传注册失败的音频（受开关控制）
    private void uploadFailedAudio(byte[] audioData, String reason, int errorCode) {
        try {
            if (ApolloToggles.getExperimentValue("Android_assistant_register_audio_upload", "is_upload", 1) != 1) {
                return;
            }
            String fileName = "register_fail_"
                    + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".wav";
            int dataSize = audioData != null ? audioData.length : 0;
            SpeechEventTracker.getInstance().trackWakeupAudioFile(fileName, 0.0, "driver-assistant", uid, dataSize, reason, "register_failed");
            if (audioData == null || !saveAsWavFile(audioData, fileName)) {
                return;
            }
            final File failedFile = new File(mContext.getFilesDir(), fileName);
            if (failedFile.exists()) {
                mVoiceHttpClient.uploadAudioFile(uid, failedFile.getAbsolutePath(), new VoiceHttpClient.RegisterCallback() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (failedFile.exists()) {
                            failedFile.delete();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (failedFile.exists()) {
                            failedFile.delete();
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * 获取用户特定的音频片段文件名
     * 例如: voiceprint_segment_<uid>_1.wav
     */
    private String getUserAudioSegmentFileName(int segmentIndex) {
        return "voiceprint_segment_" + uid + "_" + segmentIndex + ".wav";
    }

    /**
     * 获取临时音频片段文件名（用于录制过程中）
     * 例如: voiceprint_segment_<uid>_temp_1.wav
     */
    private String getTempAudioSegmentFileName(int segmentIndex) {
        // The _temp_ marker in the name is what saveAudioFileList and cancelRecordAudio test to
        // tell temp files from formal ones.
        return "voiceprint_segment_" + uid + "_temp_" + segmentIndex + ".wav";
    }

    /**
     * Plays every file in the list in order, or resumes a paused player. A player counts as paused
     * only if it is not playing and its position is strictly between 0 and its duration. Otherwise
     * playback is rebuilt from the list file, starting at index 0. A missing list gives -4001 and
     * a blank list gives -4002, each after onPlayFinished. The method always returns the shared
     * controller.
     */
    @Override
    public AudioController playRecordAudio(PlayStatusListener listener) {
        try {
            // Stored so that the controller's start and pause reuse the same listener.
            mPlayListener = listener; // 保存回调

            // 如果播放器已存在且有效，直接继续播放
            if (mediaPlayer != null) {
                try {
                    if (!mediaPlayer.isPlaying()) {
                        // 检查当前播放状态是否有效
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        if (currentPosition > 0 && currentPosition < duration) {
                            mediaPlayer.start();
                            if (listener != null) {
                                listener.onPlaying();
                            }
                            return controller;
                        }
                    }
                } catch (Exception e) {
                    // A player in an invalid state throws on these queries. It is released, and
                    // playback restarts from the list.
                    releaseMediaPlayer();
                }
            }

            // 从MD5文件中获取文件列表
            File md5File = getUserMd5File();
            if (!md5File.exists()) {
                listener.onPlayFinished();
                listener.onPlayFail(-4001);
                return controller;
            }

            String content = readFileContent(md5File).trim();
            if (content.isEmpty()) {
                listener.onPlayFinished();
                listener.onPlayFail(-4002);
                return controller;
            }

            // 分割文件路径
            mPlayFilePaths = content.split("\n");
            if (mPlayFilePaths.length == 0) {
                listener.onPlayFinished();
                listener.onPlayFail(-4003);
                return controller;
            }

            // 从第一个开始播放
            mPlayIndex = 0;
            playNextSegment(listener);

        } catch (Exception e) {
            if (listener != null) {
                listener.onPlayFinished();
            }
            releaseMediaPlayer();
        }
        return controller;
    }

    // 顺序播放相关变量
    private MediaPlayer mediaPlayer;
    /**
     * Playback state: the paths read from the list file, and the index of the segment now playing,
     * which the completion listener advances.
     */
    private String[] mPlayFilePaths;
    private int mPlayIndex;
    private PlayStatusListener mPlayListener;

    /**
     * Acts only while playing. After a pause the position stays inside the file, which is what
     * lets playRecordAudio and resumeRecordAudio continue rather than restart.
     */
    public void pauseRecordAudio(PlayStatusListener listener) {
        //暂停播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
                if (listener != null) {
                    listener.onPause();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Calls start on any existing player that is not playing; errors from an illegal state are
     * ignored.
     */
    public void resumeRecordAudio(PlayStatusListener listener) {
        //继续播放
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.start();
                if (listener != null) {
                    listener.onPlaying();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Releases the player even if it was not playing, so a later playRecordAudio starts over from
     * the first segment.
     */
    public void stopPlayback() {
        // 停止播放
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
        }
        releaseMediaPlayer();
    }

    // 实现AudioController接口
    private final AudioController controller = new AudioController() {
        // Each controller operation reads mediaPlayer at call time, so the controller follows the
        // player as playNextSegment replaces it. Its start method resumes or restarts playback
        // through playRecordAudio.
        @Override
        public boolean isPlaying() {
            // 检查当前播放状态
            if (mediaPlayer != null) {
                try {
                    return mediaPlayer.isPlaying();
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void start() {
            playRecordAudio(mPlayListener);
        }

        @Override
        public void pause() {
            pauseRecordAudio(mPlayListener);
        }

        @Override
        public void stop() {
            stopPlayback();
        }
    };

    /**
     * Plays mPlayFilePaths[mPlayIndex] and moves to the next file from the completion listener
     * until the index passes the end. It then releases the player and reports onPlayFinished. A
     * missing file gives -4004. An empty, unreadable or under-44-byte file, shorter than the
     * header saveAsWavFile writes, gives -4005. Both cases stop the chain without onPlayFinished.
     */
    private void playNextSegment(PlayStatusListener listener) {
        if (mPlayIndex >= mPlayFilePaths.length) {
            // 全部播放完成，释放播放器
            releaseMediaPlayer();

            if (listener != null) {
                listener.onPlayFinished();
            }
            return;
        }

        File audioFile = new File(mPlayFilePaths[mPlayIndex].trim());
        if (!audioFile.exists()) {
            releaseMediaPlayer();
            if (listener != null) {
                listener.onPlayFail(-4004);
            }
            return;
        }

        // 验证WAV文件有效性
        if (audioFile.length() == 0 || audioFile.length() < 44 || !audioFile.canRead()) {
            releaseMediaPlayer();
            if (listener != null) {
                listener.onPlayFail(-4005);
            }
            return;
        }

        // 先释放之前的播放器
        releaseMediaPlayer();

        try {
            // 创建新的播放器
            mediaPlayer = new MediaPlayer();

            // 设置准备完成监听器
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mp.start();
                        if (listener != null) {
                            listener.onPlaying();
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onPlayFail(-1);
                        }
                        releaseMediaPlayer();
                    }
                }
            });

            // 设置播放完成监听器
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 只增加播放索引，播放器将在播放下一段前被释放
                    mPlayIndex++;
                    // The next call releases this player before creating a new one for the
                    // following file.
                    playNextSegment(listener);
                }
            });

            // 设置错误监听器
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (listener != null) {
                        listener.onPlayFail(what);
                    }
                    releaseMediaPlayer();
                    // Returning true marks the error as handled, so the player does not also call
                    // the completion listener and move on to the next file.
                    return true;
                }
            });

            // 设置数据源并同步准备
            mediaPlayer.setDataSource(audioFile.getAbsolutePath());
            // Synchronous prepare blocks the calling thread until the file is ready; playback is
            // started in the prepared listener.
            mediaPlayer.prepare();

        } catch (Exception e) {
            if (listener != null) {
                listener.onPlayFail(-1);
            }
            releaseMediaPlayer();
        }
    }

    // 释放播放器
    private void releaseMediaPlayer() {
        // Can be called when no player exists. Setting the field to null is what the other methods
        // test to know that no player is present.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = null;
        }
    }

    /**
     * 读取文件内容
     */
    private String readFileContent(File file) {
        // Reads the whole file into a buffer sized by its current length, looping because read may
        // return fewer bytes than asked, and decodes it with the default charset. Any IOException,
        // including a missing file, yields an empty string, which callers treat like an empty
        // list.
        try {
            java.io.FileInputStream fis = new java.io.FileInputStream(file);
            try {
                byte[] buffer = new byte[(int) file.length()];
                int bytesRead = 0;
                int totalBytesRead = 0;
                // Stops when the buffer is full or at end of file, so a file that shrank while
                // being read returns only the bytes actually read.
                while (totalBytesRead < buffer.length && (bytesRead = fis.read(buffer, totalBytesRead, buffer.length - totalBytesRead)) != -1) {
                    totalBytesRead += bytesRead;
                }
                return new String(buffer, 0, totalBytesRead);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    // 计算文件的MD5值（十六进制小写）
    private String calculateFileMD5(File file) {
        // Streams the file through MD5 in 8 KB chunks and renders the 16-byte digest as 32
        // lowercase hex characters. %02x on a negative byte gives its unsigned value, so -1
        // becomes ff. Returns an empty string on read errors.
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            fis.close();
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            for (byte b : hash) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    // 复制文件
    private boolean copyFile(File source, File target) {
        // Copies in 8 KB chunks, creating or truncating the target; try-with-resources closes both
        // streams. Returns false on any IOException.
        try (FileInputStream fis = new FileInputStream(source);
             FileOutputStream fos = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // 仅清理本地声纹数据（录音状态、音频文件和MD5文件）
    private void clearLocalDataOnly() {
        // Detaches the frame callback first so no frame refills state while it is cleared, then
        // resets VAD and drops the buffer. It deletes every file named in the list file and in
        // audioFilePaths, then the list itself, and zeroes the count. Delete results are ignored
        // and exceptions are swallowed.
        try {
            AudioRecordMode recorder = this.mAudioRecord;
            if (recorder != null) {
                recorder.detachListener(mRecordConsumer, false);
            }
            if (vad != null) {
                vadReset();
            }
            currentBuffer = null;

            File md5File = getUserMd5File();
            if (md5File.exists()) {
                String content = readFileContent(md5File).trim();
                if (!content.isEmpty()) {
                    for (String path : content.split("\n")) {
                        File file = new File(path.trim());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
            for (String path : audioFilePaths) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            audioFilePaths.clear();
            if (md5File.exists()) {
                md5File.delete();
            }
            currentAudioSize = 0;
        } catch (Exception e) {
        }
    }

    // 根据MD5文件中的音频重新生成声纹embedding
    private void regenerateEmbeddingFromAudio(File md5File) {
        // Runs speaker registration over the listed WAV files only when the list is not blank and
        // every file exists. Any missing file returns without calling the engine.
        try {
            String content = readFileContent(md5File).trim();
            if (content.isEmpty()) {
                return;
            }
            String[] wavPaths = content.split("\n");
            for (String path : wavPaths) {
                if (!new File(path.trim()).exists()) {
                    return;
                }
            }
            KwsEngineJni.getInstance().safeRegisterSpeakerFromPcm(wavPaths, SAMPLE_RATE);
        } catch (Exception e) {
        }
    }

    /**
     * Returns 1 at once when the local list and all its files exist. Otherwise it restores on a
     * worker thread and waits at most METHOD_TIMEOUT_MS, 10 s. One restore attempt may wait 30 s,
     * so a slow server gives -4 here while the worker keeps running. The worker's other codes (-1,
     * -2, -5) pass through, and its exceptions give -3.
     */
    @Override
    public int isRegisterVoiceprint(boolean isFinal) {
        // 本地文件完整时直接返回已注册，否则向云端查询
        try {
            // 0) 兜底：如果已知文件完整，直接返回成功，避免重复请求
            if (isVoiceprintReady()) {
                return ISREGISTER_SUCCESS;
            }

            // 1) 尝试从云端恢复
            final int[] result = new int[1];
            final Throwable[] otherErrorRef = new Throwable[1];

            Thread restoreThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int restoreResult = restoreFromCloudWithRetry(isFinal);
                        if (restoreResult == ISREGISTER_SUCCESS) {
                            result[0] = ISREGISTER_SUCCESS;
                        } else {
                            ErrorReporter.reportError(restoreResult, "isRegisterVoiceprint failed", "Failed to restore voiceprint from cloud");
                            result[0] = restoreResult;
                        }
                    } catch (Exception e) {
                        otherErrorRef[0] = e;
                    }
                }
            });

            restoreThread.start();
            // The arrays are read only after join returns, which makes the worker's writes visible
            // once it has finished.
            restoreThread.join(METHOD_TIMEOUT_MS);

            // Checked before the result, because a worker that is still running has not yet
            // written result[0], which would still read 0.
            if (restoreThread.isAlive()) {
                ErrorReporter.reportError(ISREGISTER_METHOD_TIMEOUT, "isRegisterVoiceprint timeout", "Method timeout after " + METHOD_TIMEOUT_MS + "ms");
                return ISREGISTER_METHOD_TIMEOUT;
            }

            if (otherErrorRef[0] != null) {
                ErrorReporter.reportError(ISREGISTER_EXCEPTION, "isRegisterVoiceprint exception", otherErrorRef[0].getMessage());
                return ISREGISTER_EXCEPTION;
            }

            return result[0];

        } catch (InterruptedException e) {
            ErrorReporter.reportError(ISREGISTER_EXCEPTION, "isRegisterVoiceprint interrupted", e.getMessage());
            return ISREGISTER_EXCEPTION;
        }
    }

    // 快速检查：是否具备完整的声纹（存在MD5清单且所有WAV文件均存在）
    private boolean isVoiceprintReady() {
        // Same completeness rule as the normal-restore path in restoreFromCloudWithRetry, but
        // checked locally only; any exception counts as not ready.
        try {
            File md5File = getUserMd5File();
            if (!md5File.exists()) {
                return false;
            }
            String content = readFileContent(md5File).trim();
            if (content.isEmpty()) {
                return false;
            }
            String[] wavPaths = content.split("\n");
            for (String path : wavPaths) {
                File wav = new File(path.trim());
                if (!wav.exists() ) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存PCM数据为WAV文件
     * @param pcmData PCM音频数据
     * @param fileName 文件名
     * @return 保存是否成功
     */
    private boolean saveAsWavFile(byte[] pcmData, String fileName) {
        // Writes a 44-byte WAV header for 16 kHz mono 16-bit PCM, then the raw bytes, into the app
        // files directory, replacing any file of that name. For 48000 data bytes: RIFF size 48036,
        // byte rate 32000, block align 2, data size 48000, file size 48044.
        FileOutputStream fos = null;
        try {
            // 使用应用私有目录
            String wavPath = new File(mContext.getFilesDir(), fileName).getAbsolutePath();
            File file = new File(wavPath);

            // WAV文件参数
            int sampleRate = SAMPLE_RATE;  // 16000
            int channels = 1;  // 单声道
            int bitsPerSample = 16;  // 16位

            // 根据传入的PCM数据长度计算音频数据大小
            int dataSize = pcmData.length;

            // 计算WAV文件总大小
            int fileSize = dataSize + 36; // 文件总大小 - 8
            int byteRate = sampleRate * channels * bitsPerSample / 8;
            int blockAlign = channels * bitsPerSample / 8;

            fos = new FileOutputStream(file);

            // 写入WAV文件头 - 强制使用小端序
            // RIFF头
            fos.write("RIFF".getBytes());
            writeIntLittleEndian(fos, fileSize);
            fos.write("WAVE".getBytes());

            // fmt chunk
            fos.write("fmt ".getBytes());
            writeIntLittleEndian(fos, 16); // fmt chunk size
            writeShortLittleEndian(fos, (short) 1); // PCM format
            writeShortLittleEndian(fos, (short) channels);
            writeIntLittleEndian(fos, sampleRate);
            writeIntLittleEndian(fos, byteRate);
            writeShortLittleEndian(fos, (short) blockAlign);
            writeShortLittleEndian(fos, (short) bitsPerSample);

            // data chunk
            fos.write("data".getBytes());
            writeIntLittleEndian(fos, dataSize);
            fos.write(pcmData);

            // FileOutputStream writes straight to the file without buffering, so this length
            // already reflects every write. Any size other than the data size plus 44 counts as a
            // failure.
            long actualFileSize = file.length();

            if (actualFileSize != dataSize + 44) {
                return false;
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // 确保文件流被正确关闭
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 确保以小端序写入int
    private void writeIntLittleEndian(FileOutputStream fos, int value) throws IOException {
        // Writes the lowest byte first; for example, 48036 (0xBBA4) is written as A4 BB 00 00.
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
        fos.write((value >> 16) & 0xFF);
        fos.write((value >> 24) & 0xFF);
    }

    // 确保以小端序写入short
    private void writeShortLittleEndian(FileOutputStream fos, short value) throws IOException {
        // Same byte order for two bytes; for example, 16 is written as 10 00.
        fos.write(value & 0xFF);
        fos.write((value >> 8) & 0xFF);
    }

    @Override
    public void setRequiredAudioSize(int size) {
        // Takes effect on the next saved segment and on the mode decision in startRecordAudio. The
        // value is not checked, so 0 or less makes the first saved segment start registration.
        this.requiredAudioSize = size;
    }

    @Override
    public int needAudioSize() {
        // Reads the toggle on every call, default 3; this is the total reported with progress in
        // onRegisterSuc.
        return ApolloToggles.getExperimentValue("Android_assistant_audio_size", "audio_size", 3);
    }

    // 录音段全部完成后使用
    public int registerVoiceprint(VoiceRegisterListener listener, boolean newVersion) {
        // Delegates with onlyLocal false, so the registration is also uploaded.
        return registerVoiceprint(listener, newVersion, false);
    }

    // onlyLocal为true时只做本地注册，不上传云端
    @Override
    public int registerVoiceprint(VoiceRegisterListener listener, boolean newVersion, boolean onlyLocal) {
        // With no paths in memory, it rebuilds them from the list file: -1 for a missing file, -2
        // for a blank list, -3 for no list. It then checks each file (-4), computes the embedding
        // (-5 when null or empty) and saves the list (-6). Finally it either finishes locally or
        // deletes and re-uploads to the cloud. A return of 1 means the local steps finished; the
        // cloud result arrives later through the listener. Exceptions give -7.
        try {
            // 如果audioFilePaths为空，尝试从本地存储读取
            if (audioFilePaths.isEmpty()) {
                File md5File = getUserMd5File();
                if (md5File.exists()) {
                    String content = readFileContent(md5File).trim();
                    if (!content.isEmpty()) {
                        String[] wavPaths = content.split("\n");

                        // 验证所有WAV文件是否存在
                        boolean allFilesExist = true;
                        for (String path : wavPaths) {
                            File wavFile = new File(path.trim());
                            if (!wavFile.exists()) {
                                allFilesExist = false;
                                break;
                            } else {
                                // 添加到audioFilePaths
                                audioFilePaths.add(wavFile.getAbsolutePath());
                            }
                        }

                        // Paths added before the missing file are cleared too, so no partial list
                        // stays in memory.
                        if (!allFilesExist || audioFilePaths.isEmpty()) {
                            audioFilePaths.clear();
                            ErrorReporter.reportError(-1, "register voiceprint fail", "Some audio files are missing, please re-record");
                            listener.onRegisterFail(-1, "本地音频文件不完整，请重新录制");
                            return -1;
                        }

                        // 更新当前录制数量
                        currentAudioSize = audioFilePaths.size();
                    } else {
                        ErrorReporter.reportError(-2, "register voiceprint fail", "Local file list is empty");
                        listener.onRegisterFail(-2, "没有找到已录制的音频文件");
                        return -2;
                    }
                } else {
                    ErrorReporter.reportError(-3, "register voiceprint fail", "No audio files recorded and no local storage found");
                    listener.onRegisterFail(-3, "没有录制任何音频");
                    return -3;
                }
            }

            // 将文件路径列表转换为String数组
            String[] wavFilePaths = audioFilePaths.toArray(new String[0]);

            // 验证所有WAV文件是否存在
            for (String path : wavFilePaths) {
                File wavFile = new File(path);
                if (!wavFile.exists()) {
                    listener.onRegisterFail(-4, "音频文件不存在: " + wavFile.getName());
                    ErrorReporter.reportError(-4, "register voiceprint fail", "WAV file not found: " + path);
                    return -4;
                }
            }

            // 调用离线注册接口
            float[] embedding = KwsEngineJni.getInstance().safeRegisterSpeakerFromPcm(
                    wavFilePaths, SAMPLE_RATE);


            if (embedding != null && embedding.length > 0) {
                // Submission is reported before the list is saved, so a listener can see a submit
                // followed by a -6 failure.
                listener.onRegisterSubmit();

                // 先保存音频文件列表（包含临时文件重命名等预处理）
                if (saveAudioFileList()) {
                    if(onlyLocal){
                        audioFilePaths.clear();
                        AudioQualityChecker.release();
                        listener.onRegisterSuc(currentAudioSize, needAudioSize());
                    }else {
                        // 上传已经整理好的文件路径
                        ArrayList<String> filesToUpload = new ArrayList<>(audioFilePaths);

                        // A copy is uploaded, so doUpload clearing its list on success leaves
                        // audioFilePaths holding the formal paths.
                        uploadVoiceprintToServer(filesToUpload, embedding, listener);
                    }


                    ErrorReporter.reportError(1, "register voiceprint suc", "register voiceprint suc");
                    return 1;
                } else {
                    ErrorReporter.reportError(-6, "register voiceprint fail", "Failed to save audio file list");
                    listener.onRegisterFail(-6, "保存音频文件列表失败");
                    return -6;
                }
            } else {
                ErrorReporter.reportError(-5, "register voiceprint fail", "Failed to register voiceprint: embedding is null or empty");
                listener.onRegisterFail(-5, "声纹注册失败：embedding为空");
                return -5;
            }
        } catch (Exception e) {
            ErrorReporter.reportError(-7, "register voiceprint fail", "Error registering voiceprint");
            listener.onRegisterFail(-7, e.getMessage());
            return -7;
        }
    }

    // 开始录制
    @Override
    public void startRecordAudio(VoiceRegisterListener listener) {
        // Sets up a session in this order: quality checker, mode decision, frame callback, VAD
        // loading, recorder start. Examples with requiredAudioSize 3: a count of 3 resets to 0 and
        // re-records into temps. A count of 1 continues, and the next segment is temp_2. A count
        // of 0 with a list file re-records and keeps audioFilePaths as it is. Anything else
        // records from scratch.
        try {
            // Stored for the audio callback, which passes it to saveCurrentRecordSegment.
            this.mRegisterListener = listener;

            // 初始化音频质量检测
            boolean finish = AudioQualityChecker.init(mContext);
            // If the checker cannot start, nothing is attached or started.
            if (!finish) {
                listener.onRecorderFail(RECODER_INIT_CHECKER_ERROR, MSG_RECODER_FAILED);
                ErrorReporter.reportError(RECODER_INIT_CHECKER_ERROR, "checker init fail", "Failed to initialize audio quality checker");
                return;
            }

            // 重录判定：payloadReRecord
            boolean payloadReRecord = getUserMd5File().exists();

            // 根据当前状态和文件状态决定录制策略
            if (currentAudioSize >= requiredAudioSize) {
                // 全部完成时重录，使用临时文件，不删除旧文件
                isReRecording = true;
                // Only the in-memory formal paths are dropped here; the files and the list stay
                // until saveAudioFileList replaces them.
                currentAudioSize = 0;
                audioFilePaths.clear();
            } else if (currentAudioSize > 0) {
                // 继续录制（中途退出的情况），保持currentAudioSize的值
                isReRecording = false;
            } else if (payloadReRecord) {
                // 需要重录（文件存在），使用临时文件，不修改currentAudioSize和audioFilePaths
                isReRecording = true;
            } else {
                // 全新录制流程
                isReRecording = false;
            }

            // 初始化缓冲区
            currentBuffer = null; // 延迟创建，等VAD BEGIN时才创建
            // Set before attaching, so frames can be buffered as soon as VAD exists and reports
            // speech.
            isRecording = true;

            // 获取录音器并注册数据回调
            mAudioRecord = AudioRecordMode.getInstance();
            mAudioRecord.attachListener(mRecordConsumer);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // vad is assigned only after the config loads, so frames arriving in between
                    // are ignored. Any exception here occurs on this thread and is not
                    // caught by the surrounding catch.
                    DnnJni dnn = new DnnJni();


                    // The model is copied from assets into app storage and its config is loaded on
                    // this thread. vad is published and reset under mVadLock, so the callback sees
                    // either null or a detector that has been reset.
                    String srcPath = "vadMap";
                    //assets拷贝到data目录
                    FileUtils.assetsFileToData(mContext, srcPath);
                    // 读取文件，生成 vad 模型
                    dnn.loadConfig(FileUtils.assetsDataPath(mContext, srcPath, "config"));
                    synchronized (mVadLock) {
                        vad = dnn;
                        vadReset();
                    }
                }
            }).start();

            // 应用音频源配置
            boolean disableMic = InjectionConfig.isEnabled();
            // When injection is enabled the microphone is not used, and startRecord receives
            // false.
            boolean useMic = !disableMic;
            mAudioRecord.startRecord(useMic);
        } catch (Exception e) {
            AudioQualityChecker.release();

            ErrorReporter.reportError(2006, "start_record_failed", e.getMessage());

            if (listener != null) {
                listener.onStartRecorderFail();
            }
        }
    }

    @Override
    public void stopRecordAudio(VoiceRegisterListener listener) {
        // Stops the session but keeps the saved segments, audioFilePaths, currentAudioSize and
        // isReRecording, so the next startRecordAudio can continue from where it stopped.
        // isRecording is cleared first, so the callback stops pushing and buffering before VAD is
        // dropped.
        try {
            // 用户主动停止：丢弃当前录制段，不做质量检测，不保存
            isRecording = false;
            synchronized (mVadLock) {
                if (vad != null) {
                    vadReset();
                }
                // Set to null after the reset, under the same lock the callback holds while
                // using it.
                vad = null;
            }

            // Detached after VAD is gone; a frame already inside the callback finds vad null and
            // isRecording false.
            if (mAudioRecord != null) {
                mAudioRecord.detachListener(mRecordConsumer, false);
            }

            currentBuffer = null; // 丢弃当前录制段

            AudioQualityChecker.release();

            if (listener != null) {
                listener.onRecorderFail(RECODER_USER_STOP, "");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onStopRecorderFail(-1, e.getMessage());
            }
        }
    }

    @Override
    public void cancelRecordAudio(VoiceRegisterListener listener) {
        // Ends the session and removes its temp files; formal files are not deleted here. In
        // re-record mode the old voiceprint stays, and the count is reset to the number of lines
        // in the old list. For example, 3 lines give a count of 3, so the next start with 3
        // required re-records again. Otherwise the count goes to 0.
        try {
            // 用户取消：丢弃当前录制段，不做质量检测，不保存
            isRecording = false;
            synchronized (mVadLock) {
                if (vad != null) {
                    vadReset();
                }
                vad = null;
            }

            if (mAudioRecord != null) {
                mAudioRecord.detachListener(mRecordConsumer, false);
            }

            currentBuffer = null; // 丢弃当前录制段

            // 清理临时文件和恢复状态
            AudioQualityChecker.release();

            // 重录失败时，需要保留旧的声纹数据
            if (isReRecording) {
                // 删除所有临时文件（如果有的话）
                for (String path : audioFilePaths) {
                    File file = new File(path);
                    if (file.exists() && file.getName().contains("_temp_")) {
                        file.delete();
                    }
                }
                audioFilePaths.clear();
                isReRecording = false;

                // 从MD5文件恢复旧的声纹数据数量
                File md5File = getUserMd5File();
                if (md5File.exists()) {
                    String content = readFileContent(md5File).trim();
                    if (!content.isEmpty()) {
                        String[] oldWavPaths = content.split("\n");
                        currentAudioSize = oldWavPaths.length;
                    } else {
                        currentAudioSize = 0;
                    }
                } else {
                    currentAudioSize = 0;
                }
            } else {
                // 非重录状态（首次录制），直接清理
                // 删除所有临时文件
                for (String path : audioFilePaths) {
                    File file = new File(path);
                    if (file.exists() && file.getName().contains("_temp_")) {
                        file.delete();
                    }
                }

                // 重置状态
                audioFilePaths.clear();
                currentAudioSize = 0;
            }

            if (listener != null) {
                listener.onRecorderFail(RECODER_USER_CANCEL, "");
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onStopRecorderFail(-1, e.getMessage());
            }
        }
    }

    // 删除本地声纹数据，成功返回1，失败返回0
    @Override
    public int deleteRecordAudio() {
        // Deletes each file named in the list file, then the list itself. Returns 0 if any
        // existing file fails to delete or an exception occurs, and 1 otherwise. Paths in memory
        // and the count are cleared even when some deletes fail. Files that are only in
        // audioFilePaths and not in the list are not touched.
        try {
            File md5File = getUserMd5File();
            int result = 1;
            if (md5File.exists()) {
                String content = readFileContent(md5File).trim();
                if (!content.isEmpty()) {
                    for (String path : content.split("\n")) {
                        File file = new File(path.trim());
                        if (file.exists() && !file.delete()) {
                            result = 0;
                        }
                    }
                }
            }
            if (md5File.exists() && !md5File.delete()) {
                result = 0;
            }
            audioFilePaths.clear();
            currentAudioSize = 0;
            return result;
        } catch (Exception e) {
            return 0;
        }
    }

    // 先删除云端声纹，成功后再删除本地数据；uid为空时只删除本地
    @Override
    public void deleteRecordAudioAsync(final VoiceRegisterListener listener) {
        // Without a uid only local data is removed. With one, the cloud record is removed first
        // and the local files only on success, so a cloud failure leaves the local voiceprint in
        // place.
        if (TextUtils.isEmpty(uid)) {
            int deleteResult = deleteRecordAudio();
            if (listener != null) {
                if (deleteResult == 1) {
                    listener.onDeleteSuc();
                } else {
                    listener.onDeleteFail(-1, "Local deletion failed");
                }
            }
            return;
        }
        mVoiceHttpClient.deleteVoiceprint("driver-assistant", "voiceprint-delete", uid, new VoiceHttpClient.RegisterCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onDeleteFail(code, "Cloud deletion failed: " + message);
                }
            }

            @Override
            public void onSuccess() {
                int deleteResult = deleteRecordAudio();
                if (listener != null) {
                    if (deleteResult == 1) {
                        listener.onDeleteSuc();
                    } else {
                        listener.onDeleteFail(-1, "Local deletion failed after cloud success");
                    }
                }
            }
        });
    }

    @Override
    public void release() {
        // Releases only the HTTP client; the recorder, VAD, player and quality checker are handled
        // by the stop, cancel and playback methods.
        VoiceHttpClient client = this.mVoiceHttpClient;
        if (client != null) {
            client.release();
        }
    }

    /**
     * Runs on the recorder's callback thread for every frame. VAD runs under mVadLock, and only
     * when vad exists and recording is on. Segment saving runs after the lock is released, and the
     * frame is appended last. Because of this order, the frame that starts speech is included in
     * the new buffer. The frame that ends speech is not part of the saved data, because the bytes
     * were copied before it is appended.
     */
    private final AudioFrameBuffers.FrameFeedCallback mRecordConsumer = new AudioFrameBuffers.FrameFeedCallback() {
        @Override
        public void onPcmFeed(byte[] frame, int length) {
            // VAD检测
            boolean segmentEnded = false;
            synchronized (mVadLock) {
                if (vad != null && isRecording) {
                    try {
                        int r = vad.pushPcm(frame, length);
                        // Status is evaluated only when pushPcm returns 0; any other result leaves
                        // the previous status value unchanged.
                        if (r == 0) {
                            int vadStaus = vad.getVadStatus();
                            // Transition rules on the raw values: the first 0 after a reset gives
                            // READY. A 1 or 2 right after 0 or a reset gives BEGIN and opens a
                            // buffer. A 6 gives END and a 3 gives ERR. Other values only update
                            // the previous value. For example, 0, 1, 1, 6 gives READY, BEGIN, no
                            // change, END.
                            if (mPrevStatusVal == Integer.MIN_VALUE && vadStaus == 0) {
                                // 初始化后第一次
                                status = VadModel.SpeechStatus.READY;
                            } else if ((mPrevStatusVal == 0 || mPrevStatusVal == Integer.MIN_VALUE) && (1 == vadStaus || 2 == vadStaus)) {
                                // 开始说话

                                status = VadModel.SpeechStatus.BEGIN;
                                // A buffer kept from an earlier BEGIN is reused rather than
                                // replaced.
                                if (currentBuffer == null) {
                                    currentBuffer = new ByteArrayOutputStream();
                                }
                            } else if (6 == vadStaus) {
                                // 说话结束
                                status = VadModel.SpeechStatus.END;
                                segmentEnded = true;
                            } else if (vadStaus == 3) {
                                // 说话出错
                                status = VadModel.SpeechStatus.ERR;
                            }

                            mPrevStatusVal = vadStaus;
                        }
                        // Logged for every frame handled while VAD is active, even when pushPcm
                        // returned a nonzero value.
                        Logger.info("vad status = " + status);
                    } catch (Exception e) {
                    }
                }
            }
            if (segmentEnded) {
                // Runs the whole save, quality check, and possibly registration on the audio
                // thread, outside the VAD lock, so a stop or cancel does not wait for it. Frames
                // arriving during that time are delayed behind it.
                saveCurrentRecordSegment(mRegisterListener);
            }

            // 收集音频数据到缓冲区
            if (currentBuffer != null && isRecording) {
                // Frames outside a speech segment are dropped here, because the buffer is null
                // then.
                currentBuffer.write(frame, 0, length);
            }

        }
    };

    /**
     * Requires vad to be non-null. Setting mPrevStatusVal back to MIN_VALUE makes the next 0 map
     * to READY and the next 1 or 2 map to BEGIN, just as after initialization.
     */
    public void vadReset() {
        vad.reset();
        mPrevStatusVal = Integer.MIN_VALUE;

        status = VadModel.SpeechStatus.DEFAULT;
    }

    /**
     * Raw VAD status of the last evaluated frame, or MIN_VALUE after a reset; written only by the
     * callback and by vadReset.
     */
    private int mPrevStatusVal = Integer.MIN_VALUE;

    private static final int BYTES_PER_SAMPLE = 2; // 16-bit PCM = 2 bytes per sample
    private static final int SAMPLE_RATE = 16000;  // 使用固定的标准采样率
    
    // 错误码定义
    private static final int ISREGISTER_TIMEOUT = -1;           // 云端恢复超时
    private static final int ISREGISTER_CLOUD_FAILED = -2;      // 云端恢复失败（响应失败）
    private static final int ISREGISTER_EXCEPTION = -3;         // 其他错误
    /**
     * Returned only by the outer join in isRegisterVoiceprint, when the worker is still running
     * after 10 s.
     */
    private static final int ISREGISTER_METHOD_TIMEOUT = -4;    // 方法级别超时
    private static final  int ISREGISTER_NOT_REGISTER = -5;      // 未注册
    private static final int ISREGISTER_SUCCESS = 1;            // 注册成功
    
    // 注册过程错误码
    private static final int REGISTER_SUC = 1;                  // 注册成功
    /**
     * These match the numeric codes, -1 through -7, that registerVoiceprint returns and passes to
     * onRegisterFail.
     */
    private static final int REGISTER_LOCAL_FILE_MISSING = -1;  // 本地文件不完整
    private static final int REGISTER_LIST_EMPTY = -2;          // 本地文件列表为空
    private static final int REGISTER_NO_RECODER_FILE = -3;     // 没有录制音频
    private static final int REGISTER_WAV_FILE_NOT_EXIST = -4;   // 音频文件不存在
    private static final int REGISTER_EMBEDDING_ERROR = -5;      // 声纹注册失败
    private static final int REGISTER_SAVE_FILE_LIST_ERROR = -6; // 保存文件列表失败
    private static final int REGISTER_ERROR = -7;            // 异常错误

    
    
    // 录音相关错误码
    private static final int RECODER_CHECK_FAILED = -10;        // 检测失败
    /**
     * Recorder codes reach the caller through onRecorderFail. Some of their values equal register
     * codes, so the callback, not the number, tells them apart.
     */
    private static final int RECODER_INIT_CHECKER_ERROR = -5;   // 初始化音频质量检测失败
    private static final int RECODER_SAVE_SEGMENT_FAILED = -11; // 保存音频段失败
    private static final int RECODER_USER_STOP = -4;            // 用户主动停止
    private static final int RECODER_USER_CANCEL = -1;          // 用户取消录音

    private static final String MSG_RECODER_FAILED = "抱歉师傅，我没听清，请到安静的地方，重新大声朗读这句话。";
    private static final String MSG_RECODER_NONE = "";

    // 方法级别超时时间（毫秒）
    private static final int METHOD_TIMEOUT_MS = 10000;        // 10秒

}
