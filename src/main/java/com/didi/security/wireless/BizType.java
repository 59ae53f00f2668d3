/*
 * Business types keyed by lowercase names with hyphens, so MX_FINTECH maps to mx-fintech.
 * fromString trims and lowercases its input, and returns DEFAULT for empty or unknown names.
 */
package com.didi.security.wireless;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum BizType {
    DEFAULT(0),
    SOFI(1),
    MX_FINTECH(2);


    public static final Map<String, BizType> byName = new HashMap<String, BizType>();

    static {
        for (BizType bizType : BizType.values()) {
            byName.put(bizType.getKey(), bizType);
        }
    }

    private final int value;

    private BizType(int value) {
        this.value = value;
    }


    public static BizType fromString(String name) {
        if (TextUtils.isEmpty(name)) {
            return BizType.DEFAULT;
        }

        // Example: " MX-FINTECH " becomes mx-fintech and matches, while mx_fintech finds no key
        // and yields DEFAULT.
        BizType bt = byName.get(name.trim().toLowerCase());
        return bt == null ? BizType.DEFAULT : bt;
    }

    public String getKey() {
        return name().toLowerCase().replaceAll("_", "-");
    }

    public int getValue() {
        return value;
    }
}
