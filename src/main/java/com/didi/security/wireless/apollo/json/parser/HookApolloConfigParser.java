/*
 * Adapts HookConfigParser for loadByParser, falling back to the disabled, empty HookConfig.
 */
package com.didi.security.wireless.apollo.json.parser;

import com.didi.security.wireless.apollo.json.bean.HookConfig;

public final class HookApolloConfigParser implements ApolloConfigParser<HookConfig> {

    @Override
    public HookConfig defaultValue() {
        return HookConfig.empty();
    }

    @Override
    public HookConfig parse(String json) {
        return HookConfigParser.parse(json);
    }
}
