/*
 * Forwards every PageService call to one implementation looked up from the component registry when
 * the proxy is constructed. Callers normally share the single instance from getInstance; with no
 * implementation, void calls do nothing and the getters return null.
 */
package torsavik;

import android.content.Context;

import androidx.fragment.app.Fragment;

import pageconfig.PageConfig;
import registry.ComponentRegistry;

public final class PageServiceProxy implements PageService {

    // Registered implementation; every call is skipped when none is available
    public final PageService delegate = ComponentRegistry.load(PageService.class).get();


    public PageServiceProxy() {
    }

    /**
     * The nested holder defers building the shared proxy, and so the registry lookup, until
     * getInstance first touches it; class initialization runs that only once.
     */
    public static final class Holder {
        public static final PageServiceProxy INSTANCE = new PageServiceProxy();
    }

    public static final PageServiceProxy getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final void openPage(Context context, String url) {
        if (delegate != null) {
            delegate.openPage(context, url);
        }
    }

    @Override
    public final Fragment getFragment() {
        // A null result means no implementation was registered, so callers must handle null.
        return delegate != null ? delegate.getFragment() : null;
    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public final void openPageWithExtra(Context context, String url, String extra) {
        if (delegate != null) {
            delegate.openPageWithExtra(context, url, extra);
        }
    }

    @Override
    public final PageConfig getConfig() {
        return delegate != null ? delegate.getConfig() : null;
    }
}
