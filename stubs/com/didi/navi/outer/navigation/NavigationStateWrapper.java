package com.didi.navi.outer.navigation;

/**
 * Stand-in for the navigation/map SDK's navigation state wrapper (com.didi.navi.outer.navigation.NavigationStateWrapper); the app's code names it as a
 * parameter or result type only.
 */
public class NavigationStateWrapper {
}
