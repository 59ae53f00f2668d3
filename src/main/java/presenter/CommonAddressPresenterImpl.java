/*
 * Drives the common-address page's view through an AddressManager built as a PoiAddressPresenter,
 * and through HomeCompanyRepository for deletion. Each callback ends in show, which turns an
 * RpcCommon into the switch state and the address list, or in showError, which picks a network or
 * a generic toast. A failed fetch, a refresh and a finished delete all fill the page from what
 * addressManager.getCommonAddress gives for the caller's uid.
 */
package presenter;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.address.view.CommonAddressView2;
import com.sdk.address.util.NetworkErrorUtils;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.common.RpcCommon;

import df0.PoiCallback;
import fe0.AddressManager;
import fe0.PoiAddressPresenter;
import gf0.ApiStatus;
import gf0.HomeCompanyRepository;
import gf0.SyncCallback;

import java.io.IOException;

/**
 * Serves the common-address page from the address manager: the server's home and company (kept in
 * the local store), the cached ones after an edit, deletion by address type (in the local store, synced when the switch is on) and the sync switch.
 */
public class CommonAddressPresenterImpl implements CommonAddressPresenter {

    private final Context context;
    private final CommonAddressView2 view;
    private final AddressManager addressManager;

    public CommonAddressPresenterImpl(Context context, CommonAddressView2 view, boolean isGlobalRequest) {
        this.context = context;
        this.view = view;
        // isGlobalRequest goes only to the PoiAddressPresenter constructor; what it changes is
        // decided there.
        this.addressManager = new PoiAddressPresenter(context, isGlobalRequest);
    }

    @Override
    public void loadCommonAddress(SolmeLioParam param) {
        // Both fetch callbacks dismiss this dialog, so it closes whatever the outcome.
        view.showProgressDialog(true);
        addressManager.fetchAddressByUid(param, uid(param), new PoiCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon result) {
                view.dismissProgressDialog();
                show(result);
            }

            @Override
            public void onFailure(IOException e) {
                view.dismissProgressDialog();
                showError(e);
                // After the error toast the page still shows whatever the manager holds for this
                // uid; a null there empties the list.
                show(addressManager.getCommonAddress(uid(param)));
            }
        });
    }

    @Override
    public void refreshCommonAddress(SolmeLioParam param) {
        show(addressManager.getCommonAddress(uid(param)));
    }

    @Override
    public void updateBackupServer(SolmeLioParam param, final boolean switchOn) {
        addressManager.submitAddress(param, switchOn, new PoiCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase result) {
                // The switch is not set on success: the view keeps the user's toggle. A null
                // result or any errno other than 0 puts it back, e.g. turning it on and getting
                // errno 1 shows it off again with the generic error toast.
                if (result == null || result.errno != 0) {
                    view.setBackupServerSwitch2(!switchOn);
                    view.showToastError(context.getString(R.string.poi_one_address_error_message));
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure also reverts the switch, but its toast depends on whether
                // the error is a network one.
                view.setBackupServerSwitch2(!switchOn);
                showError(e);
            }
        });
    }

    @Override
    public void deleteCommonAddress(final SolmeLioParam param, String addressName) {
        // The param's addressType (3 home, 4 company) names the entry to clear.
        HomeCompanyRepository.getInstance(context).deleteHomeCompany(param, new SyncCallback() {
            @Override
            public void onSuccess(ApiStatus status) {
                // The deleted entry is not removed from the view by hand; the whole list is read
                // again from the address manager.
                show(addressManager.getCommonAddress(uid(param)));
            }

            @Override
            public void onFailure(IOException e) {
                showError(e);
            }
        });
    }

    private void show(RpcCommon common) {
        // With no data only the list is cleared; the switch and the content view stay as they
        // were.
        if (common == null) {
            view.updateCommonAddress(null);
            return;
        }
        // Only homeCompanySwitch equal to 1 shows the switch on; 0 or any other value shows it
        // off.
        view.setBackupServerSwitch2(common.homeCompanySwitch == 1);
        view.updateCommonAddress(common.commonAddresses);
        view.showContentView();
    }

    private void showError(IOException e) {
        view.showToastError(context.getString(NetworkErrorUtils.isNetworkError(e)
                ? R.string.poi_one_address_error_net : R.string.poi_one_address_error_message));
    }

    private static String uid(SolmeLioParam param) {
        // Without a user-info callback the uid is null, and that null is passed on to the address
        // manager as is.
        return param.getUserInfoCallback != null ? param.getUserInfoCallback.getUid() : null;
    }
}
