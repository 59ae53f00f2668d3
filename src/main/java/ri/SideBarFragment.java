/*
 * Builds the side bar screen: it inflates the layout, finds the driver header, the medal strip and
 * the tools list, then asks the presenter for data. The presenter calls back into
 * updateDriverInfo, setMedals, setTools and setBanners, which fill those views. The views must be
 * found before the request starts, because those callbacks write into them. onClick handles two
 * kinds of views: header views whose tag is a jump URL, and any other view whose tag is read as a
 * tool item. Showing the fragment again reloads the data, and hiding it cancels the request still
 * in flight.
 */
package ri;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.ApplicationProvider;
import com.didi.sdk.business.api.EventTracker;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.ToolNavigator;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.home.util.HomeStatistics;
import com.didi.sdk.business.view.base.BaseFragment;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

import java.util.List;

import viewutil.CornerHelper;

/**
 * 此 Fragment 承接 “侧边栏” 的功能列表
 */
public class SideBarFragment extends BaseFragment<SideBarPresenter> implements View.OnClickListener {
    /**
     * Created in initViews; setBanners checks it for null, but setTools does not.
     */
    public SideBarToolsAdapter toolsAdapter;
    public KfTextView driverPhoneNum;
    public KfTextView driverNameView;
    public NetImageView driverPhoneNumImage;
    public LinearLayout driverPhoneNumView;
    public FrameLayout driverBgColorView;

    public RecyclerView medalsRecyclerView;

    public View rootView;


    public static SideBarFragment newInstance() {
        return new SideBarFragment();
    }

    /**
     * Reads every view from rootView, so it only works after the layout has been inflated; the
     * tools list scrolls vertically.
     */
    private void initViews() {
        // 司机信息
        driverPhoneNumView = rootView.findViewById(R.id.driver_phone_num_view);
        driverPhoneNum = (KfTextView) rootView.findViewById(R.id.driver_phone_num);
        driverNameView = (KfTextView) rootView.findViewById(R.id.diver_name);
        driverPhoneNumImage = rootView.findViewById(R.id.driver_phone_num_image);
        driverBgColorView = (FrameLayout) rootView.findViewById(R.id.driver_bg_color_view);

        // 徽章
        medalsRecyclerView = (RecyclerView) rootView.findViewById(R.id.side_bar_medals_recycler_view);

        // 功能列表
        RecyclerView toolsView = (RecyclerView) rootView.findViewById(R.id.side_bar_recycler_view);
        toolsAdapter = new SideBarToolsAdapter();
        toolsAdapter.attachFragment(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        toolsView.setLayoutManager(layoutManager);
        toolsView.setAdapter(toolsAdapter);
    }

    @Nullable
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the returned view is attached by the
        // framework.
        rootView = inflater.inflate(R.layout.hh_home_layout_fragment_side_bar, container, false);

        initViews();
        // Runs after initViews because the response callbacks write into the views found there.
        presenter.requestInfo();
        // 数据埋点
        HomeStatistics.trackSidebarPageSwitch(HomeStatistics.getPageType(this));
        return rootView;
    }

    /**
     * The new driver theme wins over the taxi theme; when neither is on, nothing changes and the
     * colours from the layout stay.
     */
    public final void updateTheme() {
        if (AbTestConfig.getInstance().isNewDriverTheme()) {
            CornerHelper.setCornerBackground(driverBgColorView,
                    R.drawable.hh_home_bg_person_center, false, 0, "#2D3B46", "#1F2330");
            driverPhoneNum.setTextColor(getResources().getColor(R.color.color_white));
            driverNameView.setTextColor(getResources().getColor(R.color.color_white));
            driverPhoneNumImage.setLocalImage(R.drawable.hh_danlaile_home_ic_sidebar_driver_num);
        } else {
            if (AbTestConfig.getInstance().isTaxiTheme()) {
                driverPhoneNumImage.setLocalImage(R.drawable.hh_taxi_home_ic_sidebar_driver_num);
                driverNameView.setTextColor(getResources().getColor(R.color.color_000000));
            }
        }
    }

    /**
     * Example: with phone empty and URL "u", the row stays visible, shows the default driver-info
     * string and is clickable. With both empty, the row is hidden. With a phone but no URL, the
     * row is shown without the arrow and without click listeners.
     */
    public void updateDriverInfo(String driverName, String jumpUrl, String phoneNum) {
        // Reset to visible first, since an earlier call may have hidden the row.
        driverPhoneNumView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(jumpUrl)) {
            driverPhoneNumView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = ApplicationProvider.getInstance().getAppContext().getResources().getString(R.string.hh_home_driver_info);
        }

        if (TextUtils.isEmpty(jumpUrl)) {
            driverPhoneNumImage.setVisibility(View.GONE);
            driverNameView.setOnClickListener(null);
            driverPhoneNumView.setOnClickListener(null);
        } else {
            driverPhoneNumImage.setVisibility(View.VISIBLE);
            driverNameView.setOnClickListener(this);
            driverPhoneNumView.setOnClickListener(this);
        }

        driverPhoneNum.setText(phoneNum);
        // The tag carries the URL that onClick passes to the router; an empty URL is stored too,
        // but then no listener is set.
        driverPhoneNumView.setTag(jumpUrl);
        driverNameView.setVisibility(TextUtils.isEmpty(driverName) ? View.GONE : View.VISIBLE);
        driverNameView.setText(driverName);

        driverNameView.setTag(jumpUrl);
        // Applied after the texts are set, so the theme colours override any earlier ones.
        if (AbTestConfig.getInstance().isDriverThemeEnabled()) {
            updateTheme();
        }
    }

    public void setTools(List<HomeDInfoResponse.ToolItem> toolsInfo) {
        toolsAdapter.setTools(toolsInfo);
    }

    /**
     * A null or empty list hides the strip. Otherwise at most four medals are shown; for example,
     * six medals show the first four. Each call builds a new horizontal adapter.
     */
    public void setMedals(List<String> medals, String jumpUrl) {
        if (medals == null || medals.size() == 0) {
            medalsRecyclerView.setVisibility(View.GONE);
        } else {
            medalsRecyclerView.setVisibility(View.VISIBLE);
            int maxNum = 4;
            // subList is a view backed by the caller's list, not a copy.
            medals = medals.subList(0, Math.min(maxNum, medals.size()));
            medalsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), 0, false));
            SideBarMedalsAdapter sideBarMedalsAdapter = new SideBarMedalsAdapter(getContext(), medals);
            medalsRecyclerView.setAdapter(sideBarMedalsAdapter);

            sideBarMedalsAdapter.setOnItemClickListener(new SideBarMedalsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Medal clicks do nothing without a URL; the click event is tracked only after
                    // the page opens.
                    if (null == jumpUrl || TextUtil.isEmpty(jumpUrl)) {
                        return;
                    }
                    PageRouter.getInstance().openPage(getContext(), jumpUrl);
                    EventTracker.getInstance().track("hh_sidebar_medal_ck");
                }
            });
        }
    }

    @Override
    public SideBarPresenter createPresenter() {
        return new SideBarPresenter(getContext(), null);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setBanners(List<HomeDInfoResponse.BannerItem> items) {
        if (toolsAdapter != null) {
            toolsAdapter.setBanners(items, getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too close together, so a page is not opened twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        // The header views carry the jump URL as their tag, set in updateDriverInfo.
        if (id == R.id.diver_name || id == R.id.driver_phone_num_view) {
            PageRouter.getInstance().openPage(v.getContext(), (String) v.getTag());
        } else {
            // Any other clicked view is expected to carry a tool item as its tag; a null tag is
            // ignored.
            HomeDInfoResponse.ToolItem toolItem = (HomeDInfoResponse.ToolItem) v.getTag();
            if (toolItem != null) {
                // A missing or non-numeric tool type falls back to -1; for example "3" gives 3 and
                // "abc" gives -1.
                int type = -1;
                try {
                    type = toolItem.mToolType != null ? Integer.parseInt(toolItem.mToolType) : -1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The click is reported only when the red-dot flag equals 1 and a non-empty click
                // remark exists.
                if (toolItem.utilShowLittleRedDot != null
                        && toolItem.utilShowLittleRedDot == 1
                        && toolItem.utilClickLittleRedDot != null
                        && !toolItem.utilClickLittleRedDot.isEmpty()) {
                    presenter.reportToolClick(toolItem);
                }
                // Without a URL there is no navigation, but the click is still tracked, with an
                // empty name when the name is null.
                if (toolItem.mToolUrl != null) {
                    ToolNavigator.getInstance().navigate(toolItem.mToolUrl,
                            type, toolItem.mToolH5Name == null ? "" : toolItem.mToolH5Name);
                }
                HomeStatistics.trackSidebarItemClick(toolItem.mToolName != null ? toolItem.mToolName : "");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown, the data reloads and the page switch is tracked again;
        // hiding it cancels the pending request.
        if (!hidden) {
            presenter.requestInfo();
            HomeStatistics.trackSidebarPageSwitch(HomeStatistics.getPageType(this));
        } else {
            presenter.cancelRequest();
        }
    }
}
