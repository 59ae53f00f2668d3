/*
 * Immutable root of the hook configuration, holding a version, a global enable flag and the
 * per-method entries. The constructor copies the given list into an unmodifiable one, so later
 * changes to the caller's list do not show through. A null list becomes an empty list.
 */
package com.didi.security.wireless.apollo.json.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 根级对象
 */
public final class HookConfig {

    public final int version;
    public final boolean enable;
    public final List<HookMethodConfig> items;

    public HookConfig(int version, boolean enable, List<HookMethodConfig> items) {
        this.version = version;
        this.enable = enable;
        this.items = items == null
                ? Collections.<HookMethodConfig>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(items));
    }

    /**
     * Fallback used when nothing is stored or parsing fails: version 0, disabled, no items.
     * HookConfigParser instead defaults a missing version to 1 and a missing enable to true.
     */
    public static HookConfig empty() {
        return new HookConfig(0, false, null);
    }

    public int getVersion() {
        return version;
    }

    public List<HookMethodConfig> getItems() {
        return items;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "HookConfig{" +
                "version=" + version +
                ", enable=" + enable +
                ", items=" + items +
                '}';
    }
}
