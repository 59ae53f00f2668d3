/*
 * Holds the int and String constants shared by the navigation code, grouped by prefix: junction
 * voice modes, camera types, bus line kinds, GPS sources, route states, guidance event and
 * accessory types, navigation states, tunnel flags, sound types and ACTION codes. Its only
 * behaviour is voicePath, which maps a sound-type constant to the relative path of an audio file.
 * Values within a group are not always contiguous or declared in numeric order, so code should
 * compare against the names and not rely on ranges.
 */
package a3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NavigationConstants {
    /**
     * 路口语音类型：自适应
     */
    public static final int kAutoVoice = 0;
    /**
     * 路口语音类型：强制静音
     */
    public static final int kForceNoVoice = 1;
    /**
     * 路口语音类型：强制播报
     */
    public static final int kForceVoice = 2;
    /**
     * 电子眼类型:前方路口红灯电子眼
     */
    public static final int kAccessoryCameraRedLight = 1;
    /**
     * 电子眼类型:前方路口自适应红灯电子眼
     */
    public static final int KAccessoryCameraAccommodationLane = 31;
    /**
     * 电子眼类型:前方路口电子警察电子眼
     */
    public static final int kAccessoryCameraElectronicMonitoring = 2;
    /**
     * 电子眼类型:前方固定测速电子眼
     */
    public static final int kAccessoryCameraFixedSpeedTraps = 3;
    /**
     * 电子眼类型:前方移动测速电子眼
     */
    public static final int kAccessoryCameraMobileSpeedZone = 4;
    /**
     * 电子眼类型:前方公交专用电子眼
     */
    public static final int kAccessoryCamerabusOnlyWay = 5;
    /**
     * 电子眼类型:前方单行线电子眼
     */
    public static final int kAccessoryCameraOneWay = 6;
    /**
     * 电子眼类型:前方应急车道电子眼
     */
    public static final int kAccessoryCameraEmergencyWay = 7;
    /**
     * 电子眼类型:前方非机动车道电子眼
     */
    public static final int kAccessoryCameraNoneMotorWay = 8;
    /**
     * 电子眼类型:前方电子眼区间测速开段电子眼
     */
    public static final int KAccessoryCameraRangeStart = 9;
    /**
     * 电子眼类型:前方电子眼区间测速结束段电子眼
     */
    public static final int KAccessoryCameraRangeEnd = 10;
    /**
     * 电子眼类型:连续段电子眼起点
     */
    public static final int KAccessoryCameraContinuousStart = 11;
    /**
     * 电子眼类型:连续段电子眼终点
     */
    public static final int KAccessoryCameraContinuousEnd = 12;

    /**
     * 电子眼类型，车道线
     */
    public static final int KAccessoryCameraRequiredLane = 24;
    /**
     * 电子眼类型：限号电子眼
     */
    public static final int kAccessoryCameraNumberLimit = 19;
    /**
     * 电子眼类型：让行行人电子眼
     */
    public static final int kAccessoryCameraYieldPeds = 20;
    /**
     * 电子眼类型：远光灯电子眼
     */
    public static final int kAccessoryCameraFullBeam = 21;
    /**
     * 电子眼类型：未系安全带电子眼
     */
    public static final int kAccessoryCameraSeatBelt = 22;
    /**
     * 电子眼类型：接送学生区域电子眼
     */
    public static final int kAccessoryCameraPickUp = 23;
    /**
     * 电子眼类型：ETC车道
     */
    public static final int KAccessoryCameraETC = 28;
    /**
     * 电子眼类型：禁行标志
     */
    public static final int KAccessoryCameraProhibitionSign = 29;
    /**
     * 电子眼类型：标线
     */
    public static final int KAccessoryCameraMarking = 30;
    /**
     * 公交导航，公交
     */
    public static final int kBusLineBus = 0;
    /**
     * 公交导航，地铁
     */

    public static final int kBusLineSubway = 1;
    /**
     * GPS数据来源
     */
    //真实gps
    public static final int kGpsSourceReal = 0;
    //模拟gps
    public static final int kGpsSourceSimulate = 1;
    //丢失gps
    public static final int kGpsSourceLoseGps = 2;
    //不信任gps
    public static final int kGpsSourceGpsWeak = 3;

    /**
     * 路线状态
     */
    public static final int kRouteNone = 0;
    /**
     * Route states skip 3 and jump from 5 to 100 and 101 for deleted and confirmed, so they cannot
     * serve as dense array indexes or be walked as a range.
     */
    public static final int kRouteInitial = 1;
    public static final int kRouteWayout = 2;
    public static final int kRouteChange = 4;
    public static final int kRouteAdded = 5;

    public static final int kRouteDeleted = 100;
    public static final int kRouteConfirmed = 101;

    public static final int kRouteGuidanceEventTypeNone = 0;
    public static final int kRouteGuidanceEventTypeIntersection = 1;
    /**
     * Accessory types skip 1 and 3, and their 0 for none has the same value as
     * kRouteGuidanceEventTypeNone; a bare int does not say which group it belongs to, so keep
     * track of where it came from.
     */
    public static final int kRouteGuidanceAccessoryTypeNone = 0;
    public static final int kRouteGuidanceAccessoryTypeSeatingArea = 2;
    public static final int kRouteGuidanceAccessoryTypeCamera = 4;
    public static final int kRouteGuidanceAccessoryTypeTollStation = 5;
    public static final int kRouteGuidanceAccessoryTypeJunctionPoint = 6;
    public static final int kRouteGuidanceAccessoryTypeTunnelEntrance = 7;
    public static final int kRouteGuidanceAccessoryTypeForceGuidance = 8;
    public static final int kRouteGuidanceAccessoryTypeRoundaboutExit = 9;

    /**
     * These four codes run from 48 to 53 with 51 and 52 unassigned; they are plain ints with no
     * tie to the type groups above.
     */
    public static final int kRouteGuidanceTrafficLightIndex = 48;
    public static final int kRouteGuidanceReadyToAddRoute = 49;
    public static final int kRouteGuidanceDiscardRoute = 50;
    public static final int kRouteGuidanceDestinationInfoUpdate = 53;

    /**
     * Fixed Chinese road label; as a String constant it must be compared with equals, because a
     * road name built at runtime is a different object even when its text matches.
     */
    public static final String NO_NAME_ROAD = "无名路";

    /**
     * Both angle values are plain ints; with these numbers the minimum is five times the per-frame
     * step (10 / 2).
     */
    public static final int ANIM_ROTATE_MIN_ANGLE = 10;
    public static final int ANIM_ROTATE_FRAME_ANGLE = 2;

    /**
     * With SOURCE retention the compiler drops this annotation, so nothing can read it by
     * reflection; it declares no elements and does not itself limit values to the NAVI_STATE_*
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NaviState {

    }

    public static final int NAVI_STATE_SHOW = 0;
    public static final int NAVI_STATE_HIDE = 1;
    public static final int NAVI_STATE_UPDATE = 2;

    /**
     * 进入隧道
     */
    public static final int NAVIGATION_TUNNEL_100_IN = 1;
    /**
     * 出隧道
     */
    public static final int NAVIGATION_TUNNEL_100_OUT = 0;

    /**
     * GPS origin codes 0 to 2 form a separate set from the kGpsSource* values above, which also
     * start at 0, so an int alone does not tell which set it uses.
     */
    public static final int GPS_FROM_MAPROUTER = 0;
    public static final int GPS_FROM_OS = 1;
    public static final int GPS_FROM_SDK = 2;

    /**
     * 非隧道导航中
     */
    public static final int NAVIGATION_TYPE_NORMAL = 0;
    /**
     * 隧道准备中
     */
    public static final int NAVIGATION_TYPE_TUNNEL_PREPARE = 1;
    /**
     * 隧道导航中
     */
    public static final int NAVIGATION_TYPE_TUNNEL_PROCESS = 2;

    /**
     * 语音类型：无提示音
     */
    public static final int kVoiceNone = 0;
    /**
     * 语音类型：信号提示音
     */
    public static final int kVoiceBeep = 1;
    /**
     * 语音类型：等等灯灯
     */
    public static final int kVoiceDengDeng = 2;
    /**
     * 语音类型： 叮咚
     */
    public static final int kVoiceDingDong = 3;
    /**
     * 语音类型：禁停电子眼驶入
     */
    public static final int kVoiceIllegalParkIn = 4;
    /**
     * 语音类型：禁停电子眼驶出
     */
    public static final int kVoiceIllegalParkOut = 5;
    /**
     * 语音类型：高速出口
     */
    public static final int kVoiceHighWayExit = 6;
    /**
     * 语音类型：任务领取 ding 千里眼
     */
    public static final int kVoiceMissoinDingClairvoyance = 7;
    /**
     * 语音类型：倒计时咚
     */
    public static final int kVoiceCountDownDing = 8;

    /**
     * ACTION codes are not declared in numeric order (47 comes between 23 and 30, and 25 to 29
     * come after 33) and leave gaps such as 18 and 24; before adding one, check every existing
     * value, because nothing here enforces uniqueness.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_PLAY_TTS = 1;
    public static final int ACTION_OUT_WAY = 2;
    public static final int ACTION_SHOW_ENLARGEMENT = 5;
    public static final int ACTION_HIDE_ENLARGEMENT = 6;
    public static final int ACTION_ARRIVED_DESTINATION = 7;
    public static final int ACTION_WAITING_NAVIGATION = 8;
    public static final int ACTION_SHOW_LANE = 9;
    public static final int ACTION_HIDE_LANE = 10;
    public static final int ACTION_SHOW_CAMERA = 11;
    public static final int ACTION_HIDE_CAMERA = 12;
    public static final int ACTION_CROSSING_FINISHED = 13;
    public static final int ACTION_CROSSING_START = 14;
    public static final int ACTION_SHOW_CAMERA_LIVE = 15;
    public static final int ACTION_HIDE_CAMERA_LIVE = 16;
    public static final int ACTION_SHOW_TRAFFIC_EVENT = 17;
    public static final int ACTION_CAMERA_PASSBY = 19;
    public static final int ACTION_SEGMENT_PASSED = 20;
    public static final int ACTION_ARRIVING_PASS = 21;
    public static final int ACTION_SHOW_WARNING_SCHOOL = 22;
    public static final int ACTION_HIDE_WARNING_SCHOOL = 23;
    /**
     * 抬头地图下载放大图显示
     */
    public static final int ACTION_DOWNLOADENLARGEMAP = 47;
    /**
     * 扎点沿途拍
     */
    public static final int ACTION_HIDE_CAMERA_PAIR = 30;
    public static final int ACTION_REFUSE_ROUTE = 31;
    public static final int ACTION_IN_FENCE_NOT_MATCH = 32;
    public static final int ACTION_OVER_CAMERA_SPEED_LIMIT = 33;
    /**
     * 进入停车模式
     */
    public static final int ACTION_ENTER_PARK_MODEL = 27;
    /**
     * 快速路超速：超速开始
     */
    public static final int ACTION_OVER_ROAD_SPEED_LIMIT_BEGIN = 25;
    /**
     * 快速路超速：超速结束
     */
    public static final int ACTION_OVER_ROAD_SPEED_LIMIT_END = 26;
    /**
     * 45 lies between the 30s block and ACTION_DOWNLOADENLARGEMAP at 47, leaving 46 unassigned.
     */
    public static final int ACTION_ARRIVING_TUNNEL_ENTRANCE = 45;
    /**
     * 扎点沿途拍
     */
    public static final int ACTION_SHOW_CAMERA_PAIR_START = 28;
    /**
     * Sits between ACTION_SHOW_CAMERA_PAIR_START at 28 and ACTION_HIDE_CAMERA_PAIR at 30.
     */
    public static final int ACTION_SHOW_CAMERA_PAIR_END = 29;
    /**
     * 100 stands far apart from every other ACTION code, which otherwise end at 47.
     */
    public static final int ACTION_ONROUTE = 100;

    /**
     * Returns a relative path beginning with navi/ for a sound type, or null when the type has no
     * file. kVoiceNone, kVoiceDengDeng and any value outside 0 to 8 all fall through the switch,
     * so callers must check for null.
     */
    public static String voicePath(int voiceType) {

        switch (voiceType) {

            // Each case returns at once, so no break is needed and no case falls into the next.
            case kVoiceBeep:
                return "navi/" + "nav_start.wav";
            case kVoiceDingDong:
                return "navi/" + "nav_safeNotify.wav";
            case kVoiceIllegalParkIn:
                return "navi/" + "illegal_zone_in.wav";
            case kVoiceIllegalParkOut:
                return "navi/" + "illegal_zone_out.wav";
            case kVoiceHighWayExit:
                return "navi/" + "nav_highway_exit.wav";
            case kVoiceMissoinDingClairvoyance:
                return "navi/" + "mission_ding_Clairvoyance.wav";
            // For example, voicePath(8) gives navi/light_count_down_ding.mp3, the one entry that
            // is MP3 and not WAV.
            case kVoiceCountDownDing:
                return "navi/" + "light_count_down_ding.mp3";
        }
        return null;
    }


}
