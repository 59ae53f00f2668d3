package com.didichuxing.map.maprouter.sdk.base;

/**
 * A scene whose order mixes pick-up and trip on one page (its order handlers are reset on full navigation, and the illegal-parking check runs in it whatever the toggle).
 */
public interface HybridContract {
}
