/*
 * Builds one analytics event with its own parameters and sends it through Omega.trackEvent, merged
 * with the static common parameters, verify parameters and scene that all events share.
 */
package com.didi.unifylogin.utils;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the login pages: one event id with its parameters, plus the common
 * parameters (scene, verify params) that every event of the module carries.
 */
public class LoginOmegaUtil {

    /**
     * Static and shared by every event; setCommonParams() replaces it with a copy, while
     * setVerifyParams() keeps the caller's own map.
     */
    public static Map<String, Object> commonParams = new HashMap<>();
    public static Map<String, Object> verifyParams;
    public static String scene;

    public String eventId;
    public Map<String, Object> params = new HashMap<>();

    public LoginOmegaUtil(String eventId) {
        this.eventId = eventId;
    }

    /** An event about a third-party entrance; it carries the channel's name. */
    public LoginOmegaUtil(String eventId, AbsThirdPartyLoginBase thirdParty) {
        this(eventId);
        if (thirdParty != null) {
            params.put("social", thirdParty.getLoginName());
        }
    }

    public LoginOmegaUtil add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public LoginOmegaUtil addParam(String key, Object value) {
        return add(key, value);
    }

    public void send() {
        // The merge order sets priority: common, then verify, then the static scene, then this
        // event's params, so later keys win. If common has scene "a", setScene("b") was called and
        // add("scene", "c") was used, the event sends "c".
        Map<String, Object> all = new HashMap<>(commonParams);
        if (verifyParams != null) {
            all.putAll(verifyParams);
        }
        if (scene != null) {
            all.put("scene", scene);
        }
        all.putAll(params);
        Omega.trackEvent(eventId, all);
    }

    public void track() {
        send();
    }

    public static void trackEvent(String eventId) {
        new LoginOmegaUtil(eventId).send();
    }

    public static void setCommonParams(Map<String, Object> params) {
        // A null map becomes an empty one, so send() can always copy it.
        commonParams = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    public static void setVerifyParams(Map<String, Object> params) {
        verifyParams = params;
    }

    public static void setScene(String sceneName) {
        scene = sceneName;
    }

    /** Page entry event, sent when a login page is created. */
    public static void sendPageEntry(FragmentMessenger messenger) {
        LoginOmegaUtil omega = new LoginOmegaUtil("tone_p_x_login_page_sw");
        if (messenger != null) {
            // This scene overrides the one set by setScene(), since event params are merged last.
            omega.add("scene", messenger.getSceneName());
        }
        omega.send();
    }

    public static void sendSkipClick(LoginState page) {
        // A null page is sent as an empty page name.
        new LoginOmegaUtil("tone_p_x_login_skip_ck").add("page", page == null ? "" : page.getName()).send();
    }
}
