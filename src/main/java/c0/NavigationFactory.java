/*
 * Creates the passenger, driver and same-route objects for the navigation layer, choosing the
 * concrete adapter class from the map's vendor. Adapters that may be absent from the build are
 * loaded by class name, DiDi ones are referenced directly, and all are built through reflection.
 * Each method catches every exception from construction and returns null. A null result therefore
 * covers both an unsupported vendor and a missing or failing adapter. The map's vendor is read
 * before each try, so a null map throws to the caller.
 */
package c0;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxDriver;
import com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger;
import com.didi.common.navigation.internal.navi.SameRouteProxy;

import i0.DriverNavigation;
import i0.PassengerNavigation;

import k0.AdapterSwitch;

/**
 * 地图提供商和导航SDK不匹配，如：在google地图上调用高德或腾讯导航的api，
 * 会导致导航无法正常初始化
 * 通过该类的{@link #createPassenger(Context, Map, String)}方法，可以匹配出
 * 应该使用的Navigation实例
 */
public class NavigationFactory {

    /**
     * Builds the adapter through a public (Context, Map, String) constructor, passing appName as
     * the third argument. DMAP_ONLY is not handled here and gives null, unlike
     * NavigationDelegateFactory.createNavigation.
     */
    public static PassengerNavigation createPassenger(Context context, Map map, String appName) {
        PassengerNavigation lbsNavigation = null;
        MapVendor mapVendor = map.getMapVendor();
        try {
            Object adapterObj;
            switch (mapVendor) { //新增地图供应商时，需要在此更新创建导航实例的逻辑
                case AMAP:
                case DIDI:
                case TENCENT:
                    Class[] paramTypes = {Context.class, Map.class, String.class};
                    adapterObj = DiDiSctxPassenger.class.getConstructor(paramTypes).newInstance(context, map, appName);
                    if (adapterObj instanceof PassengerNavigation) {
                        lbsNavigation = (PassengerNavigation) adapterObj;
                    }
                    break;
                // For Google the adapter switch decides. When it is on, the DiDi passenger class
                // is loaded by name rather than by class literal. When it is off,
                // GoogleSctxPassenger must be on the classpath, or Class.forName throws and null
                // is returned.
                case GOOGLE:
                    // 仅当客户端未接入didi导航时，google地图Adapter层走google导航SDK；
                    // 否则走didi导航SDK
                    String adapterClzName;
                    if (AdapterSwitch.isDidiAdapterEnabled(context)) {
                        adapterClzName = "com.didi.common.navigation.adapter.didiadapter.DiDiSctxPassenger";
                    } else {
                        adapterClzName = "com.didi.common.navigation.adapter.googleadapter.GoogleSctxPassenger";
                    }
                    Class adapterClz = Class.forName(adapterClzName);
                    paramTypes = new Class[]{Context.class, Map.class, String.class};
                    adapterObj = adapterClz.getConstructor(paramTypes).newInstance(context, map, appName);
                    if (adapterObj instanceof PassengerNavigation) {
                        lbsNavigation = (PassengerNavigation) adapterObj;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The exception is turned into a string and dropped, and the method returns null
            // because the assignment above happens only after construction succeeds.
            e.toString();
        }
        return lbsNavigation;
    }

    /**
     * Only DIDI, GOOGLE and TENCENT produce a driver; AMAP, DMAP_ONLY and any adapter whose
     * constructor throws give null. Google has no adapter-switch check here, so GoogleSctxDriver
     * is the only class tried for it.
     */
    public static DriverNavigation createDriver(Context context, Map map) {
        DriverNavigation naviCarEngine = null;
        MapVendor mapVendor = map.getMapVendor();
        try {
            switch (mapVendor) { //新增地图供应商时，需要在此更新创建导航实例的逻辑
                case DIDI: {
                    Class[] paramTypes = {Context.class, Map.class};
                    Object adapterObj = DiDiSctxDriver.class.getConstructor(paramTypes).newInstance(context, map);
                    if (adapterObj instanceof DriverNavigation) {
                        naviCarEngine = (DriverNavigation) adapterObj;
                    }
                }
                break;
                case GOOGLE: {
                    //先检测当前工程是否配置了googleAdapter，如果配置了，就返回真正的导航实例
                    String adapterClzName = "com.didi.common.navigation.adapter.googleadapter.GoogleSctxDriver";
                    Class adapterClz = Class.forName(adapterClzName);
                    Class[] paramTypes = new Class[]{Context.class, Map.class};
                    Object adapterObj = adapterClz.getConstructor(paramTypes).newInstance(context, map);
                    if (adapterObj instanceof DriverNavigation) {
                        naviCarEngine = (DriverNavigation) adapterObj;
                    }
                }
                break;
                // The Tencent driver is loaded by name, so it is created only when the Tencent
                // adapter classes are in the build.
                case TENCENT: {
                    String adapterClzName = "com.didi.common.navigation.adapter.tencentadapter.TencentSctxDriver";
                    Class adapterClz = Class.forName(adapterClzName);
                    Class[] paramTypes = new Class[]{Context.class, Map.class};
                    Object adapterObj = adapterClz.getConstructor(paramTypes).newInstance(context, map);
                    if (adapterObj instanceof DriverNavigation) {
                        naviCarEngine = (DriverNavigation) adapterObj;
                    }
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.toString();
        }
        return naviCarEngine;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor, and the map is used only to
     * read its vendor. Vendors other than TENCENT and DIDI get null.
     */
    public static SameRouteProxy createSameRouteProxy(Map map) {
        SameRouteProxy sameRouteProxy = null;
        MapVendor mapVendor = map.getMapVendor();
        try {
            switch (mapVendor) {
                case TENCENT:
                    String adapterClzName = "com.didi.common.navigation.adapter.tencentadapter.TencentSameRouteProxy";
                    Class adapterClz = Class.forName(adapterClzName);
                    Object adapterObj = adapterClz.newInstance();
                    if (adapterObj instanceof SameRouteProxy) {
                        sameRouteProxy = (SameRouteProxy) adapterObj;
                    }
                    break;
                case DIDI:
                    // These names were declared in the TENCENT case and are only assigned here,
                    // because a switch body forms one scope.
                    adapterClzName = "com.didi.common.navigation.adapter.didiadapter.DidiSameRouteProxy";
                    adapterClz = Class.forName(adapterClzName);
                    adapterObj = adapterClz.newInstance();
                    if (adapterObj instanceof SameRouteProxy) {
                        sameRouteProxy = (SameRouteProxy) adapterObj;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are dropped the same way, leaving the result null.
            e.toString();
        }
        return sameRouteProxy;
    }
}
