package com.didi.sdk.business.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.view.titlebar.TitleBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's pages. It keeps the pages that are alive, so that code without an activity at
 * hand can find one: the top page is the one resumed last and not yet destroyed (null on a cold
 * start, until the first page resumes); the current page is the one resumed now. A page's
 * {@link Config} (status bar, back key, immersive) takes effect when it sets its content.
 */
public class BaseRawActivity extends FragmentActivity {

    /** Alive pages, in the order they were last resumed (the top one last). */
    private static final List<WeakReference<BaseRawActivity>> PAGES = new ArrayList<>();
    private static WeakReference<BaseRawActivity> current;

    /** How the page shows itself, read when it sets its content; null leaves the window as it is. */
    public Config config;
    /** Set by pages once their own start-up work is done. */
    public boolean initDone;
    /** Whether a swipe from the edge may close the page. */
    public boolean slideBackEnabled = true;

    private boolean pageDestroyed;

    /** Whether the page shows a title bar over its content; read when it sets its content. */
    protected PageConfig mPageConfig;
    /** The title bar over the content when the page config asks for one, else null. */
    protected TitleBar mTitleBar;

    /** The page resumed last and still alive, or null. */
    @Nullable
    public static synchronized BaseRawActivity getTopActivity() {
        for (int i = PAGES.size() - 1; i >= 0; i--) {
            BaseRawActivity page = PAGES.get(i).get();
            if (page != null && !page.isPageFinishing() && !page.pageDestroyed) {
                return page;
            }
        }
        return null;
    }

    public static BaseRawActivity getLastActivity() {
        return getTopActivity();
    }

    /** The page shown now (between its resume and its pause), or null. */
    @Nullable
    public static synchronized BaseRawActivity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    /** The alive page whose class is named MainActivity (the home page), or null. */
    @Nullable
    public static synchronized BaseRawActivity getMainActivity() {
        for (int i = PAGES.size() - 1; i >= 0; i--) {
            BaseRawActivity page = PAGES.get(i).get();
            if (page != null && !page.pageDestroyed && "MainActivity".equals(page.getClass().getSimpleName())) {
                return page;
            }
        }
        return null;
    }

    /** Closes every alive page. */
    public static void finishAllActivities() {
        List<BaseRawActivity> pages = new ArrayList<>();
        synchronized (BaseRawActivity.class) {
            for (WeakReference<BaseRawActivity> ref : PAGES) {
                if (ref.get() != null) {
                    pages.add(ref.get());
                }
            }
        }
        for (BaseRawActivity page : pages) {
            page.finish();
        }
    }

    private static synchronized void moveToTop(BaseRawActivity page) {
        remove(page);
        PAGES.add(new WeakReference<>(page));
    }

    private static synchronized void remove(BaseRawActivity page) {
        for (int i = PAGES.size() - 1; i >= 0; i--) {
            BaseRawActivity p = PAGES.get(i).get();
            if (p == null || p == page) {
                PAGES.remove(i);
            }
        }
    }

    public boolean isPageFinishing() {
        return isFinishing();
    }

    public boolean isPageDestroyed() {
        return pageDestroyed || isDestroyed();
    }

    /** Whether the page is the one shown now (between its resume and its pause). */
    public boolean isActive() {
        return getCurrentActivity() == this;
    }

    /** Whether one of the page's dialog fragments shows its dialog now. */
    public boolean isShowingDialog() {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        moveToTop(this);
        synchronized (BaseRawActivity.class) {
            current = new WeakReference<>(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        synchronized (BaseRawActivity.class) {
            if (current != null && current.get() == this) {
                current = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        pageDestroyed = true;
        remove(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mPageConfig != null && mPageConfig.titleBarVisible) {
            setContentView(getLayoutInflater().inflate(layoutResID, null));
            return;
        }
        applyConfig();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        applyConfig();
        if (mPageConfig != null && mPageConfig.titleBarVisible) {
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            mTitleBar = new TitleBar(this);
            page.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            page.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            super.setContentView(page);
            return;
        }
        super.setContentView(view);
    }

    private void applyConfig() {
        if (config == null) {
            return;
        }
        if (config.statusBarVisible) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.immersive) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /** The back key closes the page unless the page's config turns it off. */
    @Override
    public void onBackPressed() {
        if (config == null || config.backEnabled) {
            super.onBackPressed();
        }
    }

    /** Whether a page has a title bar (MsgBoxActivity and the other pages that ask for one). */
    public static class PageConfig {
        public final boolean titleBarVisible;

        PageConfig(Builder builder) {
            this.titleBarVisible = builder.titleBarVisible;
        }

        public static class Builder {
            private boolean titleBarVisible;

            public Builder setTitleBarVisible(boolean visible) {
                this.titleBarVisible = visible;
                return this;
            }

            public PageConfig build() {
                return new PageConfig(this);
            }
        }
    }

    /** How a page shows itself. */
    public static class Config {
        public final boolean statusBarVisible;
        public final boolean backEnabled;
        public final boolean immersive;

        Config(Builder builder) {
            statusBarVisible = builder.statusBarVisible;
            backEnabled = builder.backEnabled;
            immersive = builder.immersive;
        }

        public static class Builder {
            private boolean statusBarVisible = true;
            private boolean backEnabled = true;
            private boolean immersive;

            public Builder setStatusBarVisible(boolean visible) {
                statusBarVisible = visible;
                return this;
            }

            public Builder setBackEnabled(boolean enabled) {
                backEnabled = enabled;
                return this;
            }

            public Builder setImmersive(boolean immersive) {
                this.immersive = immersive;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
