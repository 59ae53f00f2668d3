package presenter;

import com.sdk.poibase.SolmeLioParam;

/**
 * What the common-address page (CommonAddressActivity) asks of its presenter: load and refresh the
 * home and company entries, delete one, and turn the backup-server sync on or off.
 */
public interface CommonAddressPresenter {

    void loadCommonAddress(SolmeLioParam param);

    void refreshCommonAddress(SolmeLioParam param);

    void updateBackupServer(SolmeLioParam param, boolean switchOn);

    void deleteCommonAddress(SolmeLioParam param, String addressName);
}
