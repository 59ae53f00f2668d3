package gf0;

import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoi;

/**
 * 家和公司变更监听类
 */
public interface AddressChangeListener {
    /**
     * @param home newly updated home
     */
    void onHomeUpdated(@Nullable RpcPoi home);

    /**
     * @param company newly updated company
     */
    void onCompanyUpdated(@Nullable RpcPoi company);

    /**
     * call back after home and company are all deleted
     */
    void onHomeAndCompanyDeleted();

    /**
     * call back after company is deleted
     */
    void onCompanyDeleted();

    /**
     * call back after home is deleted
     */
    void onHomeDeleted();

    /**
     * @param home    newly updated home
     * @param company newly updated company
     */
    void onHomeAndCompanyUpdated(@Nullable RpcPoi home, @Nullable RpcPoi company);
}
