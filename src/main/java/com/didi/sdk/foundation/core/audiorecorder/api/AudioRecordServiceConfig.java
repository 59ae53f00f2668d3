package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder;

import java.util.List;
import java.util.Map;

/**
 * What the app hands the recorder at {@link AudioRecordServiceProvider#init}. Its nested types
 * are the business managers the recorder asks (login, online state, serving order, TTS, views,
 * uploads) and the listeners its controller and microphone checker listen with; members are the
 * ones those callers use.
 */
public class AudioRecordServiceConfig {

    private AudioRecordBizManagers.BizPassportManager passportManager;
    private AudioRecordBizManagers.BizOnlineStateManager onlineStateManager;
    private AudioRecordBizManagers.BizOrderServingManager orderServingManager;
    private AudioRecordBizManagers.TtsService ttsService;
    private AudioRecordBizManagers.BizViewService viewService;
    private AudioRecordBizManagers.BizAudioUploader audioUploader;
    @AudioRecordConfig.AsrServerHostType
    private int asrServerHostType;

    public AudioRecordServiceConfig setPassportManager(AudioRecordBizManagers.BizPassportManager passportManager) {
        this.passportManager = passportManager;
        return this;
    }

    public AudioRecordBizManagers.BizPassportManager getPassportManager() {
        return passportManager;
    }

    public AudioRecordServiceConfig setOnlineStateManager(AudioRecordBizManagers.BizOnlineStateManager onlineStateManager) {
        this.onlineStateManager = onlineStateManager;
        return this;
    }

    public AudioRecordBizManagers.BizOnlineStateManager getOnlineStateManager() {
        return onlineStateManager;
    }

    public AudioRecordServiceConfig setOrderServingManager(AudioRecordBizManagers.BizOrderServingManager orderServingManager) {
        this.orderServingManager = orderServingManager;
        return this;
    }

    public AudioRecordBizManagers.BizOrderServingManager getOrderServingManager() {
        return orderServingManager;
    }

    public AudioRecordServiceConfig setTtsService(AudioRecordBizManagers.TtsService ttsService) {
        this.ttsService = ttsService;
        return this;
    }

    public AudioRecordBizManagers.TtsService getTtsService() {
        return ttsService;
    }

    public AudioRecordServiceConfig setViewService(AudioRecordBizManagers.BizViewService viewService) {
        this.viewService = viewService;
        return this;
    }

    public AudioRecordBizManagers.BizViewService getViewService() {
        return viewService;
    }

    public AudioRecordServiceConfig setAudioUploader(AudioRecordBizManagers.BizAudioUploader audioUploader) {
        this.audioUploader = audioUploader;
        return this;
    }

    public AudioRecordBizManagers.BizAudioUploader getAudioUploader() {
        return audioUploader;
    }

    /** The ASR host type of the recording (from the AudioRecordConfig given at init). */
    @AudioRecordConfig.AsrServerHostType
    public int getAsrServerHostType() {
        return asrServerHostType;
    }

    public void setAsrServerHostType(@AudioRecordConfig.AsrServerHostType int asrServerHostType) {
        this.asrServerHostType = asrServerHostType;
    }

    // The recorder's parts listen to the app's changes here; the app tells them through the notify
    // methods below.

    public void addOnlineStateChangedListener(AudioRecordBizManagers.BizOnlineStateManager.OnlineStateChangedListener listener) {
        AudioRecordBizHolder.getListenerDispatcher().addOnlineStateListener(listener);
    }

    public void addStateListener(AudioRecordStateListener listener) {
        AudioRecordBizHolder.getListenerDispatcher().addRecordStateListener(listener);
    }

    public void addErrorListener(AudioRecordErrorListener listener) {
        AudioRecordBizHolder.getListenerDispatcher().addErrorListener(listener);
    }

    public void addOrderListener(AudioRecordBizManagers.BizOrderServingManager.OrderOrStateChangedListener listener) {
        AudioRecordBizHolder.getListenerDispatcher().addOrderStateListener(listener);
    }

    public void addLoginStateChangedListener(AudioRecordBizManagers.BizPassportManager.LoginStateChangedListener listener) {
        AudioRecordBizHolder.getListenerDispatcher().addLoginStateListener(listener);
    }

    /** The driver signed in or out. */
    public void notifyLoginStateChanged(boolean isLogin) {
        AudioRecordBizHolder.getListenerDispatcher().onLoginStateChanged(isLogin);
    }

    /** The driver went online or offline (triggeredBySetOnline: by hand). */
    public void notifyOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline) {
        AudioRecordBizHolder.getListenerDispatcher().onOnlineStateChanged(isOnline, triggeredBySetOnline);
    }

    /** The current order, or its state, changed. */
    public void notifyOrderChanged(@NonNull AudioRecordBizManagers.BizOrderServingManager.BizOrder order) {
        AudioRecordBizHolder.getListenerDispatcher().onOrderOrStateChanged(order);
    }

    /** The trip began (the passenger is on board). */
    public void notifyTravelBegin() {
        AudioRecordBizHolder.getListenerDispatcher().onTravelBegin();
    }

    /** The trip of order ended. */
    public void notifyTravelEnd(@Nullable AudioRecordBizManagers.BizOrderServingManager.BizOrder order) {
        AudioRecordBizHolder.getListenerDispatcher().onTravelEnd(order);
    }

    /** The app's managers that the recorder consults. */
    public interface AudioRecordBizManagers {

        /** The driver's sign-in state. */
        interface BizPassportManager {
            boolean isLogin();

            interface LoginStateChangedListener {
                void onLoginStateChanged(boolean isLogin);
            }
        }

        /** The driver's online (listening for orders) state, and its cached copy. */
        interface BizOnlineStateManager {
            boolean isOnline();

            boolean isOnlineCached();

            void clearOnlineCache();

            interface OnlineStateChangedListener {
                /**
                 * @param triggeredBySetOnline whether the change came from the driver going online or
                 *                             offline by hand (setOnline), not from the server
                 */
                void onOnlineStateChanged(boolean isOnline, boolean triggeredBySetOnline);
            }
        }

        /** The order being served, if any. */
        interface BizOrderServingManager {
            boolean isServing();

            /** An order as the recorder sees it. */
            interface BizOrder {
                String getOrderId();

                @Nullable
                List<String> getOrderIds();

                int getBusinessId();

                int getBaseProductId();

                /** Limit of the recording for this order in milliseconds, 0 for none. */
                long getRecordDuration();

                boolean isServing();

                boolean isFinished();

                boolean isOrderActive();
            }

            interface TravelServingStateChangedListener {
                void onTravelBegin();

                void onTravelEnd(@Nullable BizOrder order);
            }

            /**
             * Told when the current order or its state changes; listeners take it under either
             * name (onOrderOrStateChanged / onOrderStateChanged).
             */
            interface OrderOrStateChangedListener {
                default void onOrderOrStateChanged(@NonNull BizOrder order) {
                    onOrderStateChanged(order);
                }

                default void onOrderStateChanged(@NonNull BizOrder order) {
                }
            }
        }

        /** The app's text-to-speech, which the recorder listens to. */
        interface TtsService {
            interface TtsListener {
            }
        }

        /** The app's own dialogs, toasts and the microphone-permission card. */
        interface BizViewService {
            @Nullable
            BizPermissionFloatCardView createPermissionFloatCard(@NonNull Context context);

            void showToast(@NonNull String msg);

            @Nullable
            BizDialog showDialog(@NonNull FragmentActivity activity, String title, String content,
                                 String positiveText, Runnable onPositive,
                                 String negativeText, Runnable onNegative);

            interface BizDialog {
                void dismiss();
            }

            interface BizPermissionFloatCardView {
            }
        }

        /** Uploads a recorded slice to the given url. */
        interface BizAudioUploader {
            void upload(String url, Map<String, Object> params, @NonNull AudioUploadCallback callback);

            interface AudioUploadCallback {
                void onSuccess(@NonNull UploadResponse response);

                void onFailed();
            }

            /** The server's answer to an upload. */
            class UploadResponse {
                private final int errno;
                private final String errmsg;
                private final int retry;

                public UploadResponse(int errno, String errmsg, int retry) {
                    this.errno = errno;
                    this.errmsg = errmsg;
                    this.retry = retry;
                }

                public int getErrno() {
                    return errno;
                }

                public String getErrmsg() {
                    return errmsg;
                }

                public int getRetry() {
                    return retry;
                }
            }
        }
    }
}
