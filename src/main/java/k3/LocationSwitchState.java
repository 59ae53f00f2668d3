/*
 * Picks the location-handling state from incoming fixes and from tunnel and weak-signal flags,
 * then runs that state's entry action. Each input updates counters or flags and then either calls
 * selectState at once or posts a delayed re-selection on the main looper. Fix and weak-signal
 * updates only switch once the configured dwell time since the last state entry has passed.
 * Entering a tunnel or a 100% tunnel switches at once. selectState applies a fixed priority, and
 * enterState runs an action only when the state actually changes.
 */
package k3;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ca.LocationInfo2;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import j3.NaviSetting;
import j3.VoicePlayer;

/**
 * 位置点状态变化的控制
 */
public class LocationSwitchState {

    public static final String TAG = "LocationSwitchState";


    public int switchTimeoutSec;
    /**
     * Count of consecutive VDR or inertial fixes. It is used only when low-accuracy mode is off.
     */
    public int vdrCount;


    /**
     * -1 means no state has been entered yet or exit() has run, so the first selectState always
     * runs an action.
     */
    public int state = -1;
    public long stateEnterTime = 0;

    public boolean inTunnel = false;
    public boolean inTunnel100 = false;
    public boolean gpsWeak = false;

    public long lastLocationTime;
    public LocationInfo2 lastLocation;

    // 车辆类型
    public static final int VEHICLE_STYLE_NORMAL = 0; //正常车
    public static final int VEHICLE_STYLE_VDR = 1;    //隧道车
    public static final int VEHICLE_STYLE_GPSWEAK = 2;  //卫星弱车
    public static final int VEHICLE_STYLE_NORMAL_BEIDOU = 3; //北斗车
    public static final int VEHICLE_STYLE_TUNNEL_100 = 4;  //隧道100%车

    // 低精度车参数
    public static final int VEHICLE_STYLE_VDR_LOW_ACCURACY = 5;

    public final StateAction vdrLowAccuracyAction;
    public boolean lowAccuracyMode = false;   // 是否处于低精度模式
    public int lowAccuracyCount;
    public int accuracyThreshold = 50;
    public int lowCountThreshold;

    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean switchScheduled = false;

    public final StateAction normalAction;
    public final StateAction beidouAction;
    public final StateAction gpsWeakAction;
    public final StateAction vdrAction;
    public final StateAction tunnel100Action;
    public final NaviSetting naviSetting;
    public final VoicePlayer voicePlayer;

    public ca.NaviManager.NaviCallback listener;

    public LocationSwitchState(
            NaviSetting naviSetting,
            VoicePlayer voicePlayer,
            ca.NaviManager.NaviCallback listener) {
        this.naviSetting = naviSetting;
        this.voicePlayer = voicePlayer;
        this.listener = listener;

        // Must run before the actions are built and before any update, because canSwitch and the
        // count checks read these values.
        loadConfig();

        normalAction = new NormalAction(this);
        beidouAction = new BeidouAction(this);
        gpsWeakAction = new GpsWeakAction(this);
        vdrAction = new VdrAction(this);
        tunnel100Action = new Tunnel100Action(this);
        vdrLowAccuracyAction = new VdrLowAccuracyAction(this);
    }


    /**
     * 加载配置
     */
    public final void loadConfig() {
        // vdr点连续出现阈值
        lowCountThreshold = com.didi.hawiinav.common.utils.ApolloConfig.getLowCountThreshold(5);
        // Defaults to 5 fixes for the count threshold and 3 seconds for the dwell time when the
        // config supplies nothing.
        switchTimeoutSec = com.didi.hawiinav.common.utils.ApolloConfig.getSwitchTimeoutSec(3);
        lowAccuracyMode = com.didi.hawiinav.common.utils.ApolloConfig.isLowAccuracyEnabled();
        accuracyThreshold = com.didi.hawiinav.common.utils.ApolloConfig.getAccuracyThreshold();
        log("apollo--:" + lowCountThreshold + " " + switchTimeoutSec + " " + lowAccuracyMode + " " + accuracyThreshold);
    }

    public void onLocationUpdate(@NonNull LocationInfo2 loc) {
        lastLocationTime = HWSystem.currentTime();
        lastLocation = loc;
        log(loc.toString());
        // Only one counter moves per fix. Low-accuracy mode tracks VDR fixes at or above the
        // accuracy threshold, and normal mode tracks any VDR fix. A non-matching fix resets that
        // counter to 0.
        if (lowAccuracyMode) {
            if (isLowAccuracyVdr(loc)) {
                lowAccuracyCount++;
            } else {
                lowAccuracyCount = 0;
            }
        } else {
            if (isVdrSource(loc.source)) {
                vdrCount++;
            } else {
                resetVdrCount();
            }
        }
        log("updateLocation:" + canSwitch() + " isGPSWeak:" + gpsWeak + " mIsTunnel:" + inTunnel + " mIsTunnel100:" + inTunnel100 + " VDRCount:" + vdrCount +", isBedou:" + loc.isBeiDou + ", vdrLowCount:" + lowAccuracyCount);

        // Within the dwell window a re-selection is posted for the time left. switchScheduled
        // keeps repeated fixes from stacking duplicate posts.
        if (!canSwitch()) {
            if (!switchScheduled) {
                scheduleSwitch(getRemainingDelay());
            }
            return;
        }
        cancelDelayedSwitch();
        selectState();
    }

    /**
     * 设置隧道
     * @param isInTunnel
     */
    public void setInTunnel(boolean isInTunnel) {
        log("setInTunnel:" + isInTunnel + " current:" + inTunnel + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        if (inTunnel == isInTunnel) {
            return;
        }
        inTunnel = isInTunnel;

        // While in a 100% tunnel, the plain tunnel flag is recorded but cannot change the state.
        if (inTunnel100) {
            return;
        }

        // Leaving a tunnel does not reselect here. The next fix, weak-signal update or pending
        // runnable does that, subject to the dwell time.
        if (!inTunnel) {
            return;
        }

        cancelDelayedSwitch();
        selectState();
    }

    /**
     * 设置100%隧道
     * @param isInTunnel100
     */
    public void setInTunnel100(boolean isInTunnel100) {
        log("setInTunnel100:" + isInTunnel100 + " current:" + inTunnel100 + " canSwitch:" + canSwitch() + " VDRCount:" + vdrCount);
        if (inTunnel100 == isInTunnel100) {
            return;
        }
        inTunnel100 = isInTunnel100;

        // Only entering a 100% tunnel forces a switch, and it bypasses the dwell check.
        if (!inTunnel100) {
            return;
        }

        cancelDelayedSwitch();
        selectState();
    }

    /**
     * 设置是否在卫星弱
     * @param isGPSWeak
     */
    public void setGpsWeak(boolean isGPSWeak) {
        log("setGpsWeak:" + isGPSWeak + " isCanSwitch:" + canSwitch());
        gpsWeak = isGPSWeak;

        if (!canSwitch()) {
            if (!switchScheduled) {
                scheduleSwitch(getRemainingDelay());
            }
            return;
        }
        cancelDelayedSwitch();
        selectState();
    }

    /**
     * Priority order: weak GPS, 100% tunnel, VDR (low-accuracy count, or tunnel or VDR count),
     * BeiDou, normal. For example, with gpsWeak and inTunnel100 both true the result is the
     * weak-GPS state. In low-accuracy mode the inTunnel flag is ignored.
     */
    public final void selectState() {
        if (gpsWeak) {
            enterState(VEHICLE_STYLE_GPSWEAK, gpsWeakAction);
            return;
        }
        if (inTunnel100) {
            enterState(VEHICLE_STYLE_TUNNEL_100, tunnel100Action);
            return;
        }
        if (lowAccuracyMode) {
            if (isLowCountReached()) {
                enterState(VEHICLE_STYLE_VDR_LOW_ACCURACY, vdrLowAccuracyAction);
                return;
            }
        } else {
            if (inTunnel || isVdrCountReached()) {
                enterState(VEHICLE_STYLE_VDR, vdrAction);
                return;
            }
        }

        if (lastLocation != null && (lastLocation.isBeiDou)) {
            enterState(VEHICLE_STYLE_NORMAL_BEIDOU, beidouAction);
            return;
        }
        enterState(VEHICLE_STYLE_NORMAL, normalAction);
    }

    public final void enterState(int toState, @NonNull StateAction action) {
        // Re-entering the current state is a no-op, so actions and voice clearing run once per
        // real change.
        if (toState == state) {
            return;
        }
        log("enterSwitch--state:" + toState);
        // Runs before state is updated, so it checks the state being left.
        clearVdrVoice();
        action.enter();
        state = toState;
        stateEnterTime = HWSystem.currentTime();
    }

    public final boolean isVdrSource(String source) {
        return source.equals(DIDILocation.SOURCE_FLP_VDR) || source.equals(DIDILocation.SOURCE_FLP_INERTIAL);
    }

    public final boolean isLowAccuracyVdr(LocationInfo2 locationInfo2) {
        // With threshold 50, a VDR fix of accuracy 60 counts and one of accuracy 30 does not.
        return isVdrSource(locationInfo2.getSource()) && locationInfo2.getAccuracy() >= accuracyThreshold;
    }

    /**
     * 修改listener
     * @param listener
     */
    public void setListener(ca.NaviManager.NaviCallback listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public final void log(String s) {
        HWLog.log(TAG, s);
    }

    public final void scheduleSwitch(long delayMs) {
        switchScheduled = true;
        // The runnable runs on the main thread because the handler is bound to the main looper.
        handler.postDelayed(switchRunnable, delayMs);
    }

    public final void cancelDelayedSwitch() {
        switchScheduled = false;
        handler.removeCallbacks(switchRunnable);
    }

    public final long getRemainingDelay() {
        // With a 3 s timeout and 1200 ms since the last entry this gives 1800. Any negative result
        // is clamped to 0, so an overdue switch is posted immediately.
        long now = switchTimeoutSec * 1000 - (HWSystem.currentTime() - stateEnterTime);
        return now <= 0 ? 0 : now;
    }

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            log("runnable");
            // The flag is cleared before selectState so that later updates can schedule again.
            switchScheduled = false;
            selectState();
        }
    };

    public NaviSetting getNaviSetting() {
        return this.naviSetting;
    }

    public final void clearVdrVoice() {
        // Only states that come from VDR or a 100% tunnel clear the last voice when they are left.
        if (VEHICLE_STYLE_VDR == state || VEHICLE_STYLE_TUNNEL_100 == state || VEHICLE_STYLE_VDR_LOW_ACCURACY == state) {
            log("clearLastVoice vdr");
            getVoicePlayer().clearLastVoice(1);
        }
    }

    public final boolean canSwitch() {
        // stateEnterTime is 0 until the first state entry, so switching is allowed immediately at
        // start.
        if (stateEnterTime <= 0) {
            return true;
        }
        long now = HWSystem.currentTime();
        // Whole seconds are compared. With a 3 s timeout, 2999 ms elapsed gives 2 and returns
        // false.
        long delta = (now - stateEnterTime) / 1000;
        return delta >= switchTimeoutSec;
    }

    public final void resetVdrCount() {
        vdrCount = 0;
    }

    public final boolean isVdrCountReached() {
        return vdrCount >= lowCountThreshold;
    }

    public final boolean isLowCountReached() {
        return lowAccuracyCount >= lowCountThreshold;
    }


    /**
     * Resets the state and counters but leaves the tunnel flags, stateEnterTime and lastLocation
     * as they were.
     */
    public void exit(){
        log("exit");
        cancelDelayedSwitch();
        state = -1;
        gpsWeak = false;
        vdrCount = 0;
        lowAccuracyCount = 0;
    }

    public VoicePlayer getVoicePlayer(){
        return this.voicePlayer;
    }

    public  o3.NaviFlag getNaviFlag() {
        return this.voicePlayer.getNaviFlag();
    }

    public  ca.NaviManager.NaviCallback getListener() {
        return this.listener;
    }
}
