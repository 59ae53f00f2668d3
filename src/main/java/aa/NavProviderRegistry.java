/*
 * Keeps a static, version-keyed map of NavProviderFactory implementations and returns navigation
 * objects built by the chosen factory. Every lookup first loads two wrapper classes by name, so
 * Class.forName has initialized them before the map is read. findNaviInfo picks its factory
 * through findFactory, and the other find methods use findDefaultFactory, which follows and may
 * rewrite the shared NavVersion.navVersion. Each find method returns null when no factory is
 * registered.
 */
package aa;

import android.content.Context;

import ca.NavInfo;
import ca.NavigationController;
import ca.RouteDetails;
import da.NavVersion;
import da.RouteDataProvider;
import f7.NaviRouteView;
import f7.NaviView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NavProviderRegistry {

    /**
     * Keys are navigation version numbers, and the initial capacity is 2.
     */
    public static final Map<Integer, NavProviderFactory> factories = new HashMap<>(2);

    // Loads the navigation wrapper classes so their static initializers can run
    public static void loadDefaults() {
        loadClass("com.didi.hawiinav.outer.navigation.NavigationWrapper_V2");
        loadClass("com.didi.hawiinav.outer.navigation.NaviWrapper");
    }
    /**
     * Class initialization happens once per loader, so repeated calls are cheap. A
     * ClassNotFoundException or other Exception is printed and swallowed, and lookup continues
     * with whatever is registered, but an Error such as ExceptionInInitializerError still
     * propagates.
     */
    public static void loadClass(String className) {
        try {
            Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NavigationController findNaviInfo(Context ctx) {
        NavProviderFactory factory = findFactory();
        return factory != null ? factory.getNaviInfo(ctx) : null;
    }


    // Prefers the factory registered under version 2, else the first registered one
    public static NavProviderFactory findFactory() {
        loadDefaults();

        Map<Integer, NavProviderFactory> map = factories;

        NavProviderFactory factory = map.get(2);
        if (factory == null) {
            Set<Map.Entry<Integer, NavProviderFactory>> entrySet = map.entrySet();
            Iterator<Map.Entry<Integer, NavProviderFactory>> iterator = entrySet.iterator();
            // HashMap iteration order is unspecified, so with only keys 1 and 3 registered, either
            // factory may come back.
            if (entrySet.size() == 0 || iterator == null) {
                return null;
            }
            factory = iterator.next().getValue();
        }
        return factory;
    }

    public static NavProviderFactory findDefaultFactory() {
        loadDefaults();

        Map<Integer, NavProviderFactory> map = factories;

        // Falls back like findFactory, but also writes the chosen key into NavVersion.navVersion,
        // so later calls hit it directly. For example, if navVersion is 5 and only key 1 is
        // registered, navVersion becomes 1 and that factory is returned.
        NavProviderFactory factory = map.get(NavVersion.navVersion);
        if (factory == null) {
            Set<Map.Entry<Integer, NavProviderFactory>> entrySet = map.entrySet();
            Iterator<Map.Entry<Integer, NavProviderFactory>> iterator = entrySet.iterator();
            if (entrySet.size() == 0 || iterator == null) {
                return null;
            }
            Map.Entry<Integer, NavProviderFactory> entry = iterator.next();
            NavVersion.navVersion = entry.getKey();
            factory = entry.getValue();
        }
        return factory;
    }

    public static NaviView findGuideProvider(Context ctx) {
        NavProviderFactory factory = findDefaultFactory();
        return factory != null ? factory.getGuideProvider(ctx) : null;
    }

    public static RouteDataProvider findRouteData(RouteDetails routes) {
        NavProviderFactory factory = findDefaultFactory();
        return factory != null ? factory.getRouteData(routes) : null;
    }

    /**
     * A second registration under the same naviVersion replaces the earlier factory.
     */
    public static void registerFactory(int naviVersion, NavProviderFactory factory) {
        factories.put(naviVersion, factory);
    }

    public static NaviRouteView findNaviView(Context ctx) {
        NavProviderFactory factory = findDefaultFactory();
        return factory != null ? factory.getNaviView(ctx) : null;
    }

    public static NavInfo findNaviRouter(Context ctx) {
        NavProviderFactory factory =findDefaultFactory();
        return factory != null ? factory.getNaviRouter(ctx) : null;
    }
}
