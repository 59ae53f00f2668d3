package com.didi.sdk.business.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's server hosts. They all come from one setting, the server base url (scheme, host and
 * port, e.g. the backend stand-in's http://127.0.0.1:&lt;port&gt; in runs and tests):
 * <ul>
 *     <li>the system property {@value #HOST_PROPERTY}, or else</li>
 *     <li>the key {@value #HOST_KEY} of the settings file named by the system property
 *     {@value #SETTINGS_PROPERTY} (default {@value #DEFAULT_SETTINGS_FILE} in the working
 *     directory), where a key {@code host.<name>} may also give one named host its own base.</li>
 * </ul>
 * Each role adds its service path to the base. With no setting every host is empty, and requests
 * built on one are refused by the network layer as invalid.
 */
public final class HostResolver {

    public static final String HOST_PROPERTY = "driver.host";
    public static final String SETTINGS_PROPERTY = "driver.settings";
    public static final String DEFAULT_SETTINGS_FILE = "driver-settings.properties";
    public static final String HOST_KEY = "host";
    public static final String ENV_KEY = "env";

    /** Service paths under the base, one per role. */
    static final String PATH_DRIVER = "/gulfstream/driver/v2/";
    static final String PATH_DRIVER_V1 = "/gulfstream/driver/v1/";
    static final String PATH_DRIVER_NEW = "/gulfstream/driverapi/v1/";
    static final String PATH_STATUS = "/gulfstream/status/v1/";
    static final String PATH_ORDER = "/gulfstream/order/v1/";
    static final String PATH_HEAT_MAP = "/gulfstream/heatmap/v1/";
    static final String PATH_TRAVEL = "/gulfstream/sfc/v1/";
    static final String PATH_PAY = "/pay/";
    static final String PATH_WEB = "/h5";
    static final String PATH_OMEGA = "/omega/";
    static final String PATH_MAS = "/mas/";

    public static final HostResolver instance = new HostResolver();

    private HostResolver() {
    }

    public static HostResolver getInstance() {
        return instance;
    }

    /** The server base url from the settings, without a trailing slash; "" when none is set. */
    @NonNull
    public String getServerBase() {
        return base(null);
    }

    private String base(String name) {
        String value = null;
        if (name != null) {
            value = System.getProperty(HOST_PROPERTY + "." + name);
            if (TextUtils.isEmpty(value)) {
                value = settings().getProperty(HOST_KEY + "." + name);
            }
        }
        if (TextUtils.isEmpty(value)) {
            value = System.getProperty(HOST_PROPERTY);
        }
        if (TextUtils.isEmpty(value)) {
            value = settings().getProperty(HOST_KEY);
        }
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    private String host(String name, String path) {
        String base = base(name);
        return base.isEmpty() ? "" : base + path;
    }

    private static Properties settings() {
        Properties properties = new Properties();
        File file = new File(System.getProperty(SETTINGS_PROPERTY, DEFAULT_SETTINGS_FILE));
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                // an unreadable file counts as no settings
            }
        }
        return properties;
    }

    /** The environment the hosts belong to (key {@value #ENV_KEY} of the settings, default "local"). */
    public String currentEnv() {
        String env = System.getProperty("driver." + ENV_KEY);
        if (TextUtils.isEmpty(env)) {
            env = settings().getProperty(ENV_KEY, "local");
        }
        return env;
    }

    /** The driver service host, base of most app requests. */
    public String getHost() {
        return host("driver", PATH_DRIVER);
    }

    public String getApiHost() {
        return host("api", PATH_DRIVER);
    }

    public String getBaseUrl() {
        return host("driver", PATH_DRIVER);
    }

    public String getDefaultUrl() {
        return host("web", PATH_WEB);
    }

    public String getApiV1DriverUrl() {
        return host("driver", PATH_DRIVER_V1);
    }

    public String getDriverHostNew() {
        return host("driver", PATH_DRIVER_NEW);
    }

    public String getUpdateHost() {
        return host("status", PATH_STATUS);
    }

    public String getStatusApiHost() {
        return host("status", PATH_STATUS);
    }

    public String getOrderApiHost() {
        return host("order", PATH_ORDER);
    }

    public String getHeatMapHost() {
        return host("heatmap", PATH_HEAT_MAP);
    }

    public String getHeatMapApi() {
        return host("heatmap", PATH_HEAT_MAP);
    }

    public String getRecommendApi() {
        return host("heatmap", PATH_HEAT_MAP);
    }

    /** The hitch (SFC) service host. */
    public String getTravelUrl() {
        return host("sfc", PATH_TRAVEL);
    }

    public String getInviteDetailUrl() {
        return host("sfc", PATH_TRAVEL);
    }

    /** The hitch (SFC) service host, read as "token" by the SFC home requests. */
    public String getToken() {
        return host("sfc", PATH_TRAVEL);
    }

    public String getPayHost() {
        return host("pay", PATH_PAY);
    }

    public String getOmegaHost() {
        return host("omega", PATH_OMEGA);
    }

    public String getMasHost() {
        return host("mas", PATH_MAS);
    }

    /** The HTTP DNS server the network layer asks for the app's hosts: the named host {@code httpdns}, else the common base. */
    public String getHttpDnsUrl() {
        return host("httpdns", "/d");
    }

    /**
     * The host that a service names by key (e.g. the pay config's host key): the base that the
     * settings give {@code host.<key>}, or the common base, with the key as its path.
     */
    public String resolveHost(String key) {
        if (TextUtils.isEmpty(key)) {
            return getHost();
        }
        return host(key, "/" + key + "/");
    }
}
