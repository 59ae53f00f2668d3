/*
 * Smooths location fixes while the user is in an airport scene, keeping all of its state in static
 * fields shared across calls. updateScene loads thresholds from ApolloProxy the first time it runs
 * and, only when they allow it, turns the scene on for AIRPORT_IN and off for AIRPORT_OUT. smooth
 * passes fixes through unchanged unless the scene is on; when a wifi or cell fix follows a GPS,
 * wifi or cell fix under the configured order status, it returns a point partway between the two,
 * or drops the fix if the speed check fails. recordGpsLocation keeps the latest GPS fix for that
 * check.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

public class DIDISceneHelper {

    /**
     * Set by AIRPORT_IN and cleared by AIRPORT_OUT, by the timeout in smooth or by a GPS fix too
     * far from the start point.
     */
    public static boolean inAirportScene = false;

    public static DIDIScene lastDIDIScene = null;
    /**
     * The fix smooth last returned or passed through; reset to null only when the scene switches
     * on from off.
     */
    public static DIDILocation lastSmoothLocation = null;

    /**
     * 当前色子订单状态
     */
    public static int orderStatus = -1;

    /**
     * Null until the first updateScene; while null, smooth passes fixes through and isSpeedNormal
     * throws.
     */
    public static DIDISceneApollo didiSceneApollo = null;

    public static DIDILocation lastGpsLocation = null;

    public static class DIDISceneApollo {
        /**
         * distThreshold is compared with EvilTransform.distance, timeThreshold with a difference
         * of uptime milliseconds, and speedThreshold with distance divided by the difference of
         * two fix getTime values.
         */
        public int distThreshold = 0;
        public int timeThreshold = 0;
        public int speedThreshold = 0;
        public int orderStatus = 0;
        public boolean isAllow = false;
        public double percent = 0;

        @NonNull
        @Override
        public String toString() {
            return "distThreshold" + "=" + distThreshold +
                    "timeThreshold" + "=" + timeThreshold +
                    "speedThreshold" + "=" + speedThreshold +
                    "orderStatus" + "=" + orderStatus +
                    "isAllow" + "=" + isAllow +
                    ", percent" + "=" + percent;
        }
    }

    public static boolean isInAirportScene() {
        return inAirportScene;
    }

    /**
     * Starts at -1; smooth interpolates only while this equals the orderStatus in the loaded
     * config.
     */
    public static void setOrderStatus(int orderStatus) {
        DIDISceneHelper.orderStatus = orderStatus;
    }

    /**
     * Returns {lat, lng} in that order. With percent 0.2, going from latitude 30.0 to 31.0 gives
     * 30.2; 0 gives the start and 1 the end.
     */
    public static double[] interpolate(double startLat, double startLng, double endLat, double endLng, double percent) {
        double interLat = startLat + (endLat - startLat) * percent; // 纬度线性插值
        double interLng = startLng + (endLng - startLng) * percent; // 经度线性插值
        return new double[]{interLat, interLng};
    }

    public static boolean isSpeedNormal(DIDILocation currentLocation) throws IllegalArgumentException {
        // 上一个色子位置点不为空则验证速度
        double lastDIDILng = -1;
        double lastDIDILat = -1;
        long lastDIDITime = -1;
        if (lastDIDIScene != null && lastDIDIScene.getStartPoint() != null && lastDIDIScene.getStartPoint().isValid()) {
            lastDIDILng = lastDIDIScene.getStartPoint().getLongitude();
            lastDIDILat = lastDIDIScene.getStartPoint().getLatitude();
            lastDIDITime = lastDIDIScene.getStartPoint().getTime();
            // A GPS fix newer than the start point's time becomes the reference instead, so the
            // speed is measured from the latest known position.
            if (lastGpsLocation != null && (lastGpsLocation.getTime() > lastDIDITime)) {
                lastDIDILng = lastGpsLocation.getLongitude();
                lastDIDILat = lastGpsLocation.getLatitude();
                lastDIDITime = lastGpsLocation.getTime();
            }
        }

        // Without a reference point the speed counts as normal.
        if (lastDIDILng != -1 && lastDIDILat != -1 && lastDIDITime != -1) {
            double interpolationDist = EvilTransform.distance(currentLocation.getLongitude(), currentLocation.getLatitude(), lastDIDILng, lastDIDILat);
            long deltaTime = currentLocation.getTime() - lastDIDITime;
            // A fix no newer than the reference throws; smooth catches this and keeps the fix
            // unchanged.
            if (deltaTime < 0 || deltaTime == 0) {
                throw new IllegalArgumentException("Invalid timeDiff: time difference is negative or zero.");
            }
            // For example 100 distance units over a getTime difference of 1000 gives 0.1, which
            // passes only if speedThreshold is above 0.1.
            double interpolationSpeed = interpolationDist / deltaTime;
            if (didiSceneApollo == null) {
                throw new IllegalArgumentException("didiSceneApollo == null.");
            }
            // Strictly less than: with speedThreshold 0 no speed passes, so every jump that has a
            // reference point is dropped.
            return interpolationSpeed < didiSceneApollo.speedThreshold;
        }
        return true;
    }

    public static void recordGpsLocation(DIDILocation location) {
        if (location != null && Objects.equals(location.getProvider(), "gps")) {
            // Keeps its own copyOf result instead of the caller's object; fixes from any other
            // provider are ignored.
            lastGpsLocation = DIDILocation.copyOf(location);
        }
    }

    public static DIDILocation smooth(DIDILocation location) {
        if (!inAirportScene) { // 非机场场景
            return location;
        } else {
            if (lastDIDIScene == null) {
                LogHelper.log("lastDIDIScene is null");
                return location;
            }

            if (didiSceneApollo == null) {
                LogHelper.log("didiSceneApollo is null");
                return location;
            }

            if (location == null) {
                LogHelper.log("didiLocation is null");
                return null;
            }
            // The first fix after the scene switches on is stored and returned as is, since there
            // is nothing yet to interpolate from.
            if (lastSmoothLocation == null) { // 第一次直接保存
                lastSmoothLocation = DIDILocation.copyOf(location);
                return location;
            }

            // If no scene update arrived within timeThreshold milliseconds of uptime, the scene is
            // switched off and this fix is passed through.
            if ((SystemClock.uptimeMillis() - lastDIDIScene.getUpdateTime()) > didiSceneApollo.timeThreshold) { // 超长时间没有状态上报，则认为离开机场
                LogHelper.log("lastDIDIScene timeout");
                inAirportScene = false;
                return location;
            }

            // Only GPS fixes are checked against the start point; one farther than distThreshold
            // ends the scene.
            if (Objects.equals(location.getProvider(), "gps")) {
                DIDIScene.StartPoint startPoint = lastDIDIScene.getStartPoint();
                if (startPoint != null && startPoint.isValid()) {
                    double dist = EvilTransform.distance(location.getLongitude(), location.getLatitude(), startPoint.getLongitude(), startPoint.getLatitude()); // 距离色子默认值大于多少就不平滑
                    if (dist > didiSceneApollo.distThreshold) {
                        LogHelper.log("dist > didiSceneApollo.distThreshold");
                        inAirportScene = false;
                        return location;
                    }
                }
            }

            // Interpolation runs only for an AIRPORT_IN scene whose order status matches the
            // config.
            if (lastDIDIScene.getScene() == DIDIScene.Scene.AIRPORT_IN && orderStatus == didiSceneApollo.orderStatus) { // 进入机场
                // A jump means the previous fix came from GPS, wifi or cell and the new one comes
                // from wifi or cell.
                if ((Objects.equals(lastSmoothLocation.getProvider(), "gps") ||
                        Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_WIFI) ||
                        Objects.equals(lastSmoothLocation.getSource(), DIDILocation.SOURCE_NLP_CELL)) &&
                        (Objects.equals(location.getSource(), DIDILocation.SOURCE_NLP_WIFI) ||
                                Objects.equals(location.getSource(), DIDILocation.SOURCE_NLP_CELL))) { // 发生跳点
                    try {
                        if (isSpeedNormal(location)) {
                            double[] interPointLatLng = interpolate(lastSmoothLocation.getLatitude(),
                                    lastSmoothLocation.getLongitude(),
                                    location.getLatitude(),
                                    location.getLongitude(),
                                    didiSceneApollo.percent); // 计算插值点：向当前点偏移
                            LogHelper.log(
                                    "interpolateGPS" + " => " + lastSmoothLocation.getLongitude() + "," + lastSmoothLocation.getLatitude()
                                            + ";" + location.getLongitude() + "," + location.getLatitude() + ";"
                                            + interPointLatLng[1] + "," + interPointLatLng[0]);
                            // interpolate returned {lat, lng}, so index 1 is passed as longitude.
                            // With percent 0.3, going from longitude 116.0 to 116.1 gives 116.03.
                            lastSmoothLocation = DIDILocation.copyWithLngLat(location, interPointLatLng[1], interPointLatLng[0]);
                            return lastSmoothLocation;
                        }
                        else {
                            // lastSmoothLocation is left unchanged here, so the next fix is
                            // compared with the same earlier point.
                            return null; // 不上报极端离谱的数据点
                        }
                    }
                    catch (IllegalArgumentException e) {
                        // After the exception is logged, control falls through and the fix is
                        // stored and returned unchanged.
                        LogHelper.log(Log.getStackTraceString(e));
                    }
                }
                lastSmoothLocation = DIDILocation.copyOf(location); // 生成一个新的DIDILocation对象给 lastSmoothLocation
                return location;
            }
            else { // 非进入机场场景或订单状态不符
                lastSmoothLocation = DIDILocation.copyOf(location); // 生成一个新的DIDILocation对象给 lastSmoothLocation
                return location;
            }
        }
    }

    public static void updateScene(DIDIScene didiScene) {
        if (didiScene == null) {
            LogHelper.log("updateLocScene: didiScene = null");
            return;
        }

        if (didiSceneApollo == null) {
            // Loaded only once, so later changes to the config are not read again during the
            // process.
            didiSceneApollo = ApolloProxy.getSceneApollo();
            LogHelper.log("didi scene apollo:" + didiSceneApollo.toString());
        }

        if (didiSceneApollo.isAllow) {
            // Leaving clears only the flag; lastDIDIScene and lastSmoothLocation stay as they
            // were.
            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_OUT) {
                inAirportScene = false;
            }

            if (didiScene.getScene() == DIDIScene.Scene.AIRPORT_IN) {
                // A repeated AIRPORT_IN keeps the smoothing history but still replaces
                // lastDIDIScene, which restarts the timeout in smooth.
                if (!inAirportScene) {
                    lastSmoothLocation = null;
                }
                inAirportScene = true;
                lastDIDIScene = didiScene;
            }
        }
    }
}
