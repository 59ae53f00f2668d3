/*
 * Shows the order-mode settings page as a dialog fragment. On the first onStart it queries the
 * listen-mode config over the network. showModeSettings then adds a DispatchView and an OtherView
 * for whichever sections the response has, registers their presenters as listeners of the page
 * presenter, shows the notice banner, caches the response in ModeSettingCache and attaches the
 * presenter. goToNext saves the edited response through ModeSettingSaver, speaks an exit prompt
 * and closes the page. A local broadcast receiver lets other code close the page or set county
 * info, and a "goodOrder" entry in LocalStore asks for a partial refresh on resume. onDestroyView
 * cancels the query, unregisters the receiver and clears the cache and the pending tip.
 */
package com.didi.sdk.business.core.modesettings.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.core.home.api.CalendarNoticeManager;
import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.SpiDepsApi;
import com.didi.sdk.business.core.modesettings.DeviceWrapper;
import com.didi.sdk.business.core.modesettings.ModeSettingSaver;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.NoticeInfo;
import com.didi.sdk.business.core.modesettings.model.RealItems;
import com.didi.sdk.business.core.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.core.modesettings.view.widgets.dispatch.DispatchView;
import com.didi.sdk.business.core.modesettings.view.widgets.other.OtherView;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.foundation.tools.ExtFunUtilKt;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.LocalStore;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

import com.didi.sdk.business.core.modesettings.ModeSettingCache;
import jj.ListenModeSender;
import viewutil.CornerHelper;

public class ModeSettingFragment extends DialogFragment implements ModeSettingView {

    // 是否弹着设置页
    public static boolean isShowing;
    /**
     * Broadcast action that closes the page; the receiver registered in onCreate listens for it.
     */
    public static final String ACTION_CLOSE_PAGE = "action_close_page";

    public static final String LOG_PREFIX = "ModeSettingFragment -> ";

    /**
     * Created in onCreateView, which runs before onStart starts the first load, so it is set by
     * the time showModeSettings uses it.
     */
    public ModeSettingPresenter presenter;
    @Nullable
    public ListenModeResponse modeResponse;
    /**
     * Only created when the response has a filter, good-order or county section, so it can be
     * null; the receiver checks for that.
     */
    public OtherView otherView;

    public LinearLayout modeLayout;
    public View saveButton;
    public View backView;
    public View rootView;
    public ConstraintLayout tipsView;
    public KfTextView tipsText;
    public NetImageView tipsImage;
    /**
     * Handle from queryListenMode, kept so onDestroyView can cancel the query.
     */
    public Object requestHandle;
    /**
     * Limits the full load to the first onStart, so a later restart of the fragment does not
     * rebuild the views again.
     */
    public boolean firstStart = true;

    /**
     * Posted one second after each onResume to hide the system UI. onDestroyView removes it, and
     * onDestroyView restores the UI when the host is not ModeSettingActivity.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                DeviceWrapper.hideSystemUi(activity);
            }
        }
    };

    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !TextUtil.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                switch (action) {
                    // 关闭当前页面
                    case ACTION_CLOSE_PAGE:
                        dismissView();
                        break;
                    // 设置当前订单县区信息
                    case "action_set_mode_setting_county_info":
                        String countyInfo = intent.getStringExtra("params_mode_setting_county_info");
                        // The county value is applied only when the loaded response has a county
                        // section. The updated response is then cached again and OtherView
                        // redrawn, so the cache and the screen both show the new value.
                        if (modeResponse != null && modeResponse.data != null && modeResponse.data.countyOrder != null) {
                            modeResponse.data.countyOrder.setCountyValue(countyInfo);
                            storeModeResponse(modeResponse);
                            if (otherView != null) {
                                otherView.refreshState();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Each step has its own try, so a failure to clear the window background, such as a null
     * dialog, does not stop the dismiss.
     */
    private void dismissDialog() {
        try {
            getDialog().getWindow().setBackgroundDrawableResource(0);
        } catch (Exception e) {
            SpiDepsApi.logError(LOG_PREFIX + "hide-exception", e);
        }

        try {
            dismiss();
        } catch (Exception e) {
            SpiDepsApi.logError(LOG_PREFIX + "dismiss-exception", e);
        }
        System.gc();
    }

    public synchronized static ModeSettingFragment newInstance() {
        return new ModeSettingFragment();
    }

    private void initView(View view) {
        rootView = view;
        modeLayout = view.findViewById(R.id.mode_setting_layout);
        saveButton = view.findViewById(R.id.order_setting_save_setting);
        tipsView = view.findViewById(R.id.order_setting_tips_view);
        tipsText = view.findViewById(R.id.order_setting_tips_text);
        tipsImage = view.findViewById(R.id.order_setting_tips_img);
        CornerHelper.setCornerBackground(saveButton, R.drawable.hh_shape_bg_btn_highlight, false, 3);
        backView = view.findViewById(R.id.mode_setting_back);
    }

    @Override
    public ModeSettingPresenter createPresenter(Context context) {
        return new ModeSettingPresenter(context, this);
    }

    /**
     * Writes to the shared ModeSettingCache, null included, which onDestroyView clears.
     */
    public final void storeModeResponse(@Nullable ListenModeResponse mModeResponse) {
        ModeSettingCache.INSTANCE.store(mModeResponse);
    }

    /**
     * A null or empty tip argument means a full load that builds the views. A non-empty tip only
     * refreshes the good-order section of the views that already exist, which assumes modeResponse
     * and otherView are already set. On a full load, failure or an error code falls back to showing
     * an empty page.
     */
    public final void loadModeSetting(String goodOrderTips) {
        // Both callbacks dismiss this loading dialog first, so it closes on success and on error
        // alike.
        DialogManager.getInstance().showLoading();
        requestHandle = new ListenModeSender().queryListenMode(new NetRequestCallback<ListenModeResponse>() {
            @Override
            public void onReceiveResponse(String command, ListenModeResponse resultIn) {
                DialogManager.getInstance().dismissLoading();
                // Only errno 0 with non-null data counts as success; errno 1, for example, takes
                // the failure branch.
                if (resultIn != null && resultIn.errno == 0
                        && resultIn.data != null) {
                    if (goodOrderTips == null || goodOrderTips.isEmpty()) {
                        showModeSettings(resultIn);
                    } else {
                        // Only the good-order part is merged into the existing response and
                        // redrawn; no views are rebuilt.
                        modeResponse.data.goodOrder = resultIn.data.goodOrder;
                        otherView.refreshGoodOrder(resultIn.data.goodOrder);
                    }
                } else {
                    // Even after a failure of a full load, showModeSettings still attaches the
                    // presenter, so the page keeps working with no data.
                    if (goodOrderTips == null || goodOrderTips.isEmpty()) {
                        showModeSettings(null);
                    }
                    // The toast shows for a failed full load and for a failed tip refresh alike.
                    SpiDepsApi.showToast(R.string.hh_modesettings_config_fail_toast);
                }
            }

            @Override
            public void onReceiveError(String command, BaseNetResponse response) {
                DialogManager.getInstance().dismissLoading();
                if (goodOrderTips == null || goodOrderTips.isEmpty()) {
                    showModeSettings(null);
                }
                SpiDepsApi.showToast(R.string.hh_modesettings_config_fail_toast);
            }
        });
    }

    @Override
    public void goToNext() {
        // The save may be asked for after the fragment is detached or while its activity finishes;
        // then nothing happens.
        if (!isAdded() || ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        // With no loaded data there is nothing to save, so the page simply closes.
        if (modeResponse != null && modeResponse.data != null) {
            SpiDepsApi.logDebug(LOG_PREFIX + " saveModeSetting");
            ModeSettingSaver.save(modeResponse, new ModeSettingSaver.SaveCallback() {
                @Override
                public void onSuccess(ListenModeResponse response) {
                    // 播报退出TTS
                    int ttsId = R.string.hh_modesettings_mode_setting_order_pattern_exit_tts_default;
                    // The exit prompt picks the server's own tts text if there is one. Otherwise
                    // it uses the advanced-exit string when a destination address value is set,
                    // and the default string when it is not.
                    RealItems.RealDest realDest = response.getRealDest();
                    if (realDest != null && !TextUtil.isEmpty(realDest.tts)) {
                        SpiDepsApi.speak(realDest.tts);
                    } else if (realDest != null && realDest.destSetBoxData != null
                            && realDest.destSetBoxData.addrInfo != null && realDest.destSetBoxData.addrInfo.value != null) {
                        ttsId = R.string.hh_modesettings_mode_addvanced_setting_order_pattern_exit_tts;
                        SpiDepsApi.speakWithFlag(SpiDepsApi.getContext().getString(ttsId), 0);
                    } else {
                        SpiDepsApi.speakWithFlag(SpiDepsApi.getContext().getString(ttsId), 0);
                    }
                    // The page closes only on success; onError is empty, so after a failed save
                    // the page stays open for another try.
                    CalendarNoticeManager.getInstance().reset();
                    dismissView();
                }

                @Override
                public void onError(ListenModeResponse error) {
                }
            });
        } else {
            SpiDepsApi.logDebug(LOG_PREFIX + " mListenModeResponse is null");
            dismissView();
        }
    }

    /**
     * Does nothing without notice text. Colors fall back to the given resources when the server
     * value cannot be parsed, and the icon is hidden when it is absent or fails to load.
     */
    public void showNotice(NoticeInfo noticeInfo) {
        if (noticeInfo == null || TextUtil.isEmpty(noticeInfo.text)) {
            return;
        }
        tipsView.setVisibility(View.VISIBLE);
        tipsText.setText(noticeInfo.text);
        tipsText.setTextColor(ExtFunUtilKt.parseColorOrRes(noticeInfo.textColor, R.color.color_FF913B));
        tipsView.setBackgroundColor(ExtFunUtilKt.parseColorOrRes(noticeInfo.backgroundColor, R.color.color_FFF7F1));
        if (!TextUtil.isEmpty(noticeInfo.icon)) {
            tipsImage.setVisibility(View.VISIBLE);
            tipsImage.load(noticeInfo.icon, 0, 0, false, new ImageLoader.LoadListener() {
                @Override
                public boolean onLoadSuccess(@Nullable Drawable drawable) {
                    tipsImage.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onLoadFailed() {
                    tipsImage.setVisibility(View.GONE);
                    return false;
                }
            });
        } else {
            tipsImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showModeSettings(ListenModeResponse modeResponse) {
        // The network callback can arrive after the fragment is gone; then no views are built.
        if (!isAdded() || ActivityUtils.isFinishing(getActivity())) {
            return;
        }
        // Set even when null, so a failed load leaves modeResponse null and goToNext just closes
        // the page.
        this.modeResponse = modeResponse;
        // The dispatch section is added before the other sections, so its view and listener come
        // first in the layout and in the presenter.
        if (modeResponse != null && modeResponse.data != null && modeResponse.data.dispatchOrder != null) {
            DispatchView dispatchView = new DispatchView(getActivity());
            presenter.addListener(dispatchView.createPresenter(getActivity()));
            modeLayout.addView(dispatchView);
        }
        if (modeResponse != null && modeResponse.data != null
                && (modeResponse.data.fiterOrder != null
                || modeResponse.data.goodOrder != null
                || modeResponse.data.countyOrder != null)) {
            otherView = new OtherView(getActivity());
            presenter.addListener(otherView.createPresenter(getActivity()));
            modeLayout.addView(otherView);
        }
        if (modeResponse != null && modeResponse.data != null) {
            showNotice(modeResponse.data.notice);
        }
        storeModeResponse(this.modeResponse);
        // Attach runs last, after the child presenters are added as listeners and the response is
        // cached.
        presenter.attach(this, modeResponse);
    }

    @Override
    public void dismissView() {
        dismissDialog();
    }

    @Override
    public void setConfirmClickListener(View.OnClickListener listener) {
        saveButton.setOnClickListener(listener);
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the presenter after the base class has handled them.
        presenter.onActivityResult(requestCode, resultCode, data);
        SpiDepsApi.logDebug(LOG_PREFIX + " onActivityResult()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpiDepsApi.logDebug(LOG_PREFIX + " onCreate()");
        // The style must be set here, before the dialog is created, for the slide animation to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogSlideAnim);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE_PAGE);
        filter.addAction("action_set_mode_setting_county_info");
        // Unregistered in onDestroyView.
        BroadcastUtil.registerReceiver(closeReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        presenter = createPresenter(getActivity());
        // The enter prompt is spoken each time the view is created.
        SpiDepsApi.speakWithFlag(SpiDepsApi.getContext().getString(R.string.hh_modesettings_mode_addvanced_setting_order_pattern_enter_tts), 0);
        View view = inflater.inflate(R.layout.hh_modesettings_fragment_mode_setting, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SpiDepsApi.logDebug(LOG_PREFIX + " onDestroyView()");
        // Cancels the pending config query by its handle; the handle is cleared so a second
        // destroy passes null.
        NetRequestManager.getInstance().cancel(requestHandle);
        requestHandle = null;
        DialogManager.getInstance().dismissLoading();
        if (rootView != null && hideRunnable != null) {
            rootView.removeCallbacks(hideRunnable);
        }

        Activity activity = getActivity();
        if (activity != null) {
            // A dedicated ModeSettingActivity exists only for this page, so it is finished. Any
            // other host only gets back the system UI that hideRunnable hid.
            if (activity instanceof ModeSettingActivity) {
                activity.finish();
            } else {
                DeviceWrapper.restoreSystemUi(activity);
            }
        }
        // Clears the pending good-order tip so it cannot trigger a refresh in a later instance of
        // the page.
        LocalStore.getInstance().remove("goodOrder");
        BroadcastUtil.unregisterReceiver(closeReceiver);
        ModeSettingCache.INSTANCE.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        SpiDepsApi.logDebug(LOG_PREFIX + " onDetach()");
        isShowing = false;
        // Reports state 2, the counterpart of state 1 sent in onStart, then refreshes.
        SpiDepsApi.updateState(2);
        SpiDepsApi.refreshState();
    }

    @Override
    public void onPause() {
        super.onPause();
        SpiDepsApi.logDebug(LOG_PREFIX + " onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        SpiDepsApi.logDebug(LOG_PREFIX + " onResume()");
        if (rootView != null) {
            rootView.postDelayed(hideRunnable, 1000);
        }
        // A non-empty String stored under "goodOrder" triggers a good-order refresh. It is removed
        // right after, so the refresh runs once per stored tip.
        Object goodOrder = LocalStore.getInstance().get("goodOrder");
        if (goodOrder != null && !((String) goodOrder).isEmpty()) {
            loadModeSetting((String) goodOrder);
            LocalStore.getInstance().remove("goodOrder");
        }
    }

    @Override
    public void onStart() {
        // Any Throwable from the base onStart is ignored, so the state update and the first load
        // still run.
        try {
            super.onStart();
        } catch (Throwable e) {
        }
        isShowing = true;
        SpiDepsApi.updateState(1);
        SpiDepsApi.refreshState();
        // onStart runs before onResume, so the full load is already in flight when onResume checks
        // for a tip.
        if (firstStart) {
            firstStart = false;
            loadModeSetting(null);
        }
    }
}
