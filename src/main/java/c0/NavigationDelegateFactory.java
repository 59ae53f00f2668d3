/*
 * Builds a Navigation adapter for a map by choosing an adapter class from the map's vendor and
 * calling its public constructor through reflection, so adapter modules only need to be present at
 * run time. The two instantiate helpers do the reflective call and return null when the built
 * object is not a Navigation, letting their exceptions reach the caller. createNavigation swaps in
 * EmptyNavigation when any step throws. createDefaultNavigation also chooses EmptyNavigation for
 * Google when Google maps are unavailable, and otherwise returns null on failure.
 */
package c0;

import android.content.Context;

import androidx.annotation.Nullable;

import com.didi.common.map.Map;
import com.didi.common.map.MapAvailability;
import com.didi.common.map.MapVendor;
import com.didi.common.navigation.adapter.emptyadapter.EmptyNavigation;
import com.didi.common.navigation.internal.navi.Navigation;

import java.lang.reflect.InvocationTargetException;

import k0.AdapterSwitch;

public class NavigationDelegateFactory {

    /**
     * The class needs a public constructor taking exactly (Context, Map), or getConstructor throws
     * NoSuchMethodException. If the class builds but is not a Navigation, the result is null
     * rather than an exception.
     */
    @Nullable
    public static Navigation instantiateNavigation(final Context context, final Map mapView,
                                                   final Class<?> navClass)
            throws NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException {

        final Object instance = navClass
                .getConstructor(new Class[]{Context.class, Map.class})
                .newInstance(context, mapView);

        return (instance instanceof Navigation) ? (Navigation) instance : null;
    }

    /**
     * Same as instantiateNavigation, except the class must have a public (Context) constructor and
     * the adapter never receives the map.
     */
    @Nullable
    public static Navigation instantiateWithContext(final Context context,
                                                    final Class<?> navClass)
            throws NoSuchMethodException,
            InstantiationException,
            IllegalAccessException,
            InvocationTargetException {

        final Object instance = navClass
                .getConstructor(new Class[]{Context.class})
                .newInstance(context);

        return (instance instanceof Navigation) ? (Navigation) instance : null;
    }

    public static Navigation createNavigation(final Context context, final Map map) {
        Navigation lbsNavigation = null;
        // Read before the try, so a null map throws NullPointerException to the caller instead of
        // reaching the EmptyNavigation fallback. A null vendor throws inside the switch instead,
        // and that is caught.
        MapVendor mapVendor = map.getMapVendor();
        try {
            Object adapterObj;
            switch (mapVendor) {
                case DMAP_ONLY:
                case AMAP:
                case DIDI:
                case TENCENT:
                    // Four vendors share the newer DiDi adapter, built through its (Context, Map)
                    // constructor.
                    String adapterClzName = "com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi";
                    Class adapterClz = Class.forName(adapterClzName);
                    Class[] paramTypes = {Context.class, Map.class};
                    adapterObj = adapterClz.getConstructor(paramTypes).newInstance(context, map);
                    if (adapterObj instanceof Navigation) {
                        lbsNavigation = (Navigation) adapterObj;
                    }
                    break;
                case GOOGLE:
                    // 仅当客户端未接入didi导航时，google地图Adapter层走google导航SDK；
                    // 否则走didi导航SDK
                    if (AdapterSwitch.isDidiAdapterEnabled(context)) {
                        adapterClzName = "com.didi.common.navigation.adapter.didiadapter.DiDiNavigation";
                        adapterClz = Class.forName(adapterClzName);
                    } else {
                        adapterClzName = "com.didi.common.navigation.adapter.googleadapter.GoogleNavigation";
                        adapterClz = Class.forName(adapterClzName);
                    }
                    paramTypes = new Class[]{Context.class, Map.class};
                    adapterObj = adapterClz.getConstructor(paramTypes).newInstance(context, map);
                    if (adapterObj instanceof Navigation) {
                        lbsNavigation = (Navigation) adapterObj;
                    }
                    break;
                // Unlisted vendors return null without any exception, so the EmptyNavigation
                // fallback does not run for them.
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure above lands here, such as a ClassNotFoundException when the adapter is
            // not in the build, and EmptyNavigation is used instead. If that also fails, the error
            // is not rethrown and null is returned.
            try {
                Class<?>[] paramTypes = {Context.class, Map.class};
                Object adapterObj = EmptyNavigation.class.getConstructor(paramTypes).newInstance(context, map);
                if (adapterObj instanceof Navigation) {
                    lbsNavigation = (Navigation) adapterObj;
                }
            } catch (Exception ex) {
                new StringBuilder().append("NavigationDelegateFactory.create() exception2").append(e);
            }
        }
        return lbsNavigation;
    }

    /**
     * Unlike createNavigation, failures return null rather than an empty adapter, AMAP falls to
     * default and gives null, and the newer DiDi adapter is built through its Context-only
     * constructor.
     */
    public static Navigation createDefaultNavigation(final Context context, final Map mapView) {
        final MapVendor vendor = mapView.getMapVendor();

        try {
            switch (vendor) {
                case GOOGLE: {
                    // 根据已接入导航SDK, 确定真正实例化的Navigation类
                    Class<?> navClass;
                    // With the DiDi adapter enabled, Google maps still use DiDiNavigation.
                    // Otherwise a nonzero result from getMapAvailability selects EmptyNavigation,
                    // and GoogleNavigation is loaded by name only when that result is 0.
                    if (AdapterSwitch.isDidiAdapterEnabled(context)) {
                        // 走didi导航SDK
                        navClass = Class.forName("com.didi.common.navigation.adapter.didiadapter.DiDiNavigation");
                    } else {
                        // Google地图不可用时使用空实现
                        navClass = MapAvailability.getMapAvailability(context,
                                MapVendor.GOOGLE) != 0 ?
                                EmptyNavigation.class :
                                Class.forName("com.didi.common.navigation.adapter.googleadapter" +
                                        ".GoogleNavigation");
                    }
                    return instantiateNavigation(context, mapView, navClass);
                }

                case DMAP_ONLY:
                case DIDI:
                case TENCENT: {
                    final Class<?> navClass = Class.forName(
                            "com.didi.common.navigation.adapter.didiadapter.DiDiNavigationNewApi");
                    return instantiateWithContext(context, navClass);
                }

                default:
                    return null;
            }

        } catch (Exception e) {
            // Reflection errors and a missing adapter class both end here, so callers see null and
            // cannot tell which step failed.
            return null;
        }
    }
}
