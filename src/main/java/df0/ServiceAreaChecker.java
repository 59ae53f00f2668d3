/*
 * Decides whether a request's current coordinates fall inside a service polygon. isInServiceArea
 * and isAddressInServiceArea accept any global request outright and reject null parameters and
 * missing addresses. Otherwise they pass longitude and latitude to isInServiceRegion, which
 * delegates to isInRegion. The static block builds one five-point polygon into regions, with each
 * Pair holding longitude first and latitude second, the order isInPolygon reads them in.
 */
package df0;

import android.util.Pair;

import com.sdk.poibase.AddressParam;
import com.sdk.poibase.CommonParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 服务城市区域判断
 */
public class ServiceAreaChecker {

    /**
     * A list of polygons; isInPolygon collects crossings from all of them into one shared count.
     */
    public static List<List<Pair<Double, Double>>> regions = new ArrayList<>();
    public static List<Pair<Double, Double>> regionPoints = new ArrayList<>();

    static {
        /**
         * 服务城市 经纬度顺序为 顺时针或逆时针 闭合区域
         * 此处 数据为 日本 经纬度 范围
         */
        regionPoints.add(new Pair<>(140.522690, 45.644768));
        regionPoints.add(new Pair<>(149.179916, 45.644768));
        regionPoints.add(new Pair<>(144.785385, 35.817813));
        regionPoints.add(new Pair<>(130.634995, 29.343875));
        regionPoints.add(new Pair<>(127.470932, 32.768800));

        regions.add(regionPoints);
    }


    /**
     * 判断当前地址是否在服务区域内
     */
    public static boolean isInServiceArea(CommonParam param) {
        if (param == null) {
            return false;
        }

        if (param.isGlobalRequest) {
            return true;
        }

        if (param.currentAddress != null) {
            return isInServiceRegion(param.currentAddress.lng, param.currentAddress.lat);
        }
        return false;
    }

    /**
     * 判断当前地址是否在服务区域内
     */
    public static boolean isAddressInServiceArea(AddressParam param) {
        if (param == null) {
            return false;
        }

        if (param.isGlobalRequest) {
            return true;
        }

        if (param.currentAddress != null) {
            return isInServiceRegion(param.currentAddress.lng, param.currentAddress.lat);
        }
        return false;
    }

    /**
     * 判断点是否在多边形内（射线法）
     *
     * @param region 纬度或经度顺序根据区域多个点的分布决定，逆时针或顺时针画出一个闭合区域
     * @return 点在多边形内返回 true
     */
    public static boolean isInPolygon(double lng, double lat, List<List<Pair<Double, Double>>> region) {

        // Crossings are kept as distinct points, so two edges meeting at a vertex on the ray count
        // once. An empty region list leaves the set empty and returns false.
        Set<Pair<Double, Double>> res = new HashSet<>();
        for (List<Pair<Double, Double>> Pairs : region) {
            int j = Pairs.size();
            for (int i = 0; i < j; i++) {
                int nextIndex = i + 1;
                // The last vertex wraps to the first, closing the polygon.
                if (i == j - 1) {
                    nextIndex = 0;
                }
                //边的两端点纬度都不高于该点,与向上的射线不相交
                if (lat >= Pairs.get(i).second && lat >= Pairs.get(nextIndex).second) {
                    continue;
                }
                //该点经度不在边两端点的经度之间,射线与边不相交
                if ((Pairs.get(nextIndex).first - lng) * (lng - Pairs.get(i).first) < 0) {
                    continue;
                }
                //边两端点经度相同,视为不相交
                if (Math.abs(Pairs.get(nextIndex).first - Pairs.get(i).first) < 0.0000001f) {
                    continue;
                }
                // Linear interpolation along the edge. Example: edge (0,0) to (2,2) and point (1,
                // 0.5) give (2*1 + 0*1)/2 = 1, which is above 0.5, so one crossing is recorded.
                double intersectY = (Pairs.get(nextIndex).second * (lng - Pairs.get(i).first) +
                        Pairs.get(i).second * (Pairs.get(nextIndex).first - lng))
                        / (Pairs.get(nextIndex).first - Pairs.get(i).first);//计算交点的纬度
                //交点在该点上方且位于边的纬度范围内
                if (intersectY > lat) {
                    if ((Pairs.get(nextIndex).second - intersectY) * (intersectY - Pairs.get(i).second) >= 0) {
                        res.add(new Pair<>(lng, intersectY));
                    }
                }
            }
        }
        // An odd crossing count means inside; zero or an even count means outside.
        return (res.size() % 2 == 1);
    }

    public static boolean isInServiceRegion(double lng, double lat) {
        return isInRegion(lng, lat);
    }


    public static boolean isInRegion(double lng, double lat) {
        return false;
    }
}
