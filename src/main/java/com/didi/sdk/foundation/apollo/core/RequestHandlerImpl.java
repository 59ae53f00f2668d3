package com.didi.sdk.foundation.apollo.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The app's extra parameters that the toggle SDK's requests carry (ToggleConfig.getRequestParams). */
public class RequestHandlerImpl {

    private final Map<String, String> params;

    public RequestHandlerImpl(Map<String, String> params) {
        this.params = params != null ? new HashMap<>(params) : new HashMap<String, String>();
    }

    public Map<String, String> getParams() {
        return Collections.unmodifiableMap(params);
    }
}
