/*
 * Reads the "assistant" and "voice_interaction_service" setting strings through SystemUtil and
 * returns them as a small JSON string under the keys "asst" and "vis".
 */
package com.didi.security.wireless.env.assistant;

import android.content.Context;

import com.peltelin.driver.util.SystemUtil;

import org.json.JSONObject;

public class AssistantInfo
{
  public static String getAssistantInfo(Context context)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      String assistant = SystemUtil.getSettingString(null, context.getContentResolver(), "assistant");
      String voiceInteractionService = SystemUtil.getSettingString(null, context.getContentResolver(), "voice_interaction_service");
      
      localJSONObject.put("asst", assistant);
      localJSONObject.put("vis", voiceInteractionService);
      return localJSONObject.toString();
    }
    catch (Throwable localThrowable1)
    {
      try
      {
        localJSONObject.put("err", localThrowable1.getClass().getName());
      }
      catch (Throwable localThrowable2) {}
    }
    // This line is reached only when reading a setting or building the JSON throws, and the caller
    // then gets an empty JSON object rather than the partly filled one.
    return "{}";
  }
}
