package com.didi.map.sdk.assistant.orange;

import android.view.ViewGroup;

import scene.SceneType;

/**
 * What a page gives the assistant's entry when it is created: the page as its listener, the kind
 * of scene and the view the entry lives in.
 */
public class InitParams {
    public final DeviceWrapper listener;
    public final SceneType sceneType;
    public final ViewGroup containerView;

    public InitParams(DeviceWrapper listener, SceneType sceneType, ViewGroup containerView) {
        this.listener = listener;
        this.sceneType = sceneType;
        this.containerView = containerView;
    }

    public DeviceWrapper getListener() {
        return listener;
    }

    public SceneType getSceneType() {
        return sceneType;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }
}
