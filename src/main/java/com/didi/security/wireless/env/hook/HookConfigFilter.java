/*
 * Decides whether one hook config item applies: a null or disabled item never matches, and
 * otherwise the item's own version-code test decides.
 */
package com.didi.security.wireless.env.hook;

import com.didi.security.wireless.apollo.json.bean.HookMethodConfig;

public final class HookConfigFilter {

    private HookConfigFilter() {}

    /**
     * 判断当前 app 是否需要启用某条 java hook 配置。
     */
    public static boolean matches(HookMethodConfig item, long currentVersionCode) {
        if (item == null || !item.isEnable()) return false;
        return item.matchesVersionCode(currentVersionCode);
    }
}
