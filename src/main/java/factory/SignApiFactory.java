/*
 * Each create call returns a new anonymous ISignApi. Its querySignStatus builds a fresh SignModel
 * from the given context and passes the param's channelId and cmbParam, plus the callback, to
 * querySignResult.
 */
package factory;

import android.content.Context;

import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.sign.SignModel;

import yd.QuerySignStatusCallback;

/** Builds the sign SDK's API. */
public final class SignApiFactory {

    private SignApiFactory() {
    }

    public static ISignApi create() {
        return new ISignApi() {
            @Override
            public void querySignStatus(Context context, QuerySignStatusParam param, QuerySignStatusCallback callback) {
                new SignModel(context).querySignResult(param.channelId, param.cmbParam, callback);
            }
        };
    }
}
