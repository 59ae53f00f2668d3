package com.sdk.address.address.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import ae0.AddressSdk;

import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.view.SolmeLioAddressAdapter;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import df0.PoiLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The address list under a select page's search box: for an empty box the places the server
 * recommends, for a typed text the places it suggests (the page's presenter asks for them), with
 * the home and company above (BottomRvHeaderLayout) and the empty or error view in place of the
 * list when there is nothing to show. A tap on a row hands its place to the page's listener; an
 * unset home or company opens the select page again to set it (request 10 home, 11 company).
 */
public class BottomAddressRvContainer extends LinearLayout {
    static final String TAG = "BottomAddressRvContainer";
    public static final int REQUEST_CODE_HOME = 10;
    public static final int REQUEST_CODE_COMPANY = 11;

    public BottomRvHeaderLayout rvHeaderLayout;
    private final ListView listView;
    private final EmptyView emptyView;
    private final TextView loadingText;
    private final SolmeLioAddressAdapter adapter;

    private PoiSelectType selectType = PoiSelectType.POI_SELECT;
    private SolmeLioParam param;
    private ISolmeLioPresenter presenter;
    private BottomAddressListener addressSelectedListener;
    private Activity hostActivity;
    private final ArrayList<RpcPoi> shownPois = new ArrayList<>();
    private boolean searchShowing;
    private boolean searchEnabled;
    private String query = "";
    private String searchId = "";
    private int sugState;
    private boolean deleteEnabled = true;
    private boolean reportWrongAddressEnabled = true;

    public BottomAddressRvContainer(Context context) {
        this(context, null);
    }

    public BottomAddressRvContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.poi_select_bottom_address_list, this);
        rvHeaderLayout = findViewById(R.id.poi_select_bottom_header);
        listView = findViewById(R.id.poi_select_address_list);
        emptyView = findViewById(R.id.poi_select_empty_view);
        loadingText = findViewById(R.id.poi_select_loading_text);
        adapter = new SolmeLioAddressAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        adapter.setOnItemActionListener((enabled, item, source, position, subIndex) -> {
            if (addressSelectedListener != null && item != null) {
                addressSelectedListener.onRecPoiClick(item, !searchShowing);
            }
        });
        adapter.setOnDeleteListener(poi -> {
            if (presenter != null && deleteEnabled) {
                presenter.deleteRecordPoi(param, poi, deleted -> adapter.removePoi(deleted));
            }
        });
        rvHeaderLayout.setCommonAddressListener(new BottomRvHeaderLayout.CommonAddressListener() {
            @Override
            public void onHomeClick(RpcCommonPoi home) {
                onCommonAddressClick(home, SolmeLioParam.ADDRESS_TYPE_HOME, REQUEST_CODE_HOME);
            }

            @Override
            public void onCompanyClick(RpcCommonPoi company) {
                onCommonAddressClick(company, SolmeLioParam.ADDRESS_TYPE_COMPANY, REQUEST_CODE_COMPANY);
            }
        });
        rvHeaderLayout.setSearchRecordSwitchListener((view, isOpen) -> {
            if (presenter != null) {
                presenter.setRecordSwitch(param, isOpen, view);
            }
        });
    }

    public void setSolmeLioType(PoiSelectType type) {
        this.selectType = type;
    }

    public PoiSelectType getSolmeLioType() {
        return selectType;
    }

    public void initView(int pageId, SolmeLioParam param, RpcRecSug recSug, Activity activity, FragmentManager fragmentManager) {
        this.param = param;
        this.hostActivity = activity;
        rvHeaderLayout.setCommonAddressViewShow(param != null && param.addressType != SolmeLioParam.ADDRESS_TYPE_HOME
                && param.addressType != SolmeLioParam.ADDRESS_TYPE_COMPANY && !param.hideHomeCompany);
        if (recSug != null) {
            showRecSugList(true, recSug);
        }
    }

    public void setAddressPresenter(ISolmeLioPresenter presenter) {
        this.presenter = presenter;
    }

    public void setAddressSelectedListener(BottomAddressListener listener) {
        this.addressSelectedListener = listener;
    }

    public void setOnEmptyAddressListener(EmptyView.EmptyAddressListener listener) {
        emptyView.setEmptyAddressListener(listener);
    }

    /** The search box changed: recommendations for an empty box, suggestions for a text. */
    public void onPoiSelected(int addressType, SolmeLioParam param, String text) {
        this.param = param;
        search(text);
    }

    /** The first list of the page: the query it was opened with, or the recommendations. */
    public void loadAddressList(boolean needPrepareData, String query, boolean fromVoice) {
        if (needPrepareData) {
            search(query);
        }
    }

    private void search(String text) {
        if (presenter == null || param == null) {
            return;
        }
        query = text == null ? "" : text;
        loadingText.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(query.trim())) {
            searchShowing = false;
            presenter.loadRecPoi(param);
        } else {
            searchShowing = true;
            presenter.searchPoi(param, query, false);
        }
    }

    /** Shows the server's answer: its suggestions in a search, else its recommendations. */
    public void showRecSugList(boolean isRequestComplete, RpcRecSug recSug) {
        loadingText.setVisibility(GONE);
        if (recSug == null) {
            showSearchPoiList(null);
            return;
        }
        searchId = recSug.search_id;
        ArrayList<RpcPoi> pois = searchShowing ? recSug.result : recSug.rec_poi_list;
        showSearchPoiList(pois);
    }

    /** Shows a list the page was handed: its places (result), else its recommendations. */
    public void setRecSug(boolean isOfflineCity, RpcRecSug recSug) {
        if (recSug != null && recSug.result != null) {
            loadingText.setVisibility(GONE);
            searchId = recSug.search_id;
            showSearchPoiList(recSug.result);
        } else {
            showRecSugList(true, recSug);
        }
    }

    public void showSearchPoiList(ArrayList<RpcPoi> pois) {
        shownPois.clear();
        if (pois != null) {
            shownPois.addAll(pois);
        }
        adapter.setData(true, shownPois, RpcRecSug.RecSugSource.SERVER);
        adapter.notifyDataSetChanged();
        if (shownPois.isEmpty() && searchShowing) {
            emptyView.showErrorText(getResources().getString(R.string.search_confirm_no_result));
            // the place is missing: the empty view offers to report it (its listener, the page's onAddClick)
            String uid = param != null && param.getUserInfoCallback != null ? param.getUserInfoCallback.getUid() : null;
            emptyView.showAddAddress(uid, searchId, param == null ? 0 : param.addressType);
            emptyView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            emptyView.hideAddAddress();
            showContent();
        }
        PoiLog.info(TAG, "shows %d places for '%s'", shownPois.size(), query);
    }

    /** The places the list shows now. */
    public ArrayList<RpcPoi> getShownPois() {
        return shownPois;
    }

    public void showContent() {
        loadingText.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    public void showErrorTip(boolean isRequestComplete, String error) {
        loadingText.setVisibility(GONE);
        emptyView.showErrorText(error);
        emptyView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    /** The city has no place for the search (the answer's search id is kept for a report). */
    public void setCityText(String searchId) {
        this.searchId = searchId;
        showSearchPoiList(null);
    }

    public void showWarning(boolean light, String searchId) {
        if (light && searchId != null) {
            this.searchId = searchId;
        }
    }

    public void hideLoadingView() {
        loadingText.setVisibility(GONE);
    }

    public void hideRecSugView() {
        listView.setVisibility(GONE);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSearchEnabled(boolean enabled) {
        this.searchEnabled = enabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }

    public boolean isSearchShowing() {
        return searchShowing;
    }

    public void setSugState(int state) {
        this.sugState = state;
    }

    public int getSugState() {
        return sugState;
    }

    /** Whether a swiped row may delete its place from the record (the report page keeps them). */
    public void setDeleteEnable(boolean enabled) {
        this.deleteEnabled = enabled;
    }

    /** Whether the list's rows offer their own wrong place report (the report page reports a row's tap instead). */
    public void setReportWrongAddressEnable(boolean enabled) {
        this.reportWrongAddressEnabled = enabled;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    public void updateCommonPoi(RpcCommonPoi home) {
        rvHeaderLayout.setHome(home);
    }

    public void updateCompanyPoi(RpcCommonPoi company) {
        rvHeaderLayout.setCompany(company);
    }

    /** What a new-place report carries from this list: the typed text and the search's id. */
    public HashMap<String, String> getEmptyViewReportNewEntranceParam() {
        HashMap<String, String> values = new HashMap<>();
        values.put("query", query);
        values.put("search_id", searchId == null ? "" : searchId);
        return values;
    }

    private void onCommonAddressClick(RpcCommonPoi commonPoi, int addressType, int requestCode) {
        if (commonPoi != null && addressSelectedListener != null) {
            addressSelectedListener.onPoiClick(AddressCommonUtils.toRpcPoi(commonPoi));
            return;
        }
        if (hostActivity == null || param == null) {
            return;
        }
        SolmeLioParam commonParam = param.clone();
        commonParam.addressType = addressType;
        // as the home and company shortcuts of the address page (CommonAddressView) ask for them
        commonParam.searchHint = getResources().getString(addressType == SolmeLioParam.ADDRESS_TYPE_HOME
                ? R.string.poi_one_address_home_hint : R.string.poi_one_address_company_hint);
        commonParam.query = null;
        commonParam.searchTextCallback = null;
        try {
            AddressSdk.create(hostActivity).startSolmeLioWithLimit(hostActivity, commonParam, requestCode, false);
        } catch (AddressException e) {
            PoiLog.info(TAG, "cannot open the select page: %s", e.getMessage());
        }
    }
}
