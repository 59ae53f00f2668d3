/*
 * Runs a sign flow. sign asks the sign model for a sign URL, then opens it in a native web page
 * with tracking parameters appended; a failed request goes to notifyFailure. A flag set on success
 * lets clearState query the sign result once afterwards. The base class supplies context,
 * signModel and the query and notify methods.
 */
package sign;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.server.bean.SignResult;
import com.didi.payment.sign.sdk.sign.SignModel;
import com.didi.payment.sign.sdk.sign.SignService;
import com.fin.pay.pay.FinPayPageSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import payutil.PayCommonParams;
import signcallback.SignCallback;

public class SignController extends com.didi.payment.sign.sdk.sign.BaseSignImpl implements SignService {
    /**
     * Set on each successful sign request, even when the URL is empty, and cleared by clearState,
     * so one success leads to at most one querySignResult.
     */
    public boolean signResultReceived = false;

    public SignController(Context context) {
        super(context);
        // Fixed channel identifying this controller to the base class.
        currentChannel = 183;
    }

    @Override
    public boolean isAppInstalled() {
        // Reports the app as installed unconditionally.
        return true;
    }

    @Override
    public void sign(@NonNull SignParam signParam, SignCallback signListener) {
        // The listener is stored before the request, so it is in place when the request's result
        // arrives.
        this.callback = signListener;
        signModel.requestSign(signParam.channelId, signParam.bindType, null, signParam.callBackParams, null, new SignModel.SignResultListener() {
            @Override
            public void onSuccess(SignResult signResult) {
                openSignWebPage(signResult);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                notifyFailure(errorCode, msg);
            }
        });
    }

    @Override
    public void clearState() {
        if (signResultReceived) {
            signResultReceived = false;
            querySignResult();
        }
    }

    private void openSignWebPage(@NonNull SignResult signResult) {
        signResultReceived = true;
        String signUrl = signResult.signUrl;
        // With an empty URL nothing opens and onRequestSent is not called, but the flag stays set.
        if (!TextUtils.isEmpty(signUrl)) {
            StringBuilder sb = new StringBuilder(signUrl);
            // Tracking parameters appended to the sign URL
            HashMap hashMap = new HashMap();
            hashMap.put("utmSource", "pigApp");
            hashMap.put("utmMedium", "pigPay");
            hashMap.put("utmCampaign", "agreementPay");
            hashMap.put("utmContent", "paySetting");
            hashMap.put("channelId", "6019602014086021");
            Set<Map.Entry> entrySet = hashMap.entrySet();
            for (Map.Entry entry : entrySet) {
                // Each parameter is appended after "&" in HashMap iteration order, which is not
                // fixed; for example, utmSource adds "&utmSource=pigApp".
                sb.append("&");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
            FinPayPageSDK.openNativeWeb(context, sb.toString(), PayCommonParams.getToken(), null);
            onRequestSent();
        }
    }

    @Override
    public void onResult(int resultCode) {
    }
}
