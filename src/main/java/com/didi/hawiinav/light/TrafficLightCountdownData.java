/*
 * Holds one traffic light's data for a route: a turn type, a list of timed phases, a version
 * string, and link, distance and position fields. Each phase covers a minute range, and findPhase
 * scans the list in order, using isInPhase to pick the phase that contains a given second.
 * Equality and hashing use only the type, the phase list and the version, so instances that differ
 * just in distance or links compare equal. Nested classes hold the integer codes for turn types,
 * light colors and light actions, and the enum lists reasons for hiding a light.
 */
package com.didi.hawiinav.light;

import com.didi.map.outer.model.LatLng;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Objects;

/**
 * @brief 红绿灯信息及倒计时
 */
public class TrafficLightCountdownData {
    public static final String LIGHT_TAG = "RouteTrafficLight";

    /**
     * 转弯类型定义
     */
    public static class TurnType {
        public static final int TLT_CONTINUE = 0;
        public static final int TLT_SLIGHT_RIGHT = 1;
        public static final int TLT_TURN_RIGHT = 2;
        public static final int TLT_TURN_HARD_RIGHT = 3;
        public static final int TLT_UTURN = 4;
        public static final int TLT_TURN_HARD_LEFT = 5;
        public static final int TLT_TURN_LEFT = 6;
        public static final int TLT_SLIGHT_LEFT = 7;
        public static final int TLT_NULL = 8;
        public static final int TLT_UTURN_EARLY = 14;

        @Retention(RetentionPolicy.SOURCE)
        public @interface TurnTypeMarker {}
    }

    public static class LightColor {
        public static final int UNKNOWN = 0;
        /** 绿灯 */
        public static final int GREEN = 1;
        /** 黄灯 */
        public static final int YELLOW = 2;
        /** 红灯 */
        public static final int RED = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LightColorMarker {}
    }

    /** 转向类型 */
    public static final int TLD_UNKNOWN = 0;
    public static final int TLD_GO_STRAIGHT = 1;
    public static final int TLD_LEFT = 2;
    public static final int TLD_RIGHT = 3;
    public static final int TLD_TURN = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface LightStatusMarker {}

    public int type;  // 转向类型
    public List<TrafficLightsPhase> phaseList; // 灯相位
    public String version; // 版本号

    public int distanceOfVehicleToTarget;
    public long inLink;
    public long outLink;
    public int isLightShrink;
    public int specialType;
    public LatLng targetPosLatlng;
    public int naviType;


    /**
     * Distance, links, shrink flag, special type, position and navigation type are left out, so
     * instances differing only in those fields still compare equal; phase lists compare element by
     * element through TrafficLightsPhase.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a base instance, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        TrafficLightCountdownData that = (TrafficLightCountdownData) o;
        return type == that.type &&
                Objects.equals(phaseList, that.phaseList) &&
                Objects.equals(version, that.version);
    }

    /**
     * Hashes the same three fields that equals compares, so equal instances always produce equal
     * hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, phaseList, version);
    }

    /**
     * 版本判断
     */
    public boolean isVersionOne() {
        // Constant-first comparison, so a null version simply yields false.
        return "1.0".equals(version);
    }

    /**
     * Joins the two link ids with an underscore, for example inLink 12 and outLink 34 give
     * "12_34".
     */
    public String getLinkKey() {
        return inLink + "_" + outLink;
    }

    /**
     * 灯相位时段
     */
    public static class TrafficLightsPhase {
        public int timeStart; // 红绿灯时段开始-分钟
        public int timeEnd; // 红绿灯时段结束-分钟
        public int cycle; // 周期
        public int greenTime; // 绿灯状态时长
        public int redTime; // 红灯状态时长
        public int yellowTime; // 黄灯状态时长
        public int offset; // 倒计时偏移时间
        public int influenceLength;  // 影响长度

        /**
         * Compares the time range, cycle, the three color durations and offset, but not
         * influenceLength, so phases differing only in that length are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TrafficLightsPhase that = (TrafficLightsPhase) o;
            return timeStart == that.timeStart && timeEnd == that.timeEnd
                    && cycle == that.cycle && greenTime == that.greenTime
                    && redTime == that.redTime && yellowTime == that.yellowTime && offset == that.offset;
        }

        @Override
        public int hashCode() {
            return Objects.hash(timeStart, timeEnd, cycle, greenTime, redTime, yellowTime, offset);
        }

        /**
         * 当前时间是否超出设定时间范围
         */
        public boolean isOutsidePhase(int second) {
            // Complement of isInPhase: the end second counts as outside, so exactly one of the
            // two methods returns true for any second.
            return second < timeStart * 60
                    || second >= timeEnd * 60;
        }

        /**
         * 当前时间是否在设定时间范围内
         */
        public boolean isInPhase(int second) {
            // Half-open range in seconds: with timeStart 7 and timeEnd 9 the bounds are 420 and
            // 540, so seconds 420 through 539 are inside and 540 is not.
            return timeStart * 60 <= second && second < timeEnd * 60;
        }

        /**
         * For example timeStart 7 and offset 15 give 7 * 60 + 15 = 435.
         */
        public int getAdjustedStart() {
            // 时段开始（分钟转秒）加上偏移
            return timeStart * 60 + offset;
        }

        @Override
        public String toString() {
            return "TrafficLightsPhase{" +
                    "start=" + timeStart +
                    ", end=" + timeEnd +
                    ", cycle=" + cycle +
                    ", green=" + greenTime +
                    ", red=" + redTime +
                    ", yellow=" + yellowTime +
                    ", offset=" + offset +
                    ", L=" + influenceLength +
                    '}';
        }
    }

    // 灯的隐藏原因
    public enum LightHideReasonEnum {
        TrafficLightHideReason_None,
        TrafficLightHideReason_Pass,
        TrafficLightHideReason_Offline,
        TrafficLightHideReason_SwitchRoute,
        TrafficLightHideReason_ExitFullScreenGuide,
        TrafficLightHideReason_EventIdle,
        TrafficLightHideReason_PhaseUpdate,
    }

    public static class LightAction {
        /** 灯的操作（1 显示 2更新 3隐藏 ）*/
        public static final int NoAction = 0;
        public static final int Show = 1;
        public static final int Update = 2;
        public static final int Hide = 3;

        @Retention(RetentionPolicy.SOURCE)
        public @interface LightActionMarker {}
    }

    @Override
    public String toString() {
        return "TrafficLightCountdownData{" +
                "T=" + type +
                ", PH=" + phaseList +
                ", V='" + version + '\'' +
                ", dis=" + distanceOfVehicleToTarget +
                ", iLink=" + inLink +
                ", oLink=" + outLink +
                ", Shrink=" + isLightShrink +
                ", special=" + specialType +
                '}';
    }

    /**
     * 获取当前时间点所在的 phase
     */
    public TrafficLightsPhase findPhase(int second) {
        // Returns the first phase in list order whose range holds the second, so an earlier phase
        // wins where ranges overlap; null means no phase matches, including for an empty list.
        // phaseList must be set, since iterating a null list throws.
        TrafficLightsPhase targetPhase = null;
        for (TrafficLightsPhase phase : phaseList) {
            if (phase.isInPhase(second)) {
                targetPhase = phase;
                break;
            }
        }
        return targetPhase;
    }
}
