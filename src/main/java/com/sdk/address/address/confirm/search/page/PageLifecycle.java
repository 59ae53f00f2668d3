/*
 * Hooks a page receives when it resumes, pauses and is destroyed.
 */
package com.sdk.address.address.confirm.search.page;

public interface PageLifecycle {
    void onResume();

    void onPause();

    void destroy();
}
