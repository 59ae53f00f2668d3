package com.didi.sdk.foundation.core.audiorecorder.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

/**
 * What the app hands the recorder at {@link AudioRecordServiceProvider#init}. Its nested types
 * are the business managers the recorder asks (login, online state, serving order, TTS, views,
 * uploads) and the listeners its controller and microphone checker listen with; members are the
 * ones those callers use.
 */
public class AudioRecordServiceConfig {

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
