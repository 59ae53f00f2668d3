package com.didi.sdk.keyreport.userexp.entry;

/** The comments server's answer to a posted comment (errno 0: ok). */
public class ExpCommentResult {
    public int errno;
    public String errmsg = "";
}
