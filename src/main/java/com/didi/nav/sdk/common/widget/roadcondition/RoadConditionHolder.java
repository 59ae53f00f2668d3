package com.didi.nav.sdk.common.widget.roadcondition;

/**
 * The road condition holder that the navigation contracts pass along.
 */
public class RoadConditionHolder {
}
