package com.didichuxing.security.hmverify.slider;

import java.io.Serializable;

/** What a slider check is asked for: the business app and scene it guards, the session id and the page's language. */
public class HMSliderVerifyParam implements Serializable {
    public String bizAppId;
    public String sceneId;
    public String sid;
    public String lang;

    public HMSliderVerifyParam() {
    }

    public HMSliderVerifyParam(HMSliderVerifyParam other) {
        this.bizAppId = other.bizAppId;
        this.sceneId = other.sceneId;
        this.sid = other.sid;
        this.lang = other.lang;
    }
}
