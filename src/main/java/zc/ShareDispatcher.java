package zc;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.ArrayList;

import sharecallback.ShareCallbacks;

/**
 * Sends a share to its one platform through the share SDK: the link card, or the picture (its file
 * when it was saved, else its link).
 */
public final class ShareDispatcher {

    private ShareDispatcher() {
    }

    public static void dispatch(FragmentActivity activity, OneKeyShareInfo oneKeyShareInfo, ShareCallbacks.ShareCallback callback) {
        if (oneKeyShareInfo == null || oneKeyShareInfo.platform == null) {
            return;
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = oneKeyShareInfo.title;
        shareInfo.content = oneKeyShareInfo.content;
        shareInfo.url = oneKeyShareInfo.url;
        shareInfo.imageUrl = TextUtils.isEmpty(oneKeyShareInfo.imagePath) ? oneKeyShareInfo.imageUrl : oneKeyShareInfo.imagePath;
        shareInfo.platforms = new ArrayList<>();
        shareInfo.platforms.add(oneKeyShareInfo.platform);
        shareInfo.extra = oneKeyShareInfo.extra;
        shareInfo.type = oneKeyShareInfo.type;
        OneKeyShare.share(activity, shareInfo, null, callback, null);
    }
}
