package com.didi.greatwall.frame.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The verification server's answer to a component's init: its code (read through
 * GreatWallHttp's action mapping: success, retry or failure), the texts the component's page shows
 * (busiMsg: logo, title, cont, button, each a list) and the parameters the component starts with
 * (compParams).
 */
public class ComponentInitResponse {

    public int code;

    public Map<String, Object> busiMsg = new HashMap<>();

    public Map<String, Object> compParams = new HashMap<>();

    @Override
    public String toString() {
        return "ComponentInitResponse{code=" + code + ", busiMsg=" + busiMsg + ", compParams=" + compParams + "}";
    }
}
