/*
 * Drives an Alipay signing flow. sign requests a signing URL from the server, and handleSignResult
 * then either reports that the app is missing or opens the returned URL in the installed app.
 * clearState later asks for the signing outcome. The resultReceived flag links these steps, so
 * clearState queries only after a server result has arrived.
 */
package alipay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.BaseSignImpl;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.sdk.sign.SignService;
import com.didi.payment.sign.utils.AppUtil;
import com.didi.payment.sign.utils.LogUtil;

import org.json.JSONObject;

import signcallback.SignCallback;

public class AliPaySign extends BaseSignImpl implements SignService {
    public boolean resultReceived = false;

    public AliPaySign(Context context) {
        super(context);
        currentChannel = 134;
    }

    @Override
    public void sign(@NonNull SignParam param, SignCallback callback) {
        this.callback = callback;
        String returnUrl = null;
        // A return URL is forwarded only for bind type 13; other types pass null.
        if (param.bindType == 13) {
            returnUrl = param.returnUrl;
        }
        signModel.requestSign(param.channelId, param.bindType, null,param.callBackParams, returnUrl,
                new SignModel.SignResultListener() {
                    @Override
                    public void onSuccess(SignResult signResult) {
                        handleSignResult(signResult);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        notifyFailure(code, msg);
                    }
                });
    }

    public final void handleSignResult(@NonNull SignResult result) {
        // The flag is set before the install check, so even the app-missing path makes the next
        // clearState query the result.
        resultReceived = true;
        if (!isAppInstalled()) {
            String dialogMsg = context.getString(R.string.paymethod_dialog_alipay_not_install);
            String extra = null;
            try {
                JSONObject obj = new JSONObject();
                obj.put("url", result.downLoadUrl);
                extra = obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Failure code -6 carries the download URL as JSON such as {"url": ...}; if building
            // it throws, extra stays null.
            notifyFailure(-6, dialogMsg, extra);
            return;
        }

        if (context != null && !TextUtils.isEmpty(result.newSignUrl)) {
            try {
                Uri uri = Uri.parse(result.newSignUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // The flag is needed because context is not necessarily an Activity, and starting
                // an activity from another context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                LogUtil.fi("AliPay", "Ali sign signUrl = " + result.newSignUrl);

                onRequestSent();
            } catch (Exception e) {
                // Launch errors are only logged; no failure is passed to the callback here.
                LogUtil.fi("AliPay", "Ali sign failure");
            }

        } else {
            LogUtil.fi("AliPay", "Ali sign failure");
        }
    }

    @Override
    public void onResult(int phase) {
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        boolean isInstalled = AppUtil.isAppInstalled(context, "com.eg.android.AlipayGphone");
        LogUtil.fi("AliPay", "Ali isAppInstalled = " + isInstalled);
        return isInstalled;
    }

    @Override
    public void clearState() {
        // The flag is reset before querying, so later calls do nothing until another server result
        // arrives.
        if (resultReceived) {
            resultReceived = false;
            querySignResult();
        }
    }
}
