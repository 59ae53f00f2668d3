package com.didi.sdk.keyreport.userexp.entry;

/** The event comment panel's configuration from the comments server: its title. */
public class ExpCommentConfig {
    public String title = "";

    public String title() {
        return title;
    }
}
