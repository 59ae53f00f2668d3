package vw;

import android.content.Context;

/**
 * 获取uuid工具类
 */
public class UuidHelper {

    /**
     * @param context 上下文
     */
    public static void preload(Context context) {
    }

}
