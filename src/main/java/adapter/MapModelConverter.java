/*
 * Converts map, marker, polyline, camera, animation, traffic and navigation models between the
 * common model types and the outer, core and navi types, in both directions. It also wraps common
 * listeners as outer callbacks. The larger converters are built from the small ones, chiefly
 * toOuterLatLng and toCommonLatLng, which map a null point to null, so an absent coordinate is
 * usually carried through as null instead of failing. Most converters return null for null input,
 * but a few return an empty list or a default object, and the list helpers differ on whether an
 * empty list becomes null. The only shared state is the static driverTexture name, which polyline
 * conversion rewrites.
 */
package adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import b0.DensityUtil;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.DDMap;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType;
import com.didi.common.map.model.GeoPoint;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.hundredthirteenagvtnveg_2;
import com.didi.common.map.model.hundredthirteencrelsxy_2;
import com.didi.common.map.model.hundredthirteenfmwxzjpv_2;
import com.didi.common.map.model.hundredthirteenpjjmcln;
import com.didi.common.map.model.hundredthirteenqqemtdfe_2;
import com.didi.common.map.model.hundredthirteensuvgzn_2;
import com.didi.common.map.model.hundredthirteentfkejwpi_2;
import com.didi.common.map.model.hundredthirteenvcvcv_2;
import com.didi.common.map.model.hundredthirteenvmeeowib_2;
import com.didi.common.map.model.hundredthirteenwhktimx_2;
import com.didi.common.map.model.hundredthirteenydyux_2;
import com.didi.common.map.model.hundredthirteenzmkrpemfe_2;
import com.didi.common.navigation.data.NavArrivedEventBackInfo;
import com.didi.common.navigation.data.NavSpeedInfo;
import com.didi.common.navigation.data.NavigationTrafficResult;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.AnchorBitmapDescriptor;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MarkerInfoWindowOption;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.animation.TranslateAnimation;
import com.didi.map.outer.model.hundredthirteengwpxe_2;
import com.didi.map.outer.model.hundredthirteenjwxtmua_2;
import com.didi.map.outer.model.hundredthirteenmngeu_2;
import com.didi.map.outer.model.hundredthirteenngqmsqts_2;
import com.didi.map.outer.model.hundredthirteenogckr_2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.hundredthirteensegco_2;
import com.didi.map.outer.model.hundredthirteenwkrukt_2;

import java.util.ArrayList;
import java.util.List;

import collision.AnchorBitmap;
import collision.CollisionGroup;
import collision.CollisionRoute;
import geo.Points;
import overlay.SettingLogger;
import traffic.TrafficAnnotation;
import traffic.TrafficEvent;
import o4.TrafficIconListener;

/**
 * Every member is static and the class holds no instance state, so it is used only through its
 * static methods.
 */
public class MapModelConverter {

    /**
     * toOuterPolylineOptions passes arrowTexture to hundredthirteenydyux on every polyline it
     * builds, whatever the line type.
     */
    public static final String arrowTexture = "color_arrow_texture_didi.png";// 颜色纹理箭头

    /**
     * pointTexture is the fallback name for walk-style and custom lines when no per-line texture
     * name is given, or when the walk style code is not 1, 2 or 3.
     */
    public static final String pointTexture = "color_point_texture_didi.png";// 颜色点纹理
    /**
     * The two walk textures are picked by toOuterPolylineOptions when belrotec() returns 1 (blue)
     * or 2 (gray) on a line whose type code is 2 or 5.
     */
    public static final String walkBluePointTexture = "color_point_texture_for_walk_blue_didi.png";// 蓝色纹理点
    public static final String walkGrayPointTexture = "color_point_texture_for_walk_gray_didi.png";// 灰色纹理点
    /**
     * Not final: toOuterPolylineOptions reassigns this static for driving lines from
     * DDMap.CURRENT_COLOR_TEXTURE_TYPE. When that type is none of 101, 102 or 103, the name left
     * by the previous call is reused, so the value is shared by all conversions in the process.
     */
    public static String driverTexture = "color_texture_driver_dark_didi.png";// 驾车纹理

    /**
     * Returns null for null input. Otherwise the float coordinates are cast to int, which
     * truncates toward zero, so (1.7, -2.3) becomes (1, -2). A round trip through toPointF
     * therefore loses the fractional part.
     */
    public static Point toPoint(PointF pointF) {
        if (pointF == null) {
            return null;
        }
        return new Point((int) pointF.x, (int) pointF.y);
    }

    /**
     * Widens the int coordinates to float with no loss; null maps to null.
     */
    public static PointF toPointF(Point point) {
        if (point == null) {
            return null;
        }
        return new PointF(point.x, point.y);
    }

    /***
     * 多个overlay组合参数转换
     * @param overlays 包装了底层 overlay 的元素
     * @return 底层 overlay 列表，参数为空时返回 null
     */
    public static List<com.didi.map.outer.model.MapElement> toOuterOverlayList(List<SettingLogger> overlays) {
        // The result stays null for a null or empty input list, so callers must test for null
        // rather than for an empty list.
        List<com.didi.map.outer.model.MapElement> dstList = null;
        if (overlays != null && !overlays.isEmpty()) {
            int size = overlays.size();
            dstList = new ArrayList<>(size);
            for (SettingLogger ol : overlays) {
                // Null wrappers are skipped, so the output can be shorter than the input. Each
                // remaining getOverlay() result is cast to MapElement, and a ClassCastException is
                // raised if it is of another type.
                if (ol != null) {
                    dstList.add((com.didi.map.outer.model.MapElement) ol.getOverlay());
                }
            }
        }
        return dstList;
    }

    /**
     * Null input gives null. The two LatLng values go through toOuterLatLng, so either may become
     * null on the result, and the other three values are copied as read. The getter and setter
     * names differ between the two types (for example hundredthirteencjtqtfcj is read and passed
     * to hundredthirteentfkejwpi), so this pairing must be kept by hand when either side changes.
     */
    public static hundredthirteenjwxtmua_2 toOuterRouteTraffic(com.didi.common.map.model.hundredthirteenjwxtmua_2 routeTraffic) {
        if (routeTraffic == null) {
            return null;
        }
        hundredthirteenjwxtmua_2 routeTrafficOptions = new hundredthirteenjwxtmua_2();
        routeTrafficOptions.hundredthirteentfkejwpi(toOuterLatLng(routeTraffic.hundredthirteencjtqtfcj()));
        routeTrafficOptions.hundredthirteenpcuaoppbf(toOuterLatLng(routeTraffic.hundredthirteentfkejwpi()));
        routeTrafficOptions.hundredthirteenjwxtmua(routeTraffic.hundredthirteenrhgysb());
        routeTrafficOptions.hundredthirteengomzpfq(routeTraffic.hundredthirteenydyux());
        routeTrafficOptions.hundredthirteencjtqtfcj(routeTraffic.hundredthirteenqqemtdfe());
        return routeTrafficOptions;
    }

    /**
     * 一组经纬度坐标点 list<LatLng>转换
     * @param LatLngList 经纬度列表
     * @return 参数为空时返回 null
     */
    public static List<com.didi.map.outer.model.LatLng> toOuterLatLngList(List<LatLng> LatLngList) {
        // Null or empty input returns null, unlike toOuterLatLngs, which returns an empty list for
        // null. Null elements are kept as null entries because toOuterLatLng maps null to null, so
        // the output size always equals the input size.
        List<com.didi.map.outer.model.LatLng> dstList = null;
        if (LatLngList != null && !LatLngList.isEmpty()) {
            int size = LatLngList.size();
            dstList = new ArrayList<>(size);
            for (LatLng src : LatLngList) {
                dstList.add(toOuterLatLng(src));
            }
        }
        return dstList;
    }

    /**
     * Animation
     * @param animation
     * @return
     */
    public static com.didi.map.outer.model.animation.Animation toOuterAnimation(Animation animation) {
        // Adds only a null check in front of toOuterAnimationInstance, which makes the same check
        // itself; both return null for null.
        if (animation == null) {
            return null;
        } else {
            return toOuterAnimationInstance(animation);
        }
    }

    /**
     * Copies one value and converts the bounds with toOuterLatLngBounds, so null bounds on the
     * source give null bounds on the result.
     */
    public static hundredthirteengwpxe_2 toOuterPointSection(hundredthirteenzmkrpemfe_2 sourceSection) {
        if(sourceSection == null){
            return null;
        }

        hundredthirteengwpxe_2 pointSection = new hundredthirteengwpxe_2();
        pointSection.hundredthirteenwmoimkg(sourceSection.hundredthirteengomzpfq());
        pointSection.hundredthirteenpcuaoppbf(toOuterLatLngBounds(sourceSection.hundredthirteenpcuaoppbf()));

        return pointSection;
    }

    /**
     * Builds the outer traffic options from the common ones. Route items are converted only when
     * present. Each of the three callbacks is wrapped in an anonymous adapter only when the source
     * holds one, so an absent callback leaves its outer setter uncalled. The adapters read the
     * callback through clickTracker's getter on every call instead of capturing it once, so they
     * forward to whatever the source returns at that moment.
     */
    public static hundredthirteenwkrukt_2 toOuterTrafficOptions(final hundredthirteenqqemtdfe_2 clickTracker) {
        if (clickTracker == null) {
            return null;
        }

        hundredthirteenwkrukt_2 trafficOptions = new hundredthirteenwkrukt_2();
        // toOuterRouteItems would also return null here, but this check keeps the outer setter
        // from being called at all when there are no route items.
        if (clickTracker.hundredthirteenpcuaoppbf() != null) {
            trafficOptions.hundredthirteenfhsyc(toOuterRouteItems(clickTracker.hundredthirteenpcuaoppbf()));
        }
        trafficOptions.hundredthirteenrhgysb(clickTracker.hundredthirteengwpxe());
        if (clickTracker.hundredthirteenjwxtmua() != null){
            // The outer interface takes a double and returns an int; the value is passed straight
            // through to the common callback of the same shape.
            trafficOptions.hundredthirteenwmoimkg(new hundredthirteenwkrukt_2.hundredthirteenjwxtmua_2() {
                @Override
                public int hundredthirteenwmoimkg(double v) {
                    return clickTracker.hundredthirteenjwxtmua().hundredthirteenwmoimkg(v);
                }
            });
        }
        if (clickTracker.hundredthirteenzmkrpemfe() != null){
            trafficOptions.hundredthirteenpkuiepyax(new hundredthirteenwkrukt_2.hundredthirteengomzpfq_2() {
                @Override
                public void hundredthirteenwmoimkg() {
                    clickTracker.hundredthirteenzmkrpemfe().hundredthirteenwmoimkg();
                }
            });
        }

        if (clickTracker.hundredthirteengomzpfq() != null){
            trafficOptions.hundredthirteenkgwxvmefm(new hundredthirteenwkrukt_2.hundredthirteenwmoimkg_2() {

                @Override
                public float[] hundredthirteenwmoimkg(int level) {
                    return clickTracker.hundredthirteengomzpfq().hundredthirteenwmoimkg(level);
                }

                @Override
                public int[] hundredthirteenjwxtmua(List<hundredthirteensegco_2> routePoints, float[] dct, int leftLevel, int rightLevel, final hundredthirteenwkrukt_2.hundredthirteenjwxtmua_2 provider) {
                    // Null route points are dropped by toCommonIndexedPointList, so the list
                    // handed to the common callback can be shorter than routePoints.
                    List<hundredthirteentfkejwpi_2> originRoutePoints = MapModelConverter.toCommonIndexedPointList(routePoints);

                    // The outer provider is wrapped back into the common provider interface so the
                    // common code can call it while it computes colors. The int array the common
                    // callback returns is handed back to the outer caller unchanged.
                    int[] colors = clickTracker.hundredthirteengomzpfq().hundredthirteenjwxtmua(originRoutePoints, dct, leftLevel, rightLevel
                            , new hundredthirteenqqemtdfe_2.hundredthirteenjwxtmua_2() {
                                @Override
                                public int hundredthirteenwmoimkg(double v) {
                                    return provider.hundredthirteenwmoimkg(v);
                                }
                            });
                    return colors;
                }
            });
        }
        return trafficOptions;
    }

    /***
     * 自定义的RouteItem
     * @param routeItems
     * @return
     */
    public static List<hundredthirteenngqmsqts_2> toOuterRouteItems(List<hundredthirteenydyux_2> routeItems) {
        // Null gives null, but an empty list gives an empty list.
        if (routeItems == null) {
            return null;
        }
        List<hundredthirteenngqmsqts_2> outerRouteItems = new ArrayList<>();
        for (hundredthirteenydyux_2 rItem : routeItems) {
            // Items that are null or have no LatLng become null entries instead of being skipped,
            // so the output size always equals the input size.
            outerRouteItems.add(toOuterRouteItem(rItem)); // 方法内对rItem 判空了 直接使用就可以
        }
        return outerRouteItems;
    }

    /**
     * RouteItem
     * @param routeItem
     * @return
     */
    public static hundredthirteenngqmsqts_2 toOuterRouteItem(hundredthirteenydyux_2 routeItem) {
        // A null item and an item whose hundredthirteenwmoimkg() LatLng is null both give null, so
        // a caller cannot tell the two cases apart.
        if (routeItem == null) {
            return null;
        }
        if (routeItem.hundredthirteenwmoimkg() ==  null) {
            return null;
        }
        com.didi.map.outer.model.LatLng latLng = toOuterLatLng(routeItem.hundredthirteenwmoimkg());
        return new hundredthirteenngqmsqts_2(latLng, routeItem.hundredthirteenjwxtmua());
    }

    /**
     * The four corners are converted one by one with toCommonLatLng and passed in the order
     * nearRight, farRight, nearLeft, farLeft. This order must stay in step with the constructor's
     * parameters, because all four share one type and a swap would still compile.
     */
    public static hundredthirteenvmeeowib_2 toCommonVisibleRegion(hundredthirteenmngeu_2 clickTracker) {
        if (clickTracker == null) {
            return null;
        }
        return new hundredthirteenvmeeowib_2(toCommonLatLng(clickTracker.nearRight),
                toCommonLatLng(clickTracker.farRight),
                toCommonLatLng(clickTracker.nearLeft),
                toCommonLatLng(clickTracker.farLeft));
    }

    /**
     * Builds the outer polyline from the common one in fixed steps: plain values are copied, the
     * width is converted from dp to px, the line-type code and texture are chosen, then color
     * segments, texture sections, the cap flag and one last grouped value are applied. The branch
     * on the line type overwrites the code passed to q at the start, so the order matters. The
     * point list from hundredthirteenwhktimx() must be non-null because its size is read without a
     * check. Null options give null.
     */
    public static PolylineOptions toOuterPolylineOptions(com.didi.common.map.model.PolylineOptions clickTracker, Context context) {
        if (clickTracker == null) {
            return null;
        }
        // lineType is assigned only inside the walk branch and the code-4 branch; the other
        // branches pass literals or leave the copied value.
        int lineType;
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.e(clickTracker.hundredthirteenrspen());
        polylineOptions.hundredthirteenydyux(arrowTexture);
        List<LatLng> latLngList = clickTracker.hundredthirteenwhktimx();
        // Unlike toOuterLatLngList, this loop keeps an empty point list as an empty list, and a
        // null point list throws a NullPointerException on size().
        List<com.didi.map.outer.model.LatLng> outerLatLngList = new ArrayList<com.didi.map.outer.model.LatLng>(latLngList.size());
        for (LatLng latLng : latLngList) {
            outerLatLngList.add(toOuterLatLng(latLng));
        }
        // The raw type code is passed to q first. The branch below overwrites it for codes 1, 2, 4
        // and 5 and leaves it as copied for every other code.
        polylineOptions.q(clickTracker.hundredthirteenjqfrksopq());
        polylineOptions.o(outerLatLngList);
        polylineOptions.hundredthirteencjtqtfcj(clickTracker.hundredthirteenfmwxzjpv());
        // The source width is in dp and is converted to pixels with the given context.
        // toCommonRoutePolyline applies px2dp to go back, so the two methods must use the same
        // unit pair.
        polylineOptions.y(DensityUtil.dp2px(context, ((float) clickTracker.hundredthirteenklkvqnl())));
        polylineOptions.z(clickTracker.hundredthirteenjwxtmua());
        polylineOptions.x(clickTracker.hundredthirteenpcuaoppbf());

        polylineOptions.hundredthirteenrhgysb(clickTracker.hundredthirteenqjqgew());
        polylineOptions.f(clickTracker.hundredthirteenviqiqwg());

        polylineOptions.s(clickTracker.hundredthirteenvmeeowib());
        polylineOptions.r(clickTracker.hundredthirteengxsclhqrb());
        polylineOptions.hundredthirteenfhsyc(clickTracker.hundredthirteencmihg());

        // toOuterLatLngList yields null for an empty list, so an empty list from
        // hundredthirteenpjjmcln() reaches the outer side as null.
        polylineOptions.hundredthirteenzpptd(clickTracker.hundredthirteensuvgzn(), toOuterLatLngList(clickTracker.hundredthirteenpjjmcln()));

        // 线型 2、5 为步行纹理线，4 转为 5，1 使用自定义纹理，其余为驾车纹理
        if (clickTracker.hundredthirteenjqfrksopq() == 2 ||
                clickTracker.hundredthirteenjqfrksopq() == 5) {
            // Trace: code 5 sends 4 to q and code 2 sends 2, while the separate branch for code 4
            // sends 5. The walk texture below is chosen only for codes 2 and 5.
            if (clickTracker.hundredthirteenjqfrksopq() == 5) {
                lineType = 4;
            } else {
                lineType = 2;
            }
            // After the line type is set, the name passed to i comes from belrotec(): 1 and 2 give
            // the fixed walk names, and 3 gives the line's own name from hundredthirteenbsjun().
            // Any other value, and 3 with an empty or null name, fall back to pointTexture.
            polylineOptions.q(lineType);

            // 步行纹理处理
            if (clickTracker.belrotec() == 1) {// 蓝色步行纹理
                polylineOptions.i(walkBluePointTexture, "", 1);

            } else if (clickTracker.belrotec() == 2) {// 灰色步行纹理
                polylineOptions.i(walkGrayPointTexture, "", 1);

            } else if (clickTracker.belrotec() == 3) {

                // 自定义纹理
                String name = clickTracker.hundredthirteenbsjun();
                // TextUtils.isEmpty treats both null and "" as empty, so a missing name falls back
                // to pointTexture instead of passing null.
                if (!TextUtils.isEmpty(name)) {
                    polylineOptions.i(name, "", 1);
                } else {
                    polylineOptions.i(pointTexture, "", 1); // 更换默认纹理点

                }
            } else {// 默认步行纹理
                polylineOptions.i(pointTexture, "", 1); // 更换默认纹理点
            }


        } else if (clickTracker.hundredthirteenjqfrksopq() == 4) {

            // Code 4 gets only the line-type change; i is not called for this code.
            lineType = 5;
            polylineOptions.q(lineType);

        } else if (clickTracker.hundredthirteenjqfrksopq() == 1) {

            // Code 1 is sent as 2, the same value as code 2. Its name comes only from
            // hundredthirteenbsjun(), with pointTexture as fallback, and belrotec() is not
            // checked.
            polylineOptions.q(2);
            String textureName = clickTracker.hundredthirteenbsjun();
            if (!TextUtils.isEmpty(textureName)) {
                polylineOptions.i(textureName, "", 1);
            } else {
                polylineOptions.i(pointTexture, "", 1); // 更换默认纹理点
            }

        } else {

            // 按当前纹理类型选择驾车纹理
            int textureType = DDMap.CURRENT_COLOR_TEXTURE_TYPE;
            // Example: a texture type of 102 selects the light driving name, and 101 and 103
            // select the dark one. Any other value skips all three assignments and reuses the
            // current static driverTexture, which may have been set by an earlier conversion. This
            // branch passes 12 as the last argument of i, where the walk branches pass 1.
            if (textureType == 101) {
                driverTexture = "color_texture_driver_dark_didi.png";
            } else if (textureType == 102) {
                driverTexture = "color_texture_driver_light_didi.png";
            } else if (textureType == 103){
                driverTexture = "color_texture_driver_dark_didi.png";
            }
            polylineOptions.i(driverTexture, "", 12);
        }

        com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2[] colorSegments = clickTracker.hundredthirteencfcthdz();
        // The array of segment objects is split into two parallel int arrays of equal length for
        // k. Example: segments (color 3, point 0) and (color 5, point 10) give colorIndexes [3, 5]
        // and pointIndexes [0, 10]. A null array skips k entirely, while an empty array calls it
        // with two empty arrays. Every element must be non-null, since its fields are read without
        // a check.
        if (colorSegments != null) {
            int[] colorIndexes = new int[colorSegments.length];
            int[] pointIndexes = new int[colorSegments.length];
            for (int i = 0; i < colorSegments.length; ++i) {
                com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2 cs = colorSegments[i];
                colorIndexes[i] = cs.colorIndex;
                pointIndexes[i] = cs.pointIndex;
            }
            polylineOptions.k(colorIndexes, pointIndexes);
        }

        // 底层 textureSection 传递
        List<com.didi.common.map.model.PolylineOptions.hundredthirteenzmkrpemfe_2> sections = clickTracker.hundredthirteengjigpuez();

        // dstList is always created, but t is called only when at least one non-null section was
        // converted. A null list, an empty list and a list of only nulls all leave t uncalled.
        List<PolylineOptions.hundredthirteengomzpfq_2> dstList = new ArrayList<>();

        if (sections != null && !sections.isEmpty()) {
            for (com.didi.common.map.model.PolylineOptions.hundredthirteenzmkrpemfe_2 section : sections) {
                if (section != null) {
                    // Each section's five values are copied one to one into a new outer section;
                    // no coordinate conversion is involved.
                    PolylineOptions.hundredthirteengomzpfq_2 pointSection = new PolylineOptions.hundredthirteengomzpfq_2();
                    pointSection.hundredthirteengwpxe(section.hundredthirteenwmoimkg());
                    pointSection.hundredthirteenpkuiepyax(section.hundredthirteenpcuaoppbf());
                    pointSection.hundredthirteenkgwxvmefm(section.hundredthirteenjwxtmua());
                    pointSection.hundredthirteenfhsyc(section.hundredthirteengomzpfq());
                    pointSection.hundredthirteenrhgysb(section.hundredthirteenzmkrpemfe());
                    dstList.add(pointSection);
                }
            }
        }

        if (!dstList.isEmpty()) {
            polylineOptions.t(dstList);
        }


        // Cap code 0 passes false to d and 1 passes true; any other code leaves d uncalled.
        // toCommonRoutePolyline maps the boolean back to 1 or 0.
        int capType = clickTracker.hundredthirteenqeiccn();
        if (capType == 0) {
            polylineOptions.d(false);
        } else if (capType == 1) {
            polylineOptions.d(true);
        }

        // As with the earlier grouped call, the point list goes through toOuterLatLngList, so an
        // empty list arrives as null.
        polylineOptions.g(clickTracker.hundredthirteenbndoas(), toOuterLatLngList(clickTracker.hundredthirteenwkrukt()), clickTracker.hundredthirteenzpptd());
        return polylineOptions;
    }

    /**
     * 转换 BitmapDescriptor
     * @param bitmapDescriptor
     * @param context
     * @return
     */
    public static BitmapDescriptor toCommonBitmapDescriptor(com.didi.map.outer.model.hundredthirteengomzpfq_2 bitmapDescriptor, Context context) {
        // A null context also yields null, not only a null descriptor, because the context is
        // passed to hundredthirteenwmoimkg on the outer descriptor to get the value handed to the
        // common factory.
        if (bitmapDescriptor == null || context == null) {
            return null;
        }
        return com.didi.common.map.model.hundredthirteengomzpfq_2.hundredthirteenpcuaoppbf(bitmapDescriptor.hundredthirteenwmoimkg(context));
    }

    /**
     * 转换 动画回调
     * @param cancelListener
     * @return
     */
    public static DidiMap.CancelableCallback toOuterCancelCallback(final Map.hundredthirteenjwxtmua_2 cancelListener) {
        // The returned callback forwards onFinish and onCancel to the common listener with no
        // added logic. A null listener gives null, so no callback object is created at all.
        if (cancelListener == null) {
            return null;
        }
        return new DidiMap.CancelableCallback() {

            @Override
            public void onFinish() {
                cancelListener.onFinish();
            }

            @Override
            public void onCancel() {
                cancelListener.onCancel();
            }
        };
    }

    /**
     * 转换 LatLngBounds
     * @param mapBounds
     * @return
     */
    public static LatLngBounds toOuterLatLngBounds(hundredthirteencrelsxy_2 mapBounds) {
        // Each corner goes through toOuterLatLng, so a bounds object with a null corner produces
        // outer bounds with a null corner rather than null.
        if (mapBounds == null) {
            return null;
        }
        return new LatLngBounds(toOuterLatLng(mapBounds.southwest),
                toOuterLatLng(mapBounds.northeast));
    }

    /**
     * 转换 CameraPosition
     * @param cameraPosition
     * @return
     */
    public static com.didi.common.map.model.hundredthirteengwpxe_2 toCommonCameraPosition(CameraPosition cameraPosition) {
        // Zoom, tilt and bearing are copied as read. Only the target is converted, and a null
        // target stays null.
        if (cameraPosition == null) {
            return null;
        }
        return new com.didi.common.map.model.hundredthirteengwpxe_2(toCommonLatLng(cameraPosition.target),
                cameraPosition.zoom,
                cameraPosition.tilt, cameraPosition.bearing);
    }

    /**
     * 转换 LatLng
     * @param outerLatLng
     * @return
     */
    public static LatLng toCommonLatLng(com.didi.map.outer.model.LatLng outerLatLng) {
        // Only latitude and longitude are copied, in that order.
        if (outerLatLng == null) {
            return null;
        }
        return new LatLng(outerLatLng.latitude, outerLatLng.longitude);
    }

    /**
     * 转换 PolylineOptions
     * @param polylineOptions
     * @return
     */
    public static com.didi.common.map.model.PolylineOptions toCommonRoutePolyline(PolylineOptions polylineOptions, Context context) {
        // Converts an outer polyline back to the common form. The width goes from px to dp with
        // px2dp, which reverses the dp2px step in toOuterPolylineOptions, and the boolean cap flag
        // becomes 1 for true and 0 for false. The outer point list from hundredthirteenbefbav()
        // must be non-null, since its size is read without a check.
        if (polylineOptions == null) {
            return null;
        }
        com.didi.common.map.model.PolylineOptions routePolyline = new com.didi.common.map.model.PolylineOptions();
        List<com.didi.map.outer.model.LatLng> outerLatLngList = polylineOptions.hundredthirteenbefbav();
        List<LatLng> commonLatLngList = new ArrayList<LatLng>(outerLatLngList.size());
        for (com.didi.map.outer.model.LatLng outerLatLng : outerLatLngList) {
            commonLatLngList.add(toCommonLatLng(outerLatLng));
        }
        routePolyline.points(commonLatLngList);
        routePolyline.hundredthirteenvuvfnbqfh(polylineOptions.a());
        routePolyline.hundredthirteenqqemtdfe(polylineOptions.hundredthirteenbsjun());
        routePolyline.l(DensityUtil.px2dp(context, polylineOptions.hundredthirteenxzmxjk()));
        // The value from hundredthirteenuacrgdnxj() is narrowed to int by a cast, so a fractional
        // value such as 3.8 becomes 3.
        routePolyline.hundredthirteengwpxe((int) polylineOptions.hundredthirteenuacrgdnxj());

        routePolyline.hundredthirteenzmkrpemfe(polylineOptions.c());

        routePolyline.hundredthirteensegco(polylineOptions.hundredthirteenrspen());

        routePolyline.hundredthirteendzdaw(polylineOptions.priberix());
        routePolyline.f(polylineOptions.hundredthirteendzdaw());

        if (polylineOptions.hundredthirteenqeiccn()) {
            routePolyline.hundredthirteenklawg(1);
        } else {
            routePolyline.hundredthirteenklawg(0);
        }

        // The two rows of hundredthirteensuvgzn() are read as colors (row 0) and point indexes
        // (row 1). Segments are rebuilt only when the array has exactly two rows, both exist and
        // both have the same length; any other shape leaves the common segments unset. Example:
        // rows [3, 5] and [0, 10] give segments (color 3, point 0) and (color 5, point 10).
        int[][] index = polylineOptions.hundredthirteensuvgzn();
        if (index != null && index.length == 2) {
            int[] colors = index[0];
            int[] pointIndexs = index[1];
            if (colors != null && pointIndexs != null && colors.length == pointIndexs.length) {
                com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2[] cses = new com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2[colors.length];
                for (int i = 0; i < colors.length; ++i) {
                    com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2 colorSeg = new com.didi.common.map.model.PolylineOptions.hundredthirteenpcuaoppbf_2();
                    cses[i] = colorSeg;
                    colorSeg.pointIndex = pointIndexs[i];
                    colorSeg.colorIndex = colors[i];
                }
                routePolyline.hundredthirteenpzlhkc(cses);
            }
        }

        // toCommonLatLngList returns null for a null or empty list, so an empty outer list reaches
        // the common side as null.
        routePolyline.c(polylineOptions.hundredthirteenfmwxzjpv(), toCommonLatLngList(polylineOptions.hundredthirteenagvtnveg()), polylineOptions.hundredthirteenviqiqwg());
        return routePolyline;
    }

    /**
     * Forwards each surface change from the outer listener to the common callback; null gives
     * null.
     */
    public static SurfaceChangeListener toOuterSurfaceChangeListener(final Map.hundredthirteencfcthdz_2 onSurfaceChangeCallback) {
        if (onSurfaceChangeCallback == null) {
            return null;
        }

        return new SurfaceChangeListener() {

            @Override
            public void onSurfaceChange() {
                onSurfaceChangeCallback.onSurfaceChange();
            }
        };
    }
    /**
     * 转换 LatLngList
     * @param outerLatLngList
     * @return
     */
    public static List<LatLng> toCommonLatLngList(List<com.didi.map.outer.model.LatLng> outerLatLngList) {
        // Null and empty input both give null, the same rule as toOuterLatLngList. Null elements
        // become null entries.
        if (outerLatLngList == null || outerLatLngList.isEmpty()) {
            return null;
        }
        int size = outerLatLngList.size();
        List<LatLng> commonLatLngList = new ArrayList<LatLng>(size);
        for (com.didi.map.outer.model.LatLng outerLatLng : outerLatLngList) {
            commonLatLngList.add(toCommonLatLng(outerLatLng));
        }
        return commonLatLngList;
    }
    /**
     * 转换 GeoPoint
     * @param geoPoint
     * @return
     */
    public static GeoPoint toCommonGeoPoint(com.didi.map.core.point.GeoPoint geoPoint) {
        // There is no null check, so geoPoint must be non-null. The common point is built from the
        // E6 latitude and longitude that the core point reports.
        return new GeoPoint(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
    }

    /**
     * 转换 CollisionMarkerOption
     * @param marker
     * @return
     */
    public static CollisionMarkerOption toOuterCollisionMarkerOption(CollisionRoute marker) {
        // A marker with route info becomes a section-based option whose route points go through
        // toOuterLatLngs. Otherwise the option is built from the single position. Common settings
        // are then copied onto either form, and anchor bitmaps are added last.
        if (marker == null) {
            return null;
        }
        CollisionMarkerOption collisionMarkerOption = null;
        if (marker.getRouteInfo() != null) {
            CollisionMarkerOption.Section section = new CollisionMarkerOption.Section();

            section.sectionCount = marker.getRouteInfo().sectionCount;
            // toOuterLatLngs returns an empty list, not null, when the route info has no point
            // list, and its loop needs every element to be non-null.
            section.routePoints = toOuterLatLngs(marker.getRouteInfo().routePoints);
            section.endNums = marker.getRouteInfo().endNums;
            section.startNums = marker.getRouteInfo().startNums;
            section.routeID = marker.getRouteInfo().routeID;

            collisionMarkerOption = new CollisionMarkerOption(section);

        } else {
            collisionMarkerOption = new CollisionMarkerOption(toOuterLatLng(marker.getPosition()));
        }
        // The raw type code is normalized by toDataType, so an unsupported code is sent as 0.
        collisionMarkerOption.setType(toDataType(marker.getType()));

        collisionMarkerOption.is3D(marker.isIs3D());
        collisionMarkerOption.zIndex(marker.getZIndex());
        collisionMarkerOption.flat(marker.isFlat());
        collisionMarkerOption.setPriority(marker.getPriority());
        collisionMarkerOption.alpha(marker.getAlpha());
        collisionMarkerOption.avoidAnnocation(marker.isAvoidAnnocation());
        collisionMarkerOption.setNoDistanceScale(marker.isNoDistanceScale());
        collisionMarkerOption.clockwise(marker.isClockwise());
        // anchorBitmap
        if (marker.getAnchorBitmaps() != null && marker.getAnchorBitmaps().size() > 0) {
            // Anchors whose descriptor is null are skipped here, unlike toAnchorBitmaps, which
            // reads every descriptor without a check. The descriptor's value and the anchor's x
            // and y go to the factory in the same order as in toAnchorBitmaps.
            for (AnchorBitmap anchor : marker.getAnchorBitmaps()) {
                if (anchor.getDescriptor() != null) {
                    AnchorBitmapDescriptor anchorBitmapDescriptor =
                            BitmapDescriptorFactory.hundredthirteenkgwxvmefm(anchor.getDescriptor().hundredthirteenwmoimkg(), anchor.getX(), anchor.getY());
                    collisionMarkerOption.addAnchorBitmap(anchorBitmapDescriptor);
                }
            }
        }

        return collisionMarkerOption;
    }

    public static List<com.didi.map.outer.model.LatLng> toOuterLatLngs(List<LatLng> latLngList) {
        // The list is created before the null check, so null input yields an empty list. A null
        // element throws a NullPointerException, because its fields are read directly rather than
        // through toOuterLatLng.
        List<com.didi.map.outer.model.LatLng> outerLatLngList = new ArrayList<com.didi.map.outer.model.LatLng>();
        if (latLngList == null) {
            return outerLatLngList;
        }
        for (LatLng latlng : latLngList) {
            outerLatLngList
                    .add(new com.didi.map.outer.model.LatLng(latlng.latitude, latlng.longitude));
        }
        return outerLatLngList;
    }

    /**
     * 转换 CollisionGroupOption
     * @param collisionGroup
     * @return
     */
    public static CollisionGroupOption toOuterCollisionGroupOption(CollisionGroup collisionGroup) {
        if (collisionGroup == null) {
            return null;
        }
        // Only the screen padding is carried over; the new option otherwise keeps its own initial
        // values.
        CollisionGroupOption collisionGroupOption = new CollisionGroupOption();
        collisionGroupOption.setScreenPadding(collisionGroup.getScreenPadding());
        return collisionGroupOption;
    }

    /**
     * 转换 CameraPosition
     * @param cameraPosition
     * @return
     */
    public static CameraPosition toOuterCameraPosition(com.didi.common.map.model.hundredthirteengwpxe_2 cameraPosition) {
        if (cameraPosition == null) {
            return null;
        }
        // The zoom is narrowed to float by the cast, and the target goes through toOuterLatLng.
        return new CameraPosition(toOuterLatLng(cameraPosition.target),
                (float) cameraPosition.zoom, cameraPosition.tilt,
                cameraPosition.bearing);
    }

    /**
     * CameraUpdate
     * @param cameraUpdate
     * @return
     */
    public static com.didi.map.outer.map.CameraUpdate toOuterCameraUpdate(CameraUpdate cameraUpdate) {
        // A null update and an update with null params both give null. Each CameraUpdateType maps
        // to one factory call. The final else covers any type not listed and builds a full camera
        // position from target, level, tilt and bearing.
        if (cameraUpdate == null || (cameraUpdate.hundredthirteenwmoimkg() == null)) {
            return null;
        }
        CameraUpdateParams params = cameraUpdate.hundredthirteenwmoimkg();
        com.didi.map.outer.map.CameraUpdate camUpdate = null;
        CameraUpdateType type = params.type;
        if (type == CameraUpdateType.ZOOM_IN) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.zoomIn();

        } else if (type == CameraUpdateType.ZOOM_OUT) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.zoomOut();
        } else if (type == CameraUpdateType.ZOOM_TO) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.zoomTo((float) params.level);
        } else if (type == CameraUpdateType.ZOOM_BY) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.zoomBy((float) params.level);
        } else if (type == CameraUpdateType.CENTER) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLng(toOuterLatLng(params.latLng));

        } else if (type == CameraUpdateType.CENTER_ZOOM) {
            // A level of 0 or below counts as no zoom, so CENTER_ZOOM then only moves the center.
            // Example: level 15 gives newLatLngZoom(target, 15), while level 0 gives
            // newLatLng(target).
            if (params.level > 0) {
                camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLngZoom(toOuterLatLng(params.latLng), (float) params.level);
            } else {
                camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLng(toOuterLatLng(params.latLng));
            }
        } else if (type == CameraUpdateType.BOUNDS) {
            // BOUNDS passes only marginTop as its single padding value; the left, right and bottom
            // margins are read only by the rect variants.
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLngBounds(toOuterLatLngBounds(params.latlngbounds), params.marginTop);
        } else if (type == CameraUpdateType.BOUNDS_RECT) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLngBoundsRect(toOuterLatLngBounds(params.latlngbounds), params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
        } else if (type == CameraUpdateType.BOUNDS_RECT_CENTER) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newLatLngBoundsRectCenter(toOuterLatLngBounds(params.latlngbounds), params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
        } else if (type == CameraUpdateType.SCROLL_BY) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.scrollBy(params.scrollbyX, params.scrollbyY);
        } else if (type == CameraUpdateType.ROTATE_TO) {
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.rotateTo(params.bearing, params.tilt);
        } else if (type == CameraUpdateType.ELEMENTS_BOUNDS_RECT) {
            // With a null or empty element list, camUpdate stays null and the method returns null.
            // Null wrappers are skipped, and each overlay is cast to MapElement as in
            // toOuterOverlayList.
            if (params.elements != null && !params.elements.isEmpty()) {
                List<com.didi.map.outer.model.MapElement> elements = new ArrayList<>(params.elements.size());
                for (SettingLogger ol : params.elements) {
                    if (ol != null) {
                        elements.add((com.didi.map.outer.model.MapElement) ol.getOverlay());
                    }
                }
                camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newElementBoundsRect(elements, params.marginLeft, params.marginRight, params.marginTop, params.marginBom);
            }
        } else {
            // Any type not matched above lands here, including types added to CameraUpdateType
            // later.
            camUpdate = com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(new CameraPosition(toOuterLatLng(params.latLng),
                    (float) params.level, params.tilt, params.bearing));
        }

        // alwaysAnimate is copied only when an update was built, because the ELEMENTS_BOUNDS_RECT
        // case can leave camUpdate null.
        if (camUpdate != null) {
            camUpdate.hundredthirteenwmoimkg().alwaysAnimate = params.alwaysAnimate;
        }

        return camUpdate;
    }

    /**
     * 转换 TrafficIconInfo
     * @param trafficAnnotation
     * @return
     */
    public static hundredthirteenagvtnveg_2 toCommonTrafficIconInfo(TrafficAnnotation trafficAnnotation) {
        // position is null when the annotation has no position. The name, timestamp, priority and
        // status are passed as read.
        if (trafficAnnotation == null) {
            return null;
        }

        LatLng position;
        position = toCommonLatLng(trafficAnnotation.getPosition());

        return new hundredthirteenagvtnveg_2(trafficAnnotation.getName(), trafficAnnotation.getTimestamp(), position, trafficAnnotation.getPriority(), trafficAnnotation.getStatus());
    }

    /**
     * 转换 NavSpeedInfo
     * @param navSpeedInfo
     * @return
     */
    public static NavSpeedInfo toOuterNavSpeedInfo(com.didi.navi.core.model.NavSpeedInfo navSpeedInfo){
        // The empty result is created first, so null input returns a default object rather than
        // null, unlike most converters here.
        NavSpeedInfo commonNavSpeedInfo = new NavSpeedInfo();

        if(navSpeedInfo == null){
            return commonNavSpeedInfo;
        }

        commonNavSpeedInfo.setGpsSpeed(navSpeedInfo.getGpsSpeed());
        commonNavSpeedInfo.setSpeedIconKind(navSpeedInfo.getSpeedIconKind());
        commonNavSpeedInfo.setAverageSpeed(navSpeedInfo.getAverageSpeed());
        commonNavSpeedInfo.setAverSpeedIconKind(navSpeedInfo.getAverSpeedIconKind());
        commonNavSpeedInfo.setRemanenDistance(navSpeedInfo.getRemanenDistance());
        return commonNavSpeedInfo;
    }

    public static com.didi.map.outer.model.animation.Animation toOuterAnimationInstance(Animation animation) {
        com.didi.map.outer.model.animation.Animation outerAnimation = null;
        if (animation == null) {
            return null;
        }
        // Dispatches on the type reported by hundredthirteengomzpfq() and casts the animation to
        // the matching common subclass; an object whose reported type does not match its class
        // throws ClassCastException. A type not listed leaves outerAnimation null, and the method
        // returns null.
        Animation.AnimationType animationType = animation.hundredthirteengomzpfq();
        if (animationType == Animation.AnimationType.ALPHA) {
            com.didi.common.map.model.animation.hundredthirteenwmoimkg_2 alphaAnimation = (com.didi.common.map.model.animation.hundredthirteenwmoimkg_2) animation;
            outerAnimation = new com.didi.map.outer.model.animation.AlphaAnimation(alphaAnimation.hundredthirteengwpxe(), alphaAnimation.hundredthirteenkgwxvmefm());
        } else if (animationType == Animation.AnimationType.SCALE) {
            com.didi.common.map.model.animation.hundredthirteenzmkrpemfe_2 scaleAnimation = (com.didi.common.map.model.animation.hundredthirteenzmkrpemfe_2) animation;
            outerAnimation = new com.didi.map.outer.model.animation.hundredthirteengwpxe_2(scaleAnimation.hundredthirteengwpxe(),
                    scaleAnimation.hundredthirteenfhsyc(), scaleAnimation.hundredthirteenkgwxvmefm(), scaleAnimation.hundredthirteenpkuiepyax());

        } else if (animationType == Animation.AnimationType.TRANSLATE) {
            com.didi.common.map.model.animation.hundredthirteengwpxe_2 translateAnimation = (com.didi.common.map.model.animation.hundredthirteengwpxe_2) animation;
            // TRANSLATE and EMERGE each carry a single LatLng, converted with toOuterLatLng.
            outerAnimation = new TranslateAnimation(toOuterLatLng(translateAnimation.hundredthirteengwpxe()));

        } else if (animationType == Animation.AnimationType.ROTATE) {
            com.didi.common.map.model.animation.hundredthirteenpcuaoppbf_2 rotateAnimation = (com.didi.common.map.model.animation.hundredthirteenpcuaoppbf_2) animation;
            outerAnimation = new com.didi.map.outer.model.animation.RotateAnimation(rotateAnimation.hundredthirteengwpxe(), rotateAnimation.hundredthirteenrhgysb(),
                    rotateAnimation.hundredthirteenkgwxvmefm(), rotateAnimation.hundredthirteenfhsyc(), rotateAnimation.hundredthirteenpkuiepyax());

        } else if (animationType == Animation.AnimationType.EMERGE) {
            com.didi.common.map.model.animation.hundredthirteengomzpfq_2 emergeAnimation = (com.didi.common.map.model.animation.hundredthirteengomzpfq_2) animation;
            outerAnimation = new com.didi.map.outer.model.animation.hundredthirteenpcuaoppbf_2(toOuterLatLng(emergeAnimation.hundredthirteengwpxe()));

        } else if (animationType == Animation.AnimationType.SET) {
            // 遍历每个动画 添加进去
            com.didi.common.map.model.animation.hundredthirteenjwxtmua_2 setAnimation = (com.didi.common.map.model.animation.hundredthirteenjwxtmua_2) animation;
            com.didi.map.outer.model.animation.AnimationSet outerSetAnim = new
                    com.didi.map.outer.model.animation.AnimationSet(setAnimation.hundredthirteenpkuiepyax());
            outerAnimation = outerSetAnim;
            // Each child is converted by a recursive call, so nested sets become nested outer
            // sets, and each child receives its own interpolator and duration in that call.
            for (Animation animationInstance : setAnimation.hundredthirteenfhsyc()) {
                outerSetAnim.addAnimation(toOuterAnimationInstance(animationInstance));
            }
        }

        // Interpolator and duration are applied after the type-specific construction, and only
        // when an animation was built.
        if (outerAnimation != null) {
            outerAnimation.setInterpolator(animation.hundredthirteenjwxtmua());
            outerAnimation.setDuration(animation.hundredthirteenwmoimkg());
        }
        return outerAnimation;
    }

    public static hundredthirteenfmwxzjpv_2 toCommonTrafficEventInfo(TrafficEvent routeAnimation) {
        if (routeAnimation == null) {
            return null;
        }
        // position is null when the event carries none. The route id, score, distribute type and
        // coordinate index are passed in that order.
        LatLng position = toCommonLatLng(routeAnimation.getPosition());
        return new hundredthirteenfmwxzjpv_2(
                routeAnimation.getRouteId(), routeAnimation.getScore(),
                routeAnimation.getDistributeType(), routeAnimation.getCoorIdx(),
                position);
    }

    /**
     * 转换 ArrivedEventInfo
     * @param arrivedEventInfo
     * @return
     */
    public static NavArrivedEventBackInfo toOuterArrivedEventInfo(com.didi.navi.core.model.NavArrivedEventBackInfo arrivedEventInfo) {
        if (arrivedEventInfo == null) {
            return null;
        }
        NavArrivedEventBackInfo dstArrived = new NavArrivedEventBackInfo();
        // Each of the three points goes through Points.of and then toCommonGeoPoint.
        // getOriginalPoint, getMatchedPoint and getDestPoint must all return non-null, since their
        // fields are read without checks.
        com.didi.map.core.point.GeoPoint latLngOrig = Points.of(arrivedEventInfo.getOriginalPoint().latitude, arrivedEventInfo.getOriginalPoint().longitude);
        com.didi.map.core.point.GeoPoint latLngMat = Points.of(arrivedEventInfo.getMatchedPoint().latitude, arrivedEventInfo.getMatchedPoint().longitude);
        com.didi.map.core.point.GeoPoint latLngDest = Points.of(arrivedEventInfo.getDestPoint().latitude, arrivedEventInfo.getDestPoint().longitude);

        dstArrived.setOriginalPoint(toCommonGeoPoint(latLngOrig));
        dstArrived.setMatchedPoint(toCommonGeoPoint(latLngMat));
        dstArrived.setDestPoint(toCommonGeoPoint(latLngDest));

        dstArrived.setDestNo(arrivedEventInfo.getDestNo());
        dstArrived.setCallBackType(arrivedEventInfo.getCallBackType());
        dstArrived.setRouteId(arrivedEventInfo.getRouteId());

        return dstArrived;
    }

    /**
     * 转换 BitmapDescriptor
     * @param bitmapDescriptor
     * @return
     */
    public static com.didi.map.outer.model.hundredthirteengomzpfq_2 toOuterBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        if (bitmapDescriptor == null) {
            return null;
        }
        // Only the value from hundredthirteenwmoimkg() on the common descriptor is handed to the
        // outer factory; null gives null.
        return BitmapDescriptorFactory.hundredthirteenzmkrpemfe(bitmapDescriptor.hundredthirteenwmoimkg());
    }

    public static MarkerInfoWindowOption toOuterInfoWindowOption(hundredthirteensuvgzn_2 markerInfoWindowOption){
        if (markerInfoWindowOption == null) {
            return null;
        }
        // Only the two values for bestViewInclude and infoWindowZindex are carried over.
        MarkerInfoWindowOption dstInfoWindow = new MarkerInfoWindowOption();
        dstInfoWindow.bestViewInclude = markerInfoWindowOption.hundredthirteenjwxtmua();
        dstInfoWindow.infoWindowZindex =  markerInfoWindowOption.hundredthirteenwmoimkg();
        return dstInfoWindow;
    }

    /**
     * Builds common marker options from outer MarkerOptions. Title and snippet are set only when
     * non-null, and position, icon and bounds only when their conversion gives a value, so missing
     * values keep whatever the new object starts with. All other values are copied as read.
     */
    public static hundredthirteenpjjmcln toQuareRelOptions(com.didi.map.outer.model.MarkerOptions marker, Context context) {
        if (marker == null) {
            return null;
        }
        hundredthirteenpjjmcln newMarker = new hundredthirteenpjjmcln();
        if (marker.getTitle() != null) {
            newMarker.c(marker.getTitle());
        }
        if (marker.getSnippet() != null) {
            newMarker.b(marker.getSnippet());
        }
        // Position
        LatLng position = toCommonLatLng(marker.getPosition());
        if (position != null) {
            newMarker.hundredthirteenpkbnlthiq(position);
        }
        // Icon
        BitmapDescriptor icon = toCommonBitmapDescriptor(marker.getIcon(), context);
        if (icon != null) {
            newMarker.hundredthirteenjqfrksopq(icon);
        }
        // Anchor
        newMarker.hundredthirteenfhsyc(marker.getAnchorU(), marker.getAnchorV());
        // rotate
        newMarker.hundredthirteenvuvfnbqfh(marker.getRotateAngle());
        newMarker.hundredthirteenrhgysb(marker.isClockwise());
        // alpha
        newMarker.hundredthirteenkgwxvmefm(marker.getAlpha());
        // visible
        newMarker.hundredthirteenzmkrpemfe(marker.isVisible());
        // The z-index is narrowed to int by a cast, so a fractional value such as 2.9 becomes 2.
        newMarker.hundredthirteengwpxe((int) marker.getZIndex());
        newMarker.hundredthirteentfkejwpi(marker.hundredthirteencfcthdz());
        newMarker.hundredthirteencrelsxy(marker.is3D());
        newMarker.hundredthirteenydyux(marker.isAvoidAnnocation());

        // InfoWindow
        newMarker.hundredthirteenqeiccn().hundredthirteenfhsyc(marker.hundredthirteenwhktimx());
        // The line above writes into the object returned by newMarker.hundredthirteenqeiccn()
        // rather than onto newMarker itself, so that object must already exist on a fresh
        // instance.
        newMarker.hundredthirteenbefbav(marker.hundredthirteenqeiccn());
        newMarker.hundredthirteenwmoimkg(marker.isClickable());

        LatLngBounds bounds = marker.hundredthirteenfmwxzjpv();
        // Bounds are copied only when both corners are present; otherwise toCommonLatLng would
        // give a bounds object with a null corner.
        if (bounds != null && bounds.northeast != null && bounds.southwest != null) {
            hundredthirteencrelsxy_2 newBounds = new hundredthirteencrelsxy_2(toCommonLatLng(bounds.southwest), toCommonLatLng(bounds.northeast));
            newMarker.priberix(newBounds);
        }
        return newMarker;
    }

    /**
     * Converts common marker options to outer MarkerOptions. The two text values are set only when
     * non-null, and the bounds only when toOuterLatLngBounds gives a value; every other value is
     * copied as read.
     */
    public static com.didi.map.outer.model.MarkerOptions toOuterMarkerOptions(hundredthirteenpjjmcln markerOptions) {
        if (markerOptions == null) {
            return null;
        }
        com.didi.map.outer.model.MarkerOptions newMarker = new com.didi.map.outer.model.MarkerOptions();
        if (markerOptions.hundredthirteenvmeeowib() != null) {
            newMarker.hundredthirteengxsclhqrb(markerOptions.hundredthirteenvmeeowib());
        }
        if (markerOptions.hundredthirteenwhktimx() != null) {
            newMarker.hundredthirteencmihg(markerOptions.hundredthirteenwhktimx());
        }
        // position
        com.didi.map.outer.model.LatLng position = toOuterLatLng(markerOptions.hundredthirteenvcvcv());
        // Position and icon are set only when they convert to non-null, mirroring
        // toQuareRelOptions.
        if (position != null) {
            newMarker.position(position);
        }
        // icon
        com.didi.map.outer.model.hundredthirteengomzpfq_2 icon = toOuterBitmapDescriptor(markerOptions.hundredthirteenpjjmcln());
        if (icon != null) {
            newMarker.icon(icon);
        }

        newMarker.anchor(markerOptions.hundredthirteenbndoas(), markerOptions.hundredthirteenagvtnveg());
        // rotate
        newMarker.rotation(markerOptions.hundredthirteenogckr());
        newMarker.clockwise(markerOptions.hundredthirteenuacrgdnxj());
        newMarker.alpha(markerOptions.hundredthirteenwkrukt());
        newMarker.visible(markerOptions.hundredthirteenpcuaoppbf());
        newMarker.zIndex(markerOptions.hundredthirteenjwxtmua());
        newMarker.clickable(markerOptions.hundredthirteenzpptd());
        newMarker.is3D(markerOptions.hundredthirteenrspen());
        newMarker.avoidAnnocation(markerOptions.hundredthirteencmihg());
        newMarker.hundredthirteenfhsyc(markerOptions.hundredthirteenjwxtmua());
        newMarker.avoidAnnocation(markerOptions.hundredthirteenqjqgew());
        // This value is read from the object returned by markerOptions.hundredthirteenqeiccn(),
        // which must be non-null.
        newMarker.hundredthirteengomzpfq(markerOptions.hundredthirteenqeiccn().hundredthirteensegco());
        newMarker.hundredthirteenagvtnveg(markerOptions.belrotec());
        newMarker.clickable(markerOptions.hundredthirteengomzpfq());
        newMarker.setNoDistanceScale(markerOptions.hundredthirteenklawg());

        LatLngBounds boundsRect = toOuterLatLngBounds(markerOptions.hundredthirteensuvgzn());
        if(boundsRect != null){
            newMarker.hundredthirteenbsjun(boundsRect);
        }
        return newMarker;
    }

    //////////////////////////////////////// 交通数据////////////////////////////////////////////

    public static NavigationTrafficResult toCommonTrafficResult(com.didi.navi.outer.navigation.NavigationTrafficResult outTraffic) {
        if (outTraffic == null) {
            return null;
        }
        NavigationTrafficResult commonTraffic = new NavigationTrafficResult();
        // navigationTraffics on the source must be non-null, because its size is read without a
        // check. Each entry is copied field by field into a new common entry, keeping list order.
        commonTraffic.routeId = outTraffic.routeId;
        commonTraffic.navigationTraffics = new ArrayList<NavigationTrafficResult.NavigationTraffic>(outTraffic.navigationTraffics.size());
        for (com.didi.navi.outer.navigation.NavigationTrafficResult.NavigationTraffic orig : outTraffic.navigationTraffics) {
            NavigationTrafficResult.NavigationTraffic dst = new NavigationTrafficResult.NavigationTraffic();
            dst.status = orig.status;
            dst.color = orig.color;
            dst.startCoorIndex = orig.startCoorIndex;
            dst.startShapeOffset = orig.startShapeOffset;
            dst.endCoorIndex = orig.endCoorIndex;
            dst.endShapeOffset = orig.endShapeOffset;
            commonTraffic.navigationTraffics.add(dst);
        }
        return commonTraffic;
    }

    /**
     * 转换路线点列表，跳过空元素
     * @param indexedPoints
     * @return
     */
    public static List<hundredthirteentfkejwpi_2> toCommonIndexedPointList(List<hundredthirteensegco_2> indexedPoints) {
        // Null gives null. Null points are skipped, so the result can be shorter than the input.
        if (indexedPoints == null) {
            return null;
        }

        List<hundredthirteentfkejwpi_2> commonIndexedPointList = new ArrayList<>();
        for (hundredthirteensegco_2 indexedPoint : indexedPoints) {
            if (indexedPoint != null) {
                commonIndexedPointList.add(toCommonIndexedPoint(indexedPoint));
            }
        }
        return commonIndexedPointList;
    }

    public static hundredthirteentfkejwpi_2 toCommonIndexedPoint(hundredthirteensegco_2 indexedPoint) {
        if (indexedPoint == null) {
            return null;
        }
        // The three values go to the constructor in the order hundredthirteenjwxtmua,
        // hundredthirteengomzpfq, hundredthirteenwmoimkg.
        return new hundredthirteentfkejwpi_2(indexedPoint.hundredthirteenjwxtmua(), indexedPoint.hundredthirteengomzpfq(), indexedPoint.hundredthirteenwmoimkg());
    }

    ///////////////////////PointOption///////////

    public static com.didi.map.outer.model.hundredthirteenydyux_2 toOuterPointOptions(com.didi.common.map.model.hundredthirteenrhgysb_2 marker) {
        // Only the first value is converted with toOuterLatLng; the other seven are copied as
        // read.
        if (marker == null) {
            return null;
        }

        com.didi.map.outer.model.hundredthirteenydyux_2 newMarker = new com.didi.map.outer.model.hundredthirteenydyux_2();
        newMarker.hundredthirteenwmoimkg(toOuterLatLng(marker.hundredthirteenrhgysb()));
        newMarker.hundredthirteenjwxtmua(marker.hundredthirteenydyux());
        newMarker.hundredthirteenqqemtdfe(marker.hundredthirteentfkejwpi());
        newMarker.hundredthirteenngqmsqts(marker.hundredthirteencjtqtfcj());

        newMarker.hundredthirteensegco(marker.hundredthirteenqqemtdfe());
        newMarker.hundredthirteencrelsxy(marker.hundredthirteenpcuaoppbf());
        newMarker.hundredthirteenwkrukt(marker.hundredthirteenjwxtmua());

        newMarker.hundredthirteencjtqtfcj(marker.hundredthirteenngqmsqts());
        return newMarker;
    }

    public static hundredthirteenogckr_2 toCommonRouteSetting(hundredthirteenvcvcv_2 setting) {
        if (setting == null) {
            return null;
        }
        // Three values are copied and nothing is converted.
        hundredthirteenogckr_2 overlay = new hundredthirteenogckr_2();
        overlay.hundredthirteenjwxtmua(setting.hundredthirteenrhgysb());
        overlay.hundredthirteenwmoimkg(setting.hundredthirteenpkuiepyax());
        overlay.hundredthirteengwpxe(setting.hundredthirteenjwxtmua());

        return overlay;
    }


    public static List<AnchorBitmapDescriptor> toAnchorBitmaps(List<AnchorBitmap> anchorBitmapList) {

        // The list is created first, so null input gives an empty list. Unlike
        // toOuterCollisionMarkerOption, every element and its descriptor are read without a null
        // check, so a null descriptor throws a NullPointerException.
        List<AnchorBitmapDescriptor> anchorBitmaps = new ArrayList<>();
        if (null == anchorBitmapList) {
            return anchorBitmaps;
        }

        for (AnchorBitmap bitmap : anchorBitmapList) {
            AnchorBitmapDescriptor anchorBitmap =
                    BitmapDescriptorFactory.hundredthirteenkgwxvmefm(bitmap.getDescriptor().hundredthirteenwmoimkg(),
                            bitmap.getX(), bitmap.getY());
            anchorBitmaps.add(anchorBitmap);
        }
        return anchorBitmaps;
    }


    /**
     * 2、16、256 原样保留，32766 与 32768 统一为 32768，其余为 0
     */
    public static int toDataType(int type) {
        // result starts at 0, and the empty default branch leaves it there. Example: 16 returns 16
        // and 32766 returns 32768, while 512 returns 0.
        int result = 0;
        switch (type) {
            case 2:
            case 16:
            case 256:
                result = type;
                break;

            case 32766:
            case 32768:
                result = 32768;
                break;
            default:
        }

        return  result;
    }

    /**
     * Only latitude and longitude are copied. Mapping null to null lets the many callers above
     * pass optional positions straight through.
     */
    public static com.didi.map.outer.model.LatLng toOuterLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }


    /**
     * InfoWindow 位置转换：空或 TOP 为 1，RIGHT 为 2，BOTTOM 为 3，其余为 0
     * @param position
     * @return
     */
    public static int toPositionCode(Map.InfoWindowAdapter.Position position) {
        // The null check must come first, because a switch on a null enum throws a
        // NullPointerException.
        if (position == null) {
            return 1;
        }
        switch (position){
            case TOP:
                return 1;
            case RIGHT:
                return 2;
            case BOTTOM:
                return 3;
            default:
                return 0;
        }
    }

    public static TrafficIconListener toOuterTrafficIconListener(final Map.hundredthirteenbndoas_2 trafficListener) {
        if (trafficListener == null){
            return null;
        }
        // Three of the four outer callbacks are forwarded after their data is converted with the
        // converters above; the message string is passed as is.
        return new TrafficIconListener() {
            @Override
            public void onTrafficIconAdded(TrafficEvent event) {
                trafficListener.hundredthirteenjwxtmua(MapModelConverter.toCommonTrafficEventInfo(event));
            }

            @Override
            public void onTextChanged(String message) {
                trafficListener.hundredthirteenwmoimkg(message);
            }

            @Override
            public void onAnnotationClick(TrafficAnnotation trafficAnnotation) {
                trafficListener.hundredthirteengomzpfq(MapModelConverter.toCommonTrafficIconInfo(trafficAnnotation));
            }

            // onExtendIconChanged has an empty body, so extend-icon changes are not passed to the
            // common listener.
            @Override
            public void onExtendIconChanged(MapExtendIcon mapExtendIcon) {

            }
        };
    }

    public static com.didi.map.outer.model.PolygonOptions toOuterShapeOptions(hundredthirteenwhktimx_2 shape) {
        if (shape == null) {
            return null;
        }
        // The points go through toOuterLatLngList, so an empty point list reaches the outer side
        // as null. The remaining values are copied as read.
        com.didi.map.outer.model.PolygonOptions shapeOptions = new com.didi.map.outer.model.PolygonOptions();
        shapeOptions.hundredthirteenpcuaoppbf(toOuterLatLngList(shape.hundredthirteenbndoas()));
        shapeOptions.fillColor(shape.hundredthirteenqqemtdfe());
        shapeOptions.strokeColor(shape.hundredthirteenagvtnveg());
        shapeOptions.strokeWidth(shape.hundredthirteenfmwxzjpv());
        shapeOptions.hundredthirteenbefbav(shape.hundredthirteenpcuaoppbf());
        shapeOptions.zIndex(shape.hundredthirteenjwxtmua());
        shapeOptions.hundredthirteencfcthdz(shape.hundredthirteenbsjun());
        shapeOptions.hundredthirteenwhktimx(shape.belrotec());
        shapeOptions.hundredthirteengjigpuez(shape.hundredthirteensuvgzn());
        shapeOptions.belrotec(shape.hundredthirteencrelsxy());
        shapeOptions.hundredthirteensuvgzn(shape.hundredthirteenwkrukt());
        shapeOptions.hundredthirteenpjjmcln(shape.hundredthirteenngqmsqts());
        return shapeOptions;
    }

}
