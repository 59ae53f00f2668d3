/*
 * Holds process-wide static settings for signed HTTP requests and applies them to request
 * builders. init stores the application context and flags, and when signing is on with a non-empty
 * src it registers src and signVersion as extra parameters. fillHeaders then writes version,
 * device and extra values as headers, so init must run first or appContext is null. putExtraParam
 * replaces any extra parameter with the same name. resolveUrl rewrites URLs through an optional
 * HostConfig, and dispatchResponse passes responses from SignedCallback to the listeners added
 * with addListener.
 */
package z0;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.didi.dr.util.AppInfoUtils;
import com.didi.dr.util.ContextUtils;
import com.didi.drivingrecorder.net.http.BaseResponse;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import param.Param;
import param.StringParam;

import ad0.CollectionUtils;

import util.BitmapUtils;
import util.StringUtils;

import z50.LogUtils;

public class SignedRequest {
    /**
     * The prefix that SignUtils.extractSignParam looks for at the start of a path segment.
     */
    public static final String SIGN_PARAM = "SignParam=";
    public static final String SIGN_VERSION = "signVersion";
    // 当前签名版本
    public static final String SIGN_VERSION_VALUE = "2.0";

    public static final String SRC = "src";

    public static final String SRC_VALUE_ONLINE = "2";
    public static final String SRC_VALUE_DEBUG = "101";
    public static final String SRC_VALUE_INSTALL_TOOL = "107";

    public static final String VERSION_CODE = "versionCode";
    public static final String VERSION_NAME = "versionName";
    public static final String IMEI = "imei";
    public static final String MANUFACTURER = "manufacturer";
    public static final String SYSTEM_VERSION = "systemVersion";
    public static final String MODEL = "model";
    public static final String DEVICE_ID = "deviceId";
    public static final String COOKIE = "Cookie";

    /**
     * Set by init, and read by fillHeaders for the version info and the IMEI.
     */
    public static Context appContext;


    /**
     * 是否需要加签
     */
    public static boolean isNeedSign;
    public static boolean isOnline;
    public static String src;
    /**
     * 是否校验 RootCA
     */
    public static boolean allowRootCACheck;

    /**
     * Created on first putExtraParam; copy-on-write lets fillHeaders iterate while another thread
     * adds entries.
     */
    public static CopyOnWriteArrayList<Param> extraParams;
    public static HostConfig hostConfig;


    /**
     * Calling init again with signing off leaves previously registered src and signVersion
     * parameters in place.
     */
    public static void init(Context context, boolean isNeedSign, boolean isOnline, String src) {
        SignedRequest.appContext = ContextUtils.getAppContext(context);
        SignedRequest.isNeedSign = isNeedSign;
        SignedRequest.isOnline = isOnline;
        SignedRequest.src = src;

        if (!TextUtils.isEmpty(src) && isNeedSign) {
            putExtraParam(SRC, src);
            putExtraParam(SIGN_VERSION, SIGN_VERSION_VALUE);
        }
    }


    /**
     * Values become request headers after passing through safeValue and then encodeHeaderValue; a
     * null or empty name adds nothing.
     */
    public static void addParam(HttpRpcRequest.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            builder.addHeader(name, StringUtils.encodeHeaderValue(StringUtils.safeValue(value)));
        } else {
            new StringBuilder().append("name = ").append(name);
        }
    }

    public static void addParams(HttpRpcRequest.Builder builder, List<Param> params) {
        if (!CollectionUtils.isEmpty(params)) {
            for (Param param : params) {
                addParam(builder, param.getName(), param.getValue());
            }
        }
    }

    /**
     * Each group has its own try, so a failure such as an IMEI lookup error is logged and the
     * other groups are still added. Within the last group, a failure skips the remaining headers
     * of that group. Extra parameters are always written last.
     */
    public static void fillHeaders(HttpRpcRequest.Builder builder) {
        if (builder == null) {
            return;
        }

        try {
            // Index 0 is used as the version name and index 1 as the version code.
            String[] array = AppInfoUtils.getVersionInfo(appContext);
            addParam(builder, VERSION_CODE, array[1]);
            addParam(builder, VERSION_NAME, array[0]);
        } catch (Exception e) {
            LogUtils.log("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(builder, IMEI, BitmapUtils.getImei(appContext));
        } catch (Exception e) {
            LogUtils.log("initBuilder", Log.getStackTraceString(e));
        }

        try {
            addParam(builder, MANUFACTURER, Build.MANUFACTURER);
            addParam(builder, SYSTEM_VERSION, BitmapUtils.getSystemVersion());
            addParam(builder, DEVICE_ID, BitmapUtils.getDeviceId());
        } catch (Exception e) {
            LogUtils.log("initBuilder", Log.getStackTraceString(e));
        }

        if (!CollectionUtils.isEmpty(extraParams)) {
            addParams(builder, extraParams);
        }
    }

    /**
     * 同名参数先移除再添加
     */
    public static void putExtraParam(@NonNull String key, @NonNull String value) {
        if (extraParams == null) {
            // The list is created under the class lock, so concurrent first calls share one list.
            synchronized (SignedRequest.class) {
                if (extraParams == null) {
                    extraParams = new CopyOnWriteArrayList<>();
                }
            }
        }
        // Removing and re-adding moves the parameter to the end, so it is written last: putting
        // src again after signVersion puts src after signVersion.
        Param delete = null;
        for (Param param : extraParams) {
            if (param != null && key.equals(param.getName())) {
                delete = param;
                break;
            }
        }
        if (delete != null) {
            extraParams.remove(delete);
        }
        extraParams.add(new StringParam(key, StringUtils.safeValue(value)));
    }


    public static void setAllowRootCACheck(boolean allow) {
        allowRootCACheck = allow;
    }

    public static void setHostConfig(HostConfig config) {
        hostConfig = config;
    }

    /**
     * Created without locking on the first addListener. Duplicates are allowed, so a listener
     * added twice receives each response twice.
     */
    public static CopyOnWriteArrayList<ResponseListener> listeners;

    public static void addListener(ResponseListener l) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<ResponseListener>();
        }
        listeners.add(l);
    }

    /**
     * 把响应分发给所有监听者
     *
     * @see SignedCallback
     */
    public static <T extends BaseResponse> void dispatchResponse(T result) {
        // Null entries are skipped. An exception thrown by one listener propagates, and listeners
        // after it are not called.
        if (listeners != null) {
            for (ResponseListener responseListener : listeners) {
                if (responseListener != null) {
                    responseListener.onResponse(result);
                }
            }
        }
    }

    /**
     * Supplied through setHostConfig and consulted by resolveUrl before every rewrite.
     */
    public interface HostConfig {

        /**
         * 该 url 的 host 配置是否已同步
         */
        boolean isSynced(String url);
        /**
         * 获取指定路径的前缀
         */
        String getPathPrefix(String path);
    }

    public static String resolveUrl(String url) throws IOException {
        // 根据 HostConfig 给路径加前缀
        String append = "";
        HostConfig config = hostConfig;
        if (config != null) {
            if (!config.isSynced(url)) {
                throw new IOException("Host config is not synced!");
            }
            try {
                URL url2 = new URL(url);
                String pathPrefix = hostConfig.getPathPrefix(url2.getPath());
                if (!TextUtils.isEmpty(pathPrefix)) {
                    append = pathPrefix;
                    url = append + url2.getFile();
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return url;
    }
}
