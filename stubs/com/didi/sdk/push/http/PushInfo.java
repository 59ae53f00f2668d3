/*
 * Part of the push stand-in (stands in for the maker's push SDK): what the SDK tells of its
 * registration (gn.PushService.getPushInfo); no caller in the tree reads any of it.
 */
package com.didi.sdk.push.http;

public class PushInfo {
}
