package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.json.JSONObject;

import app.audio.listener.ResultCode;

/** What a capture step (cf/DetectStep) reports to: the card it takes, and its result. */
public interface DetectChecker {
    GuideResponseResult.Card getConfig();

    void onResult(ResultCode code, JSONObject data);
}
