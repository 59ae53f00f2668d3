package com.didi.sdk.business.core.msg.api.model;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;

/**
 * A message of the new message center: the home message with its fields, plus whether it is kept
 * out of sight (silent messages of the normal type light no red dot).
 */
public class HomeMsg extends HHHomeMsg {

    public boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
