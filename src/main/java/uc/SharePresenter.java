/*
 * Coordinates a share flow between a view, a model and the launcher. share goes through doShare,
 * which notifies the platform listener and shows a toast with the platform name before
 * ShareLauncher.launch receives the activity, the chosen entry and the result listener.
 * setListeners sorts one callback object into up to three listener slots by the interfaces it
 * implements, so one object can fill several slots. Share results are stored in the model and then
 * forwarded to the view, and cancelling reaches only the cancel listener.
 */
package uc;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import java.util.List;

import qc.ShareCallback;
import tc.ShareModel;
import tc.ShareModelImpl;
import vc.ShareUi;
import xc.ShareView;
import zc.ShareLauncher;

public class SharePresenter implements ShareContract {

    public ShareModel model;

    public ShareView shareView;
    public Activity activity;

    public ShareCallback.PlatformListener actionListener;
    public ShareCallback.ResultListener resultListener;
    public ShareCallback.CancelListener cancelListener;

    public SharePresenter(Activity activity, ShareView shareView) {
        this.shareView = shareView;
        model = new ShareModelImpl();
        this.activity = activity;
    }


    @Override
    public void share(OneKeyShareInfo selectedInfo) {
        doShare(selectedInfo);
    }

    @Override
    public void setListeners(ShareCallback listener) {
        // A null callback leaves all three slots as they were.
        if (listener == null) {
            return;
        }
        // The checks are independent rather than else-if, so a later call replaces only the slots
        // its object implements and keeps the others.
        if (listener instanceof ShareCallback.PlatformListener) {
            this.actionListener = (ShareCallback.PlatformListener) listener;
        }

        if (listener instanceof ShareCallback.ResultListener) {
            this.resultListener = (ShareCallback.ResultListener) listener;
        }

        if (listener instanceof ShareCallback.CancelListener) {
            this.cancelListener = (ShareCallback.CancelListener) listener;
        }
    }

    public final void onPlatformSelected(SharePlatform sharePlatform) {
        if (actionListener != null) {
            actionListener.selectPlatform(sharePlatform);
        }
        // The toast is skipped when the view or its context is null, but the platform listener
        // above has already fired.
        if (shareView != null && shareView.getContext() != null) {
            ShareUi.showToast(shareView.getContext().getString(sharePlatform.getNameResId()), null);
        }
    }

    @Override
    public List<OneKeyShareInfo> getShareInfos() {
        return model.getShareInfos();
    }

    public void doShare(OneKeyShareInfo selectedInfo) {
        // Missing entries and missing or UNKNOWN platforms return before any listener fires or any
        // launch starts.
        if (selectedInfo == null || selectedInfo.platform == null || selectedInfo.platform == SharePlatform.UNKNOWN) {
            return;
        }
        onPlatformSelected(selectedInfo.platform);
        // resultListener is passed as currently set, which is null when no registered callback
        // implemented ResultListener.
        ShareLauncher.launch(activity, selectedInfo, resultListener);
    }

    @Override
    public void showPlatforms(List<OneKeyShareInfo> shareInfos) {
        if (shareInfos == null) {
            return;
        }
        if (shareView.getContext() == null) {
            return;
        }
        ShareUi.showPlatforms(shareView.getContext(), shareInfos);
    }

    @Override
    public void onShareResult(List<OneKeyShareInfo> shareInfos) {
        // The model is updated before the view is told, so a view reading getShareInfos in its
        // callback sees the new list.
        model.setShareInfos(shareInfos);
        shareView.onShareResult(shareInfos);
    }

    public final void cancel() {
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    @Override
    public void onCancel() {
        cancel();
    }
}
