package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Page names for statistics: a module's {@link PageResolver} names its own pages (null for others). */
public final class PageNameProvider {

    private PageNameProvider() {
    }

    public interface PageResolver {
        String resolveActivityPage(Activity activity);

        String resolveFragmentPage(Fragment fragment);
    }
}
