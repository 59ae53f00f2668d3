/*
 * Stands in for the guidance engine's traffic section notice (com.didi.navi.core.model
 * .NavTrafficSection); the app passes it on to its listeners.
 */
package com.didi.navi.core.model;

public class NavTrafficSection {
}
