/*
 * Declares the share operations a presenter offers: running a share, registering callbacks,
 * reading and showing platform entries, taking share results and cancelling.
 */
package uc;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

import qc.ShareCallback;

public interface ShareContract extends ShareBase {
    public void share(OneKeyShareInfo selectedInfo);

    public void setListeners(ShareCallback listener);

    public List<OneKeyShareInfo> getShareInfos();

    public void showPlatforms(List<OneKeyShareInfo> shareInfos);

    public void onShareResult(List<OneKeyShareInfo> shareInfos);

    public void onCancel();
}
