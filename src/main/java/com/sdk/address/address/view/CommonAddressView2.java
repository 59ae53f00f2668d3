/*
 * View contract for the common-address screen: set or read the backup-server switch, and render
 * the saved common addresses.
 */
package com.sdk.address.address.view;

import com.sdk.address.fastframe.BaseView;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

public interface CommonAddressView2 extends BaseView {

    public void setBackupServerSwitch2(boolean switchOn);

    public void updateCommonAddress(ArrayList<RpcCommonPoi> arrayList);

    public boolean  isBackupServerOn();
}
