package com.didi.map.sdk.assistant.orange;

/**
 * The assistant's entry icon as its presenter drives it: the presenter binds to it and tells it
 * the assistant's status.
 */
public interface OrangeListener {
    void bindPresenter(OrangePresenter presenter);

    void setStatus(int status);
}
