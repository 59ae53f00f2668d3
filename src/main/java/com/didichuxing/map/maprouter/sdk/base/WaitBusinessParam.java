package com.didichuxing.map.maprouter.sdk.base;

/**
 * What a waiting scene starts with: where the driver waits (start) and the destination (end).
 */
public class WaitBusinessParam extends BusinessParam {
}
