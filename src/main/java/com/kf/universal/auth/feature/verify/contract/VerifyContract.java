/*
 * Defines the two sides of the verification screen. The View supplies its context, its fragment
 * and a possibly null activity, and it receives verify info, messages, code errors and progress or
 * close requests. The Presenter takes identity checks, actions, code submissions, WeChat codes,
 * signing, Alipay binding, and a verification started with a param and callback.
 */
package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

public interface VerifyContract {
    interface View {
        Context getContext();

        Fragment getFragment();

        @Nullable
        FragmentActivity getFragmentActivity();

        void showVerifyInfo(VerifyBean data);

        void showMessage(String message);

        void showErrorMessage(int errorNo, String message);

        void showCodeError(int codeLength, String phone);

        void hideProgress();

        void hideLoading();

        void close();
    }

    interface Presenter {
        void checkIdentity(int action);

        void setChannelEnabled(int channelId, boolean enabled);

        boolean isVerifying();

        void handleAction(int action);

        void verifyIdentity(int action, int type, String code);

        void onWeChatCode(String code);

        void signWithInfo(SignInfo signInfo, int type);

        void bindAlipay();

        void startVerify(VerifyParam param, VerifyCallback callback);

    }
}
