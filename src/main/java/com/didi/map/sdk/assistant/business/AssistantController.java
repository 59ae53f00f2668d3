/*
 * Contract between the voice assistant and its host. The host supplies identity and context (user,
 * driver, session, order, page, link name, location, POI). The assistant is started, stopped or
 * woken through it, and microphone, speaking and audio-forbidden state are set from outside.
 */
package com.didi.map.sdk.assistant.business;

import com.didi.map.sdk.assistant.orange.Latlng;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import voice.assist.AssistantSession;

public interface AssistantController {

    String getUserId();

    String getSessionId();

    Latlng getLatLng();

    void setMicEnabled(boolean isDriving);

    void startAssistant(boolean isJustAssistant, AssistantSession session);

    void setSpeaking(boolean isSpeaking);

    String getDriverId();

    void stopAssistant();

    RpcPoiBaseInfo getPoiInfo();

    String getPageId();

    String getOrderId();

    void wakeUp(boolean manualWakeUp, AssistantSession session);

    void setAudioForbidden(boolean forbidden);

    String getLinkName();
}
