/*
 * Part of the push stand-in (stands in for the maker's push SDK): the SDK's provider interface of a
 * push channel (gn.PushSpiChannel adds isEnabled); no caller in the tree calls any member of it.
 */
package com.didi.sdk.push;

public interface IPushSpiProvider {
}
