package is;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.util.MainHandler;

import logging.TagLogger;
import maplog.MapLog;
import gs.ZalraRa;

/**
 * 负责 Map 相关的移动动画和定位封装
 */
public class MapCameraHelper {

    public static final String TAG = "hundredthirteengwpxe";

    /**
     * 移动地图摄像机到给定位置。
     * 无动画时：zoom 大于 0 只移动中心点，否则使用 18 级缩放；
     * 有动画时：zoom 大于 0 使用该缩放级别，否则使用 15 级缩放。
     *
     * @param map      地图对象
     * @param latLng   目标经纬度坐标
     * @param animate  是否使用动画效果
     * @param zoom     缩放级别
     */
    public static void moveCameraWithZoom(Map map, LatLng latLng, boolean animate, float zoom) {
        // A null map or target makes this a no-op, and any running animation keeps going.
        if (latLng == null || map == null) {
            return;
        }
        // 停止地图动画
        map.stopAnimation();

        if (!animate) {
            // When there is no animation, a positive zoom is not applied; the camera keeps its
            // current zoom. Only zoom <= 0 forces level 18.
            if (zoom > 0) {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
            }
            return;
        }
        // The center is read before animating so the log shows the starting point. Each animation
        // runs for 100 and has no completion callback.
        LatLng center = map.getCameraPosition().target;
        if (zoom > 0) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f), 100, null);
        }

        MapLog.info(TAG, "map center before moveCamera--target：" + center + "--- latLng：" + latLng);
    }

    /**
     * 移动地图摄像机到指定的经纬度坐标，并支持使用动画或无动画效果。
     * <p>
     * 方法内部首先检查经纬度和地图对象的有效性，不满足条件时直接返回。接着根据 animate 参数判断是否执行平滑过渡，
     * 若不执行动画则直接设置地图摄像机位置；否则获取当前地图中心后执行动画。
     *
     * @param map      地图对象
     * @param latLng   目标经纬度坐标，定义摄像机要移动到的位置
     * @param animate  是否采用动画效果；为 true 时进行平滑过渡，为 false 则直接移动摄像机
     */
    public static void moveCamera(Map map, LatLng latLng, boolean animate) {
        if (latLng == null || map == null) {
            return;
        }
        //停止地图动画
        map.stopAnimation();
        // This is the same as moveCameraWithLevel with useDefaultZoom false, except that the
        // center is logged through MapLog.
        if (!animate) {
            map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            return;
        }
        LatLng center = map.getCameraPosition().target;
        map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
        MapLog.info(TAG, "map center before moveCamera--target：" + center + "--- latLng：" + latLng);
    }

    /**
     * 移动地图摄像机到指定的经纬度位置，并根据是否启用动画和默认缩放策略控制摄像机移动效果。
     * 方法会先停止任何正在进行的地图动画，然后根据 animate 参数选择是否采用平滑过渡效果，
     * 动画时通过日志记录摄像机移动前后的地图中心点。
     *
     * @param map             目标地图对象
     * @param latLng          指定的经纬度位置，用于定位摄像机的新中心点
     * @param animate         指明是否使用动画效果；为 true 时动画过渡，为 false 直接更新摄像机位置
     * @param useDefaultZoom  为 true 时使用 18 级缩放，否则保持当前缩放
     */
    public static void moveCameraWithLevel(Map map, LatLng latLng, boolean animate, boolean useDefaultZoom) {
        if (latLng == null || map == null) {
            return;
        }
        //停止地图动画
        map.stopAnimation();
        if (!animate) {
            if (useDefaultZoom) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
            return;
        }
        TagLogger.forTag(TAG).info("animateCamera " + latLng);
        // 获取当前地图的中心点
        LatLng center = map.getCameraPosition().target;
        TagLogger.forTag(TAG).info("map center before moveCamera:" + center);
        // 移动地图摄像机到新位置
        if (useDefaultZoom) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18.0f), 100, null);
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), 100, null);
        }
        // The target is read right after animateCamera starts, so it can still be at or near the
        // starting center.
        LatLng centerAfterMove = map.getCameraPosition().target;
        TagLogger.forTag(TAG).info("map center after moveCamera:" + centerAfterMove);
    }

    /**
     * 通过动画将地图摄像机移动到目标经纬度坐标。
     * 方法内部调用 moveCameraWithLevel，animate 为 true，useDefaultZoom 为 false。
     *
     * @param map    地图对象
     * @param latLng 目标经纬度坐标，指定摄像机移动到的位置
     */
    public static void moveCameraAnimated(Map map, LatLng latLng) {
        // The animation keeps the current zoom level.
        moveCameraWithLevel(map, latLng, true, false);
    }

    /**
     * 延迟在主线程播放 Poi 选中动画。动画结束后若推荐 Marker 的位置与地图中心一致且其标签可见，
     * 则执行推荐 Marker 的闪烁效果。
     *
     * @param map             地图对象，用于获取当前地图中心
     * @param hpMarker        选中的 Poi Marker，用于播放选中动画
     * @param zalraRa 推荐 Poi 的 Marker 实例，包含 Poi 的位置数据
     * @param delay           延迟时间（单位：毫秒）
     */
    public static void selectMarkerWhenCentered(final Map map, final HpCommonPoiMarker hpMarker, final ZalraRa zalraRa, long delay) {
        // The delay is counted from this call, and the work runs on the main thread. A null
        // hpMarker means nothing happens at all, including the flash.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hpMarker != null) {
                    hpMarker.playSelectAnimation(new CommonPoiSelectMarkerView.AnimationListener() {
                        @Override
                        public void onFinish() {
                            // The marker's location is read when the animation finishes. If the
                            // camera moved away in the meantime, or the label is hidden, no flash
                            // is shown.
                            LatLng latLngCurrent = new LatLng(
                                    zalraRa.getPoi().base_info.lat,
                                    zalraRa.getPoi().base_info.lng);
                            LatLng target = map.getCameraPosition().target;
                            if (target != null && LatLngUtil.isSameLatLng(latLngCurrent, target) && zalraRa.isLabelVisible()) {
                                zalraRa.flashCircle();
                            }
                        }
                    });
                }

            }
        }, delay);
    }
}
