package com.didichuxing.diface.logger;

import java.util.HashMap;

/**
 * The params of the face SDK's event records: buildParams(code) names the event's code,
 * buildParams(params, page) adds the page it came from to params (a new map when none).
 */
public final class LogParams {

    private LogParams() {
    }

    public static HashMap<String, Object> buildParams(String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        return params;
    }

    public static HashMap<String, Object> buildParams(HashMap<String, Object> params, String page) {
        HashMap<String, Object> built = params == null ? new HashMap<String, Object>() : params;
        built.put("page", page);
        return built;
    }
}
