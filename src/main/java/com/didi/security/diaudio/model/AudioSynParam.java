/*
 * Carries a business code, oneId, token and a JSON string of extra fields. The buildDataJson
 * overloads merge new keys into that string by parsing it, putting each entry and serializing the
 * result back.
 */
package com.didi.security.diaudio.model;

import androidx.annotation.Keep;

import pw.ApiConfig;

import f00.CrashReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class AudioSynParam implements Serializable {
    /**
     * 业务错误码
     */
    public int bizCode;

    /**
     * oneid
     */
    public String oneId;
    public String token;
    /**
     * 以json字符串存储的数据，可携带多个kv
     */
    public String dataJson = ApiConfig.createDataJson("1.17.0");

    public void buildDataJson(String key, Object value){
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        buildDataJson(map);
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getDataJson() {
        return dataJson;
    }

    public String getOneId() {
        return oneId;
    }

    public String getToken() {
        return token;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * 将map中的键值合并进dataJson
     *
     * @param map 要合并的键值
     */
    public void buildDataJson(Map<String, Object> map) {
        // If dataJson is not valid JSON, the error is reported and merging starts from an empty
        // object, which drops the old content.
        JSONObject dataJsonObj;
        try {
            dataJsonObj = new JSONObject(dataJson);
        } catch (Exception e) {
            CrashReporter.report(e);
            dataJsonObj = new JSONObject();
        }

        try {
            // Existing keys are overwritten; for example, {"a":1} merged with b=2 gives
            // {"a":1,"b":2}. A put that throws ends the loop, but entries already added are kept.
            for (Map.Entry<String, Object> item : map.entrySet()) {
                dataJsonObj.put(item.getKey(), item.getValue());
            }
        } catch (Exception e) {
            CrashReporter.report(e);
        }

        dataJson = dataJsonObj.toString();
    }

}
