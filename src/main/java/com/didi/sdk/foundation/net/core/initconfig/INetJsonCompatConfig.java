package com.didi.sdk.foundation.net.core.initconfig;

/**
 * Which lenient JSON type adapters the response parser registers (see json.GsonAdapter), and
 * whether it rebuilds its Gson on every parse.
 */
public interface INetJsonCompatConfig {
    boolean isForceRebuild();

    boolean isBooleanEnabled();

    boolean isShortEnabled();

    boolean isIntEnabled();

    boolean isLongEnabled();

    boolean isFloatEnabled();

    boolean isDoubleEnabled();

    boolean isStringEnabled();

    boolean isSystemJsonObjectEnabled();

    boolean isGsonJsonObjectEnabled();

    boolean isSystemJsonArrayEnabled();

    boolean isGsonJsonArrayEnabled();

    boolean isListEnabled();

    boolean isSetEnabled();

    boolean isMapEnabled();
}
