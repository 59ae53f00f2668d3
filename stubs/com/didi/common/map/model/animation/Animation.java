/*
 * Stands in for the common map SDK's marker and overlay animation (com.didi.common.map.model.animation.Animation).
 */
package com.didi.common.map.model.animation;

public class Animation {
}
