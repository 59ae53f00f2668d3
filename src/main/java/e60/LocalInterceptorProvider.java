/*
 * Loads every Interceptor service registered with ComponentRegistry once, when the class is first
 * loaded, and sorts them into two shared static lists that the InterceptorProvider getters hand
 * out. NetInterceptor instances are only logged and go into neither list. The interceptor whose
 * toString equals SIGN_INTERCEPTOR_NAME goes to the sign list, and every other interceptor goes to
 * the normal list. Any Throwable during loading is only logged, so the lists keep whatever was
 * added before the failure.
 */
package e60;

import com.didiglobal.rabbit.bridge.NetInterceptor;

import i60.NetLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Interceptor;

import p60.InterceptorProvider;

import registry.ComponentRegistry;

public class LocalInterceptorProvider implements InterceptorProvider {
    public static final String SIGN_INTERCEPTOR_NAME = "SignInterceptorRabbit";
    public static final List<Interceptor> NORMAL_INTERCEPTORS = new ArrayList<>();
    public static final List<Interceptor> SIGN_INTERCEPTORS = new ArrayList<>();

    static {
        try {
            Iterator iterator = ComponentRegistry.loadServices(Interceptor.class).iterator();
            Interceptor mSignInterceptor = null;
            while (iterator.hasNext()) {
                Interceptor interceptor = (Interceptor) iterator.next();
                // Null entries from the service iterator are skipped rather than stored.
                if (interceptor == null) {
                    continue;
                }
                String clazz = interceptor.getClass().getName();

                if (interceptor instanceof NetInterceptor) {
                    NetLogger.log("LocalInterceptor", "net->" + clazz);
                } else if (interceptor.toString().equals(SIGN_INTERCEPTOR_NAME)) {
                    // If several interceptors match the name, each one overwrites the last, so
                    // only the final match is kept.
                    mSignInterceptor = interceptor;
                } else {
                    NetLogger.log("LocalInterceptor", "normal->" + clazz);
                    NORMAL_INTERCEPTORS.add(interceptor);
                }
            }
            if (mSignInterceptor != null) {
                SIGN_INTERCEPTORS.add(mSignInterceptor);
            }

        } catch (Throwable throwable) {
            NetLogger.log("LocalInterceptor", "请添加spi相关依赖，否则全局拦截器无法加载成功");
        }
    }

    @Override
    public List<Interceptor> getNormalInterceptors() {
        // This returns the shared static list itself, so every instance returns the same mutable
        // list.
        return NORMAL_INTERCEPTORS;
    }

    @Override
    public List<Interceptor> getSignInterceptors() {
        return SIGN_INTERCEPTORS;
    }
}
