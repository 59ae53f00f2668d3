package com.didi.map.core.element;

/**
 * Stand-in for the navigation/map SDK's base click bubble param (com.didi.map.core.element.BaseClickBubbleParam); the app's code names it as a
 * parameter or result type only.
 */
public class BaseClickBubbleParam {
}
