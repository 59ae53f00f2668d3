/*
 * Part of the backend stand-in (stands in for the risk gateway's slider check server):
 * "risk_captcha_appid_apply" issues a captcha token for a business app's scene (the form's bizAppId and
 * sceneId; the device's extraData kept with it) in the gateway's answer ({"apiCode":200,"data":{"code":100000,
 * "data":token}}); without an app or scene the inner code is 100001.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CaptchaAppIdEndpoint implements EndpointHandler {

    public static final String NAME = "risk_captcha_appid_apply";

    /** Each issued token to the "bizAppId_sceneId" it was issued for. */
    public final Map<String, String> issued = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String app = request.param("bizAppId");
        String scene = request.param("sceneId");
        Map<String, Object> data = new LinkedHashMap<>();
        if (app == null || app.isEmpty() || scene == null || scene.isEmpty()) {
            data.put("code", 100001);
            data.put("message", "bizAppId and sceneId needed");
        } else {
            String token = UUID.randomUUID().toString();
            issued.put(token, app + "_" + scene);
            data.put("code", 100000);
            data.put("data", token);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("apiCode", 200);
        answer.put("apiMsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
