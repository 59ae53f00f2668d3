/*
 * Shows the saved home and company addresses, lets the user add, edit or delete each one, and
 * toggles a backup-server switch. onCreate reads the address param and theme from the intent,
 * builds the presenter with this activity as its view, wires both item views and the switch, and
 * then loads the addresses. updateCommonAddress, part of the view contract, renders whatever list
 * it is given. Editing an item opens the address picker with request code 101 or 102, and a
 * successful result triggers a reload. One toolbar menu item toggles between entering and leaving
 * delete mode, and the backup switch is disabled while delete mode is on.
 */
package com.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.didi.sdk.view.dialog.CommonDialog;
import com.didi.sdk.view.dialog.CommonDialog.OnButtonClickListener;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.widget.CommonAddressBackupServerLayout;
import com.sdk.address.address.widget.CommonAddressItemView;
import com.sdk.address.fastframe.BaseActivity;
import ad0.CollectionUtils;
import com.sdk.address.util.SolmeLioTrack;
import com.sdk.address.util.ToastUtil;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;

import ae0.AddressSdk;
import logging.Logger;
import presenter.CommonAddressPresenter;
import presenter.CommonAddressPresenterImpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Screen for editing the home and company common addresses and the backup-server switch; it
 * finishes at once when started without a SolmeLioParam extra.
 */
public class CommonAddressActivity extends BaseActivity implements CommonAddressView2 {

    /**
     * Request codes for the picker opened from the company and home items; onActivityResult
     * reloads only for these two.
     */
    public static final int REQUEST_CODE_COMPANY = 102;
    public static final int REQUEST_CODE_HOME = 101;
    /**
     * Views and presenter stay null until onCreate assigns them, and they are never assigned when
     * the intent lacks the address param.
     */
    public CommonAddressBackupServerLayout backupServerLayout = null;

    public CommonAddressItemView companyItemView = null;
    public CommonAddressPresenter presenter = null;
    public SolmeLioParam solmeLioParam = null;
    /**
     * Last list passed to updateCommonAddress; loadContentView renders from it again when there is
     * saved instance state.
     */
    public ArrayList<RpcCommonPoi> commonAddresses = null;
    public DidiAddressTheme theme = null;
    public ViewGroup contentLayout = null;
    public CommonAddressItemView homeItemView = null;
    // Switches both items into delete mode; the menu then offers "finish".
    public OnClickListener finishEditListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonAddressActivity.this.setSingleMenu(CommonAddressActivity.this.getString(R.string.poi_one_address_finish), deleteListener);
            getHomeItemView(CommonAddressActivity.this).setDeleteState(true);
            getCompanyItemView(CommonAddressActivity.this).setDeleteState(true);
            // The backup switch cannot be used while items are in delete mode; the listener below
            // turns it back on when delete mode ends.
            getBackupServerLayout(CommonAddressActivity.this).setBackupServerAble(false);
        }
    };
    // Leaves delete mode; the menu then offers "delete" again.
    public OnClickListener deleteListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonAddressActivity.this.setSingleMenu(CommonAddressActivity.this.getString(R.string.poi_one_address_delete), finishEditListener);
            getHomeItemView(CommonAddressActivity.this).setDeleteState(false);
            getCompanyItemView(CommonAddressActivity.this).setDeleteState(false);
            getBackupServerLayout(CommonAddressActivity.this).setBackupServerAble(true);
        }
    };

    /**
     * Static accessors that the anonymous listeners below use to reach this activity's fields.
     */
    public static SolmeLioParam getSolmeLioParam(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.solmeLioParam;
    }

    public static CommonAddressPresenter getPresenter(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.presenter;
    }

    public static CommonAddressItemView getHomeItemView(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.homeItemView;
    }

    public static CommonAddressItemView getCompanyItemView(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.companyItemView;
    }

    public static OnClickListener getDeleteListener(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.deleteListener;
    }

    public static OnClickListener getFinishEditListener(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.finishEditListener;
    }

    public static CommonAddressBackupServerLayout getBackupServerLayout(CommonAddressActivity commonAddressActivity) {
        return commonAddressActivity.backupServerLayout;
    }

    /**
     * Sets the switch state directly, without going through the click handler that asks for
     * confirmation.
     */
    @Override
    public void setBackupServerSwitch2(boolean switchOn) {
        this.backupServerLayout.setBackupServerSwitch(switchOn);
    }

    /**
     * Each finish through this override slides the page out to the right with no enter animation;
     * the early exit in onCreate calls super.finish() and so gets no such animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    public void updateCommonAddress(ArrayList<RpcCommonPoi> results) {
        // Tracking flags stay "0" unless a saved address of that type is found, which sets them to
        // "1".
        String back = "0";
        String home = back;
        String company = back;
        // The menu starts hidden and comes back below only if at least one saved address is found.
        setSingleMenu(null, null);
        this.commonAddresses = results;
        // Each item is first reset to a placeholder with its label and a set-address prompt, not
        // expandable and out of delete mode, so an item with no matching saved address shows the
        // prompt.
        RpcCommonPoi poi = new RpcCommonPoi();
        poi.name = getString(R.string.poi_one_address_home);
        poi.displayName = getString(R.string.poi_one_address_set_home_left);
        this.homeItemView.clearPoi();
        this.homeItemView.setPoi(poi, true);
        this.homeItemView.setExpandable(false);
        this.homeItemView.setDeleteState(false);
        poi = new RpcCommonPoi();
        poi.name = getString(R.string.poi_one_address_company);
        poi.displayName = getString(R.string.poi_one_address_set_company_left);
        this.companyItemView.clearPoi();
        this.companyItemView.setPoi(poi, true);
        this.companyItemView.setExpandable(false);
        this.companyItemView.setDeleteState(false);
        Logger.info("map-address", "CommonAddressActivity--updateCommonAddress--!CollectionUtils.isEmpty(commonAddresses) ==" + (!CollectionUtils.isEmpty(results)));
        // Type 3 is home and type 4 is company, the same addressType values the item listeners
        // send. Null entries and other types are skipped, and a later entry of the same type
        // replaces an earlier one. Example: a list holding one type 4 entry leaves home as the
        // prompt, fills company, shows the delete menu and reports home "0", company "1".
        if (!CollectionUtils.isEmpty(results)) {
            Iterator<RpcCommonPoi> it = results.iterator();
            while (it.hasNext()) {
                RpcCommonPoi rpcCommonPoi = it.next();
                if (rpcCommonPoi != null && rpcCommonPoi.type == 3) {
                    home = "1";
                    // The name from the list is replaced with the local label, which changes the
                    // object inside the passed list.
                    rpcCommonPoi.name = getString(R.string.poi_one_address_home);
                    this.homeItemView.setPoi(rpcCommonPoi, false);
                    this.homeItemView.setExpandable(true);
                    setSingleMenu(getString(R.string.poi_one_address_delete), this.finishEditListener);
                } else if (rpcCommonPoi != null && rpcCommonPoi.type == 4) {
                    company = "1";
                    rpcCommonPoi.name = getString(R.string.poi_one_address_company);
                    this.companyItemView.setPoi(rpcCommonPoi, false);
                    this.companyItemView.setExpandable(true);
                    setSingleMenu(getString(R.string.poi_one_address_delete), this.finishEditListener);
                }
            }
        }
        // Reports which of the two addresses exist, as "0" or "1" flags.
        SolmeLioTrack.reportCommonAddressState(home, company);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start asks the presenter to load; after recreation the page renders from the
        // held list without a new request.
        if (savedInstanceState == null) {
            this.presenter.loadCommonAddress(this.solmeLioParam);
        } else {
            updateCommonAddress(this.commonAddresses);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; results without data or with other request codes are ignored.
        // After a save the list is reloaded and the backup switch is turned back on.
        if (data != null && -1 == resultCode && (102 == requestCode || 101 == requestCode)) {
            this.presenter.refreshCommonAddress(this.solmeLioParam);
            ToastUtil.showCompleteToast(this, getResources().getString(R.string.poi_one_address_edit_common_address_success));
            this.backupServerLayout.setBackupServerAble(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_address_activity_common_address);
        setToolbarVisibility(0);
        setTitle(getString(R.string.poi_one_address_setting));
        setTitleColor(ContextCompat.getColor(this, R.color.common_address_title_color));
        setSingleMenuColor(ContextCompat.getColor(this, R.color.common_address_delete_color));
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read by key; a missing theme is tolerated, but a missing param ends
            // the page below.
            this.solmeLioParam = (SolmeLioParam) intent.getSerializableExtra("ExtraAddressParam");
            this.theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }
        StringBuilder sb = new StringBuilder();
        sb.append("CommonAddressActivity--onCreate--mSolmeLioParam == null ==");
        sb.append(this.solmeLioParam == null);
        Logger.info("map-address", sb.toString());
        // Without the param nothing can be loaded, so the page closes before any view or the
        // presenter is set up.
        if (this.solmeLioParam == null) {
            super.finish();
            return;
        }
        // The presenter gets this activity both as context and as its view, plus the param's
        // global-request flag.
        this.presenter = new CommonAddressPresenterImpl(this, this, this.solmeLioParam.isGlobalRequest);
        this.backupServerLayout = (CommonAddressBackupServerLayout) findViewById(R.id.common_address_backup_server);
        this.backupServerLayout.setOnSwitchClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the switch off needs confirmation in a dialog that cannot be cancelled
                // by dismissal. Only the positive button turns the switch off and tells the
                // presenter; the negative button leaves it on. Turning the switch on happens at
                // once.
                if (getBackupServerLayout(CommonAddressActivity.this).isBackupServerOn()) {
                    new CommonDialog.Builder(CommonAddressActivity.this.getApplicationContext()).setTitle(CommonAddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_title_msg)).setContent(CommonAddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_content_msg)).setNegativeButton(CommonAddressActivity.this.getApplicationContext().getString(R.string.sync_dialog_cancel_msg), new OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.sync_dialog_ok_msg, new OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, View view) {
                            dialog.dismiss();
                            getBackupServerLayout(CommonAddressActivity.this).setBackupServerSwitch(false);
                            getPresenter(CommonAddressActivity.this).updateBackupServer(getSolmeLioParam(CommonAddressActivity.this), false);
                        }
                    }).setCancelable(false).build().show(CommonAddressActivity.this.getSupportFragmentManager(), "sync_dialog_close_tag");
                    return;
                }
                getBackupServerLayout(CommonAddressActivity.this).setBackupServerSwitch(true);
                getPresenter(CommonAddressActivity.this).updateBackupServer(getSolmeLioParam(CommonAddressActivity.this), true);
            }
        });
        this.contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        // The theme is optional; without it the layout keeps its own background.
        if (this.theme != null) {
            this.contentLayout.setBackgroundColor(this.theme.defaultBackgroundColor);
        }
        this.homeItemView = (CommonAddressItemView) findViewById(R.id.commonaddress_home);
        this.homeItemView.setExpandable(false);
        this.homeItemView.setDeleteState(false);
        this.homeItemView.setDragClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap order: an empty item starts adding, an item in delete mode starts deleting,
                // and otherwise the address picker opens for editing.
                if (getHomeItemView(CommonAddressActivity.this).isEmpty()) {
                    getHomeItemView(CommonAddressActivity.this).onAddClick();
                } else if (getHomeItemView(CommonAddressActivity.this).getDeleteState()) {
                    getHomeItemView(CommonAddressActivity.this).onDeleteClick();
                } else {
                    SolmeLioTrack.reportHomeClick();
                    try {
                        // Changes go on the object returned by clone(), not on the held param. The
                        // copy asks for a home address (type 3), names this page as the entrance,
                        // hides the address switch and hides the common-address view in the
                        // picker.
                        SolmeLioParam holder = getSolmeLioParam(CommonAddressActivity.this).clone();
                        holder.entrancePageId = "address";
                        holder.addressType = 3;
                        holder.showAddressSwitch = false;
                        holder.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                        // When the param has no valid start point, the search target address, if
                        // one is set, becomes the start point.
                        if (!holder.isStartPointValid() && holder.searchTargetAddress != null) {
                            holder.startPoiAddressPair = new SolmeLioPointPair(new RpcPoi(holder.searchTargetAddress));
                        }
                        DidiAddressTheme theme = new DidiAddressTheme();
                        theme.defaultBackgroundColor = getResources().getColor(R.color.poi_select_content_view_bg_color);
                        theme.enterPageAnim = R.anim.poi_one_address_right_in;
                        theme.exitPageAnim = R.anim.poi_one_address_right_out;
                        // Request code 101 (REQUEST_CODE_HOME) sends the picker's result to the
                        // reload in onActivityResult.
                        AddressSdk.createWithTheme(CommonAddressActivity.this, theme).startSolmeLioWithLimit(CommonAddressActivity.this, holder, 101, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.homeItemView.setDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting sends a clone with type 3 (home) and the home label string to the
                // presenter.
                SolmeLioParam param_copy = getSolmeLioParam(CommonAddressActivity.this).clone();
                param_copy.addressType = 3;
                getPresenter(CommonAddressActivity.this).deleteCommonAddress(param_copy, CommonAddressActivity.this.getString(R.string.poi_one_address_home_param));
            }
        });
        this.companyItemView = (CommonAddressItemView) findViewById(R.id.commonaddress_company);
        this.companyItemView.setExpandable(false);
        this.companyItemView.setDeleteState(false);
        // Mirrors the home item with type 4, the company tracking event and REQUEST_CODE_COMPANY.
        this.companyItemView.setDragClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCompanyItemView(CommonAddressActivity.this).isEmpty()) {
                    getCompanyItemView(CommonAddressActivity.this).onAddClick();
                } else if (getCompanyItemView(CommonAddressActivity.this).getDeleteState()) {
                    getCompanyItemView(CommonAddressActivity.this).onDeleteClick();
                } else {
                    SolmeLioTrack.reportCompanyClick();
                    try {
                        SolmeLioParam param_copy = getSolmeLioParam(CommonAddressActivity.this).clone();
                        param_copy.entrancePageId = "address";
                        param_copy.addressType = 4;
                        param_copy.showAddressSwitch = false;
                        param_copy.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW;
                        if (!param_copy.isStartPointValid() && param_copy.searchTargetAddress != null) {
                            param_copy.startPoiAddressPair = new SolmeLioPointPair(new RpcPoi(param_copy.searchTargetAddress));
                        }
                        DidiAddressTheme theme = new DidiAddressTheme();
                        theme.defaultBackgroundColor = getResources().getColor(R.color.poi_select_content_view_bg_color);
                        theme.enterPageAnim = R.anim.poi_one_address_right_in;
                        theme.exitPageAnim = R.anim.poi_one_address_right_out;
                        AddressSdk.createWithTheme(CommonAddressActivity.this, theme).startSolmeLioWithLimit(CommonAddressActivity.this, param_copy, REQUEST_CODE_COMPANY, false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.companyItemView.setDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleting sends a clone with type 4 (company) and the company label string to the
                // presenter.
                SolmeLioParam param_copy = getSolmeLioParam(CommonAddressActivity.this).clone();
                param_copy.addressType = 4;
                getPresenter(CommonAddressActivity.this).deleteCommonAddress(param_copy, CommonAddressActivity.this.getString(R.string.poi_one_address_company_param));
            }
        });
        // Runs last, after both item views are found and wired, because rendering uses them.
        loadContentView(savedInstanceState);
    }

    @Override
    public void showContentView() {
        // Turns the backup switch back on once the base class shows the content.
        super.showContentView();
        this.backupServerLayout.setBackupServerAble(true);
    }

    /**
     * Reads the switch's current state from the layout.
     */
    @Override
    public boolean isBackupServerOn() {
        return this.backupServerLayout.isBackupServerOn();
    }
}
