package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.carstatus.api.boom.IOrderBoomInterceptBizController;
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel;
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * The driver's online-state service (going online / "start off", going offline / "end off"), as
 * the registry provides it; {@link OnlineStateBusinessService} is its facade. Also holds the
 * request/response models and listener types that the online-state callers share.
 */
public interface OnlineStateBusinessServiceProvider {

    /** Starts going offline with the given params; the listener hears the outcome. */
    boolean startEndOff(EndOffParams params, OnlineStateListener2 listener);

    /** The params of the last end-off, or null before any. */
    @Nullable
    EndOffParams getEndOffParams();

    boolean handleEvent(@Nullable Object event);

    @Nullable
    ExtraState getExtraState();

    boolean intercept(@NonNull InterceptModel model);

    boolean checkIntercept(@Nullable Map<String, String> extraInfo);

    boolean isOnline();

    boolean removeEvent(@Nullable Object event);

    boolean isOffline();

    boolean addListener(OnlineStateListener2 listener);

    boolean setIntercept(@NonNull InterceptParam param);

    /** Tells the server about an end-off that the driver chose without a status change. */
    boolean reportEndOff(EndOffParams params);

    void reset();

    void registerListener(OnlineStateListener listener);

    boolean isEnabled();

    void unregisterListener(OnlineStateListener listener);

    boolean hasOffState();

    /** Starts going online. */
    void startOff();

    /** Reads the online state from the server once the app's main page starts. */
    void start();

    /** True while an end-off request is on its way. */
    boolean isPerformingEndOff();

    /** The intercept dialog that an end-off may show. */
    @NonNull
    EndOffDialog getEndOffDialog();

    /** The order-boom (end-off reward) intercept service. */
    @NonNull
    BoomService getBoomService();

    /** Offers a server error payload to the online-state service; true when it handled it. */
    boolean tryHandleError(@Nullable Object data);

    @IntDef({EndOffScene.NONE, EndOffScene.DRIVER, EndOffScene.SERVER, EndOffScene.AUTO})
    @Retention(RetentionPolicy.SOURCE)
    @interface EndOffScene {
        int NONE = 0;
        int DRIVER = 1;
        int SERVER = 2;
        int AUTO = 3;
    }

    @IntDef({EndOffCategory.DEFAULT, EndOffCategory.CHEAT, EndOffCategory.END_OFF_CAR,
            EndOffCategory.VERIFY_FAILED, EndOffCategory.OTHER})
    @Retention(RetentionPolicy.SOURCE)
    @interface EndOffCategory {
        int DEFAULT = 1;
        int CHEAT = 2;
        int END_OFF_CAR = 3;
        int VERIFY_FAILED = 4;
        int OTHER = 99;
    }

    /** Marks a listener that the registry keeps for the whole process. */
    interface Keep {
    }

    /** Hears the driver go online (start off) and offline (end off). */
    interface OnlineStateListener {
        void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras);

        void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras);
    }

    /** Also hears the start and end of each change. */
    interface OnlineStateListener2 extends OnlineStateListener {
        void onStartOn(boolean triggeredBySetOnline);

        void onEndOn(boolean triggeredBySetOnline);
    }

    /** A listener that hears the current state as soon as it is added. */
    interface StickyOnlineStateListener extends OnlineStateListener2 {
        @Override
        default void onStartOn(boolean triggeredBySetOnline) {
        }

        @Override
        default void onEndOn(boolean triggeredBySetOnline) {
        }
    }

    /** Empty callbacks to override; onOnline is called when the driver is online again. */
    abstract class OnlineStateListenerAdapter2 implements OnlineStateListener2 {
        @Override
        public void onStartOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
            onOnline(triggeredBySetOnline);
        }

        @Override
        public void onEndOff(boolean triggeredBySetOnline, @Nullable Bundle extras) {
        }

        @Override
        public void onStartOn(boolean triggeredBySetOnline) {
        }

        @Override
        public void onEndOn(boolean triggeredBySetOnline) {
        }

        public void onOnline(boolean triggeredBySetOnline) {
        }
    }

    /** Who asked for a change of state. */
    final class Trigger {
        public final boolean byUser;

        private Trigger(boolean byUser) {
            this.byUser = byUser;
        }

        public static Trigger fromUser() {
            return new Trigger(true);
        }

        public static Trigger fromSystem() {
            return new Trigger(false);
        }
    }

    /** Local state that may differ from the server's, e.g. online while an intercept is shown. */
    final class ExtraState {
        public volatile boolean online;

        public void setOnline(boolean online) {
            this.online = online;
        }

        public boolean isOnline() {
            return online;
        }
    }

    /** The end-off intercept dialog as callers see it. */
    interface EndOffDialog {
        boolean isShowing();
    }

    /** Gives the order-boom intercept controller. */
    interface BoomService {
        @NonNull
        IOrderBoomInterceptBizController getController();
    }

    /** What an end-off request carries. */
    final class EndOffParams implements Serializable {
        public boolean needBlock;
        @EndOffCategory
        public int category = EndOffCategory.DEFAULT;
        @EndOffScene
        public int scene = EndOffScene.NONE;
        public boolean isAuto;
        public boolean showToast = true;
        public boolean showConfirm;
        public int endOffType;
        public int source;
        public int reason;
        public final HashMap<String, String> extras = new HashMap<>();

        public EndOffParams setNeedBlock(boolean needBlock) {
            this.needBlock = needBlock;
            return this;
        }

        public EndOffParams setCategory(@EndOffCategory int category) {
            this.category = category;
            return this;
        }

        public EndOffParams setScene(@EndOffScene int scene) {
            this.scene = scene;
            return this;
        }

        public EndOffParams setAuto(boolean auto) {
            isAuto = auto;
            return this;
        }

        public EndOffParams setShowToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public EndOffParams setShowConfirm(boolean showConfirm) {
            this.showConfirm = showConfirm;
            return this;
        }

        public EndOffParams setEndOffType(int endOffType) {
            this.endOffType = endOffType;
            return this;
        }

        public EndOffParams setSource(int source) {
            this.source = source;
            return this;
        }

        public EndOffParams putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /** The driver ends off by hand. */
        public static EndOffParams create() {
            return new EndOffParams().setScene(EndOffScene.DRIVER);
        }

        public static EndOffParams createDefault() {
            return create();
        }

        public static EndOffParams defaultParams() {
            return create();
        }

        public static EndOffParams copyOf(@Nullable EndOffParams other) {
            EndOffParams p = new EndOffParams();
            if (other != null) {
                p.needBlock = other.needBlock;
                p.category = other.category;
                p.scene = other.scene;
                p.isAuto = other.isAuto;
                p.showToast = other.showToast;
                p.showConfirm = other.showConfirm;
                p.endOffType = other.endOffType;
                p.source = other.source;
                p.reason = other.reason;
                p.extras.putAll(other.extras);
            }
            return p;
        }

        public static EndOffParams copyParams(@Nullable EndOffParams other) {
            return copyOf(other);
        }

        public static EndOffParams withReason(int reason) {
            EndOffParams p = create();
            p.reason = reason;
            return p;
        }

        /** The server ends the driver off, as an event of the given type. */
        public static EndOffParams fromEventType(int eventType) {
            return new EndOffParams().setScene(eventType).setAuto(true);
        }

        public static EndOffParams forCheat(int scene) {
            return new EndOffParams().setCategory(EndOffCategory.CHEAT).setScene(scene).setAuto(true);
        }

        public static EndOffParams forEndOffCar(int scene) {
            return new EndOffParams().setCategory(EndOffCategory.END_OFF_CAR).setScene(scene).setAuto(true);
        }

        public static EndOffParams faceVerifyFailed() {
            return new EndOffParams().setCategory(EndOffCategory.VERIFY_FAILED).setAuto(true);
        }

        public static EndOffParams voiceVerifyFailed() {
            return new EndOffParams().setCategory(EndOffCategory.VERIFY_FAILED).setAuto(true);
        }

        public static EndOffParams discardOrder() {
            return create().putExtra("offline_skip_dispatch_intercept", "1");
        }
    }

    /** Answer of dGetOnlineStatus/index. */
    class GetOnlineStatusResponse extends BaseNetResponse {
        public Data data;

        public static class Data {
            @SerializedName("is_online")
            public int isOnline;
            @SerializedName("need_offline")
            public int needOffline;
            @SerializedName("is_record_permission")
            public int isRecordPermission;
        }
    }

    /** Answer of dSetOnlineStatus/index; an intercept comes in interceptData. */
    class SetOnlineStatusResponse extends BaseNetResponse {
        @SerializedName("intercept_data")
        public InterceptData interceptData;
        public SetOnlineStatusData data;

        /** An old-style intercept: a dialog with two buttons that open pages. */
        public static class SetOnlineStatusData {
            public String title;
            public String content;
            public String left_text;
            public String left_url;
            public String right_text;
            public String right_url;
        }

        /**
         * A new-style intercept. type 0: none; 1 end-off intercept dialog; 2 start-off intercept
         * dialog; 3 system dialog; 4 the intervene dialog given by content (OffInterveneData JSON).
         */
        public static class InterceptData {
            public int type;
            public String title;
            public String content;
            public String confirm_text;
            public String cancel_text;
            public String url;
            public int is_reward;
            public String amount;
            public String top_image_url;
            public String red_envelopes_image_url;
            public String button_continue;
            public String button_cancel;
            public Object zxActMainPart;
            public transient ButtonClickCallback btnClickCallback;
        }

        /** A click on a button of an intercept dialog. */
        public interface ButtonClickCallback {
            void onClick(int action, int code, @Nullable String text);
        }

        /** The end-off intervene dialog's text and buttons. */
        public static class OffInterveneData {
            public String title;
            public String content;
            @SerializedName("left_button")
            public String leftButton;
            @SerializedName("right_button")
            public String rightButton;
        }
    }
}
