/*
 * Part of the track-upload SDK stand-in (stands in for the maker's track-upload SDK): the SDK's
 * set-up (the channel tracks go out on, the user, logging, the cache folder).
 */
package track;

import java.io.File;

import messaging.MessageChannel;

public class TrackSdk {
    public final MessageChannel sender;
    public final UserInfo2 userInfo;
    public final boolean logEnabled;
    public final File cacheDir;

    TrackSdk(Builder builder) {
        this.sender = builder.sender;
        this.userInfo = builder.userInfo;
        this.logEnabled = builder.logEnabled;
        this.cacheDir = builder.cacheDir;
    }

    public static class Builder {
        MessageChannel sender;
        UserInfo2 userInfo;
        boolean logEnabled;
        File cacheDir;

        public Builder setSender(MessageChannel sender) {
            this.sender = sender;
            return this;
        }

        public Builder setUserInfo(UserInfo2 userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder enableLog() {
            this.logEnabled = true;
            return this;
        }

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public TrackSdk build() {
            return new TrackSdk(this);
        }
    }
}
