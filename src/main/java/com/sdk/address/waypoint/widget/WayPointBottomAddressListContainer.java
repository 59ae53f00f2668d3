/*
 * A search panel for the waypoint screen that shows home and company shortcuts, an optional tips
 * banner and a list of recommended or searched places, and reports taps and deletions through two
 * listener interfaces. Callers set the presenter, activity and listeners, then call startSearch,
 * which stores the AddressParam that later searches, shortcut clicks and login jumps all reuse.
 * Typed text goes through search, which debounces it on a main-thread Handler before doSearch asks
 * the presenter for recommendations or a place search. Results come back through showPois,
 * showEmpty or showError, which switch between the list, the progress layout and the empty view.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressTrack;
import address.departure.presenter.IDepartureAddressPresenter;
import com.sdk.address.address.widget.CommonAddressView;
import ae0.AddressPageHolder;
import ae0.AddressSdk;
import com.sdk.address.waypoint.view.WayPointActivity;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.address.widget.TouchListView;
import com.sdk.address.address.view.AddressListAdapter;
import com.sdk.address.util.AddressCommonUtils;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public class WayPointBottomAddressListContainer extends RelativeLayout {

    /**
     * Footer row that setNeedReportShow adds to or removes from the list.
     */
    private View needReportView;
    private ViewGroup progressLayout = null;
    private EmptyView emptyView = null;
    private TouchListView listView;
    private AddressListAdapter adapter = null;

    private AddressSelectedListener addressSelectedListener;
    private AddressDeletedListener addressDeletedListener;
    private Handler searchHandler;
    private final int searchMessageWhat = 15;
    private final int searchDelayMs = 599;
    private IDepartureAddressPresenter presenter = null;
    /**
     * Wall-clock time of the previous search call, in milliseconds; search compares against it to
     * choose immediate or delayed dispatch.
     */
    private long lastSearchTime = 0;
    /**
     * Keeps the list most recently passed to showPois.
     */
    private ArrayList<RpcPoi> poiList = null;
    /**
     * Set by startSearch; shortcut clicks, doSearch and jumpToLogin read it, so they expect
     * startSearch to have run first.
     */
    private AddressParam addressParam;
    private WayPointActivity wayPointActivity = null;
    private ViewGroup commonAddressLayout = null;
    private ViewGroup tipsLayout = null;
    private CommonAddressView commonAddressView = null;
    private TextView sugTipsView = null;
    private View sugTipsLine = null;
    private View extraHeaderView = null;


    public WayPointBottomAddressListContainer(Context context) {
        super(context);

        initView();
    }

    public WayPointBottomAddressListContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_bottom_addrsss_list_container,
                this);
        needReportView = LayoutInflater.from(getContext()).inflate(
                R.layout.poi_one_address_need_report, listView, false);
        progressLayout = (ViewGroup) findViewById(R.id.way_point_layout_progress);
        emptyView = (EmptyView) findViewById(R.id.way_point_empty_view_error);
        listView = (TouchListView) findViewById(R.id.way_point_list_content);
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.poi_one_address_address_list_header_view, listView, false);
        commonAddressLayout = (ViewGroup) headerView.findViewById(R.id.layout_common_address_header);
        commonAddressView = (CommonAddressView) headerView.findViewById(R.id.common_address_header);
        tipsLayout = (ViewGroup) headerView.findViewById(R.id.layout_tips);
        sugTipsView = (TextView) headerView.findViewById(R.id.sug_tips);
        // The extra header is looked up by this view's hashCode and is inserted, hidden, at the
        // top of the header only if it has no parent yet, since a view attached elsewhere cannot
        // be added again.
        extraHeaderView = AddressPageHolder.obtain().getContentView(hashCode());
        if (extraHeaderView != null) {
            if (extraHeaderView.getParent() == null) {
                extraHeaderView.setVisibility(View.GONE);
                headerView.addView(extraHeaderView, 0);
            }
        }
        sugTipsLine = headerView.findViewById(R.id.sug_tips_line);
        initCommonAddressListeners();
        // The header is added before setupAdapter calls setAdapter, because older ListView
        // versions reject addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);
        setupAdapter();

        // Bound to the main looper so doSearch and the presenter calls it makes run on the UI
        // thread, whatever thread called search.
        searchHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == searchMessageWhat) {
                    String key = (String) msg.obj;
                    doSearch(true, key, false);
                }
            }
        };
    }

    private void initCommonAddressListeners() {
        setCommonAddressViewShow(false);
        commonAddressView.setHomeClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty token sends the user to login instead of using or picking the home
                // address.
                if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getToken())) {
                    jumpToLogin();
                } else {

                    RpcCommonPoi homeAddress = commonAddressView.getHomeAddress();


                    if (homeAddress != null) {
                        if (homeAddress != null) {
                            AddressTrack.trackCommonPoiFromAddress(addressParam, homeAddress);
                        }

                        addressSelectedListener.onAddressSelected(AddressCommonUtils.toRpcPoi(homeAddress), false);
                    } else {
                        // Works on a clone so setting addressType here does not change the shared
                        // addressParam used by later searches.
                        AddressParam param = addressParam.clone();
                        param.addressType = 3;

                        try {
                            param.searchTextCallback = null;
                            // Differs from the company branch only in addressType 3 and the
                            // argument 10, against 4 and 11 there.
                            AddressSdk.create(wayPointActivity).startAddressSelectActivity(wayPointActivity, param, 10, false);
                        } catch (AddressException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        commonAddressView.setCompanyClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same flow as the home shortcut, but for the company address.
                if (TextUtils.isEmpty(addressParam.getUserInfoCallback.getToken())) {
                    jumpToLogin();
                } else {

                    RpcCommonPoi companyAddress = commonAddressView.getCompanyAddress();


                    if (companyAddress != null) {

                        if (companyAddress != null) {
                            AddressTrack.trackCommonPoiFromAddress(addressParam, companyAddress);
                        }

                        addressSelectedListener.onAddressSelected(AddressCommonUtils.toRpcPoi(companyAddress), false);
                    } else {
                        AddressParam param = addressParam.clone();
                        param.addressType = 4;
                        try {
                            param.searchTextCallback = null;
                            AddressSdk.create(wayPointActivity).startAddressSelectActivity(wayPointActivity, param, 11, false);
                        } catch (AddressException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void setupAdapter() {
        adapter = new AddressListAdapter(getContext());
        adapter.setDragListener(itemClickListener);

        adapter.setDeleteListener(itemDeleteListener);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
    }

    /**
     * Stores param as the shared state and overwrites its addressType, then runs the first search
     * through the same debounce as typing.
     */
    public void startSearch(int addressType, AddressParam param, String searchKey) {
        this.addressParam = param;
        this.addressParam.addressType = addressType;

        search(searchKey);
    }

    public void search(String searchKey) {
        // The query is stored at once, so addressParam holds the newest text even while the actual
        // search is still delayed.
        addressParam.query = searchKey;
        // Dropping any pending message means only the latest key is searched when calls come
        // quickly.
        searchHandler.removeMessages(searchMessageWhat);

        Message msg = Message.obtain();
        msg.obj = searchKey;
        msg.what = searchMessageWhat;

        long curtime = System.currentTimeMillis();
        // For example, a call 1000 ms after the previous one is sent at once, while a call 300 ms
        // after it is delayed by 599 ms; since lastSearchTime is updated on every call, steady
        // typing keeps pushing the search back.
        if (curtime - lastSearchTime > searchDelayMs) {
            searchHandler.sendMessage(msg);
        } else {
            searchHandler.sendMessageDelayed(msg, searchDelayMs);
        }

        lastSearchTime = curtime;
    }

    public void setCommonAddressViewShow(boolean show) {
        // 通用常用地址
        commonAddressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setAddressSugTips(TipsInfo info) {

        if (sugTipsView == null) {
            return;
        }

        // A null info or empty content hides both the tip text and its divider.
        if (info == null || TextUtils.isEmpty(info.content)) {
            sugTipsLine.setVisibility(View.GONE);
            sugTipsView.setVisibility(View.GONE);
            return;
        }
        sugTipsView.setText(info.content);
        // content_color and background_color must be strings Color.parseColor accepts, such as
        // "#RRGGBB", or it throws IllegalArgumentException.
        sugTipsView.setTextColor(Color.parseColor(info.content_color));
        tipsLayout.setBackgroundColor(Color.parseColor(info.background_color));
        sugTipsLine.setVisibility(VISIBLE);
        sugTipsView.setVisibility(VISIBLE);
    }

    public void setHomeAddress(RpcCommonPoi home) {
        if (commonAddressView != null) {
            commonAddressView.setHomeAddress(home);
        }
    }

    public void setCompanyAddress(RpcCommonPoi company) {
        if (commonAddressView != null) {
            commonAddressView.setCompanyAddress(company);
        }
    }

    /**
     * Does nothing unless fromUser is true. The key is trimmed first, so a key of only spaces
     * counts as empty and loads recommendations instead of running a search.
     */
    public void doSearch(boolean fromUser, String key, boolean isAddressFix) {
        if (fromUser) {
            if (key != null) {
                key = key.trim();
            }

            if ((TextUtils.isEmpty(addressParam.departure_time))) {
                // 如果没有出发时间，则使用当前时间
                addressParam.departure_time = String.valueOf(System.currentTimeMillis() / 1000);
            }

            if (TextUtils.isEmpty(key)) {

                // Needs setWayPointAddressPresenter to have been called before the first search is
                // dispatched.
                presenter.loadRecSug(addressParam);
            } else {

                presenter.searchPoi(addressParam, key, false);
            }
        }
    }

    public void setWayPointAddressPresenter(IDepartureAddressPresenter presenter) {
        this.presenter = presenter;
    }

    public void showList() {
        progressLayout.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    /**
     * Reuses the existing adapter when there is one and only refreshes its data; otherwise builds
     * and attaches a new one wired to the same listeners.
     */
    public void showPois(boolean isrec, RpcRecSug.RecSugInfo recSugInfo, ArrayList<RpcPoi> poiList) {

        this.poiList = poiList;

        showList();

        if (adapter == null) {
            adapter = new AddressListAdapter(getContext());

            adapter.setDragListener(itemClickListener);
            adapter.setDeleteListener(itemDeleteListener);
            adapter.setData(isrec, poiList, recSugInfo);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        } else {
            adapter.setData(isrec, poiList, recSugInfo);
            adapter.notifyDataSetChanged();
        }

        /**
         * 切换 stackFromBottom，使列表重新布局
         */
        if (!listView.isStackFromBottom()) {
            listView.setStackFromBottom(true);
        }
        // Whatever the starting state, the list ends up stacked from the top.
        listView.setStackFromBottom(false);
    }

    public void showProgress() {
        emptyView.setVisibility(GONE);
        listView.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        progressLayout.setVisibility(GONE);
        listView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        // Shows a fixed no-result message, unlike showError, which shows caller-supplied text.
        emptyView.showErrorText(getResources().getString(R.string.poi_one_address_search_no_result));

    }

    public void showError(boolean refreshBtnVisible, String error) {

        progressLayout.setVisibility(GONE);
        listView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.showErrorText(error);

    }

    public void setAddressSelectedListener(AddressSelectedListener addressSelectedListener) {
        this.addressSelectedListener = addressSelectedListener;
    }

    public void setAddressDeletedListener(AddressDeletedListener addressDeletedListener) {
        this.addressDeletedListener = addressDeletedListener;
    }

    public void setTipsLayoutViewShow(boolean show) {
        // The tips banner is shown only when requested and no extra header view was installed in
        // initView.
        tipsLayout.setVisibility(show && extraHeaderView == null ? VISIBLE : GONE);
    }

    /**
     * Changes visibility only when it differs; a view that is INVISIBLE counts as hidden, so
     * show=true makes it VISIBLE while show=false leaves it INVISIBLE.
     */
    public void setVisibile(boolean show) {
        if (show && getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        } else if (!show && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /**
     * 显示或隐藏地址反馈入口
     */
    public void setNeedReportShow(boolean showable) {
        // Removing first keeps repeated calls from adding the footer twice; removeFooterView just
        // returns false when the footer is absent.
        listView.removeFooterView(needReportView);
        // The footer is added only when the caller asks for it and AddressReportUtil allows
        // reports for the current addressParam.
        if (showable && com.sdk.address.util.AddressReportUtil.isReportEnabled(addressParam)) {
            listView.addFooterView(needReportView);
            needReportView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    AddressTrack.trackReportClick();
                    onReportClicked();
                }
            });
        }
    }

    private void onReportClicked() {

    }

    public void setWayPointActivity(WayPointActivity wayPointActivity) {
        this.wayPointActivity = wayPointActivity;
    }

    public void jumpToLogin() {
        // Returns quietly when there is no login callback or the activity is missing or finishing;
        // otherwise addressParam.currentAddress must be non-null for its coordinates.
        if (addressParam == null || addressParam.managerCallback == null) {
            return;
        }

        if (wayPointActivity == null || wayPointActivity.isFinishing()) {
            return;
        }

        addressParam.managerCallback.startLogin(wayPointActivity, addressParam.currentAddress.lat,
                addressParam.currentAddress.lng, wayPointActivity.getPackageName());
    }

    public void removeAddress(RpcPoi address) {
        if (adapter != null) {
            adapter.removePoi(address);
        }
    }

    /**
     * Forwards a list tap to addressSelectedListener without a null check, so
     * setAddressSelectedListener must be called before the user can tap.
     */
    private final AddressListAdapter.OnDragListener itemClickListener
            = new AddressListAdapter.OnDragListener() {

        @Override
        public void onItemAction(boolean isOnline, RpcPoi info, RpcRecSug.RecSugInfo recSugInfo, int isRec,
                int pos) {

            addressSelectedListener.onAddressSelected(info, isOnline);
        }
    };

    /**
     * Unlike the selection listener, the delete listener is optional and is checked for null.
     */
    private final AddressListAdapter.OnPoiDeleteListener itemDeleteListener
            = new AddressListAdapter.OnPoiDeleteListener() {

        @Override
        public void onPoiDelete(RpcPoi info) {
            if (addressDeletedListener != null) {
                addressDeletedListener.onAddressDeleted(info);
            }
        }
    };


    public interface AddressSelectedListener {
        public void onAddressSelected(RpcPoi info, boolean isOnline);
    }

    public interface AddressDeletedListener {
        public void onAddressDeleted(RpcPoi info);
    }
}
