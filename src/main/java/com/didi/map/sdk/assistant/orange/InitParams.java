package com.didi.map.sdk.assistant.orange;

import android.view.ViewGroup;

import scene.SceneType;

/** What a page gives its assistant entry on create: the page, the scene kind, the container. */
public class InitParams {
    public DeviceWrapper listener;
    public SceneType sceneType;
    public ViewGroup containerView;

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
