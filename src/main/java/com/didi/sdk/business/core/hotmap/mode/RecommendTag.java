package com.didi.sdk.business.core.hotmap.mode;

import java.io.Serializable;

/**
 * A hot tag of a recommended place, which the hot map reports by name when the driver follows it.
 */
public class RecommendTag implements Serializable {
    public String name;
}
