package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * One remote config entry (an Apollo toggle and its parameters): whether it is on, and the number
 * it carries under "code" (read also as its int value). A toggle the settings don't name is off
 * with code 0.
 */
public class ConfigItem {

    private final String name;

    public ConfigItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isOn() {
        return Apollo.has(name) && Apollo.getToggle(name).allow();
    }

    public int code() {
        if (!isOn()) {
            return 0;
        }
        IToggle toggle = Apollo.getToggle(name);
        return toggle.getExperiment() != null ? toggle.getExperiment().getIntParam("code", 0) : 0;
    }

    public int getCode() {
        return code();
    }

    public int getIntValue() {
        return code();
    }
}
