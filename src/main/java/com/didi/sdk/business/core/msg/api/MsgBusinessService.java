package com.didi.sdk.business.core.msg.api;

import com.didi.sdk.business.api.ConfigManager;

/**
 * The message center: which of its two stores the home page follows. The new one
 * ({@link com.didi.sdk.business.core.msg.db.HomeMsgDb}) is used while the remote switch
 * "hh_msg_center_new_version" is on, the home messages database otherwise.
 */
public final class MsgBusinessService {

    public static final String TOGGLE_NEW_VERSION = "hh_msg_center_new_version";

    private static final MsgBusinessService INSTANCE = new MsgBusinessService();

    public static MsgBusinessService getInstance() {
        return INSTANCE;
    }

    public boolean isNewVersion() {
        return ConfigManager.getInstance().get(TOGGLE_NEW_VERSION).allow();
    }
}
