/*
 * Stand-in for the verification (GreatWall) SDK's hybrid (web page) module (outside code): the
 * SDK registers it with the hybrid engine under "GreatWallModule"; no page in the build calls a
 * method of it, so it exports none.
 */
package com.didi.greatwall.business;

public class GreatWallModule {
}
