/*
 * Loads the side bar data over the network and pushes it into the fragment. requestInfo shows a
 * loading dialog and stores the request handle so it can be cancelled. Both success and error
 * dismiss the dialog and pass through handleInfo, which falls back to the cached info when the
 * response is unusable. Banners are handled only on the success path. Each handler writes to the
 * view only while the fragment is added and not detached.
 */
package ri;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper;
import com.didi.sdk.business.core.home.util.HomeStatistics;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能列表数据的管理
 */
public class SideBarPresenter extends PresenterGroup<SideBarFragment> {
    /**
     * Overwritten by each requestInfo call, so cancelRequest only cancels the latest request.
     */
    public Object pendingRequest;

    public SideBarPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public void cancelRequest() {
        NetRequestManager.getInstance().cancel(pendingRequest);
    }

    /**
     * Each banner is tracked as shown, with its city and source, and its impression URLs are sent
     * before the list reaches the view; a null list does nothing.
     */
    public final void handleBanners(List<HomeDInfoResponse.BannerItem> items) {
        if (mView == null || !mView.isAdded() || mView.isDetached()) {
            return;
        }
        if (items != null) {
            for (HomeDInfoResponse.BannerItem item : items) {
                HomeStatistics.trackMarketingResourceShow(item.logData, "", LocationProvider.getInstance().getCityId(), AppConfig.getInstance().getSource());
                HomeAdTrackHelper.sendTracks(item.impTracks);
            }
            mView.setBanners(items);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    /**
     * Info that is non-null and reports hasCache is saved to the cache; otherwise the cached copy,
     * which may be null, takes its place. The cache is updated before the view check, so the data
     * is kept even when the fragment is gone.
     */
    public final void handleInfo(HomeDInfoResponse.HomeInfo info) {
        if (info != null && info.hasCache()) {
            HomeSideBarCache.getInstance().update(info);
        } else {
            info = HomeSideBarCache.getInstance().getCachedInfo();
        }

        if (mView == null || !mView.isAdded() || mView.isDetached()) {
            return;
        }

        if (info != null) {
            mView.updateDriverInfo(info.mDriverInfo.mName, info.mDriverInfo.mModifyDriverInfoUrl, info.mDriverInfo.mDriverPhone);
            mView.setMedals(info.mDriverInfo.mDriverMedals, info.mDriverInfo.mDriverMedalsUrl);
            mView.setTools(info.mTools);
        }
    }

    public void requestInfo() {
        // mContext must be an Activity here, since the loading dialog is bound to it.
        DialogManager.getInstance().showLoading((Activity) mContext, false);
        pendingRequest = HomeApiRequest.INSTANCE.getDInfo(new NetRequestCallback<HomeDInfoResponse>() {
            @Override
            public void onReceiveResponse(String tag, @Nullable HomeDInfoResponse response) {
                DialogManager.getInstance().dismissLoading((Activity) mContext);
                // A nonzero errno counts as failure and falls back to the cached info, without
                // showing a toast.
                if (response == null || response.errno != 0) {
                    handleInfo(null);
                } else {
                    handleInfo(response.data);
                    // banner
                    if (response.data != null && response.data.bannerInfo != null) {
                        handleBanners(response.data.bannerInfo.items);
                    }
                }
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse response) {
                DialogManager.getInstance().dismissLoading((Activity) mContext);
                handleInfo(null);
                if (response != null) {
                    // Only network errors show the server message to the user.
                    ToastHelper2.getInstance().show(response.errmsg);
                }
            }
        });
    }

    /**
     * Always sends the red-dot remark, and adds extra_info only when it is non-empty. The loading
     * dialog is closed on both outcomes, and the result is not passed back.
     */
    public void reportToolClick(HomeDInfoResponse.ToolItem item) {
        DialogManager.getInstance().showLoading((Activity) mContext, false);
        Map<String, Object> params = new HashMap<>();
        params.put("remark", item.utilClickLittleRedDot);
        if (item.extraInfo != null && !item.extraInfo.isEmpty()) {
            params.put("extra_info", item.extraInfo);
        }
        HomeApiRequest.INSTANCE.setOnboardingForJava(params, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String s, BaseNetResponse response) {
                DialogManager.getInstance().dismissLoading((Activity) mContext);
            }

            @Override
            public void onReceiveError(@Nullable String s, BaseNetResponse response) {
                DialogManager.getInstance().dismissLoading((Activity) mContext);
            }
        });
    }
}
