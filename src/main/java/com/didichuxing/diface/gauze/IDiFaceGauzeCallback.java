/*
 * Result codes passed to onResult; by their names, 0 and 3 mean success and codes from 101 up mean
 * failure.
 */
package com.didichuxing.diface.gauze;

public interface IDiFaceGauzeCallback {

    int UNICODE_SUCCESS = 0;

    int UNICODE_SUCCESS_SERVER_ERROR = 3;

    int UNICODE_FAILED_PARAM_INCORRECT = 101;

    /**
     * 用户取消
     */
    int UNICODE_FAILED_USER_CANCEL = 102;

    int UNICODE_FAILED_USER_PERMISSION_NOT_ALL_GRANTED = 110;

    int UNICODE_FAILED_NO_INTERNET = 112;


    void onResult(int unicode);
}
