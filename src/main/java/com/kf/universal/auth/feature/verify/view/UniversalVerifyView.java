/*
 * Frame layout that shows identity verification choices, lets the user pick a channel and confirm
 * it, and passes outcomes to a VerifyCallback through a VerifyPresenter. init registers a local
 * broadcast receiver first, then inflates the layout, creates the presenter, binds the child views
 * and asks for channel enablement, so setVerifyParam and setVerifyCallback must run before init.
 * The presenter calls back into showVerifyInfo and the loading and error methods, which switch
 * visibility among the loading view, the main layout and the error container. Broadcasts and
 * activity results become presenter calls or callback outcomes keyed by the checked channel id,
 * and onDestroy unregisters the receiver.
 */
package com.kf.universal.auth.feature.verify.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kf.universal.pay.biz.util.Utils;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter;
import com.kf.universal.base.omega.OmegaUtils;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.biz.model.ErrorMessage;
import com.kf.universal.pay.biz.model.UniversalPayItemModel;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.HighlightUtil;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView;
import com.kf.universal.pay.onecar.view.listener.OnPayMethodClickListener;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalVerifyView extends FrameLayout implements VerifyContract.View, IUniversalVerifyView {
    public UniversalPayThirdView payMethodView;
    public View placeholderView;
    public TextView titleMain;
    public TextView titleOnline;
    public View titleLayout;
    public TextView descText;
    public TextView verifyButton;
    public ImageView closeView;

    public View layoutMain;
    public ViewGroup networkErrorLayout;
    public UniversalLoadingStateView loadingView;

    public VerifyContract.Presenter presenter;
    /**
     * Method whose channels are listed; showVerifyInfo sets it, and refreshPayChannels reads its
     * payChannelList.
     */
    public VerifyBean.MethodBean selectedMethod;
    /**
     * Both fields must be set through the setters before init, because createPresenter passes them
     * to the presenter and enableChannel reads fields of verifyParam.
     */
    public VerifyParam verifyParam;
    public VerifyCallback verifyCallback;

    public UniversalVerifyView(@NonNull Context context) {
        super(context);
    }

    public UniversalVerifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void close() {
        ((Activity) getContext()).finish();
    }

    @Override
    public int getCheckedChannelId() {
        // Returns 0 until initViews has bound payMethodView.
        return payMethodView == null ? 0 : payMethodView.getSelectId();
    }

    @Nullable
    @Override
    public FragmentActivity getFragmentActivity() {
        // Returns null when the context is not a FragmentActivity; getFragment always returns
        // null, so the activity is the only host offered.
        if (getContext() instanceof FragmentActivity) {
            return (FragmentActivity) getContext();
        }
        return null;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    public final void registerReceiver() {
        // Listens only for RECEIVER_ACTION_NAME on the app-local broadcast manager; onDestroy
        // balances this through unregisterReceiver2.
        IntentFilter filter = new IntentFilter(VerifyConstant.RECEIVER_ACTION_NAME);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    public final void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Turns a broadcast into a presenter verification for the channel the user has checked. The
     * payload is an Intent stored under EXTRA_INTENT, and its data Uri carries the code. For
     * example, with channel 128 checked and a Uri whose authCode parameter is abc, this calls
     * verifyIdentity(128, 2, "abc").
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int channelId = getCheckedChannelId();
            int authType;
            String authCode = "";
            switch (channelId) {
                case 127:
                    Intent data = intent.getParcelableExtra(VerifyConstant.EXTRA_INTENT);
                    Uri uri = data == null ? null : data.getData();
                    // A missing wrapped intent or a missing data Uri drops the broadcast without
                    // telling the presenter.
                    if (uri == null) {
                        return;
                    }
                    // getQueryParameter returns null when the openid key is absent, so authCode
                    // can reach the presenter as null.
                    authCode = uri.getQueryParameter(VerifyConstant.QUERY_PARAM_KEY_OPENID);
                    authType = 1;
                    break;
                case 128:
                    Intent data2 = intent.getParcelableExtra(VerifyConstant.EXTRA_INTENT);
                    Uri uri2 = data2 == null ? null : data2.getData();
                    if (uri2 == null) {
                        return;
                    }
                    authCode = uri2.getQueryParameter(VerifyConstant.QUERY_PARAM_KEY_AUTH_CODE);
                    authType = 2;
                    break;
                default:
                    // Any other channel, including 0 before the views are bound, still reaches the
                    // presenter, with authType -1 and an empty authCode.
                    authType = -1;
                    break;
            }
            presenter.verifyIdentity(channelId, authType, authCode);
        }
    };

    public final void initViews() {
        // Needs the inflated layout; initLayout inflates it before calling this.
        payMethodView = (UniversalPayThirdView) findViewById(R.id.universal_verify_method);
        payMethodView.setOnPayMethodClickListener(new OnPayMethodClickListener() {
            @Override
            public void onPayMethodClick(int position, UniversalPayItemModel item) {
                // Rebuilds the list with the tapped item's id as the selected one, which needs
                // selectedMethod already set by showVerifyInfo.
                refreshPayChannels(item.id);

                Map<String, Object> map = new HashMap<>();
                map.put("pay_type", item.id);
                map.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_payWay_item_ck", map);
            }
        });

        titleMain = (TextView) findViewById(R.id.tv_title_main);
        titleOnline = (TextView) findViewById(R.id.tv_title_online);
        titleLayout = findViewById(R.id.universal_verify_title_layout);
        closeView = (ImageView) findViewById(R.id.iv_close);

        descText = (TextView) findViewById(R.id.tv_desc_online);
        loadingView = (UniversalLoadingStateView) findViewById(R.id.universal_verify_loading);
        verifyButton = (TextView) findViewById(R.id.btn_verify);
        verifyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so handleAction does not fire twice.
                if (Utils.isFastClick()) {
                    return;
                }
                presenter.handleAction(getCheckedChannelId());

                Map<String, Object> map = new HashMap<>();
                map.put("is_full_screen", 0);
                OmegaUtils.trackEvent("kf_bubble_payWay_ok_ck", map);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports failure code -2 for the current channel, then finishes the
                // activity.
                if (verifyCallback != null) {
                    verifyCallback.onFailure(getCheckedChannelId(), -2);
                }
                close();
            }
        });

        layoutMain = findViewById(R.id.layout_main);
        networkErrorLayout = (ViewGroup) findViewById(R.id.layout_network_error);
    }

    public final ErrorMessage buildErrorMessage(int errorCode, String msg) {
        ErrorMessage errorMessage = new ErrorMessage();
        // A null or empty msg falls back to the generic network failure string.
        if (TextUtils.isEmpty(msg)) {
            errorMessage.message = getResources().getString(R.string.auth_net_work_fail);
        } else {
            errorMessage.message = msg;
        }
        errorMessage.errorCode = errorCode;
        // Confirming the error runs enableChannel again, the same request that initLayout makes.
        errorMessage.confirmBtn = errorMessage.new ErrorButton(getResources().getString(R.string.universal_iknow), new OnClickListener() {
            @Override
            public void onClick(View v) {
                enableChannel();
            }
        });
        return errorMessage;
    }

    public final void createPresenter() {
        presenter = new VerifyPresenter(this);
        // The presenter receives the param and callback present at this moment; setter calls made
        // after init are not passed to startVerify.
        presenter.startVerify(verifyParam, verifyCallback);
    }

    @Override
    public void showVerifyInfo(VerifyBean result) {
        titleMain.setText(result.title);
        // Each pass overwrites selectedMethod, so the last method in payMethods is the one shown;
        // with an empty list the field keeps its earlier value, which is null on first use.
        for (VerifyBean.MethodBean payMethod : result.payMethods) {
            selectedMethod = payMethod;
        }

        if (selectedMethod == null) {
            return;
        }

        titleOnline.setText(selectedMethod.title);
        verifyButton.setText(selectedMethod.btnMsg);

        CharSequence desc = HighlightUtil.highLight(selectedMethod.desc);
        descText.setText(desc);

        // The result's defaultChannel marks which item starts out selected.
        List<UniversalPayItemModel> payItemModels = UniversalViewModel.buildPayItems(selectedMethod.payChannelList, result.defaultChannel);
        payMethodView.setItems(payItemModels);
    }

    public final void refreshPayChannels(int channelId) {
        List<UniversalPayItemModel> payItemModels = UniversalViewModel.buildPayItems(selectedMethod.payChannelList, channelId);
        payMethodView.setItems(payItemModels);
    }

    public final void enableChannel() {
        // Reads productLine and isSupportCash, so verifyParam must be non-null here.
        presenter.setChannelEnabled(verifyParam.productLine, verifyParam.isSupportCash);
    }

    public void initLayout() {
        // Inflating must come before initViews looks up the children, and the presenter is created
        // before the click handlers and enableChannel can use it.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_verify_layout, this);
        createPresenter();
        initViews();
        enableChannel();

        Map<String, Object> map = new HashMap<>();
        map.put("is_full_screen", 0);
        OmegaUtils.trackEvent("kf_bubble_payWay_sw", map);
    }

    @Override
    public void showMessage(String msg) {
        // Switches to the loading state: only the loading view stays visible, while the close
        // button, title, main layout and error container are hidden.
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE);
        loadingView.setVisibility(VISIBLE);
        layoutMain.setVisibility(GONE);
        closeView.setVisibility(GONE);
        titleLayout.setVisibility(GONE);
        networkErrorLayout.setVisibility(GONE);
    }

    @Override
    public void hideProgress() {
        // Restores the close button, title and main layout; the error container keeps whatever
        // visibility it had.
        loadingView.setVisibility(GONE);
        closeView.setVisibility(VISIBLE);
        titleLayout.setVisibility(VISIBLE);
        layoutMain.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Removes any fail view added by showErrorMessage and shows the main content again.
        networkErrorLayout.setVisibility(GONE);
        networkErrorLayout.removeAllViews();
        layoutMain.setVisibility(VISIBLE);
    }

    @Override
    public void showErrorMessage(int errorCode, String msg) {
        // Earlier fail views are removed first, so at most one is shown at a time.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.setVisibility(VISIBLE);
        UniversalFailStateView failStateView = new UniversalFailStateView(getContext());
        failStateView.setupView(buildErrorMessage(errorCode, msg));
        networkErrorLayout.addView(failStateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        layoutMain.setVisibility(GONE);
    }

    @Override
    public void showCodeError(int errorCode, String msg) {
        showErrorMessage(errorCode, msg);
    }

    @Override
    public void hide() {
        // Only hides the view; the receiver stays registered until onDestroy.
        setVisibility(GONE);
    }

    public void handleActivityResult(int requestCode, int resultCode) {
        // Only the two request codes below are handled, and others are ignored. For example,
        // requestCode 150 with RESULT_OK finishes the activity and then calls onSuccess(150, "");
        // any other result calls onFailure(150, -5) and leaves the activity open.
        if (requestCode == REQUESTCODE_ALIPAY || requestCode == REQUESTCODE_ALIPAY_APP) {
            if (resultCode == Activity.RESULT_OK) {
                close();
                if (verifyCallback != null) {
                    verifyCallback.onSuccess(requestCode, "");
                }
            } else {
                if (verifyCallback != null) {
                    verifyCallback.onFailure(requestCode, -5);
                }
            }
        }
    }

    private static final int REQUESTCODE_ALIPAY = 150;
    private static final int REQUESTCODE_ALIPAY_APP = 192;

    @Override
    public void init() {
        // The receiver is registered before the layout and the presenter exist.
        registerReceiver();
        initLayout();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver2();
    }

    @Override
    public void setVerifyCallback(VerifyCallback callback) {
        this.verifyCallback = callback;
    }

    @Override
    public void setVerifyParam(VerifyParam param) {
        this.verifyParam = param;
    }
}
