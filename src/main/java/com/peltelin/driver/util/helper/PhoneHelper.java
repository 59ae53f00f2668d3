/*
 * Tracks whether the phone is in a call and stops all speech playback when it is. A lazily created
 * singleton owns one PhoneReceiver. That receiver's constructor attaches a PhoneStateListener to
 * TelephonyManager, which sets DebugFlags.sIsCalling and stops TTS while ringing or off-hook.
 * register() also adds the receiver as a broadcast receiver, but only on devices whose model
 * starts with "MI". unregister() applies the same model check before undoing it.
 */
package com.peltelin.driver.util.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.TtsService;
import com.peltelin.driver.app.HHDriverApplication;

import registry.ComponentRegistry;
import w80.DebugFlags;

/**
 * 监听通话状态
 * <p>
 */
public final class PhoneHelper {

    private static PhoneHelper instance;

    /**
     * Built together with the singleton, so call-state listening starts on the first getInstance()
     * call on every device model, whether or not register() runs.
     */
    private final PhoneReceiver receiver = new PhoneReceiver();

    private PhoneHelper() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two helpers, which would mean two
     * receivers and two listeners.
     */
    public static synchronized PhoneHelper getInstance() {
        if (instance == null)
            instance = new PhoneHelper();
        return instance;
    }

    public void register() {
        // 仅在小米机型上注册通话状态广播
        if (Build.MODEL.toUpperCase().startsWith("MI")) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            // 以最高优先级接收广播
            intentFilter.setPriority(Integer.MAX_VALUE);
            // Registered on the application context, so it is not tied to any one screen.
            HHDriverApplication.getInstance().registerReceiver(receiver, intentFilter);
        }
    }

    public void unregister() {
        // Uses the same model test as register(), so this only tries to undo a registration that
        // register() could have made.
        if (!Build.MODEL.toUpperCase().startsWith("MI")) {
            return;
        }
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when register() was never called. That exception is logged
            // and otherwise ignored.
            try {
                HHDriverApplication.getInstance().unregisterReceiver(receiver);
            } catch (Exception e) {
                AppLogger.getInstance().error("unregisterPhoneReceiver-exception");
            }
        }
    }

    /**
     * 监听电话动作广播
     * <p>
     */
    public static class PhoneReceiver extends BroadcastReceiver {

        private PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int mode, String incomingNumber) {
                super.onCallStateChanged(mode, incomingNumber);
                if (DebugFlags.sIsDevelop) {
                    AppLogger.getInstance().info("----------phonestate--------------" + mode);
                }
                // Any state other than ringing or off-hook clears the calling flag.
                switch (mode) {
                    // 来电（响铃）或通话中
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        DebugFlags.sIsCalling = true;
                        // 通话时，直接释放语音播放
                        ComponentRegistry.lookup(TtsService.class).get().stopAll();
                        AppLogger.getInstance().info("Stop All PlayTask while calling. 2");
                        break;
                    // 电话待机状态
                    case TelephonyManager.CALL_STATE_IDLE:
                    default:
                        DebugFlags.sIsCalling = false;
                        break;
                }
            }
        };

        public PhoneReceiver() {
            TelephonyManager telephonyManager = (TelephonyManager) HHDriverApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Listening starts as soon as the receiver is constructed, separately from
            // registerReceiver.
            telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the outgoing-call action is handled here, and it sets the flag in the same way
            // as the listener.
            String action = intent.getAction();
            // 判断广播的类型
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                DebugFlags.sIsCalling = true;
                // 通话时，直接释放语音播放
                ComponentRegistry.lookup(TtsService.class).get().stopAll();
                AppLogger.getInstance().info("Stop All PlayTask while calling. 1");
            }

        }

    }
}
