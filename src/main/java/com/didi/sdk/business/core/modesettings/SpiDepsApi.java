package com.didi.sdk.business.core.modesettings;

import android.content.Context;

import androidx.annotation.StringRes;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.foundation.tools.BroadcastUtil;

import java.util.Collections;

/**
 * What the listen-mode page needs from the rest of the app: logs, toasts, speech, the app
 * context, and telling home whether the page shows.
 */
public final class SpiDepsApi {

    public static final String TAG = "ModeSettings";
    /** Broadcast when the page opens (state 1) or closes (state 2); the state is in EXTRA_STATE. */
    public static final String ACTION_MODE_SETTING_STATE = "action_mode_setting_state";
    public static final String EXTRA_STATE = "mode_setting_state";
    /** The home page shows its mode button again on this broadcast while the driver is online. */
    public static final String ACTION_LINK_STATE_ONLINE = "action_link_state_online";

    public static volatile int state;

    private SpiDepsApi() {
    }

    public static Context getContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public static void log(String msg) {
        AppLogger.getLogger().info(TAG, msg);
    }

    public static void logInfo(String msg) {
        AppLogger.getLogger().info(TAG, msg);
    }

    public static void logDebug(String msg) {
        AppLogger.getLogger().debug(TAG, msg);
    }

    public static void logError(String msg, Throwable e) {
        AppLogger.getLogger().error(TAG, msg, e);
    }

    public static void showToast(@StringRes int resId) {
        ToastHelper2.getInstance().showToast(resId);
    }

    public static void speak(String text) {
        BusinessHelper.getInstance().speak(text);
    }

    public static void speakWithFlag(String text, int flag) {
        BusinessHelper.getInstance().playTts(Collections.<Object>singletonList(text), flag);
    }

    /** 1 while the page shows, 2 once it closed. */
    public static void updateState(int newState) {
        state = newState;
        BroadcastUtil.sendBroadcast(ACTION_MODE_SETTING_STATE, intent -> intent.putExtra(EXTRA_STATE, newState));
    }

    /** Lets home show the parts it hid while the page was open. */
    public static void refreshState() {
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            BroadcastUtil.sendBroadcast(ACTION_LINK_STATE_ONLINE);
        }
    }
}
