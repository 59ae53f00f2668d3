package com.didichuxing.diface.appeal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What an appeal is about, handed to the appeal pages: the face check's result it appeals
 * (serviceCode, serviceMsg) and where it came from, the user's token and name, the business, the
 * face check's session and the appeal's own session; putParam adds a value sent with the
 * materials. torriMexV2: the appeal asks for the eID chip read besides the photo.
 */
public class AppealParam implements Serializable {
    public int serviceCode;
    public String serviceMsg;
    public int from;
    public String token;
    public String name;
    public int bizCode;
    public String sessionId;
    public String appealSessionId;
    public boolean torriMexV2;
    public final Map<String, Object> params = new LinkedHashMap<>();

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAppealSessionId() {
        return appealSessionId;
    }
}
