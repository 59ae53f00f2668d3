package com.didichuxing.map.maprouter.sdk.base;

/**
 * What a waiting scene starts with: where the driver waits (start) and the destination (end); as a
 * prospect order's scene its sub type is the waiting one (1).
 */
public class WaitBusinessParam extends BusinessParam {
    {
        subType = 1;
    }
}
