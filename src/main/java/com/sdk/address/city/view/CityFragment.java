/*
 * Shows a searchable city list with an optional current-city row, a domestic/overseas tab strip
 * and an alphabet index bar, and acts as the view side of a presenter pair. Host code sets the
 * fields through setters before the fragment is created, because onCreate copies the tab flag,
 * current city and access key into the CityPresenterImpl it builds. Once the view is inflated,
 * loadContentView either asks the presenter to load cities or hands it a preset list. The
 * presenter then calls back into updateView, showErrorView, updateCurrentCityView and the tab and
 * index methods. Taps on the current-city row or a list item go to the CitySelectedListener, and
 * tab taps go back to the presenter as tab 1 or 2.
 */
package com.sdk.address.city.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sdk.address.R;
import com.sdk.address.city.widget.CityTabTextView;
import ad0.CollectionUtils;
import com.sdk.address.fastframe.ProgressDialogFragment;
import com.sdk.address.util.AddressPoiUtils;
import com.sdk.address.widget.AlphabetIndexControllerWithHeaderView;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import ne0.CityPresenter;
import ne0.CityPresenterImpl;

import pe0.CityListAdapter;
import pe0.CityView;

/**
 * Implements both the presenter's view interface and the click listener for the two tab areas;
 * every view field is null until onCreateView runs.
 */
@Keep
public class CityFragment extends Fragment implements CityView, View.OnClickListener {
    public static final int NO_PRODUCTLINE = -1;
    /**
     * Only read in onCreate, where it is passed to the presenter, so it must be set before the
     * fragment is created.
     */
    private int accessKeyId;
    private CityListAdapter mAdapter;
    /**
     * Holds either the list given through setCities or the last list shown by updateView;
     * loadContentView reuses it instead of loading again.
     */
    private ArrayList<RpcCity> mCities;
    private PinnedHeaderListView mCityListView;
    private CitySelectedListener mCitySelectedListener;
    /**
     * Reported as is when the current-city row is tapped, and replaced whenever the presenter
     * sends a city through updateCurrentCityView.
     */
    private RpcCity mCurrentCity;
    private TextView mCurrentCityExtraText;
    private View mCurrentCityLayout;
    private TextView mCurrentCityText;
    private EmptyView mEmptyView;
    private boolean mGatherHotCity;
    private AlphabetIndexControllerWithHeaderView mIndexController;
    private TextView mIndexTip = null;
    private boolean mIsShowAllCity;
    private CityPresenter mPresenter;
    private int mProductId;
    private int type;
    /**
     * When true, updateNeedEnableClickCityTopTab makes the current-city row unclickable on a white
     * background; when false the row is clickable and uses the selector background.
     */
    private boolean isNeedEnableClickCityTopTab = false;
    /**
     * Only read when the presenter is built, and onCreate forces it to false when the new city
     * list is disabled.
     */
    private boolean isNeeDisplayCityTopTab = false;
    //视图的容器和分割线
    private View tabLayout = null;
    private View divideLine = null;
    //国内，海外切换Tab
    private CityTabTextView domesticTabView = null;
    private CityTabTextView foreignTabView = null;
    //国内，海外的点击区域
    private View domesticTabLayout = null;
    private View foreignTabLayout = null;

    /***
     * 用于控制是否显示右侧的城市索引栏
     */
    private boolean isShowCityIndexControlView = true;

    /****
     * 用以接收搜索的关键字
     */
    private String query = "";

    private ProgressDialogFragment mProgressDialog = null;
    /**
     * Set just before the dialog is shown and cleared in dismissProgressDialog, so repeated show
     * requests only update the dialog's text.
     */
    private boolean mIsProgressShow = false;

    /**
     * 初始化选中Tab视图
     *
     * @param rootView
     */
    private void initTabView(View rootView) {
        tabLayout = rootView.findViewById(R.id.city_top_selected_tab_layout);
        divideLine = rootView.findViewById(R.id.split_selection_view);
        domesticTabView = rootView.findViewById(R.id.domestic_city_tab_text_view);
        foreignTabView = rootView.findViewById(R.id.foreign_city_tab_text_view);
        domesticTabLayout = rootView.findViewById(R.id.domestic_city_tab_layout);
        foreignTabLayout = rootView.findViewById(R.id.foreign_city_tab_layout);

        // Both tap areas use this fragment's onClick, which maps their ids to tab numbers.
        domesticTabLayout.setOnClickListener(this);
        foreignTabLayout.setOnClickListener(this);
    }

    private void updateNeedEnableClickCityTopTab() {
        // getResources needs the fragment to be attached, and the row views exist only after
        // onCreateView.
        if (!isAdded()) {
            return;
        }

        if (isNeedEnableClickCityTopTab) {
            mCurrentCityLayout.setClickable(false);
            mCurrentCityLayout.setBackgroundColor(getResources().getColor(R.color.poi_one_address_white));
            mCurrentCityText.setBackgroundColor(getResources().getColor(R.color.poi_one_address_white));
        } else {
            mCurrentCityLayout.setClickable(true);
            mCurrentCityLayout.setBackground(getResources().getDrawable(R.drawable.poi_one_address_menu_item_selector));
            mCurrentCityText.setBackground(getResources().getDrawable(R.drawable.poi_one_address_menu_item_selector));
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The flag is cleared before dismiss, so a later show is not blocked even if dismiss
        // throws; any exception from dismiss is ignored.
        if (isAdded()) {
            try {
                mIsProgressShow = false;
                mProgressDialog.dismiss();
            } catch (Exception localException) {
            }

        }

    }

    @Override
    public void dismissProgressDialogV2() {

    }

    /**********
     * 输入关键字搜索城市列表，可由子类重写该方法
     * @param tabType
     * @param key 用于过滤城市列表
     * ********/
    @Override
    public void filterView(int tabType, String key) {
        // A detached or finishing host makes this a no-op, so neither query nor type changes.
        if (isFragmentDetached()) {
            return;
        }

        // A null key stays null and is passed on as null, while query becomes ""; for example "
        // ab " becomes "ab" and "   " becomes "".
        if (key != null) {
            key = key.trim();
        }

        this.type = tabType;
        if (!TextUtils.isEmpty(key)) {
            query = key;
        } else {
            query = "";
        }

        mPresenter.search(key);
    }

    public int getAccessKeyId() {
        return accessKeyId;
    }

    @Override
    public boolean inContentView() {
        return false;
    }

    @Override
    public boolean isFragmentDetached() {
        // Used as the guard in the view callbacks, which can arrive after the activity has started
        // finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // On a fresh start the list is loaded only when no list was preset; on a restore the list
        // held in the field is shown again without a load.
        if (savedInstanceState == null) {
            if (CollectionUtils.isEmpty(mCities)) {
                mPresenter.loadCities(mProductId, mGatherHotCity, mIsShowAllCity);
            } else {
                mPresenter.showCities(mCities);
            }
        } else {
            mPresenter.showCities(mCities);
        }
    }

    @Override
    public void onClick(View v) {
        // Domestic is tab 1 and overseas is tab 2, the same numbering updateSelectedTabView uses.
        if (v.getId() == R.id.domestic_city_tab_layout) {
            //选择国内
            mPresenter.selectTab(1);
        } else if (v.getId() == R.id.foreign_city_tab_layout) {
            //选择海外
            mPresenter.selectTab(2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This can only switch the top tab off; a true value from the setter survives only while
        // the new city list is enabled.
        if (!AddressPoiUtils.isNewCityListEnabled()) {
            isNeeDisplayCityTopTab = false;
        }

        // The presenter takes the values these fields hold at this point, so setters that feed it
        // must run before onCreate.
        mPresenter = new CityPresenterImpl(getActivity(), this, isNeeDisplayCityTopTab, mCurrentCity, accessKeyId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.poi_one_address_search_city_list, container, false);
        initTabView(rootView);

        mCurrentCityText = rootView.findViewById(R.id.search_cur_city);
        mCurrentCityExtraText = rootView.findViewById(R.id.extra_list_city_country_name);
        mCurrentCityLayout = rootView.findViewById(R.id.current_city_layout);
        mCurrentCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reports the city held at tap time, which updateCurrentCityView may have replaced
                // since the view was built.
                mCitySelectedListener.onCitySelected(mCurrentCity);
            }
        });
        mCityListView = rootView.findViewById(R.id.search_city_list);
        // The pinned header is inflated against the list so its layout params fit, but it is not
        // attached to it.
        mCityListView.setPinnedHeaderView(inflater.inflate(R.layout.base_one_address_pinned_header, mCityListView, false));
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter exists only after the first non-empty updateView, so taps before
                // then are ignored.
                if ((mCitySelectedListener != null) && (mAdapter != null)) {
                    mCitySelectedListener.onCitySelected((RpcCity) mAdapter.getItem(position));
                }
            }
        });
        mIndexTip = (TextView) rootView.findViewById(R.id.text_index);
        // The letter tip starts hidden; the index controller is given it so it can show the letter
        // in use.
        mIndexTip.setVisibility(View.GONE);

        mIndexController = (AlphabetIndexControllerWithHeaderView) rootView
                .findViewById(R.id.contactlist_index_controller);
        mIndexController.setTextView(mIndexTip);
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);

        mEmptyView = rootView.findViewById(R.id.empty_view_error);
        mEmptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the first load with the same product, hot-city and all-city
                // arguments.
                mPresenter.loadCities(mProductId, mGatherHotCity, mIsShowAllCity);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created once and kept across view recreation, because the field outlives
        // the view.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogFragment();
        }
        // Applied here because a setter call made before the view existed only stored the flag.
        updateNeedEnableClickCityTopTab();
        loadContentView(savedInstanceState);
    }

    public void setAccessKeyId(int accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setCities(ArrayList<RpcCity> cities) {
        mCities = cities;
    }

    public void setCity(RpcCity city) {
        mCurrentCity = city;
        if (isAdded() && mCurrentCity != null) {
            TextUtils.isEmpty(city.name);
        }
    }

    public void setCitySelectedListener(CitySelectedListener listener) {
        mCitySelectedListener = listener;
    }

    public void setFirstClassCity(boolean isFirstClassCity) {
        // Stored as the show-all-cities argument, the third parameter of loadCities.
        mIsShowAllCity = isFirstClassCity;
    }

    public void setGatherHotCity(boolean isGatherHotCity) {
        mGatherHotCity = isGatherHotCity;
    }

    public void setNeedDisplayCityTopTab(boolean isNeedDisplayCityTopTab) {
        isNeeDisplayCityTopTab = isNeedDisplayCityTopTab;
    }

    public void setNeedEnableClickCityTopTab(boolean needEnableClickCityTopTab) {
        // The view is refreshed right away only when the row already exists; otherwise
        // onViewCreated applies the flag.
        isNeedEnableClickCityTopTab = needEnableClickCityTopTab;
        if (mCurrentCityLayout != null) {
            updateNeedEnableClickCityTopTab();
        }
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    /*******
     * 可以通过该变量设置为false，不现实右侧的城市索引栏
     * @param showCityIndexControlView
     */
    public void setShowCityIndexControlView(boolean showCityIndexControlView) {
        isShowCityIndexControlView = showCityIndexControlView;
    }

    @Override
    public void showContentView() {
        if (isFragmentDetached()) {
            return;
        }
        // The index bar comes back only when the host allows it.
        mIndexController.setVisibility(isShowCityIndexControlView ? View.VISIBLE : View.GONE);
        mCityListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showDialog(String title, String content, String positiveTxt, String negativeTxt) {

    }

    @Override
    public void showEmptyView() {

    }

    /***
     * 显示搜索空视图,可以由子类重写该方法
     * @param content 显示信息
     * @param needRetry 是否支持点击重试
     */
    @Override
    public void showErrorView(String content, boolean needRetry) {
        if (isFragmentDetached()) {
            return;
        }

        // The list and index bar are hidden and the empty view takes their place; needRetry
        // decides whether tapping it starts the retry load.
        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showErrorText(content);
        mEmptyView.setEnsbleErrorViewClick(needRetry);
        // showToastError does nothing in this class, so only a subclass override shows a toast
        // here.
        showToastError(content);
    }

    @Override
    public void showNoSearchView() {
        if (isFragmentDetached()) {
            return;
        }
        mIndexController.setVisibility(View.GONE);
        mCityListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setEnsbleErrorViewClick(false);
        // The no-results state never offers a retry and always shows the change-keyword text.
        mEmptyView.showErrorText(getResources().getText(R.string.poi_one_address_error_search_change_keyword));
    }

    @Override
    public void showProgressDialog(String text, boolean cancelable) {
        if (!isAdded()) {
            return;
        }

        try {
            // The text is updated even when the dialog is already showing, so a second request
            // changes the visible text before returning.
            mProgressDialog.setContent(text, cancelable);
            if (mIsProgressShow) {
                return;
            }
            FragmentManager fragmentManager = getFragmentManager();
            // A dialog still attached to a manager is not shown again, even if the flag was
            // cleared.
            if (!mProgressDialog.isAdded()) {
                mIsProgressShow = true;
                mProgressDialog.show(fragmentManager, ProgressDialogFragment.class.getSimpleName());
                // A cancel goes through dismissProgressDialog so the shown flag is reset.
                mProgressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dismissProgressDialog();
                    }
                });
            }
        } catch (Exception e) {
            // After any failure in the normal path, the manager's private mStateSaved field is set
            // to false through reflection and the dialog is shown again; this path does not set
            // mIsProgressShow, and errors here are ignored.
            try {
                FragmentManager fragmentManager = getFragmentManager();
                Field field = Class.forName("androidx.fragment.app.FragmentManagerImpl").getDeclaredField("mStateSaved");
                field.setAccessible(true);
                field.set(fragmentManager, Boolean.valueOf(false));
                mProgressDialog.setContent(text, cancelable);
                mProgressDialog.show(fragmentManager, mProgressDialog.getClass().getSimpleName());
                return;
            } catch (Exception e1) {

            }
        }
    }

    @Override
    public void showProgressDialogV2(String text, boolean cancelable) {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void showToastComplete(String content) {

    }

    @Override
    public void showToastComplete(String content, boolean isCenter) {

    }


    @Override
    public void showToastError(String content) {

    }

    @Override
    public void showToastErrorV2(String content) {

    }

    @Override
    public void showToastError(String content, boolean isCenter) {

    }

    @Override
    public void showToastInfo(String content) {

    }

    @Override
    public void showToastInfo(String content, boolean isCenter) {

    }


    @Override
    public void updateCityTopTabViewVisible(boolean isVisible) {
        // The tab strip and its divider line are always shown or hidden together.
        tabLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        divideLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateCurrentCityView(boolean isVisible) {
        // Passing true when there is no named current city leaves the row's visibility unchanged.
        if (!isVisible) {
            mCurrentCityLayout.setVisibility(View.GONE);
        } else if (isVisible && mCurrentCity != null && !TextUtils.isEmpty(mCurrentCity.name)) {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(getString(R.string.poi_one_address_fastframe_waiting), cancelable);
    }

    @Override
    public void updateCurrentCityView(boolean needDisplayExtra, RpcCity city) {
        if (city == null) {
            return;
        }
        // Replacing the field makes later taps on the row report this city.
        mCurrentCity = city;
        if (!TextUtils.isEmpty(city.name)) {
            mCurrentCityLayout.setVisibility(View.VISIBLE);
            String title = getString(R.string.poi_one_address_search_cur_city, mCurrentCity.name);
            mCurrentCityText.setText(title);
            // Built as country, space, extra city, then ", " and extra country when present; for
            // example A, B and C give "A B, C", and A, B with no extra country give "A B".
            String extraCity = mCurrentCity.country_name + " " + mCurrentCity.extra_city_name + (TextUtils.isEmpty(mCurrentCity.extra_country_name) ? "" : ", " + mCurrentCity.extra_country_name);

            // The extra line is shown when the city asks for it and hidden otherwise.
            if (mCurrentCity.shouldShowExtraName() && !TextUtils.isEmpty(extraCity) && needDisplayExtra) {
                mCurrentCityExtraText.setVisibility(View.VISIBLE);
                mCurrentCityExtraText.setText(extraCity);
            } else {
                mCurrentCityExtraText.setVisibility(View.GONE);
            }
        } else {
            mCurrentCityLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateIndexControlViewVisible(boolean isVisible) {
        // The index bar is shown only when the host setting and the presenter's request both allow
        // it.
        this.mIndexController.setVisibility(isShowCityIndexControlView && isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectedTabView(int tabType) {
        // The two tab views always get opposite types; any tabType other than 1 or 2 leaves both
        // unchanged.
        if (tabType == 1) {
            foreignTabView.setType(1);
            domesticTabView.setType(2);
        } else if (tabType == 2) {
            foreignTabView.setType(2);
            domesticTabView.setType(1);
        }
    }

    /******
     * 可以由子类直接重写
     * @param dataList
     * @param key
     * @param includeHotCity
     */
    @Override
    public void updateView(ArrayList<RpcCity> dataList, String key, boolean includeHotCity) {
        if (isFragmentDetached()) {
            return;
        }

        // An empty or null list replaces the stored one and switches to the retryable error view
        // with no message.
        mCities = dataList;
        if (CollectionUtils.isEmpty(mCities)) {
            showErrorView(null, true);
        } else {
            FragmentActivity activity = getActivity();
            // The adapter is made once, from the first non-empty list; later lists go through
            // updateData together with the search key.
            if ((mAdapter == null) && (activity != null)) {
                mAdapter = new CityListAdapter(activity, mCities, key, includeHotCity);
                mCityListView.setAdapter(mAdapter, true);
                mIndexController.setListView(mCityListView);
            } else {
                mAdapter.updateData(mCities, key);
                // Switching stack-from-bottom on and then off makes the list lay itself out again
                // and end up stacked from the top.
                if (!mCityListView.isStackFromBottom()) {
                    mCityListView.setStackFromBottom(true);
                }
                mCityListView.setStackFromBottom(false);
            }
            // The index bar gets every new list so its letters match what is shown.
            mIndexController.setData(mCities);
            showContentView();
        }
    }

    /**
     * Called from the click handlers with the tapped RpcCity; the list path checks that a listener
     * is set first.
     */
    public static abstract interface CitySelectedListener {
        public abstract void onCitySelected(RpcCity city);
    }
}
