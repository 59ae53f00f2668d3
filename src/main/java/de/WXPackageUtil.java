/*
 * Logs diagnostic details about the installed WX package (com.tencent.mm). It looks up the package
 * with its signatures and writes each signature to the log, returning early when the package info
 * or the signature array is null.
 */
package de;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.didi.payment.sign.utils.LogUtil;

public class WXPackageUtil {

    public static final String TAG = "WXPackageUtil";

    /**
     * 输出已安装微信包的签名信息
     */
    public static void validateSignature(Context context) {
        try {
            LogUtil.fi(TAG, "validate WX signature start\uff0c");
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (info == null) {
                LogUtil.fi(TAG, "WX packageInfo is null");
                return;
            }
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                LogUtil.fi(TAG, "WX signatures is null");
                return;
            }
            for (Signature signature : signatures) {
                // toCharsString gives the signature bytes as hex text; lowercasing keeps the log
                // output uniform.
                LogUtil.fi(TAG, "check signature:" + signature.toCharsString().toLowerCase());
            }
        } catch (Exception e) {
            // Any lookup failure, including NameNotFoundException when the package is absent, is
            // caught here, so callers never see an exception.
            LogUtil.fi(TAG, "get WX packageInfo error");
        }
    }
}
