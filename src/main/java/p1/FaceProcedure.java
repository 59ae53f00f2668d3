/*
 * Builds the launch Bundle for the FACE_SDK_PROCEDURE alias. On top of the common keys, it adds
 * the business code and session id from the procedure result and three display fields taken from
 * the business init data. Everything runs inside a try block that prints and swallows exceptions,
 * so a partly filled Bundle can be returned.
 */
package p1;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import iz.JsonUtils;

import org.json.JSONObject;

import provider.ServiceProvider;
import config.SdkConfig;

@ServiceProvider(alias = FaceProcedure.NAME, value = ProcedureBundler.class)
public class FaceProcedure implements ProcedureBundler {

    public static final String NAME = "FACE_SDK_PROCEDURE";

    @Override
    public Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonUtils.toJson(result));
                if (result.procedureParam != null) {
                    // Stored as an int, so readers must use getInt for bizCode.
                    bundle.putInt("bizCode", result.procedureParam.bizCode);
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
                // optString returns an empty string for a missing key, so userInfo, note1 and
                // note2 are always present whenever business data is given.
                bundle.putString("userInfo", businessInitData.optString("userInfo"));
                // note1 and note2 carry the guide hint and sub-guide hint texts under shorter
                // keys.
                bundle.putString("note1", businessInitData.optString("guideHintText"));
                bundle.putString("note2", businessInitData.optString("subGuideHintText"));
                // The whole business object is also passed as text, including the three fields
                // already extracted above.
                bundle.putString("params", businessInitData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
