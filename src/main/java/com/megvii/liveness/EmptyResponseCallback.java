/*
 * A ResponseCallback that ignores every status and result it receives.
 */
package com.megvii.liveness;

public class EmptyResponseCallback implements ResponseCallback {
    @Override
    public void onResponse(int status, String result) {
        // 空响应，不做任何处理
    }
}
