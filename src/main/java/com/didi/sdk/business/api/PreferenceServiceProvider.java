package com.didi.sdk.business.api;

/** The app's named key-value stores as the preference service hands them out (PreferenceManager). */
public final class PreferenceServiceProvider {

    private PreferenceServiceProvider() {
    }

    /** One named store (PreferenceManager's stores are these). */
    public interface PreferenceStore extends com.didi.sdk.business.api.PreferenceStore.Store {
    }
}
