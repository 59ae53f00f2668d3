package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of setCell: a prompt when the new number is taken, or the session of the next check.
 */
public class SetCellResponse extends BaseResponse {

    public String prompt;
    public String text;
    public String sessionId;
    public String accessToken;
}
