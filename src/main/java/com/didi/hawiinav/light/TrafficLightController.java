/*
 * Drives a per-route traffic-light countdown from a light's phase schedule (cycle, green, yellow
 * and red lengths valid over a time window) and pushes each second's state to the base controller
 * via sendQuery. onStateEvent dispatches events (1 show, 2 update, 3 hide) to showLight,
 * updateData and hide. startPhaseTimer turns the current second of the day into a position in the
 * cycle and builds a PhaseTimer, which counts down one colour at a time and calls back into the
 * controller. Each tick goes through sendLightUpdate, which also restarts the timer when ticks
 * arrive late. Controller fields such as state, hasRedSignal and pendingRedToGreen are shared by
 * both classes.
 */
package com.didi.hawiinav.light;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.hawaii.basic.HandlerTimerAccurate;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.TimeTips;
import com.didi.hawiinav.common.utils.TrafficLightStat;
import com.didi.map.base.bubble.BubbleConfig;
import com.didichuxing.apollo.sdk.Apollo;
import e3.PoiQuery;
import util.EmptyUtils;
import resource.TrafficLightRes;

/**
 * 红绿灯倒计时管理器
 */
public class TrafficLightController extends BaseLightController {
    /**
     * Serves three roles with the value 3: the controller state after a hide, the query state sent
     * on hide, and the PhaseTimer stage meaning red.
     */
    public static final int HIDE_STATE = 3;
    /**
     * A gap longer than this between two sent ticks (normally 1000 ms apart) is taken as a stalled
     * timer, for example after device sleep, and forces a rebuild from the clock.
     */
    public static final long RESTART_THRESHOLD_MS = 2000L;
    public TrafficLightCountdownData currentData;
    public int routeIndex;
    public PhaseTimer phaseTimer;
    @NonNull
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set when a red tick is sent; in versionOne data a green stage is only shown once this is
     * true, and every hide, show or reset clears it.
     */
    public boolean hasRedSignal = false;
    /**
     * Set when a red countdown finishes and passed as the bolt flag of the following ticks;
     * cleared once a green tick with that flag is sent, or on hide, show, reset or no fitting
     * phase.
     */
    public boolean pendingRedToGreen = false;
    /**
     * False after a tick found no resource path; the next valid tick is then sent as a fresh show
     * (state 1) instead of an update.
     */
    public boolean resReady = false;
    /**
     * Set by restartAfterSleep and forwarded through setOnlyOpen on the next sent tick, which then
     * clears it.
     */
    public boolean isRestarting = false;
    /**
     * Elapsed-realtime of the last sent tick; 0 means no tick yet for the current timer, which
     * skips the stall check.
     */
    public long lastSendMs;

    public TrafficLightController(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    /**
     * Java integer division truncates toward zero, so a time less than one cycle before the start
     * still gives index 0; a zero cycle throws ArithmeticException.
     */
    public final int getCycleIndex(int seconds, int startSeconds, TrafficLightCountdownData.TrafficLightsPhase trafficLightsPhase) {
        return (seconds - startSeconds) / trafficLightsPhase.cycle;
    }

    /**
     *  -1:  周期序号为负
     */
    public final int getNearbyCycleStart(@NonNull TrafficLightCountdownData.TrafficLightsPhase trafficLightsPhase, int seconds) {
        int startSeconds = trafficLightsPhase.getStartSeconds();
        int cycle = trafficLightsPhase.cycle;
        // Example: start 36000, cycle 90, seconds 36200 gives index 2 and returns 36180. Only
        // times a full cycle or more before the start give -1.
        int cycleIndex = getCycleIndex(seconds, startSeconds, trafficLightsPhase);
        if (cycleIndex < 0) {
            return -1;
        }
        return startSeconds + (cycle * cycleIndex);
    }

    public final void log(String message) {
        HWLog.log("RouteTrafficLight", routeIndex + " " + message);
    }

    // 新旧相位周期起点的最小偏移, 秒
    public final int getPhaseOffset(int seconds, @NonNull TrafficLightCountdownData.TrafficLightsPhase oldPhase,
                               @NonNull TrafficLightCountdownData.TrafficLightsPhase newPhase) {
        // Different cycle lengths cannot be aligned, so the largest value is returned, which
        // callers read as a large offset.
        int oldCycle = oldPhase.cycle;
        int newCycle = newPhase.cycle;
        if (oldCycle != newCycle) {
            return Integer.MAX_VALUE;
        }
        // Returns -1 when the old phase starts or ends later than the new one; isPhaseChanged
        // treats -1 as no change because it is not above 3.
        if (oldPhase.timeStart > newPhase.timeStart || oldPhase.timeEnd > newPhase.timeEnd) {
            log("old =" + oldPhase + "==new==" + newPhase);
            return -1;
        }
        int firstSeconds = seconds;
        int oldStart = getNearbyCycleStart(oldPhase, firstSeconds);
        int newStart = getNearbyCycleStart(newPhase, firstSeconds);
        // Steps forward one cycle at a time until both phases yield a cycle start, stopping early
        // once the probe time passes the new phase's timeEnd.
        while (oldStart < 0 || newStart < 0) {
            int nextSeconds = seconds + newCycle;
            int nextOldStart = getNearbyCycleStart(oldPhase, nextSeconds);
            int nextNewStart = getNearbyCycleStart(newPhase, nextSeconds);
            seconds += newCycle;
            if (seconds > newPhase.timeEnd) {
                newStart = nextNewStart;
                oldStart = nextOldStart;
                break;
            }
            newStart = nextNewStart;
            oldStart = nextOldStart;
        }
        if (oldStart < 0 || newStart < 0) {
            log("offset nearby start error=" + oldStart + "=" + newStart);
            return Integer.MAX_VALUE;
        }
        // Compares the old start with the new start shifted by -1, 0 and +1 cycle, so starts that
        // straddle a cycle boundary still count as close. Example: old 36180, new 36182, cycle 90
        // gives min(2, 88, 92) = 2.
        return Math.min(Math.min(Math.abs(oldStart - newStart),
                Math.abs(oldStart - (newStart - newCycle))), Math.abs(oldStart - (newCycle + newStart)));
    }

    public final void updateData(TrafficLightCountdownData trafficLightCountdownData) {
        TrafficLightCountdownData copyData;
        if (trafficLightCountdownData == null) {
            return;
        }
        // The first data, or a change in isLightShrink, rebuilds the timer at once. A phase change
        // rebuilds after one second. Other updates only replace or patch the data.
        boolean restart = true;
        if (currentData == null) {
            currentData = trafficLightCountdownData;
        } else if (isPhaseChanged(currentData, trafficLightCountdownData)) {
            // Hide runs before postDelayed because hide clears the controller handler, which would
            // otherwise drop the delayed restart.
            hideWithReason(TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate);
            hide();
            currentData = trafficLightCountdownData;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPhaseTimer();
                }
            }, 1000);
            log("update rest imm=" + trafficLightCountdownData.toString());
            restart = false;
        } else if (!currentData.equals(trafficLightCountdownData)) {
            log("update data: " + trafficLightCountdownData.toString()
                    + " " + this.currentData.isLightShrink + " " + trafficLightCountdownData.isLightShrink);
            // New data that is not a phase change and keeps the same shrink flag is swapped in
            // without touching the running countdown, so the next tick already reads the new
            // distance and type.
            if (currentData.isLightShrink == trafficLightCountdownData.isLightShrink) {
                restart = false;
            }
            currentData = trafficLightCountdownData;
        } else {
            log("update Shrink:" + currentData.isLightShrink + " " + trafficLightCountdownData.isLightShrink);
            // Equal data only refreshes distance and shrink on the existing object, keeping the
            // reference the running timer reads.
            copyData = currentData;
            int oldShrink = copyData.isLightShrink;
            int newShrink = trafficLightCountdownData.isLightShrink;
            if (oldShrink == newShrink) {
                restart = false;
            }
            copyData.distanceOfVehicleToTarget = trafficLightCountdownData.distanceOfVehicleToTarget;
            copyData.isLightShrink = newShrink;
        }
        if (restart) {
            startPhaseTimer();
        }
    }

    /**
     * Maps type codes to display values: 0 to 1, 1–3 to 3, 5–7 to 2, 4 and 14 to 4, and anything
     * else to 0.
     */
    public static int mapLightColor(int lightColor) {
        if (0 == lightColor) {
            return 1;
        }
        if (1 == lightColor || 2 == lightColor || 3 == lightColor) {
            return 3;
        }
        if (5 == lightColor || 6 == lightColor || 7 == lightColor) {
            return 2;
        }
        if (4 == lightColor || 14 == lightColor) {
            return 4;
        }
        return 0;
    }

    public final void hideLastPhaseStatus() {
        // Sends a hide query only while showing; it reads currentData, so it needs data to have
        // been set before it runs while showing.
        if (isShowing()) {
            log("hideLastPhaseStatus:" + this.state);
            super.sendQuery(HIDE_STATE, new PoiQuery.Builder()
                    .setRouteIndex(routeIndex)
                    .setMaxResults(currentData.specialType).build());
            this.state = HIDE_STATE;
        }
    }

    public final void onNoFitPhase() {
        log("noFitPhase");
        hideLastPhaseStatus();
        // Cleared so a later green is not flagged as the end of a red that was never finished.
        pendingRedToGreen = false;
    }

    public final void onRedLightWillGreen() {
        log("redLightWillGreen:");
    }


    public final void restartAfterSleep() {
        // Rebuilding from the clock resyncs the countdown after delayed ticks; isRestarting is set
        // after start so the next sent tick carries it.
        cancelPhaseTimer();
        startPhaseTimer();
        isRestarting = true;
    }

    /**
     * 单个信号灯相位的倒计时
     */
    public class PhaseTimer {
        public static final int TICK_MS = 1000;
        /**
         * True when the phase window has begun and the timer walks green, yellow and red from an
         * offset into the cycle; false when it waits for the window to start and only shows the
         * red that leads into it.
         */
        public final boolean isFullCycle;
        public final boolean checkYellow;
        @NonNull
        public final TrafficLightCountdownData.TrafficLightsPhase phase;
        public int phaseStartSecond;
        public int countdownSeconds;
        public final int startSecond;
        public HandlerTimerAccurate timer;
        @NonNull
        public final Handler handler = new Handler();
        public int elapsedSeconds;   // 当前已经流逝的时间 秒
        public int stage = 0;  // 1 绿 2 黄 3 红
        public final boolean versionOne;

        /**
         * Full-cycle mode: startSecond is the latest cycle start and elapsedSeconds the offset
         * into that cycle.
         */
        public PhaseTimer(boolean checkYellow, TrafficLightCountdownData.TrafficLightsPhase phase, int startSecond, int elapsedSeconds, boolean versionOne) {
            this.isFullCycle = true;
            this.checkYellow = checkYellow;
            this.phase = phase;
            this.startSecond = startSecond;
            this.elapsedSeconds = elapsedSeconds;
            this.versionOne = versionOne;
        }

        /**
         * Pre-start mode: phaseStartSecond is the second of day the phase begins, and
         * elapsedSeconds stays 0.
         */
        public PhaseTimer(TrafficLightCountdownData.TrafficLightsPhase phase, int startSecond, int phaseStartSecond, boolean versionOne) {
            this.isFullCycle = false;
            this.checkYellow = false;
            this.startSecond = startSecond;
            this.phaseStartSecond = phaseStartSecond;
            this.phase = phase;
            this.versionOne = versionOne;
        }

        public final void waitForRed(int delaySeconds, final int redSeconds) {
            TrafficLightController.this.log("RedYellowGreenCycle-waitRed:" + delaySeconds + " " + redSeconds);
            // Clears pending posts first so that only one scheduled red start exists at a time.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    stage = HIDE_STATE;
                    startCountdown(redSeconds);
                }
            }, delaySeconds * 1000);
        }

        public final void runGreenPhase() {
            // Offsets outside [0, cycle) do nothing and leave the timer idle.
            if (this.elapsedSeconds >= 0 && this.elapsedSeconds < this.phase.cycle) {
                int greenStartTime = 0;
                int greenEndTime = this.phase.greenTime;
                int yellowEndTime = this.phase.greenTime + this.phase.yellowTime;
                int redEndTime = this.phase.cycle;
                int redStartTime = this.phase.cycle - this.phase.redTime;
                // In versionOne data, green is only shown after a red has been sent in this
                // session, so the first green seen is skipped until a red precedes it.
                boolean isCanShowGreen = !this.versionOne || this.versionOne && TrafficLightController.this.hasRedSignal;
                TrafficLightController.this.log("greenStart:" + greenStartTime + " " + greenEndTime + " yellow:" + greenEndTime + " " + yellowEndTime + " red:" + redStartTime + " " + redEndTime + " cycleStartTime:" + this.startSecond + " isCanShowGreen:" + isCanShowGreen);
                int countdown = -1;
                if (isCanShowGreen && this.elapsedSeconds >= greenStartTime && this.elapsedSeconds < greenEndTime) {
                    this.stage = 1;
                    countdown = greenEndTime - this.elapsedSeconds;
                } else if (this.checkYellow && this.elapsedSeconds >= greenEndTime && this.elapsedSeconds < yellowEndTime) {
                    this.stage = 2;
                    countdown = yellowEndTime - this.elapsedSeconds;
                } else if (this.elapsedSeconds >= redStartTime && this.elapsedSeconds < redEndTime) {
                    this.stage = HIDE_STATE;
                    countdown = redEndTime - this.elapsedSeconds;
                } else {
                    // Example: green 30, yellow 3, red 57, cycle 90, offset 31, no yellow check:
                    // the light is hidden and red starts after 33 − 31 = 2 seconds with a
                    // 57-second countdown.
                    TrafficLightController.this.hideLastPhaseStatus();
                    int waitSeconds = redStartTime - this.elapsedSeconds;
                    TrafficLightController.this.log("RedYellowGreenCycle-waitRed:" + waitSeconds);
                    this.waitForRed(waitSeconds, this.phase.redTime);
                    return;
                }

                TrafficLightController controller = TrafficLightController.this;
                StringBuilder message = (new StringBuilder()).append("RedYellowGreenCycle-start:").append(this.phase.greenTime).append(" ").append(this.phase.yellowTime).append(" ").append(this.phase.redTime).append(" ").append(this.elapsedSeconds).append(" ").append(this.stage).append(" ");
                controller.log(message.append(countdown).toString());
                if (countdown >= 0) {
                    this.startCountdown(countdown);
                }

            }
        }

        public final void runRedPhase() {
            TimeTips tips = new TimeTips();
            int secondsOfDay = tips.getSecondsOfDay();
            // Negative flag means red has not begun. Example: start 36000, red 57, now 35980 gives
            // flag 37, so the red countdown starts at once from 20. Now 35900 gives flag −43, so
            // it hides, waits 43 seconds, then counts 57.
            int flag = secondsOfDay - (this.phaseStartSecond - this.phase.redTime);
            if (flag >= 0) {
                waitForRed(0, this.phaseStartSecond - secondsOfDay);
            } else {
                hideLastPhaseStatus();
                waitForRed(Math.abs(flag), this.phase.redTime);
            }
        }

        public final boolean shouldShowLight(int lightStage) {
            // Returns false only for a green stage in versionOne data; the result is sent as the
            // force-refresh flag.
            return !this.versionOne || 1 != lightStage;
        }

        public final void startCountdown(final int seconds) {
            this.countdownSeconds = seconds;
            this.cancelTimer();
            this.timer = new HandlerTimerAccurate();
            // The accurate timer fires every 1000 ms from now and each firing is reposted to this
            // timer's handler. A countdown of N sends N ticks (N down to 1), and the next firing
            // moves to the next state.
            this.timer.schedule(new Runnable() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            if (countdownSeconds <= 0) {
                                cancelTimer();
                                // Adds the full countdown to the offset so the next runGreenPhase
                                // lands on the following stage. Example: offset 10 with green 30
                                // counted 20 seconds gives offset 30.
                                elapsedSeconds += seconds;
                                runNextState();
                            } else {
                                int lightStage = stage;
                                int lightType = currentData.type;
                                int remaining = countdownSeconds;
                                boolean showBolt = shouldShowLight(lightStage);
                                boolean redToGreen = pendingRedToGreen;
                                boolean newVersion = versionOne;
                                sendLightUpdate(lightStage, lightType, remaining, showBolt, redToGreen, newVersion);
                                --countdownSeconds;
                            }

                        }
                    });
                }
            }, 0L, 1000L);
        }

        public final void runNextState() {
            // After red the next cycle is rebuilt from the wall clock instead of continuing the
            // offset, which also picks up a phase change at the boundary.
            if (this.stage == HIDE_STATE) {
                pendingRedToGreen = true;
                startPhaseTimer();
            } else if (1 == this.stage || 2 == this.stage) {
                start();
            }

        }

        public final void cancelTimer() {
            if (this.timer != null) {
                this.timer.cancel();
            }

            // Also drops a pending waitForRed post, so cancel stops both the ticking and any
            // scheduled red start.
            this.handler.removeCallbacksAndMessages(null);
        }

        public void start() {
            if (this.isFullCycle) {
                this.runGreenPhase();
            } else {
                this.runRedPhase();
            }

        }

        public void cancel() {
            this.cancelTimer();
        }
    }

    public final void hide() {
        log("hide");
        hasRedSignal = false;
        pendingRedToGreen = false;
        // Cancels the timer before onNoFitPhase so the hide query is sent while state still says
        // showing, then clears the controller handler, dropping any delayed restart.
        cancelPhaseTimer();
        onNoFitPhase();
        handler.removeCallbacksAndMessages(null);
        this.state = HIDE_STATE;
    }

    public final void cancelPhaseTimer() {
        if (this.phaseTimer != null) {
            this.phaseTimer.cancel();
            this.phaseTimer = null;
        }
        // Resetting lastSendMs keeps the stall check from comparing the first tick of a new timer
        // with a tick from the old one.
        this.lastSendMs = 0;
    }

    public final int mapHideReason(TrafficLightCountdownData.LightHideReasonEnum reason) {
        int hideReason = 0;
        // Pass maps to 1, Offline and PhaseUpdate map to 2, and every other value, null included,
        // maps to 3.
        if (TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Pass == reason) {
            hideReason = 1;
        } else if (TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_Offline == reason ||
                TrafficLightCountdownData.LightHideReasonEnum.TrafficLightHideReason_PhaseUpdate == reason) {
            hideReason = 2;
        } else {
            // 兜底
            hideReason = 3;
        }
        return hideReason;
    }

    public final boolean isPhaseChanged(@NonNull TrafficLightCountdownData lhsData, @NonNull TrafficLightCountdownData rhsData) {
        TimeTips tips = new TimeTips();

        int secondsOfDay = tips.getSecondsOfDay();

        TrafficLightCountdownData.TrafficLightsPhase oldPhase = lhsData.getPhase(secondsOfDay);
        TrafficLightCountdownData.TrafficLightsPhase newPhase = rhsData.getPhase(secondsOfDay);

        // With no old phase for the current second there is nothing to compare, so the update is
        // not reported as a change.
        if (null == oldPhase) {
            return false;
        }

        if (null == newPhase) {
            log("new phase not fit");
            return true;
        }

        // Any change in type, version or colour lengths counts as a new phase without checking
        // alignment.
        if (rhsData.type != lhsData.type
                || !TextUtils.equals(rhsData.version, lhsData.version)
                || oldPhase.cycle != newPhase.cycle
                || oldPhase.redTime != newPhase.redTime
                || oldPhase.greenTime != newPhase.greenTime
                || oldPhase.yellowTime != newPhase.yellowTime
        ) {
            log("light phase update");
            return true;
        }

        // Same timings shifted by more than 3 seconds count as a change. The largest value from a
        // failed alignment also counts, and −1 does not.
        int offset = getPhaseOffset(secondsOfDay, oldPhase, newPhase);
        if (offset > 3) {
            log("offset over=:" + offset);
            return true;
        }
        return false;
    }

    public final void showLight(TrafficLightCountdownData trafficlightData) {
        if (trafficlightData == null) {
            return;
        }
        log("show:" + trafficlightData.toString());
        // Data with an empty phase list is ignored and leaves the current display and timer
        // running.
        if (EmptyUtils.isEmpty(trafficlightData.phaseList)) {
            log("show-empty");
            return;
        }
        hideLastPhaseStatus();
        if (this.phaseTimer != null) {
            this.phaseTimer.cancel();
            this.phaseTimer = null;
        }
        hasRedSignal = false;
        pendingRedToGreen = false;
        this.currentData = trafficlightData;
        this.startPhaseTimer();
    }

    public final void startPhaseTimer() {
        TimeTips tips = new TimeTips();
        int secondsOfDay = tips.getSecondsOfDay();
        TrafficLightCountdownData.TrafficLightsPhase currentLightPhase = this.currentData.getPhase(tips.getSecondsOfDay());
        if (null == currentLightPhase) {
            log("null == currentLightPhase");
            this.onNoFitPhase();
            return;
        }

        boolean versionOne = this.currentData.isVersionOne();
        int startSecond = currentLightPhase.getStartSeconds();
        // Example: start 36000, cycle 90, now 36200 gives index 2, tail 20 and cycle start 36180,
        // so the timer starts 20 seconds into that cycle.
        if (startSecond <= secondsOfDay) {
            int cycleIndex = this.getCycleIndex(secondsOfDay, startSecond, currentLightPhase);
            int cycle = currentLightPhase.cycle;
            int tail = (secondsOfDay - startSecond) % cycle;
            int nearbyCycleStartTime = startSecond + (cycleIndex * cycle);
            this.log("firstRedToGreen:" + startSecond + " secondsOfDay:" + secondsOfDay + " cycleIndex:" + cycleIndex + " tail:" + tail + " nearbyCycleStartTime:" + nearbyCycleStartTime);
            // An offset past the phase window is only logged; the timer is still built.
            if (currentLightPhase.isOutsidePhase(nearbyCycleStartTime + tail)) {
                this.log("overPhase:" + (currentLightPhase.timeEnd * 60 - secondsOfDay));
            }

            this.cancelPhaseTimer();
            this.phaseTimer = new PhaseTimer(!versionOne, currentLightPhase, nearbyCycleStartTime, tail, versionOne);
            this.phaseTimer.start();
        } else {
            this.cancelPhaseTimer();
            // Before the phase begins, the timer waits for the red that leads into startSecond;
            // timeStart × 60 gives the value kept as startSecond.
            this.phaseTimer = new PhaseTimer(currentLightPhase, currentLightPhase.timeStart * 60, startSecond, versionOne);
            this.phaseTimer.start();
        }
    }

    public final void sendLightUpdate(int state, int type, int countdown, boolean yesOrNO, boolean isGreenBolt, boolean isEnableHttpIcon) {
        // Sends as a fresh show (1) when the controller is idle (0) or hidden, and as an update
        // (2) otherwise.
        int newState = 0 == this.state || HIDE_STATE == this.state ? 1 : 2;

        if (3 == state || 1 == state || 2 == state) {
            if (3 == state) {
                this.hasRedSignal = true;
            }

            // A gap above 2000 ms means ticks were delayed; the countdown is rebuilt and this tick
            // dropped so a stale number is not shown.
            if (this.lastSendMs != 0 && SystemClock.elapsedRealtime() - this.lastSendMs > RESTART_THRESHOLD_MS) {
                this.log(" sleep long restart");
                this.restartAfterSleep();
                return;
            }

            this.lastSendMs = SystemClock.elapsedRealtime();
            // The bolt flag only applies to green, so red and yellow always send it as false.
            if (3 == state || 2 == state) {
                isGreenBolt = false;
            }

            int xxlType = mapLightColor(type);

            TrafficLightRes res = BubbleConfig.useNoting ? TrafficLightRes.getNothingRes() : TrafficLightRes.getDefaultRes();
            String resPath = res.getResPath();
            // The builder's generic slots carry the light data: setPageSize the mapped type,
            // setRadius the countdown, setRetryCount the shrink flag and setMaxResults the special
            // type.
            PoiQuery query = (new PoiQuery.Builder())
                    .setLightState(state)
                    .setPageSize(xxlType)
                    .setRadius(countdown)
                    .setDistanceToTarget(this.currentData.distanceOfVehicleToTarget)
                    .setForceRefresh(yesOrNO)
                    .setIncludeIndoor(isGreenBolt)
                    .setCacheEnabled(isEnableHttpIcon)
                    .setLocation(this.currentData.targetPosLatlng)
                    .setKeyword(resPath)
                    .setOnlyOpen(this.isRestarting)
                    .setRouteIndex(this.routeIndex)
                    .setRetryCount(this.currentData.isLightShrink)
                    .setMaxResults(this.currentData.specialType)
                    .build();

            // Countdowns of 999 seconds or more are dropped after lastSendMs has already been
            // updated.
            if (countdown >= 999) {
                log( "light second invalid");
                return;
            }
            // A green tick that carries the bolt flag completes the red-to-green handoff, so the
            // flag is cleared for later ticks.
            if (1 == state && isGreenBolt) {
                onRedLightWillGreen();
                pendingRedToGreen = false;
            }
            if (TextUtils.isEmpty(resPath)) {
                this.log( "traffic res invalid");
                this.resReady = false;
                return;
            }

            // After a tick dropped for a missing resource, an update is upgraded to a fresh show
            // so the display is created again.
            if (!this.resReady && newState == 2) {
                this.log( "res ready reset show");
                newState = 1;
            }
            this.resReady = true;
            this.isRestarting = false;


            super.sendQuery(newState, query);
            if (newState == 1 && !TextUtils.isEmpty(resPath)) {

                // Duration is the difference in seconds between System.currentTimeMillis and
                // elapsedRealtime adjusted by the two TimeTips offsets; it is only reported on a
                // fresh show when the remote toggle allows sampling.
                long ntpTime =  SystemClock.elapsedRealtime() + TimeTips.NTP_TIME - TimeTips.NTP_BOOST_TIME;
                long wallTime = System.currentTimeMillis();
                double duration = (wallTime - ntpTime) / 1000.0;

                if (Apollo.getToggle("map_trafficlight_sample").allow()) {
                    TrafficLightStat.reportSample(this.currentData.targetPosLatlng,
                            this.currentData.version,xxlType, this.currentData.naviType, state, countdown,
                            duration+"",TimeTips.isNtpAvailable(),
                            this.currentData.getSourceType(),this.currentData.specialType);
                }
            }

            this.log(String.format("update light notify = %1$s, light= %2$s, dir = %3$s, count = %4$s",
                    newState, state, xxlType, countdown));
        } else {
            this.log("Unknow light");
        }

        // Early returns leave state unchanged; only a sent tick or an unknown stage reaches this
        // assignment.
        this.state = newState;
    }

    public void onStateEvent(TrafficLightState state) {
        if (state == null) {
            this.log("update-newEvent=null");
            return;
        }

        // Status 1 shows, 2 updates and HIDE_STATE reports the hide and then hides; other statuses
        // are ignored.
        int statev = state.status;
        if (1 == statev) {
            showLight(state.data);
        } else if (HIDE_STATE == statev) {
            hideWithReason(state.getHideReason());
            this.hide();
        } else if (2 == statev) {
            updateData(state.data);
        }
    }

    public final void hideWithReason(TrafficLightCountdownData.LightHideReasonEnum reason) {
        log("hideToOmega:" + isShowing() + " " + reason);
        if (this.isShowing()) {
            // Without a timer, stage, countdown and green time are all reported as 0; currentData
            // must be set whenever isShowing is true.
            int stage = this.phaseTimer == null ? 0 : this.phaseTimer.stage;
            TrafficLightCountdownData.TrafficLightsPhase phase = this.phaseTimer == null ? null : this.phaseTimer.phase;
            int greenTime = phase == null ? 0 : phase.greenTime;
            int countDownTime = this.phaseTimer == null ? 0 : this.phaseTimer.countdownSeconds;
            int hideReason = mapHideReason(reason);
            TrafficLightStat.reportHide(this.currentData.targetPosLatlng,
                    this.currentData.version,
                    mapLightColor(this.currentData.type),
                    this.currentData.naviType,
                    this.currentData.getSourceType(),
                    stage,
                    countDownTime,
                    greenTime,
                    this.currentData.specialType,
                    hideReason);

        }
    }

    public void reset() {
        // Setting state to 0 makes the next sent tick a fresh show rather than an update.
        handler.removeCallbacksAndMessages(null);
        cancelPhaseTimer();
        this.state = 0;
        this.hasRedSignal = false;
        this.pendingRedToGreen = false;

    }
}
