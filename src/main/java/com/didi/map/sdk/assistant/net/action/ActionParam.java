package com.didi.map.sdk.assistant.net.action;

import com.didi.map.sdk.assistant.net.CommonParam;

/** The assistant server's request for an action: what the driver said (and its NLU result) on the page with its properties. */
public class ActionParam extends CommonParam {
    public String rawText;
    public String nlpRes;
    public String pageProperty;
}
