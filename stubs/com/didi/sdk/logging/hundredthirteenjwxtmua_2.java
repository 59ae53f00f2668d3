package com.didi.sdk.logging;

import app.log.Logger2;

/**
 * Stand-in for the logging SDK's logger factory under the short name some callers import
 * (com.didi.sdk.logging.hundredthirteenjwxtmua_2); the same as {@link LoggerFactory}.
 */
public final class hundredthirteenjwxtmua_2 {
    private hundredthirteenjwxtmua_2() {
    }

    /** getLogger(name). */
    public static Logger2 hundredthirteenpcuaoppbf(String name) {
        return LoggerFactory.getLogger(name);
    }

    /** getLogger(name, host). */
    public static Logger2 hundredthirteenzmkrpemfe(String name, String host) {
        return LoggerFactory.getLogger(name, host);
    }
}
