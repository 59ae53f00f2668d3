package address.departure.presenter;

import androidx.annotation.Nullable;

import com.sdk.address.address.confirm.departure.DepartureView;
import com.sdk.address.address.view.AddressView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

/**
 * An address page (AddressView) as the list page of DepartureAddressPresenter's list half
 * (DepartureView): a page made with the presenter's AddressView constructor (the destination confirm
 * page's panel) gets its recommendations, suggestions, tips and errors through the members of its
 * own that show them; what only the pick-up page has (its title, pick and address text) it does not
 * show.
 */
final class AddressPageListView implements DepartureView {

    private final AddressView page;

    AddressPageListView(AddressView page) {
        this.page = page;
    }

    @Override
    public void dismissProgressDialogV2() {
        page.dismissProgressDialogV2();
    }

    @Override
    public String getString(int resId) {
        return page.getString(resId);
    }

    @Override
    public void hideLoading() {
        page.hideLoading();
    }

    @Override
    public boolean isFragmentDetached() {
        return page.isFragmentDetached();
    }

    @Override
    public void onPoiClicked(RpcPoi rpcPoi) {
    }

    @Override
    public void onPoiSelected(int position, RpcPoiBaseInfo rpcDrariTixInfo) {
    }

    /** The list is shown again (on an address page, refreshList brings up its city list instead). */
    @Override
    public void refreshList() {
        page.showAddressList();
    }

    @Override
    public void resetView() {
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        page.setLoadingVisible(enabled);
    }

    @Override
    public void setPickEnabled(boolean enabled) {
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        page.setSearchEnabled(enabled);
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void showAddressText(String text) {
    }

    @Override
    public void showCommonPoi(RpcCommonPoi aRpcCommonPoi) {
        page.showCommonPoi(aRpcCommonPoi);
    }

    @Override
    public void showDefault() {
    }

    @Override
    public void showEmptyView() {
        page.showEmptyView();
    }

    @Override
    public void showErrorTip(boolean networkError, @Nullable String errorMsg) {
        page.showErrorTip(networkError, errorMsg);
    }

    @Override
    public void showProgressDialogV2(String msg, boolean enable) {
        page.showProgressDialogV2(msg, enable);
    }

    @Override
    public void showRecSug(boolean isOn, RpcRecSug mRpcRecSug) {
        page.showRecSug(isOn, mRpcRecSug);
    }

    /** A failed search: its message as the page's error. */
    @Override
    public void showSearchResult(boolean isPull, String keyWord, boolean hasSug) {
        page.showErrorTip(false, keyWord);
    }

    @Override
    public void showTips(TipsInfo data) {
        page.showTips(data);
    }

    @Override
    public void showTipsBar(TipsBarInfo tipsBarInfo, String keyWord) {
        page.showTipsBar(tipsBarInfo, keyWord);
    }

    @Override
    public void showToastComplete(String msg) {
        page.showToastComplete(msg);
    }

    @Override
    public void showToastError(String msg) {
        page.showToastError(msg);
    }

    @Override
    public void showToastError(String msg, boolean isMsg) {
        page.showToastError(msg, isMsg);
    }

    @Override
    public void showToastErrorV2(String msg) {
        page.showToastErrorV2(msg);
    }

    @Override
    public void updateCommonPoi(RpcCommonPoi aRpcCommonPoi) {
        page.setCommonPoi(aRpcCommonPoi);
    }
}
