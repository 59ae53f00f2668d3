package com.didi.map.core.element;

/**
 * Stand-in for the navigation/map SDK's vio park content (com.didi.map.core.element.VioParkContent); the app's code names it as a
 * parameter or result type only.
 */
public class VioParkContent {
}
