/*
 * Detects the OkHttp version on the classpath by reflection and builds a RealInterceptorChain
 * whose constructor shape differs across versions. The static initializer reads the version once
 * and sets sLegacy when it compares at or below 3.14.0, which isLegacy reports. createChain takes
 * the first public constructor, caches it with its parameter count in static fields, and passes
 * arguments in the order that count implies.
 */
package t60;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http.RealInterceptorChain;

public class OkHttpCompat {
    /**
     * Null means not yet looked up; after the first lookup it holds the version or an empty
     * string.
     */
    public static String versionName = null;

    public static Constructor<?> chainConstructor = null;
    /**
     * Zero until createChain first inspects the constructor; a nonzero value skips that lookup.
     */
    public static int paramCount = 0;
    public static Constructor<?> transmitterConstructor = null;

    public static boolean sLegacy = false;

    static {
        getOkHttpVersion();
        if (!TextUtils.isEmpty(versionName)) {
            // Left false when no version was found; "3.14.0" itself compares equal, so it counts
            // as legacy.
            sLegacy = compareVersions(versionName, "3.14.0") <= 0;
        }
    }

    public static String getOkHttpVersion() {
        // An empty result is cached too, so a failed lookup is not retried.
        if (versionName != null) {
            return versionName;
        }

        String version = "";
        try {
            Class<?> versionCls = Class.forName("okhttp3.internal.Version");
            Method method = versionCls.getDeclaredMethod("userAgent");
            version = (String) method.invoke(null);
            // The user agent has the form name/version; for example, "okhttp/3.12.1" gives
            // "3.12.1".
            version = version.split("/")[1];
        } catch (Exception e) {
            // ignore
        }

        // Runs even if the method call succeeded, and overwrites version whenever this field
        // exists.
        try {
            Class<?> versionCls = Class.forName("okhttp3.internal.Version");
            Field field = versionCls.getDeclaredField("userAgent");
            version = (String) field.get(null);
            version = version.split("/")[1];
        } catch (Exception e) {
            // ignore
        }

        // Only consulted when neither user-agent source gave a version.
        if (TextUtils.isEmpty(version)) {
            Class<?> versionCls = null;
            try {
                versionCls = Class.forName("okhttp3.OkHttp");
                Field field = versionCls.getDeclaredField("VERSION");
                version = (String) field.get(null);
            } catch (Exception e) {
                //ignore
            }
        }

        if (version == null) {
            version = "";
        }
        versionName = version;
        return versionName;
    }

    /**
     * 获取构造函数，需要调用 {@link RealInterceptorChain#RealInterceptorChain(List, Transmitter, StreamAllocation, int, Request, Call, int, int, int)}
     */
    public static Interceptor.Chain createChain(Call call, List<Interceptor> interceptors, Request request, OkHttpClient client) throws Throwable {

        try {
            if (paramCount == 0) {
                Constructor<?>[] constructors = RealInterceptorChain.class.getConstructors();
                chainConstructor = constructors[0];

                Class<?>[] paramTypes = chainConstructor.getParameterTypes();
                paramCount = paramTypes.length;
            }

            RealInterceptorChain realInterceptorChain = null;

            // 入参类型  ： {List.class, Transmitter.class, Exchange.class, int .class, Request.class, Call.class, int.class, int.class, int.class}
            int connectTimeout = client.connectTimeoutMillis();
            int readTimeout = client.readTimeoutMillis();
            int writeTimeout = client.writeTimeoutMillis();
            // Any other count leaves the chain null, and null is returned.
            if (paramCount == 11) {
                // 入参  interceptors,transmitter, null, exchange, index, request, call, calls++, connectTimeout, readTimeout,  writeTimeout
                realInterceptorChain = (RealInterceptorChain) chainConstructor.newInstance(interceptors, null, null, null,
                        0, request, call, null,
                        connectTimeout, readTimeout, writeTimeout);
            } else if (paramCount == 9) {
                // 入参  interceptors, transmitter, exchange, index, request, call, connectTimeout, readTimeout,  writeTimeout
                if (transmitterConstructor == null) {
                    Class<?> transmitterClazz = Class.forName("okhttp3.internal.connection.Transmitter");
                    Constructor<?>[] constructors = transmitterClazz.getConstructors();
                    transmitterConstructor = constructors[0];
                }

                // Each call creates a new Transmitter from the client and call; only its
                // constructor is cached.
                realInterceptorChain = (RealInterceptorChain) chainConstructor.newInstance(interceptors, transmitterConstructor.newInstance(client, call), null,
                        0, request, call, connectTimeout, readTimeout, writeTimeout);
            } else if (paramCount == 8) {
                // 入参  call, interceptors, index, null, request, connectTimeout, readTimeout, writeTimeout
                realInterceptorChain = (RealInterceptorChain) chainConstructor.newInstance(call, interceptors, 0, null,
                        request, connectTimeout, readTimeout, writeTimeout);
            }
            return realInterceptorChain;
        } catch (Throwable t) {
            // Failures are printed, then rethrown unchanged to the caller.
            t.printStackTrace();
            throw t;
        }
    }

    public static boolean isLegacy() {
        return sLegacy;
    }

    /**
     * Compares dot-separated versions chunk by chunk. A shorter chunk counts as smaller, and
     * chunks of equal length compare as text, so plain numbers order numerically. For example,
     * "3.9" vs "3.14.0" gives 1 - 2 = -1, and "3.12.1" vs "3.14.0" gives '2' - '4' = -2. Only the
     * sign is meaningful.
     */
    public static int compareVersions(String v1, String v2) {
        String[] chunks1 = v1.split("\\.");
        String[] chunks2 = v2.split("\\.");

        int length = Math.min(chunks1.length, chunks2.length);
        int result = 0;
        for (int i = 0; i < length; ++i) {
            String chunk1 = chunks1[i];
            String chunk2 = chunks2[i];
            result = chunk1.length() - chunk2.length();
            if (result == 0) {
                result = chunk1.compareTo(chunk2);
            }
            if (result != 0) {
                break;
            }
        }

        // When all shared chunks are equal, the chunk count decides, so "3.14" sorts before
        // "3.14.0".
        if (result == 0) {
            result = chunks1.length - chunks2.length;
        }

        return result;
    }
}
