/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * server config's liveness type given by name, read as the SDK's LivenessType (its ordinal is the
 * type's number: 1 silent, 2 action, 3 flash, 5 action-flash, 7 distance); an unknown name is 0.
 */
package com.megvii.lv5;

import com.megvii.liveness.LivenessType;

public final class LivenessTypeParser {

    private LivenessTypeParser() {
    }

    public static int parseLivenessType(String name) {
        for (LivenessType type : LivenessType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type.ordinal();
            }
        }
        return 0;
    }
}
