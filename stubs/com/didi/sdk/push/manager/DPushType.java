/*
 * Part of the push stand-in (stands in for the maker's push SDK): the kinds of push channel a
 * message comes from, by name: the SDK's own long connection (TENCENT_PUSH), the message gateway,
 * the phone makers' push services, and EXTERNAL_PUSH, the name that stands for all of them.
 */
package com.didi.sdk.push.manager;

public enum DPushType {
    EXTERNAL_PUSH("external"),
    TENCENT_PUSH("tencent"),
    MSGGATE_PUSH("msggate"),
    GEITUI_PUSH("getui"),
    HUAWEI_PUSH("huawei"),
    XIAOMI_PUSH("xiaomi"),
    OPPO_PUSH("oppo"),
    VIVO_PUSH("vivo");

    private final String name;

    DPushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
