package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of sendCode: the length of the code that was sent.
 */
public class CodeMtResponse extends BaseResponse {

    public int code_len;
    public boolean voice_support;
}
