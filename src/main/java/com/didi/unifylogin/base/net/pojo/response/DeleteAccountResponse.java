package com.didi.unifylogin.base.net.pojo.response;

/**
 * Answer of the passport call DeleteAccount.
 */
public class DeleteAccountResponse extends BaseResponse {
}
