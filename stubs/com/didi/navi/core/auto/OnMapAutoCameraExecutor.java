package com.didi.navi.core.auto;

/**
 * Stand-in for the guidance engine's camera executor interface
 * (com.didi.navi.core.auto.OnMapAutoCameraExecutor): the engine hands each camera step to the map
 * side, asks where the camera stands now, and has a step checked before it is queued.
 */
public interface OnMapAutoCameraExecutor {
    void executeAction(MapAutoCameraDescriptor descriptor,
                       com.didi.map.outer.model.animation.Animation.AnimationListener animationListener);

    MapAutoCameraDescriptor getContextParam();

    void checkParam(MapAutoCameraDescriptor descriptor);
}
