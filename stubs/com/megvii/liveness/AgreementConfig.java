/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * agreement the liveness page shows before it detects, read from the server config's
 * agreement_config (AgreementPrefs keeps it in FaceDetectConfig: the JSON and whether it holds an
 * agreement to show). Its entries are the agreement_list's name/url pairs that have both; the
 * page's AgreementView shows the first 6. No key of the config names the countdown: it stays 0.
 */
package com.megvii.liveness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AgreementConfig {
    private final boolean show;
    private final List<StringPair> entries = new ArrayList<>();
    private int countdownSeconds;

    public AgreementConfig(FaceDetectConfig config) {
        show = config != null && config.showAgreement;
        if (config == null || config.agreementConfig == null) {
            return;
        }
        try {
            JSONArray list = new JSONObject(config.agreementConfig).optJSONArray("agreement_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                String name = item == null ? "" : item.optString("agreement_name", "").trim();
                String url = item == null ? "" : item.optString("agreement_url", "").trim();
                if (!name.isEmpty() && !url.isEmpty()) {
                    entries.add(new StringPair(name, url));
                }
            }
        } catch (JSONException e) {
            entries.clear();
        }
    }

    /** Whether the page shows the agreement before it detects. */
    public boolean shouldShow() {
        return show;
    }

    public List<StringPair> getEntries() {
        return entries;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }
}
