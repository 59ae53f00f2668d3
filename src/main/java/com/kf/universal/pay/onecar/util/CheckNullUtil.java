package com.kf.universal.pay.onecar.util;

import java.util.List;

/** Null checks of the cashier's arguments and lists. */
public class CheckNullUtil {

    private CheckNullUtil() {
    }

    /** True when any of the objects is null. */
    public static boolean checkArrayEmpty(Object... objects) {
        if (objects == null) {
            return true;
        }
        for (Object object : objects) {
            if (object == null) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
