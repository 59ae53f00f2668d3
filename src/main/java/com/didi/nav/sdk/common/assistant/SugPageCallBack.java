package com.didi.nav.sdk.common.assistant;

/** The search page's answer to the assistant's search ({@code b8.NavPageCallback.handleSugSearch}); no caller calls a member of it. */
public interface SugPageCallBack {
}
