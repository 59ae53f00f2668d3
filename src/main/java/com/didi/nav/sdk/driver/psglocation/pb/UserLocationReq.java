/*
 * Wire protobuf request for passengers' positions: a repeated UserInfo list under tag 1 and a
 * token string under tag 2. It is made by the constructor or by the chained Builder.
 */
package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/** The driver asks where the passengers are: the passengers, and the driver's route token. */
public final class UserLocationReq extends Message {
    public static final List<UserInfo> DEFAULT_USERS = Collections.emptyList();
    public static final String DEFAULT_TOKEN = "";

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = UserInfo.class)
    public final List<UserInfo> users;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String token;

    public UserLocationReq(List<UserInfo> users, String token) {
        // The list goes through Message.immutableCopyOf rather than being stored as passed.
        this.users = immutableCopyOf(users);
        this.token = token;
    }

    private UserLocationReq(Builder builder) {
        this(builder.users, builder.token);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<UserLocationReq> {
        public List<UserInfo> users;
        public String token;

        public Builder() {
        }

        public Builder users(List<UserInfo> users) {
            // Builder.checkForNulls vets the list when it is set, before build() runs.
            this.users = checkForNulls(users);
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public UserLocationReq build() {
            return new UserLocationReq(this);
        }
    }
}
