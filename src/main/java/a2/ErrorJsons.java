/*
 * Builds JSON error bodies that each hold a single Chinese "msg": a network failure during
 * execution, an unspecified other error, or no runnable component list.
 */
package a2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorJsons {
    public static JSONObject networkErrorJson(Context context){
        // A new object is made on each call, so callers can add fields without changing what other
        // callers receive.
        JSONObject result= new JSONObject();
        try{
            result.put("msg", "执行过程中，发生网络请求错误");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }
    public static JSONObject otherErrorJson(Context context){
        JSONObject result= new JSONObject();
        try{
            result.put("msg", "其他错误");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }
    public static JSONObject noComponentsJson(Context context){
        JSONObject result= new JSONObject();
        try{
            result.put("msg", "无可执行的组件列表");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }
}
