package com.didi.payment.sign.sdk.sign;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.payment.sign.R;
import com.didi.payment.sign.sdk.open.param.SignParam;

import signcallback.SignCallback;

/** A channel that has no contract to sign here: the page is told so. */
public class DefaultSignService extends BaseSignImpl {

    public DefaultSignService(Context context) {
        super(context);
    }

    @Override
    public void sign(@NonNull SignParam param, SignCallback callback) {
        this.callback = callback;
        currentChannel = param.channelId;
        notifyFailure(-5, context.getString(R.string.sign_channel_not_supported));
    }
}
