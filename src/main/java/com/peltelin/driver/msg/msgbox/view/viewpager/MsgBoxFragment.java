/*
 * Hosts the message box: it reads the requested tab id from the activity intent, loads the tab
 * list, and then shows either a tabbed ViewPager or an empty-state view. Setup runs in a fixed
 * order in onActivityCreated: views first, then the shared list cache is cleared, then the loader
 * starts. The loader answers through LoaderCallback, which fills the pager adapter and jumps to
 * the requested tab. PageChangeListener reports tab selections for statistics and tells the
 * adapter when the first page is shown. Teardown stops the shared audio player and clears the
 * caches.
 */
package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.didi.sdk.business.api.SdkListenerHelper;
import com.didi.sdk.foundation.msg_audio_player.AudioCache;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayer;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.common.MsgBoxArgs;
import com.peltelin.driver.msg.msgbox.common.MsgBoxLog;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.MsgListTab;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.msglist.data.MsgListLoader;
import com.peltelin.driver.util.MsgStatistics;

import java.util.List;

public class MsgBoxFragment extends Fragment {
    /**
     * Read from the launching intent; in this class it is only written to the log.
     */
    private String firstMsgId = null;

    private View rootView;

    private ViewPager viewPager;

    private MsgListTab msgListTab;

    private ImageView emptyIcon;

    private KfTextView emptyText;

    private MsgPagerAdapter pagerAdapter;

    /**
     * Tab id requested by the intent, used both to pick the initial page and to build the loader;
     * it stays 0 when there is no activity.
     */
    private int pageType = 0;

    private LoaderCallback loaderCallback;

    private MsgListLoader listLoader;

    /**
     * Set by onLoaded, which may set it to null; onPageSelected uses it to name the selected tab.
     */
    private List<PagerInfo.TabInfo> tabInfos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hh_main_fragment_msgbox, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readIntentArgs must run before initLoader because the loader is built with pageType.
        // setupViewPager must run before the load so that the callback finds pagerAdapter and
        // msgListTab. clearCache must run before load so that earlier lists are not reused.
        readIntentArgs();
        setupTitle();
        setupViewPager();
        setupEmptyView();
        clearCache();
        initLoader();
    }

    @Override
    public void onDestroyView() {
        // Stops playback and drops cached audio so that nothing keeps playing after the view is
        // gone.
        AudioPlayer.getInstance().stop();
        AudioCache.getInstance().clear();
        unregisterSdkListener();
        super.onDestroyView();
    }


    private void readIntentArgs() {
        // Without an activity, firstMsgId stays null and pageType stays 0.
        if (getActivity() == null) {
            return;
        }
        Intent intent = getActivity().getIntent();
        firstMsgId = MsgBoxArgs.getFirstMsgId(intent);
        pageType = MsgBoxArgs.getPageType(intent);
        MsgBoxLog.log("msg box list first id:" + (firstMsgId == null ? "-1" : firstMsgId) + ",pagetype:" + pageType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache again on final destroy, because the cache instance outlives this
        // fragment.
        clearCache();
        if (pagerAdapter != null) {
            pagerAdapter.clear();
        }
    }

    private void setupTitle() {
        final MsgBoxActivity activity = getMsgBoxActivity();
        // The title and back action are set only when the host is a MsgBoxActivity that has a
        // title bar.
        if (activity != null && activity.getTitleBar() != null) {
            activity.getTitleBar().setTitleHasBack(getString(R.string.hh_msg_list_activity_title),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
        }
    }


    private void setupViewPager() {
        viewPager = rootView.findViewById(R.id.msg_list_viewpager);
        msgListTab = (MsgListTab) rootView.findViewById(R.id.msg_list_tab);
        pagerAdapter = new MsgPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private void setupEmptyView() {
        emptyIcon = rootView.findViewById(R.id.msg_empty_icon);
        emptyText = rootView.findViewById(R.id.msg_empty_tv);
    }


    private void initLoader() {
        loaderCallback = new LoaderCallback();
        listLoader = new MsgListLoader(rootView.getContext(), pageType, loaderCallback);
        // The SDK listener is registered only for the duration of the load; onLoaded unregisters
        // it.
        registerSdkListener();
        listLoader.load();
    }

    private void showTabs(List<PagerInfo.TabInfo> tabDatas) {
        hideEmptyView();
        msgListTab.setVisibility(View.VISIBLE);
        // The target index is taken from the same list that is given to the adapter, so it matches
        // a real page.
        int targetPage = findTargetPageIndex(tabDatas);
        pagerAdapter.setData(pageType, tabDatas, getContext());
        // Keeps every page alive off screen. With 4 tabs the limit is 3, so all other pages are
        // retained. With 1 tab the limit is 0, which ViewPager raises to its minimum of 1.
        int limit = tabDatas.size() - 1;
        viewPager.setOffscreenPageLimit(limit);
        // The strip is bound after the adapter has its data, so it builds tabs from the filled
        // adapter.
        msgListTab.setViewPager(viewPager);
        // Passing false jumps straight to the requested tab without animating through the pages
        // before it.
        viewPager.setCurrentItem(targetPage, false);
        MsgBoxLog.log("need page type:" + pageType + ",targetPage:" + targetPage + ",tabs size:" + tabDatas.size());
    }

    /**
     * Returns the index of the first tab whose id equals pageType; null entries are skipped but
     * still counted. With no match this returns 0, the first tab.
     */
    private int findTargetPageIndex(List<PagerInfo.TabInfo> tabDatas) {
        // Example: ids [3, null, 7] with pageType 7 give 2; with pageType 5 they give 0.
        int targetPage = 0;
        for (PagerInfo.TabInfo tabData : tabDatas) {
            if (tabData != null && tabData.mTabRequestId == pageType) {
                return targetPage;
            }
            targetPage++;
        }
        return 0;
    }

    private void clearCache() {
        MsgListCache.getInstance().clear();
    }

    public void showEmptyView() {
        // The views are found in onActivityCreated, so an earlier call does nothing; emptyText is
        // set together with emptyIcon.
        if (null == emptyIcon) {
            return;
        }
        emptyIcon.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        if (null == emptyIcon) {
            return;
        }
        emptyIcon.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
    }

    public void registerSdkListener() {
        // Passes the host MsgBoxActivity, or null when the fragment sits in another activity.
        SdkListenerHelper.getInstance().register(getMsgBoxActivity());
    }


    public void unregisterSdkListener() {
        SdkListenerHelper.getInstance().unregister(getMsgBoxActivity());
    }


    public void updateData(List<PagerInfo.TabInfo> datas) {
        if (pagerAdapter != null) {
            // Uses the one-argument setData, which leaves the tab strip and the current page as
            // they are.
            pagerAdapter.setData(datas);
        }
    }

    private MsgBoxActivity getMsgBoxActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MsgBoxActivity) {
            return (MsgBoxActivity) activity;
        }
        return null;
    }

    private void onPageSelectedHook(int pageIndex) {


    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Makes notifyPageShown(0) fire at most once, from the first scroll callback at position
         * 0, and never after a page has been selected.
         */
        private boolean hasScrolledToStart = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!hasScrolledToStart && position == 0) {
                hasScrolledToStart = true;
                if (pagerAdapter != null) {
                    pagerAdapter.notifyPageShown(0);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            hasScrolledToStart = true;
            // tabInfos is null before loading, and the pager position may exceed the list, so both
            // are checked before indexing.
            if (null != tabInfos && position < tabInfos.size()) {
                com.peltelin.driver.util.MsgStatistics.reportTabSelected(tabInfos.get(position).mTabName);
            }
            onPageSelectedHook(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class LoaderCallback implements MsgListLoader.Callback {

        @Override
        public void onLoaded(List<PagerInfo.TabInfo> tabDatas) {
            // Stored even when null or empty; onPageSelected's guard handles that case.
            tabInfos = tabDatas;
            unregisterSdkListener();
            // A null or empty list shows the empty view and leaves the tab strip hidden.
            if (tabDatas == null || tabDatas.size() == 0) {
                showEmptyView();
                MsgBoxLog.log("activity request error and no cache");
            } else {
                showTabs(tabDatas);
            }
        }
    }
}
