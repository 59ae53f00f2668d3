/*
 * Decides whether a share request is handled by a local interceptor instead of the normal share
 * flow. Each entry point narrows its input to a single OneKeyShareInfo, the first of a list or of
 * what ShareInfoConverter returns, and passes it to interceptOne. interceptOne returns true only
 * when that item's type matches SYSTEM_SHARE_DIALOG and SystemShareInterceptor reports it handled.
 */
package rc;

import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.ArrayList;
import java.util.List;

import converter.ShareInfoConverter;

public class InterceptUtils {
    public static boolean interceptList(FragmentActivity activity, ArrayList<OneKeyShareInfo> shareInfoList) {

        // Only the first item is checked; null or empty lists are never intercepted.
        if ((shareInfoList != null) && (shareInfoList.size() > 0)) {
            return interceptOne(activity, shareInfoList.get(0));
        }
        return false;
    }


    public static boolean interceptInfo(FragmentActivity activity, ShareInfo info) {
        List<OneKeyShareInfo> _infos = ShareInfoConverter.convert(info);
        if (_infos != null) {
            new StringBuilder().append("-----intercept=--1---").append(_infos.size());
        }
        new StringBuilder().append("--intercept---2-----").append(_infos);
        // A null or empty conversion result means nothing is intercepted.
        if ((_infos != null) && (_infos.size() > 0)) {
            new StringBuilder().append("--intercept---3-----").append(_infos);
            return interceptOne(activity, _infos.get(0));
        }
        return false;
    }


    public static boolean interceptOne(FragmentActivity activity, OneKeyShareInfo oneKeyShareInfo) {
        // Throws NullPointerException if oneKeyShareInfo is null.
        new StringBuilder().append("--intercept---xxx-----").append(oneKeyShareInfo.type);
        // Any other type returns false without creating an interceptor.
        if (ShareInterceptor.SYSTEM_SHARE_DIALOG.equals(oneKeyShareInfo.type)) {

            return new systemshare.SystemShareInterceptor().intercept(activity, oneKeyShareInfo);
        }
        return false;
    }
}
