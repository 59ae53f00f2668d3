package com.kf.universal.auth.feature.verify.contract;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.server.bean.SignInfo;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

/**
 * Pairs the verification screen (View) with the logic that drives it (Presenter).
 */
public interface VerifyContract {
    interface View {
        Context getContext();

        Fragment getFragment();

        /**
         * May be null, so callers have to check it before using the activity.
         */
        @Nullable
        FragmentActivity getFragmentActivity();

        void showChannels(VerifyBean data);

        void showMessage(String message);

        void showErrorMessage(int errorNo, String message);

        /**
         * Receives the expected code length and the phone the code was sent to.
         */
        void showCodeError(int codeLength, String phone);

        void showLoading();

        void hideLoading();

        void close();
    }

    interface Presenter {
        void loadChannels(int changeId);

        void setChannelEnabled(int channelId, boolean enabled);

        boolean isVerifying();

        void onChannelClick(int channelId);

        void sendCode(int countryID, int channelId, String phone);

        void submitCode(String code);

        void signIn(SignInfo signInfo, int accountId);

        void startVerify(VerifyParam param, VerifyCallback callback);

    }
}
