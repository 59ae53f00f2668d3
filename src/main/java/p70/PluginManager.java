/*
 * Hosts an ordered list of pages for one Activity and routes activity results to them. detachPage
 * adds a page not yet present, gives it this host and the result listener, then calls its onStop,
 * which in CouponPresenter and PayPasswordPresenter builds and attaches their views; removePage
 * drops a page and calls onDetach. onActivityResult hands a result only to the page bound to that
 * request code, and only while that page is still listed.
 */
package p70;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o70.ActivityResultListener;
import o70.BasePage;
import o70.PluginHost;

public class PluginManager implements PluginHost {


    public List<BasePage> plugins;

    public Activity activity;


    public Map<Integer, BasePage> requestCodeMap;

    public ActivityResultListener resultListener;

    public PluginManager(Activity activity, ActivityResultListener listener) {
        this.activity = activity;
        this.resultListener = listener;
        // Both fields are still null here, so a fresh list and map are always created.
        if (plugins == null) {
            plugins = new ArrayList<>();
        }
        if (requestCodeMap == null) {
            requestCodeMap = new HashMap<>();
        }
    }



    @Override
    public Activity getContext() {
        return activity;
    }

    @Override
    public BasePage getPageAt(int index) {
        if (plugins == null || plugins.size() <= 0) {
            return null;
        }
        // An index at or past the end gives null; e.g. with two pages, index 2 returns null.
        if (plugins.size() > index) {
            return plugins.get(index);
        }
        return null;
    }

    @Override
    public boolean hasPage(BasePage presenter) {
        if (plugins == null) {
            return false;
        }
        return plugins.contains(presenter);
    }

    @Override
    public void removePage(BasePage presenter) {
        if (plugins.contains(presenter)) {
            plugins.remove(presenter);
            presenter.onDetach();
        }
    }

    @Override
    public BasePage getCashierPresenter() {
        if (plugins == null || plugins.size() <= 0) {
            return null;
        }
        // Only the first page is checked; a CashierPresenter at a later position is not returned.
        if (plugins.get(0) instanceof CashierPresenter) {
            return plugins.get(0);
        }
        return null;
    }

    @Override
    public void bindRequestCode(BasePage page, int requestCode) {
        if (requestCodeMap != null) {
            // Binding the same code again replaces the earlier page.
            requestCodeMap.put(requestCode, page);
        }
    }

    @Override
    public void detachPage(BasePage plugin) {
        if (!plugins.contains(plugin)) {
            plugins.add(plugin);
            plugin.setHost(this);
            plugin.setResultListener(resultListener);
            plugin.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCodeMap != null) {
            BasePage presenter = requestCodeMap.get(requestCode);
            // A page removed after binding keeps its map entry but receives no more results.
            if (plugins.contains(presenter)) {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
