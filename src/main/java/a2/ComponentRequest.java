/*
 * Request for a component run, built from a Builder that holds an application context and a JSON
 * params object. The constructor copies the context and params and then reads the known keys out
 * of params through getParam. Each key's default sets both the type read and the value used when
 * the key is absent, so a missing "debug" gives false and a missing "token" gives an empty string.
 */
package a2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import config.SdkConfig;

public class ComponentRequest {
    public final Context context;
    public final JSONObject params;
    public final String token;
    public final String data;
    public final String greatId;
    public final boolean debug;
    public final String debugEnv;
    public final String step;
    public final String host;

    public ComponentRequest(Builder builder) {
        context = Builder.getContext(builder);
        params = Builder.getParams(builder);
        // This has to follow the params assignment because getParam reads params; with null params
        // every field takes its default.
        token = (String) getParam("token", "");
        greatId = (String) getParam("greatId", "");
        data = (String) getParam("data", "");
        // The cast is sound because a Boolean default routes through optBoolean, or is returned as
        // is when params is null.
        debug = (Boolean) getParam("debug", false);
        debugEnv = (String) getParam("debugEnv", "");
        step = (String) getParam("step", "");
        host = (String) getParam("host", "");
    }

    public JSONObject getParams() {
        return params;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getDebugEnv() {
        return debugEnv;
    }

    public String getStep() {
        return step;
    }

    public String getToken() {
        return token;
    }

    public String getData() {
        return data;
    }

    public String getGreatId() {
        return greatId;
    }

    /**
     * The opt method is chosen by the runtime type of def, for example def "" calls optString and
     * def 0 calls optInt. A default of any other type, including null, falls through to opt and
     * yields the raw value, or null when the key is absent. When params is null, def is returned
     * unchanged.
     */
    public <T> Object getParam(String key, T def) {
        if (params != null) {
            if (def instanceof String) {
                return params.optString(key, (String) def);
            }
            if (def instanceof Integer) {
                return params.optInt(key, (Integer) def);
            }
            if (def instanceof Boolean) {
                return params.optBoolean(key, (Boolean) def);
            }
            if (def instanceof Long) {
                return params.optLong(key, (Long) def);
            }
            if (def instanceof Double) {
                return params.optDouble(key, (Double) def);
            }
            return params.opt(key);
        }
        return def;
    }

    /** The collection domain the request names ("domain"), "" when none. */
    public String getDomain() {
        return (String) getParam("domain", "");
    }

    public Context getContext() {
        return context;
    }

    public String getHost(){
        // A host given in params wins, and a null or empty host falls back to the SDK-wide custom
        // host.
        return TextUtils.isEmpty(host)?SdkConfig.custom_host:host;
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        try {
            result.put("greatId",greatId);
            result.put("token",token);
            result.put("data",data);
            result.put("debug",debug);
            result.put("debugEnv",debugEnv);
            result.put("step",step);
            result.put("host",host);
            // The whole params object is nested, so keys already copied into fields appear twice
            // in the output.
            result.put("params",params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static final class Builder {

        public Context context;
        public JSONObject params;


        public Builder(Context context){
            // Keeping the application context means a request built from an Activity does not hold
            // onto that Activity; a null context throws here.
            this.context = context.getApplicationContext();
        }



        public static JSONObject getParams(Builder builder) {
            return builder.params;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public Builder setParams(final JSONObject params){
            this.params = params;
            return this;
        }

        public ComponentRequest build(){
            return new ComponentRequest(this);
        }


    }
}
