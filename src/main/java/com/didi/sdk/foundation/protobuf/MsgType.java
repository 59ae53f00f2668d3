package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * The message types (commands) of the push channel: app push messages from the server (whose
 * payload type is a {@link PushMessageType}), and the requests the app sends up to the servers
 * behind it.
 */
public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(0x0100),
    kMsgTypeTransRsp(0x0101),
    kMsgTypeCdntSvrDownReq(0x0102),
    kMsgTypeDispatchSvrNoRspReq(0x0200),
    kMsgTypeCollectSvrNoRspReq(0x0300);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
