/*
 * Builds the launch Bundle for the DORVONIX_SDK_PROCEDURE alias. It holds the serialized procedure
 * result and its session id, the token, and debug settings from SdkConfig, which default to false
 * or empty strings. It also holds non-empty raw data and the business init JSON as text. Any
 * exception is printed and swallowed, so the caller gets a Bundle holding only the keys written
 * before the failure.
 */
package p1;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import iz.JsonUtils;

import org.json.JSONObject;

import provider.ServiceProvider;
import config.SdkConfig;

@ServiceProvider(alias = DorvoNixProcedure.NAME, value = ProcedureBundler.class)
public class DorvoNixProcedure implements ProcedureBundler {

    public static final String NAME = "DORVONIX_SDK_PROCEDURE";

    @Override
    public Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonUtils.toJson(result));
                if (result.procedureParam != null) {
                    // Unlike the OCR and DoorGod bundlers, the session id is stored under
                    // sessionId.
                    bundle.putString("sessionId", result.procedureParam.sessionId);
                }
            }
            bundle.putString("token", token);
            bundle.putBoolean("debug", SdkConfig.PARAMS == null ? false : SdkConfig.PARAMS.isDebug());
            bundle.putString("debugEnv", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getDebugEnv());
            bundle.putString("host", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getHost());
            if (!TextUtils.isEmpty(data)) {
                bundle.putString("data", data);
            }
            if (businessInitData != null) {
                // Serialized with JSONObject.toString rather than JsonUtils.toJson.
                bundle.putString("params", businessInitData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
