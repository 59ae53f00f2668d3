package zc;

import android.content.Context;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import sharecallback.ShareCallbacks;

/**
 * 分享通道接口
 *
 */
public interface ShareChannel {

    /**
     * 显示分享
     */
    void show(Context context, OneKeyShareInfo shareInfo, ShareCallbacks.SharePlatform listener);

    // 是否安装了APP
    boolean isInstalled(String packageName);
}
