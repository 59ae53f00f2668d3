/*
 * Wraps three optional string fields for a navigation request in an immutable message built by a
 * chained Builder; nothing is validated, so an unset field is null and is omitted when encoded.
 */
package com.didi.hawiinav.v2.pb.navi_api_proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The driver asking for a route: ticket, user id and plate number.
 */
public final class UserInfo extends Message {

    /**
     * Field tags, not names, identify these values on the wire, so ticket, userId and plateNumber
     * must keep tags 1, 2 and 3 for the peer to read them.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String ticket;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String userId;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String plateNumber;

    private UserInfo(Builder builder) {
        this.ticket = builder.ticket;
        this.userId = builder.userId;
        this.plateNumber = builder.plateNumber;
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserInfo> {
        public String ticket;
        public String userId;
        public String plateNumber;

        public Builder() {
        }

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder plateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
            return this;
        }

        @Override
        public UserInfo build() {
            return new UserInfo(this);
        }
    }
}
