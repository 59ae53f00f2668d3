package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The app's audio player: the kinds of item it plays (a player's listener is told which one starts). */
public interface PlayerApi {

    /** The kind of a played item. */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayType {
    }
}
