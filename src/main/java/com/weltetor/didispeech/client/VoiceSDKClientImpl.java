/*
 * Holds one process-wide client that forwards each VoiceSDKClient call to one of four
 * collaborators: voice registration, keyword init, voiceprint init and the wake-up event manager.
 * getInstance(Context, String) must run first and creates the instance under a lock, after which
 * getInstance() returns it. initVoiceprint chains voiceprint setup, a local registration check and
 * a load of any stored voiceprint. onDestroy, also reached through release, tears everything down
 * and clears the instance, so the next getInstance(Context, String) builds a fresh one.
 */
package com.weltetor.didispeech.client;

import android.content.Context;

import com.weltetor.didispeech.audioquality.AudioQualityChecker;
import com.weltetor.didispeech.init.KwsEngineJni;
import com.weltetor.didispeech.init.keywords.KeywordsInit;
import com.weltetor.didispeech.init.keywords.KeywordsInitImpl;
import com.weltetor.didispeech.init.voiceprint.VoiceprintInit;
import com.weltetor.didispeech.init.voiceprint.VoiceprintInitImpl;
import com.weltetor.didispeech.register.AudioController;
import com.weltetor.didispeech.register.PlayStatusListener;
import com.weltetor.didispeech.register.VoiceRegister;
import com.weltetor.didispeech.register.VoiceRegisterImpl;
import com.weltetor.didispeech.register.VoiceRegisterListener;
import com.weltetor.didispeech.wake.NewEventManagerWake;

import java.io.File;
import java.util.List;

public class VoiceSDKClientImpl implements VoiceSDKClient {
    private static final String TAG = "VoiceSDKClientImpl";
    /**
     * These four fields are set once by the constructor and set to null by onDestroy.
     */
    public VoiceRegister voiceRegister;
    public KeywordsInit keywordsInit;
    public VoiceprintInit voiceprintInit;
    public NewEventManagerWake eventManagerWake;

    /**
     * Code from voiceprintInit.initVoiceprint that initVoiceprint maps to 1 without loading local
     * voiceprint data.
     */
    static public final int STATUS_LOADED = 2;
    /**
     * volatile makes sure the unlocked null check in getInstance sees a fully constructed object.
     */
    public static volatile VoiceSDKClientImpl instance;
    /**
     * Static and set only when an instance is created, so it keeps the old uid after onDestroy
     * until the next creation.
     */
    private static String mUid;
    public static final Object LOCK = new Object();

    /**
     * The event manager gets the same context and uid through setContext right after construction,
     * before any wake-up call.
     */
    public VoiceSDKClientImpl(Context context, String uid) {
        voiceRegister = new VoiceRegisterImpl(context, uid);
        keywordsInit = new KeywordsInitImpl();
        voiceprintInit = new VoiceprintInitImpl();
        eventManagerWake = new NewEventManagerWake();
        eventManagerWake.setContext(context, uid);
    }

    /**
     * The uid and context count only on the first call. Later calls return the existing instance,
     * even with a different uid. The application context is stored, so the singleton never holds
     * an Activity.
     */
    public static VoiceSDKClientImpl getInstance(Context context, String uid) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    mUid = uid;
                    instance = new VoiceSDKClientImpl(context.getApplicationContext(), uid);
                }
            }
        }
        return instance;
    }

    /**
     * Throws before the first getInstance(Context, String) and again after onDestroy has cleared
     * the instance.
     */
    public static VoiceSDKClientImpl getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VoiceSDKClientImpl not initialized. Call getInstance(Context) first.");
        }
        return instance;
    }

    public static String getUid() {
        return mUid;
    }
    /**
     * Failures never escape. They are reported with code -1 and, when a listener is given, also
     * delivered as onWakeupError(-1, ...).
     */
    @Override
    public void startWakeUp(final WakeupEventListener wakeupEventListener) {

        try {
            new StringBuilder().append("startWakeUp called with listener: ").append(wakeupEventListener);
            eventManagerWake.startWakeUp(wakeupEventListener);
        } catch (Exception e) {
            ErrorReporter.report(-1, "start wakeup error", e.getMessage());
            if (wakeupEventListener != null) {
                wakeupEventListener.onWakeupError(-1, "on start wakeup exception=" + e.getMessage());
            }
        }
    }

    /**
     * Returns 0 on success and -1 if the event manager threw.
     */
    @Override
    public int stopWakeUp() {
        try {
            eventManagerWake.stopWakeUp();
        } catch (Exception e) {
            ErrorReporter.report(-1, "stop wakeup error", e.getMessage());
            return -1;
        }
        return 0;
    }

    @Override
    public int initKeyWords(Context context, List<Integer> keywordIds) {
        new StringBuilder().append("InitWakeUp called with Context and keywords: ").append(keywordIds);
        return keywordsInit.initKeyWords(context, keywordIds);
    }

    @Override
    public int initKeyWords(final Context context) {
       return keywordsInit.initKeyWords(context);
    }

    /**
     * Example results from voiceprintInit: 2 returns 1 at once without loading; 1 goes on to the
     * local check; any other code, such as 0, is returned unchanged.
     */
    @Override
    public int initVoiceprint(final Context context) {
        int result = voiceprintInit.initVoiceprint(context);
        if (result == STATUS_LOADED) {
            return 1;
        }
        if (result != 1) {
            return result;
        }
        // No registered local voiceprint still counts as a successful init, returning 1.
        int localResult = isRegisterVoiceprint(false);
        if (localResult != 1) {
            new StringBuilder().append("No local voiceprint data (code: ").append(localResult).append("), init successful");
            return 1;
        }
        // Loads the stored voiceprint with skipAudioQualityCheck false and isFirstEnroll true. Its
        // callbacks do nothing, so only the returned code tells the caller how the load went.
        int loadResult = registerVoiceprint(new VoiceRegisterListener() {
            @Override
            public void onDeleteFail(int code, String msg) {
            }

            @Override
            public void onDeleteSuc() {
            }

            @Override
            public void onRecorderFail(int code, String msg) {
            }

            @Override
            public void onRegisterFail(int code, String msg) {
                new StringBuilder().append("Failed to load local voiceprint to JNI: ").append(code).append(", ").append(msg);
            }

            @Override
            public void onRegisterSubmit() {
            }

            @Override
            public void onRegisterSuc(int code, int audioSize) {
            }

            @Override
            public void onStartRecorderFail() {
            }

            @Override
            public void onStopRecorderFail(int code, String msg) {
            }
        }, false, true);
        return loadResult;
    }

    @Override
    public boolean isInitKeyWords() {
        return keywordsInit.isInit();
    }

    @Override
    public boolean isInitVoicePrint() {
        return voiceprintInit.isInit();
    }

    @Override
    public int isRegisterVoiceprint(boolean forceUpdate) {
        return voiceRegister.isRegisterVoiceprint(forceUpdate);
    }

    @Override
    public void startRecordAudio(VoiceRegisterListener voiceRegisterCallback) {
        voiceRegister.startRecordAudio(voiceRegisterCallback);
    }

    @Override
    public void stopRecordAudio(VoiceRegisterListener voiceRegisterCallback) {
        voiceRegister.stopRecordAudio(voiceRegisterCallback);
    }

    /**
     * The voiceprint side is uninitialized before the recording is cancelled.
     */
    @Override
    public void cancelRecordAudio(VoiceRegisterListener voiceRegisterCallback) {
        voiceprintInit.unInit();
        voiceRegister.cancelRecordAudio(voiceRegisterCallback);
    }

    @Override
    public AudioController playRecordAudio(PlayStatusListener voicePlayListener) {
        return voiceRegister.playRecordAudio(voicePlayListener);
    }

    @Override
    public int needAudioSize() {
        return voiceRegister.needAudioSize();
    }

    @Override
    public void setRequiredAudioSize(int audioSize) {
        voiceRegister.setRequiredAudioSize(audioSize);
    }

    @Override
    public int registerVoiceprint(VoiceRegisterListener voiceRegisterListener, boolean skipAudioQualityCheck, boolean isFirstEnroll) {
        return voiceRegister.registerVoiceprint(voiceRegisterListener, skipAudioQualityCheck, isFirstEnroll);
    }

    @Override
    public int deleteRecordAudio() {
        return voiceRegister.deleteRecordAudio();
    }

    /**
     * Wraps the caller's listener so each event is forwarded only when that listener is non-null.
     */
    @Override
    public void deleteRecordAudioAsync(VoiceRegisterListener callback) {
        voiceRegister.deleteRecordAudioAsync(new VoiceRegisterListener() {
            @Override
            public void onDeleteFail(int code, String msg) {
                if (callback != null) {
                    callback.onDeleteFail(code, msg);
                }
            }

            @Override
            public void onDeleteSuc() {
                // Both inits are cleared before the caller hears of success, so its onDeleteSuc
                // already sees them uninitialized. The accessors read the fields at callback time.
                getVoiceprintInit(VoiceSDKClientImpl.this).unInit();
                getKeywordsInit(VoiceSDKClientImpl.this).unInit();
                if (callback != null) {
                    callback.onDeleteSuc();
                }
            }

            @Override
            public void onRecorderFail(int code, String msg) {
                if (callback != null) {
                    callback.onRecorderFail(code, msg);
                }
            }

            @Override
            public void onRegisterFail(int code, String msg) {
                if (callback != null) {
                    callback.onRegisterFail(code, msg);
                }
            }

            @Override
            public void onRegisterSubmit() {
                if (callback != null) {
                    callback.onRegisterSubmit();
                }
            }

            @Override
            public void onRegisterSuc(int code, int audioSize) {
                if (callback != null) {
                    callback.onRegisterSuc(code, audioSize);
                }
            }

            @Override
            public void onStartRecorderFail() {
                if (callback != null) {
                    callback.onStartRecorderFail();
                }
            }

            @Override
            public void onStopRecorderFail(int code, String msg) {
                if (callback != null) {
                    callback.onStopRecorderFail(code, msg);
                }
            }
        });
    }

    /**
     * Reads the field at call time, so it returns null once onDestroy has run.
     */
    public static KeywordsInit getKeywordsInit(VoiceSDKClientImpl impl) {
        return impl.keywordsInit;
    }

    public static VoiceprintInit getVoiceprintInit(VoiceSDKClientImpl impl) {
        return impl.voiceprintInit;
    }

    /**
     * Wake-up detection stops first, then recording and the quality checker are released and both
     * inits cleared. The native keyword engine is destroyed last, after everything that may use
     * it.
     */
    @Override
    public void onDestroy() {
        if (eventManagerWake != null) {
            eventManagerWake.stopWakeUp();
        }
        if (voiceRegister != null) {
            voiceRegister.release();
        }
        // Static and unguarded, so it runs again on a second onDestroy.
        AudioQualityChecker.release();
        if (voiceprintInit != null) {
            voiceprintInit.unInit();
        }
        if (keywordsInit != null) {
            keywordsInit.unInit();
        }
        // Also unguarded, so a repeated onDestroy destroys the engine again.
        KwsEngineJni.getInstance().destroy();
        // Fields are nulled, so any method other than onDestroy throws NullPointerException
        // afterwards. A second onDestroy skips the nulled fields.
        voiceprintInit = null;
        keywordsInit = null;
        voiceRegister = null;
        eventManagerWake = null;
        // Lets getInstance(Context, String) create a new client, while getInstance() throws until
        // then.
        instance = null;
    }

    public final void copyKeywordsModel(Context context) {
        // The copy runs only when keywords.mnn is missing from the files directory. Any exception
        // is swallowed, so the caller gets no sign of success or failure.
        try {
            String keywordsMnnFile = "keywords.mnn";
            File mnnFile = new File(context.getFilesDir(), keywordsMnnFile);
            // check if already copied
            if (!mnnFile.exists()) {
                new StringBuilder().append("Copying model file: ").append(keywordsMnnFile);
                String destPath = KeywordsInitImpl.copyAssetsToFilesDir(context, keywordsMnnFile);
                if (destPath != null) {
                    new StringBuilder().append("Model file copied successfully: ").append(destPath);
                }
            } else {
                new StringBuilder().append("Model file already exists: ").append(mnnFile.getAbsolutePath());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same teardown as onDestroy.
     */
    @Override
    public void release() {
        onDestroy();
    }

    /**
     * 启用/禁用音频质量检测
     * @param enabled true 启用质量检测，false 禁用
     */
    public void setAudioQualityEnabled(boolean enabled) {
        // Goes straight to the static AudioQualityChecker and touches no instance field, so it
        // still works after onDestroy.
        AudioQualityChecker.setEnabled(enabled);
    }
}
