package com.peltelin.driver.msg.msgbox.view.viewpager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.msglist.MsgListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the message box: one {@link MsgListFragment} per tab, titled with the tab's name.
 */
public class MsgPagerAdapter extends FragmentStatePagerAdapter {

    private final List<PagerInfo.TabInfo> tabs = new ArrayList<>();
    private final List<MsgListFragment> pages = new ArrayList<>();
    private int pageType;

    public MsgPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** New tabs; the page of the tab whose id is pageType already holds the loaded messages. */
    public void setData(int pageType, List<PagerInfo.TabInfo> tabDatas, Context context) {
        this.pageType = pageType;
        setData(tabDatas);
    }

    public void setData(List<PagerInfo.TabInfo> tabDatas) {
        tabs.clear();
        pages.clear();
        if (tabDatas != null) {
            for (PagerInfo.TabInfo tab : tabDatas) {
                if (tab != null) {
                    tabs.add(tab);
                    pages.add(MsgListFragment.newInstance(tab.mTabRequestId));
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        tabs.clear();
        pages.clear();
    }

    /** The page at this index came into view: it loads its tab if that was not loaded yet. */
    public void notifyPageShown(int index) {
        if (index >= 0 && index < pages.size()) {
            pages.get(index).onPageShown();
        }
    }

    public int getPageType() {
        return pageType;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).mTabName;
    }
}
