package com.didi.onehybrid.jsbridge;

import org.json.JSONObject;

/**
 * A page's call through the engine's bridge link ({@code fusion://invokeNative?module=..&method=..&args=..&callback=..}):
 * the exported module and method it names, its arguments and the page function that hears the answer.
 */
public class InvokeMessage {

    private final String moduleName;
    private final String functionName;
    private final JSONObject args;
    private final String callbackName;

    public InvokeMessage(String moduleName, String functionName, JSONObject args, String callbackName) {
        this.moduleName = moduleName;
        this.functionName = functionName;
        this.args = args;
        this.callbackName = callbackName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public JSONObject getArgs() {
        return args;
    }

    public String getCallbackName() {
        return callbackName;
    }

    /** The call as text, "module.method": what the engine's url check is asked about. */
    public String getCallName() {
        return moduleName + "." + functionName;
    }
}
