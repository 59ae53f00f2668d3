/*
 * Packs location diagnostics into an ExtendInfo protobuf message and returns it as Base64 text, or
 * formats selected fields into comma-separated strings. Each build method creates a fresh
 * ExtendInfo.Builder and copies fields from one input, either an InternalLocation from one of two
 * packages or a DLocation with typed extras. It adds optional groups from extra arguments such as
 * Bluetooth, Wi-Fi, GNSS and VDR positions, serializes the message and encodes the bytes with
 * NO_WRAP and URL_SAFE. Many fields are guarded, so missing data leaves the field unset instead of
 * writing a default. Shared state is limited to the static log sink and to process-wide singletons
 * read through ApolloProxy and GnssShadeManager.
 */
package com.didi.flp.utils;

import android.location.Location;
import android.util.Base64;

import com.didi.flp.data_structure.InternalLocation;
import com.didi.flp.protobuff.ExtendInfo;
import com.didi.flp.protobuff.ExtraVdrPos;
import com.didi.vdr.entity.DidiVDRLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraGNSSCalInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraOriginGPSInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DLocationExtraVDRInfo;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

import f1.LogSink;

import gnss.GnssShadeManager;
import gnss.GnssShadeResult;

import bluetooth.BluetoothLocationUtils;

import java.util.Locale;

/**
 * extendinfo 设置工具类
 */
public class ExtendInfoUtils {

    /**
     * Optional sink for logLine, logDebug and logWarn; while it is null those calls do nothing.
     * The field is public and static, so whichever code assigns it last decides where every
     * message goes.
     */
    public static LogSink mLogInterface;

    /**
     * Encodes an older InternalLocation layout. The outdoor flag picks one of two exclusive
     * sections. Outdoor copies the raw timestamp, position, speed, bearing and accuracy, with
     * is_fused taken from isVdrJumpFix. Indoor sets only vdr_or_bad from the provider code: 2
     * gives 0, 4 gives 2, and 1 gives 1 but only with useVDR. For example, provider 1 with useVDR
     * false and outdoor false leaves vdr_or_bad unset. The VDR bearing, static status and angle
     * fields below are added in both cases.
     */
    @Deprecated
    public static String buildLegacyExtendInfo(InternalLocation location, boolean useVDR, boolean isVdrJumpFix, boolean outdoor) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        if (outdoor) {
            builder.gps_ts(location.getTimestamp());
            builder.longitude(location.getLongitude());
            builder.latitude(location.getLatitude());
            builder.altitude(location.getAltitude());
            builder.speed(location.getSpeed());
            builder.bearing(location.getBearing());
            builder.accuracy(location.getAccuracy());
            builder.is_fused(isVdrJumpFix);

        } else {
            if (location.getProvider() == 2) { // VDR
                builder.vdr_or_bad(0);
            } else if (location.getProvider() == 4) { // INERTIAL
                builder.vdr_or_bad(2);
            } else if (location.getProvider() == 1 && useVDR) { // VDR assist
                builder.vdr_or_bad(1);
            }
        }

        // A negative VDR bearing counts as absent, so neither the bearing nor its confidence is
        // written. Static status below follows the same rule, and only the value 1 maps to true.
        if (location.getVdrBearing() >= 0) {
            builder.vdr_bearing(location.getVdrBearing());
            builder.vdr_bearing_confidence(location.getVdrBearingConfidence());
        }

        if (location.getStaticStatus() >= 0) {
            builder.is_static(location.getStaticStatus() == 1);
        }

        // Only recall states 0, 2 and 3 carry the measured angle difference. Any other state, for
        // example 1, writes the fixed value 361.0f, so the field is present in every message.
        if (location.getVdrRecallState() == 0
                || location.getVdrRecallState() == 2
                || location.getVdrRecallState() == 3) {
            builder.vdr_angle_change(location.getVdrAngleDiff());

        } else {
            builder.vdr_angle_change(361.0f);
        }

        // The three-sample angle change is written without a guard, whatever the recall state.
        builder.vdr_angle_change3(location.getVdrAngleDiffThree());

        // NO_WRAP keeps the encoded text on one line, and URL_SAFE uses '-' and '_' in place of
        // '+' and '/', so the result fits in URLs and delimited records. Padding is still emitted.
        byte[] buffer = builder.build().toByteArray();
        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Encodes the internal InternalLocation layout. Unlike the legacy builder, outdoor adds only
     * longitude, latitude, accuracy and bearing on top of the common fields, and there is no VDR
     * assist case. An elevation group, a VDR confidence and a nested secondary VDR position can
     * also be attached. slopeFlag acts as a switch: only 1 writes the slope status together with
     * elevation status, elevation confidence and relative altitude, and any other value leaves all
     * four unset.
     */
    @Deprecated
    public static String buildInternalExtendInfo(InternalLocation location, boolean outdoor, int slopeFlag) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        if (location.getVdrBearing() >= 0) {
            builder.vdr_bearing(location.getVdrBearing());
            builder.vdr_bearing_confidence(location.getVdrBearingConfidence());
        }

        if (location.getStaticStatus() >= 0) {
            builder.is_static(location.getStaticStatus() == 1);
        }

        if (location.getVdrRecallState() == 0
                || location.getVdrRecallState() == 2
                || location.getVdrRecallState() == 3) {
            builder.vdr_angle_change(location.getVdrAngleDiff());

        } else {
            builder.vdr_angle_change(361.0f);
        }

        if (location.getProvider() == 2) { // VDR
            builder.vdr_or_bad(0);
        } else if (location.getProvider() == 4) { // INERTIAL
            builder.vdr_or_bad(2);
        }

        if (slopeFlag == 1) {
            builder.nav_slope_status(slopeFlag);
            builder.vdr_elevated_stauts(location.getIsElevated());
            builder.vdr_elevated_confidence(location.getEleConfidence());
            builder.vdr_relative_altitude(location.getRelativeAltitude());
        }


        if (outdoor) {
            builder.longitude(location.getLongitude());
            builder.latitude(location.getLatitude());
            builder.accuracy(location.getAccuracy());
            builder.bearing(location.getBearing());
        }

        // confidence_4use is written only for provider 2, the code the earlier branch marks as
        // VDR.
        if (location.getProvider() == 2) {
            builder.confidence_4use(location.getVdrAllSceneConfidence4Use());
        }

        // When the provider is 1 and a secondary VDR fix is attached, that fix is copied into a
        // nested ExtraVdrPos. The arrays are read by index: pos supplies longitude, latitude and
        // altitude at 0, 1 and 2. Only the first element of a and of posa is used, as bearing and
        // accuracy.
        if (location.getProvider() == 1 && location.getExtraVdrPos() != null) {
            DidiVDRLocation didiVDRLocation = location.getExtraVdrPos();
            ExtraVdrPos.Builder extraVdrBuilder = new ExtraVdrPos.Builder();

            extraVdrBuilder.longitude(didiVDRLocation.pos[0]);
            extraVdrBuilder.latitude(didiVDRLocation.pos[1]);
            extraVdrBuilder.altitude(didiVDRLocation.pos[2]);
            extraVdrBuilder.speed(didiVDRLocation.s);
            extraVdrBuilder.bearing(didiVDRLocation.a[0]);
            extraVdrBuilder.accuracy(didiVDRLocation.posa[0]);
            extraVdrBuilder.time(didiVDRLocation.ts);
            extraVdrBuilder.confidence_4use(didiVDRLocation.confidence4Use);

            builder.extra_vdr(extraVdrBuilder.build());
        }

        // source_4_statistics is written for every location, with no guard.
        builder.source_4_statistics(location.getSource4Statistics());

        byte[] buffer = builder.build().toByteArray();
        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Encodes a v2 InternalLocation. The first branch is taken only when the scene source is 2 and
     * the remote config reports the fusion strategy as applied. It then reports the newest raw GPS
     * fix instead of a vdr_or_bad tag; otherwise vdr_or_bad is chosen from the source code. The
     * common VDR fields follow, then GNSS shade data from the GnssShadeManager singleton, then the
     * fusion status, where -1 means not supplied.
     */
    public static String buildV2ExtendInfo(com.didi.flp.v2.entity.InternalLocation location, int vdrImuFusionStatus) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        if (location.getSceneSource4Statistics() == 2 && ApolloProxy.get().isFusionStrategyApplied()) {


                Location gpsPos = location.getNewestGpsPos4Statistics();

                // A GPS time of 0 or less means no fix has been recorded, so the whole block is
                // skipped and the message carries none of these GPS fields.
                if (gpsPos.getTime() > 0) {
                    builder.gps_ts(gpsPos.getTime());
                    builder.longitude(gpsPos.getLongitude());
                    builder.latitude(gpsPos.getLatitude());
                    builder.altitude(gpsPos.getAltitude());
                    builder.speed(gpsPos.getSpeed());
                    builder.bearing(gpsPos.getBearing());
                    builder.accuracy(gpsPos.getAccuracy());
                    // is_fused is true for flp statistics sources 3, 8, 13, 14, 15 and 16. For
                    // example, source 2 yields false here, although buildFullExtendInfo includes 2
                    // in its own list.
                    builder.is_fused(
                            location.getFlpSource4Statistics() == 3 ||
                                    location.getFlpSource4Statistics() == 8 ||
                                    location.getFlpSource4Statistics() == 13 ||
                                    location.getFlpSource4Statistics() == 15 ||
                                    location.getFlpSource4Statistics() == 16 ||
                                    location.getFlpSource4Statistics() == 14);
                }

        } else {
            // VDR
            if (location.getSource() == 4
                    || location.getSource() == 7
                    || location.getSource() == 5) {
                // This branch and the two after it map sources 4, 5 and 7 to 0, source 6 to 2, and
                // sources 1, 11 and 12 to 1 only with scene source 2. The outer test also needs
                // the fusion strategy flag, so scene 2 with the flag off lands here; source 11
                // then gets vdr_or_bad 1.
                builder.vdr_or_bad(0);
            } else if (location.getSource() == 6) {
                // INERTIAL
                builder.vdr_or_bad(2);
            } else if ((location.getSource() == 1
                    || location.getSource() == 12
                    || location.getSource() == 11)
                    && location.getSceneSource4Statistics() == 2) {
                // VDR assist
                builder.vdr_or_bad(1);
            }
        }

        if (location.getVdrBearing() >= 0) {
            builder.vdr_bearing(location.getVdrBearing());
            builder.vdr_bearing_confidence(location.getVdrBearingConfidence());
        }

        if (location.getStaticStatus() >= 0) {
            builder.is_static(location.getStaticStatus() == 1);
        }

        if (location.getVdrRecallState() == 0
                || location.getVdrRecallState() == 2
                || location.getVdrRecallState() == 3) {
            builder.vdr_angle_change(location.getVdrAngleDiff());
        } else {
            builder.vdr_angle_change(361.0f);
        }

        // As in the legacy builder, the three-sample angle change is written unconditionally.
        builder.vdr_angle_change3(location.getVdrAngleDiffThree());

        // GnssShadeStatusInfo
        GnssShadeResult gnnsShadeResult = GnssShadeManager.getInstance().buildShadeResult();
        // buildShadeResult may return null, and then no shade fields are written. Otherwise the
        // base direction, both shade tags and both average signal-to-noise values are copied
        // together.
        if (gnnsShadeResult != null) {
            builder.gnss_identify_base_direnction(gnnsShadeResult.getBaseDirection());

            builder.gnss_identify_anticlockwise_shade_tag(gnnsShadeResult.getAnticlockwiseShadeTag());
            builder.gnss_identify_clockwise_shade_tag(gnnsShadeResult.getClockwiseShadeTag());

            builder.gnss_identify_anticlockwise_snr_avg(gnnsShadeResult.getAnticlockwiseSnrAvg());
            builder.gnss_identify_clockwise_snr_avg(gnnsShadeResult.getClockwiseSnrAvg());
        }

        // vdr imu fusion status
        if (vdrImuFusionStatus != -1) {
            // Callers pass -1 to omit the fusion status; any other value, including 0, is written.
            builder.fusion_status(vdrImuFusionStatus);
        }

        byte[] buffer = builder.build().toByteArray();
        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Encodes the fullest message from a v2 InternalLocation plus separately supplied inputs. Each
     * optional argument adds its own group: bluetoothLoc gives Bluetooth fields, and the secondary
     * fix inside didiVDRLocation gives the EKF group with hdop and fixSatCount. didiWifiLocation
     * gives Wi-Fi fields, and gnssDLoc gives GNSS solution fields. A null argument drops its
     * group. tunnelFlag and the three statistics sources are always written.
     */
    public static String buildFullExtendInfo(com.didi.flp.v2.entity.InternalLocation location, int slopeFlag,
                                             int tunnelFlag, Location bluetoothLoc,
                                             float hdop, DidiVDRLocation didiVDRLocation,
                                             int fixSatCount, int vdrImuFusionStatus,
                                             DidiWifiLocation didiWifiLocation,
                                             DLocation gnssDLoc) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        if (location.getVdrBearing() >= 0) {
            builder.vdr_bearing(location.getVdrBearing());
            builder.vdr_bearing_confidence(location.getVdrBearingConfidence());
        }

        if (location.getStaticStatus() >= 0) {
            builder.is_static(location.getStaticStatus() == 1);
        }

        if (location.getVdrRecallState() == 0
                || location.getVdrRecallState() == 2
                || location.getVdrRecallState() == 3) {
            builder.vdr_angle_change(location.getVdrAngleDiff());
        } else {
            builder.vdr_angle_change(361.0f);
        }

        // Uses the same source mapping as the fallback branch of buildV2ExtendInfo but has no VDR
        // assist case, so sources 1, 11 and 12 leave vdr_or_bad unset.
        if (location.getSource() == 4
                || location.getSource() == 7
                || location.getSource() == 5) {
            builder.vdr_or_bad(0);
        } else if (location.getSource() == 6) {
            builder.vdr_or_bad(2);
        }

        // Only slopeFlag 1 writes the slope and elevation group.
        if (slopeFlag == 1) {
            builder.nav_slope_status(slopeFlag);
            builder.vdr_elevated_stauts(location.getIsElevated());
            builder.vdr_elevated_confidence(location.getEleConfidence());
            builder.vdr_relative_altitude(location.getRelativeAltitude());
        }

        // The newest raw GPS fix is reported for flp statistics sources 2, 3, 8, 13, 14, 15 and
        // 16. Compared with the is_fused list in buildV2ExtendInfo, this list adds 2.
        if (location.getFlpSource4Statistics() == 3 ||
                location.getFlpSource4Statistics() == 2 ||
                location.getFlpSource4Statistics() == 8 ||
                location.getFlpSource4Statistics() == 16 ||
                location.getFlpSource4Statistics() == 15 ||
                location.getFlpSource4Statistics() == 14 ||
                location.getFlpSource4Statistics() == 13) {
            Location newestGps = location.getNewestGpsPos4Statistics();
            builder.longitude(newestGps.getLongitude());
            builder.latitude(newestGps.getLatitude());
            builder.accuracy(newestGps.getAccuracy());
            builder.bearing(newestGps.getBearing());

        }

        // VDR confidence is written only for the VDR sources 4, 5 and 7.
        if (location.getSource() == 4
                || location.getSource() == 7
                || location.getSource() == 5) {
            builder.confidence_4use(location.getVdrAllSceneConfidence4Use());
        }

        builder.vdr_source_4_statistics(location.getVdrSource4Statistics());
        builder.flp_source_4_statistics(location.getFlpSource4Statistics());
        builder.scene_source_4_statistics(location.getSceneSource4Statistics());

        builder.tunnel_flag(tunnelFlag);

        // Bluetooth fields need a non-null location that BluetoothLocationUtils also accepts. The
        // source label comes from the same helper, and the fix time is stored as
        // bluetooth_time_2_mobile.
        if (bluetoothLoc != null && BluetoothLocationUtils.isValid(bluetoothLoc)) {
            double blueLon = bluetoothLoc.getLongitude();
            double blueLat = bluetoothLoc.getLatitude();

            builder.bluetooth_longitude(blueLon);
            builder.bluetooth_latitude(blueLat);
            builder.bluetooth_speed(bluetoothLoc.getSpeed());
            builder.bluetooth_bearing(bluetoothLoc.getBearing());
            builder.bluetooth_accuracy(bluetoothLoc.getAccuracy());
            builder.bluetooth_source(BluetoothLocationUtils.getSource(bluetoothLoc));

            builder.bluetooth_time_2_mobile(bluetoothLoc.getTime());
        }

        // The EKF group comes from the secondary fix nested inside didiVDRLocation. Both pos[0]
        // (longitude) and pos[1] (latitude) must be strictly positive, so a 0,0 position or any
        // negative coordinate skips the group. hdop and fixSatCount are written only together with
        // that position.
        if (didiVDRLocation != null && didiVDRLocation.extraVdrPos != null) {
            DidiVDRLocation didiExtraVDR = didiVDRLocation.extraVdrPos;
            if (didiExtraVDR.pos[0] > 0 && didiExtraVDR.pos[1] > 0) {
                builder.ekf_latitude(didiExtraVDR.pos[1]);
                builder.ekf_longitude(didiExtraVDR.pos[0]);
                builder.ekf_gps_accuracy(didiExtraVDR.ekfGpsAccuracy);
                builder.hdop(hdop);
                builder.fix_satellite_number(fixSatCount);
            }
        }

        // vdr imu fusion status
        if (vdrImuFusionStatus != -1) {
            builder.fusion_status(vdrImuFusionStatus);
        }

        // WiFi 定位信息
        if (didiWifiLocation != null) {
            // Wi-Fi values are assigned directly to the builder's public fields instead of through
            // setters. All nine are written whenever a Wi-Fi location is given.
            builder.wifi_accuracy = didiWifiLocation.getAccuracy();
            builder.wifi_bearing = didiWifiLocation.getBearing();
            builder.wifi_speed = didiWifiLocation.getSpeed();
            builder.wifi_longitude = didiWifiLocation.getLon();
            builder.wifi_latitude = didiWifiLocation.getLat();
            builder.wifi_ts = didiWifiLocation.getTime();
            builder.wifi_src = didiWifiLocation.getSrc();
            builder.wifi_re_type = didiWifiLocation.getRetType();
            builder.wifi_confidence = didiWifiLocation.getConfidence();
        }

        // A GNSS timestamp of -1 or less means no raw GNSS fix is attached. A timestamp of 0 is
        // still accepted and written with its position.
        if (location.getGnssTsMs() > -1) {
            builder.gnss_ts_ms(location.getGnssTsMs());
            builder.gnss_lon(location.getGnssLon());
            builder.gnss_lat(location.getGnssLat());
            builder.gnss_acc(location.getGnssAcc());
        }

        // GNSS solution fields need three things: a non-null gnssDLoc, the remote GNSS switch
        // turned on, and a GNSS calibration extra on that location. When all three hold, the
        // extra's text form is also written through LogHelper.
        if (gnssDLoc != null && ApolloProxy.get().getGnssConfig().isOpenGnss) {
            DLocationExtraGNSSCalInfo dLocationExtraGNSSCalInfo = gnssDLoc.getDLocationExtra(DLocationExtraGNSSCalInfo.class);
            if (dLocationExtraGNSSCalInfo != null) {
                builder.gnss_measurement_status(dLocationExtraGNSSCalInfo.getGnssMeasurementStatus());
                builder.gnss_sol_status(dLocationExtraGNSSCalInfo.getGnssSolStatus());
                builder.gnss_error_code(dLocationExtraGNSSCalInfo.getGnssErrorCode());
                builder.gnss_sol_timestamp_ms(dLocationExtraGNSSCalInfo.getGnssSolTimestampMs());
                builder.gnss_sol_lon(dLocationExtraGNSSCalInfo.getGnssSolLon());
                builder.gnss_sol_lat(dLocationExtraGNSSCalInfo.getGnssSolLat());
                builder.gnss_sol_acc(dLocationExtraGNSSCalInfo.getGnssSolAcc());
                LogHelper.INSTANCE.write("generateSimplifiedExtendString dLocationExtraGNSSCalInfo => " + dLocationExtraGNSSCalInfo.toString());
            }
        }

        byte[] buffer = builder.build().toByteArray();
        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Builds a comma-separated summary in this order: longitude and latitude with 5 decimals,
     * speed and bearing with 2, the raw timestamp, accuracy with 2, then the flag as true or
     * false. A successful call always returns at least these seven fields. An empty string
     * therefore only comes from the catch, for example when location is null.
     */
    public static String buildLocationString(InternalLocation location, String provider, boolean flag) {
        try {
            StringBuilder builder = new StringBuilder();

            // For example, longitude 116.397128 formats as "116.39713", with a decimal point on
            // every device locale.
            builder.append(formatDouble(location.getLongitude(), 5));
            builder.append(",");
            builder.append(formatDouble(location.getLatitude(), 5));
            builder.append(",");
            builder.append(formatFloat(location.getSpeed(), 2));
            builder.append(",");
            builder.append(formatFloat(location.getBearing(), 2));
            builder.append(",");
            builder.append(location.getTimestamp());
            builder.append(",");
            builder.append(formatFloat(location.getAccuracy(), 2));
            builder.append(",");
            builder.append(flag);

            // Three more fields are appended when either the VDR bearing or the static status is
            // non-negative, so one of them can still be negative in the output. For example, a
            // negative bearing with static status 1 appends that bearing unchanged, then its
            // confidence, then 1. These values use plain append, not the fixed-decimal formatters.
            if (location.getVdrBearing() >= 0 || location.getStaticStatus() >= 0) {
                builder.append(",");
                builder.append(location.getVdrBearing());
                builder.append(",");
                builder.append(location.getVdrBearingConfidence());
                builder.append(",");
                builder.append(location.getStaticStatus());
            }

            return builder.toString();

        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Produces a short marker: "nogps" for the "vdr" or "inertial" provider, "bad" for "gps" when
     * the gps flag is set, and nothing otherwise. The same three VDR fields as in
     * buildLocationString may follow. A null provider makes equals throw, and the catch turns that
     * into an empty string.
     */
    public static String buildBadGpsString(InternalLocation location, String provider, boolean gps) {
        try {
            StringBuilder builder = new StringBuilder();

            if (provider.equals("vdr") || provider.equals("inertial")) {
                builder.append("nogps");
            } else if (provider.equals("gps") && gps) {
                builder.append("bad");
            }

            if (location.getVdrBearing() >= 0 || location.getStaticStatus() >= 0) {
                // The separating comma is added only after a marker. With provider "wifi", the
                // result starts directly with the bearing. With neither a marker nor VDR data, the
                // result is empty.
                if (!builder.toString().equals("")) {
                    builder.append(",");
                }
                builder.append(location.getVdrBearing());
                builder.append(",");
                builder.append(location.getVdrBearingConfidence());
                builder.append(",");
                builder.append(location.getStaticStatus());
            }

            return builder.toString();

        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Encodes VDR data from a DLocation. The source "flp-vdr" sets vdr_or_bad to 0, "flp-inertial"
     * sets 2, and other sources leave it unset. Unlike the InternalLocation builders, the VDR
     * fields are copied without range guards whenever the VDR extra is present. A negative bearing
     * is therefore written as is, and any static status other than 1 becomes false.
     */
    public static String buildVdrExtendInfo(DLocation vdrDloc) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        // The source must be non-null, because equals is called on it directly.
        String provider = vdrDloc.getSource();
        if (provider.equals("flp-vdr")) {
            // VDR
            builder.vdr_or_bad(0);
        } else if (provider.equals("flp-inertial")) {
            // INERTIAL
            builder.vdr_or_bad(2);
        }




        // Without a VDR extra on the DLocation, the message holds at most vdr_or_bad.
        DLocationExtraVDRInfo dLocationExtraVDRInfo = vdrDloc.getDLocationExtra(DLocationExtraVDRInfo.class);

        if (dLocationExtraVDRInfo != null) {


            builder.vdr_bearing(dLocationExtraVDRInfo.getVdrBearing());
            builder.vdr_bearing_confidence(dLocationExtraVDRInfo.getVdrBearingConfidence());

            builder.is_static(dLocationExtraVDRInfo.getStaticStatus() == 1);

            builder.vdr_angle_change(dLocationExtraVDRInfo.getVdrAngleDiff());

            builder.vdr_angle_change3(dLocationExtraVDRInfo.getVdrAngleDiffThree());

            // vdr imu fusion status
            builder.fusion_status(dLocationExtraVDRInfo.getFusionStatus());


            // eskf_slope_status comes from the VDR extra; this method has no slopeFlag input and
            // sets no nav_slope_status.
            builder.eskf_slope_status(dLocationExtraVDRInfo.getSlopeStatus());

        }

        byte[] buffer = builder.build().toByteArray();

        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Encodes a DLocation together with slope, tunnel, satellite count, Bluetooth, Wi-Fi and
     * permission inputs. Three extras are looked up: VDR info, origin GPS info and GNSS
     * calibration info. Both GNSS groups sit inside the VDR check, so a DLocation without the VDR
     * extra never reports raw GNSS or solution fields, even when those extras exist. fixSatCount
     * and tunnelFlag are written unconditionally.
     */
    public static String buildDLocationExtendInfo(DLocation vdrDloc, int slopeFlag, int tunnelFlag, int fixSatCount, Location bluetoothLoc, DidiWifiLocation didiWifiLocation, int GPSPositionPermission) {
        ExtendInfo.Builder builder = new ExtendInfo.Builder();

        String provider = vdrDloc.getSource();
        if (provider.equals("flp-vdr")) {
            // VDR
            builder.vdr_or_bad(0);
        } else if (provider.equals("flp-inertial")) {
            // INERTIAL
            builder.vdr_or_bad(2);
        }

        DLocationExtraVDRInfo dLocationExtraVDRInfo = vdrDloc.getDLocationExtra(DLocationExtraVDRInfo.class);
        DLocationExtraOriginGPSInfo dLocationExtraOriginGPSInfo = vdrDloc.getDLocationExtra(DLocationExtraOriginGPSInfo.class);
        DLocationExtraGNSSCalInfo dLocationExtraGNSSCalInfo = vdrDloc.getDLocationExtra(DLocationExtraGNSSCalInfo.class);

        if (dLocationExtraVDRInfo != null) {


                // VDR
                builder.vdr_bearing(dLocationExtraVDRInfo.getVdrBearing());
                builder.vdr_bearing_confidence(dLocationExtraVDRInfo.getVdrBearingConfidence());

            builder.is_static(dLocationExtraVDRInfo.getStaticStatus() == 1);

            builder.vdr_angle_change(dLocationExtraVDRInfo.getVdrAngleDiff());

            builder.vdr_angle_change3(dLocationExtraVDRInfo.getVdrAngleDiffThree());

            // vdr imu fusion status
            builder.fusion_status(dLocationExtraVDRInfo.getFusionStatus());


            // Raw GNSS fields need the origin GPS extra and a timestamp above -1, the same rule
            // buildFullExtendInfo applies to the v2 location.
            if (dLocationExtraOriginGPSInfo != null && dLocationExtraOriginGPSInfo.getGnssTsMs() > -1) {
                builder.gnss_ts_ms(dLocationExtraOriginGPSInfo.getGnssTsMs());
                builder.gnss_lon(dLocationExtraOriginGPSInfo.getGnssLon());
                builder.gnss_lat(dLocationExtraOriginGPSInfo.getGnssLat());
                builder.gnss_acc(dLocationExtraOriginGPSInfo.getGnssAcc());
            }

            // Compared with buildFullExtendInfo, this solution group also carries the satellite
            // count, the observation count and the obs CN0 mean, and it writes nothing to the log.
            if (dLocationExtraGNSSCalInfo != null && ApolloProxy.get().getGnssConfig().isOpenGnss) {
                builder.gnss_measurement_status(dLocationExtraGNSSCalInfo.getGnssMeasurementStatus());
                builder.gnss_sol_status(dLocationExtraGNSSCalInfo.getGnssSolStatus());
                builder.gnss_error_code(dLocationExtraGNSSCalInfo.getGnssErrorCode());
                builder.gnss_sol_timestamp_ms(dLocationExtraGNSSCalInfo.getGnssSolTimestampMs());
                builder.gnss_sol_lon(dLocationExtraGNSSCalInfo.getGnssSolLon());
                builder.gnss_sol_lat(dLocationExtraGNSSCalInfo.getGnssSolLat());
                builder.gnss_sol_acc(dLocationExtraGNSSCalInfo.getGnssSolAcc());
                builder.gnss_sat_cnt(dLocationExtraGNSSCalInfo.getGnssSatCnt());
                builder.gnss_obs_cnt(dLocationExtraGNSSCalInfo.getGnssObsCnt());
                builder.gnss_obs_cn0_mean(dLocationExtraGNSSCalInfo.getGnssObsCn0Mean());
            }

        }

        if (slopeFlag == 1) {
            builder.nav_slope_status(slopeFlag);
        }

        builder.fix_satellite_number(fixSatCount);

        // Callers pass -1 or lower to leave the permission status out.
        if (GPSPositionPermission > -1) {
            builder.loc_permission_status(GPSPositionPermission);
        }

        // Confidence is written only for the "flp-vdr" source and only when the VDR extra exists,
        // so "flp-inertial" never carries it.
        if (provider.equals("flp-vdr") && dLocationExtraVDRInfo != null) {
            builder.confidence_4use(dLocationExtraVDRInfo.getVdrAllSceneConfidence4Use());
        }
        if(dLocationExtraVDRInfo != null) {
            builder.vdr_source_4_statistics(dLocationExtraVDRInfo.getVdrSource4Statistics());
            builder.eskf_slope_status(dLocationExtraVDRInfo.getSlopeStatus());
        }
        builder.tunnel_flag(tunnelFlag);

        // Whether bluetoothLoc is accepted, including a null value, is decided only by
        // BluetoothLocationUtils.isValid. An accepted location gets the same seven fields as in
        // buildFullExtendInfo.
        if (BluetoothLocationUtils.isValid(bluetoothLoc)) {
            double blueLon = bluetoothLoc.getLongitude();
            double blueLat = bluetoothLoc.getLatitude();

            builder.bluetooth_longitude(blueLon);
            builder.bluetooth_latitude(blueLat);
            builder.bluetooth_speed(bluetoothLoc.getSpeed());
            builder.bluetooth_bearing(bluetoothLoc.getBearing());
            builder.bluetooth_accuracy(bluetoothLoc.getAccuracy());
            builder.bluetooth_source(BluetoothLocationUtils.getSource(bluetoothLoc));

            builder.bluetooth_time_2_mobile(bluetoothLoc.getTime());
        }

        // WiFi 定位信息
        if (didiWifiLocation != null) {
            // Same nine Wi-Fi fields as in buildFullExtendInfo, set by direct assignment.
            builder.wifi_accuracy = didiWifiLocation.getAccuracy();
            builder.wifi_bearing = didiWifiLocation.getBearing();
            builder.wifi_speed = didiWifiLocation.getSpeed();
            builder.wifi_longitude = didiWifiLocation.getLon();
            builder.wifi_latitude = didiWifiLocation.getLat();
            builder.wifi_ts = didiWifiLocation.getTime();
            builder.wifi_src = didiWifiLocation.getSrc();
            builder.wifi_re_type = didiWifiLocation.getRetType();
            builder.wifi_confidence = didiWifiLocation.getConfidence();
        }

        byte[] buffer = builder.build().toByteArray();

        return Base64.encodeToString(buffer, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * Each log helper reads the static sink once into a local. A change to mLogInterface between
     * the null check and the call therefore cannot cause a NullPointerException. While no sink is
     * set, messages are dropped.
     */
    public static void logLine(String msg) {
        LogSink logInterface = mLogInterface;
        if (logInterface != null) {
            logInterface.log(msg);
        }
    }

    /**
     * Same pattern as logLine, sent to the sink's debug level.
     */
    public static void logDebug(String msg) {
        LogSink logInterface = mLogInterface;
        if (logInterface != null) {
            logInterface.debug(msg);
        }
    }

    /**
     * Same pattern as logLine, sent to the sink's warn level.
     */
    public static void logWarn(String msg) {
        LogSink logInterface = mLogInterface;
        if (logInterface != null) {
            logInterface.warn(msg);
        }
    }

    /**
     * where sets the number of decimals. For example, formatFloat(3.14159f, 2) gives "3.14", with
     * rounding done by String.format. Locale.US keeps the decimal point on every device locale.
     */
    public static String formatFloat(float value, int where) {
        // where is joined into the pattern, so where 0 gives "%.0f". With that pattern, 2.5f
        // formats as "3", because Formatter rounds half up.
        return String.format(Locale.US, "%." + where + "f", value);
    }

    /**
     * Double counterpart of formatFloat; for example, formatDouble(39.908722, 5) gives "39.90872".
     * A negative where makes an invalid pattern and String.format throws, which the catch in
     * buildLocationString turns into an empty string.
     */
    public static String formatDouble(double value, int where) {
        return String.format(Locale.US, "%." + where + "f", value);
    }


}
