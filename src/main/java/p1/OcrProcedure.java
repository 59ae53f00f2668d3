/*
 * Builds the launch Bundle for the OCR_SDK_PROCEDURE alias with the same keys as DoorGodProcedure.
 * These are the session id under keeperId, cards, business code, a PREVIEW entry page, debug
 * settings, token, raw data and params. Here, though, the work runs in a try block that swallows
 * exceptions, business data is passed through toString, and cards always come from the procedure
 * result.
 */
package p1;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import iz.JsonUtils;

import org.json.JSONObject;

import provider.ServiceProvider;
import config.SdkConfig;

@ServiceProvider(alias = OcrProcedure.NAME, value = ProcedureBundler.class)
public class OcrProcedure implements ProcedureBundler {

    public static final String NAME = "OCR_SDK_PROCEDURE";

    @Override
    public Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData) {
        Bundle bundle = new Bundle();
        try {
            if (result != null) {
                bundle.putString("result_params", JsonUtils.toJson(result));
                if (result.procedureParam != null) {
                    bundle.putString("keeperId", result.procedureParam.sessionId);
                    // Taken only from the procedure result; a cardArray in the business data is
                    // not consulted here.
                    bundle.putString("cards", result.procedureParam.cardArray);
                    bundle.putInt("bizCode", result.procedureParam.bizCode);
                }
            }
            // Always opens at the preview page, whatever the inputs.
            bundle.putString("initPage", "PREVIEW");
            bundle.putBoolean("debug", SdkConfig.PARAMS == null ? false : SdkConfig.PARAMS.isDebug());
            bundle.putString("debugEnv", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getDebugEnv());
            bundle.putString("host", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getHost());

            bundle.putString("token", token);
            if (!TextUtils.isEmpty(data)) {
                bundle.putString("data", data);
            }
            if (businessInitData != null) {
                // The business JSON is passed whole; no field is pulled out of it.
                bundle.putString("params", businessInitData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
