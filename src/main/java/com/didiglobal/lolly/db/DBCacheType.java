/*
 * Names three cache modes, each tied to a stable integer code that valueOf(int) maps back to a
 * constant.
 */
package com.didiglobal.lolly.db;

public enum DBCacheType {

    NO_CACHE(0), USE_CACHE_ONCE(1), USE_CACHE_ONE_TTL(2);

    private int value;

    DBCacheType(int value) {
        this.value = value;
    }


    public int getValue() {
        return value;
    }


    public static DBCacheType valueOf(int value) {

        switch (value) {
            case 0:
                return NO_CACHE;
            case 1:
                return USE_CACHE_ONCE;
            case 2:
                return USE_CACHE_ONE_TTL;
            // Any unknown code, such as -1 or 3, falls back to NO_CACHE instead of throwing.
            default:
                return NO_CACHE;
        }
    }

}
