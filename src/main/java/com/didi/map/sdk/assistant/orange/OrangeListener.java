package com.didi.map.sdk.assistant.orange;

/** The view of an assistant entry: bound to its presenter, shows its status. */
public interface OrangeListener {
    void bindPresenter(OrangePresenter presenter);

    void setStatus(int status);
}
