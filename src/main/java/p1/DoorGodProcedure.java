/*
 * Builds the launch Bundle for the DOORGOD_SDK_PROCEDURE alias. It copies the serialized procedure
 * result with its session, cards and business code, a fixed PREVIEW entry page, and debug settings
 * from SdkConfig, which fall back to false or empty strings when its params are null. It then adds
 * non-empty raw data, the business init data and the token. There is no try block, so an exception
 * from JSON conversion reaches the caller.
 */
package p1;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import iz.JsonUtils;

import org.json.JSONObject;

import provider.ServiceProvider;
import config.SdkConfig;

@ServiceProvider(alias = DoorGodProcedure.NAME, value = ProcedureBundler.class)
public class DoorGodProcedure implements ProcedureBundler {

    public static final String NAME = "DOORGOD_SDK_PROCEDURE";

    @Override
    public Bundle createBundle(ProcedureResult result, String token, String data, JSONObject businessInitData) {
        Bundle bundle = new Bundle();
        if (result != null) {
            bundle.putString("result_params", JsonUtils.toJson(result));
            if (result.procedureParam != null) {
                // The session id is stored under keeperId here, not under sessionId.
                bundle.putString("keeperId", result.procedureParam.sessionId);
                bundle.putString("cards", result.procedureParam.cardArray);
                bundle.putInt("bizCode", result.procedureParam.bizCode);
            }
        }
        //入口类型,PREVIEW预览页
        bundle.putString("initPage", "PREVIEW");
        //是否是测试模式
        bundle.putBoolean("debug", SdkConfig.PARAMS == null ? false : SdkConfig.PARAMS.isDebug());
        //测试环境
        bundle.putString("debugEnv", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getDebugEnv());
        //域名类型
        bundle.putString("host", SdkConfig.PARAMS == null ? "" : SdkConfig.PARAMS.getHost());

        // TextUtils.isEmpty skips both null and empty data, so the key is left out rather than set
        // blank.
        if (!TextUtils.isEmpty(data)) {
            bundle.putString("data", data);
        }

        if (businessInitData != null) {
            bundle.putString("params", JsonUtils.toJson(businessInitData));
            // A non-empty cardArray in the business data replaces the cards value from the
            // procedure result, because it is written later under the same key.
            String cards = businessInitData.optString("cardArray");
            if (!TextUtils.isEmpty(cards)) {
                bundle.putString("cards", cards);
            }
        }
        // Put last and even when null, so the key is always present.
        bundle.putString("token", token);

        return bundle;
    }
}
