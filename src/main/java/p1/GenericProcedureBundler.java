/*
 * Builds a launch Bundle with only the common keys: the serialized procedure result, the token,
 * debug settings from SdkConfig, non-empty raw data and the business init data as text. It has no
 * ServiceProvider alias and reads nothing from procedureParam.
 */
package p1;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import iz.JsonUtils;

import org.json.JSONObject;

import config.SdkConfig;

public class GenericProcedureBundler implements ProcedureBundler {

    @Override
    public Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonUtils.toJson(result));
            }
            // Put even when null, so the token key is always present.
            bundle.putString("token", token);
            bundle.putBoolean("debug", SdkConfig.PARAMS == null ? false : SdkConfig.PARAMS.isDebug());
            bundle.putString("debugEnv", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getDebugEnv());
            bundle.putString("host", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getHost());

            if (!TextUtils.isEmpty(data)) {
                bundle.putString("data", data);
            }
            if (businessInitData != null) {
                bundle.putString("params", businessInitData.toString());
            }
        } catch (Exception e) {
            // The exception is only printed, so the caller gets whatever keys were put before it
            // was thrown.
            e.printStackTrace();
        }
        return bundle;
    }
}
