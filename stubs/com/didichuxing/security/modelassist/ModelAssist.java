/*
 * Stand-in for the security model assistant (an optional model pack library, outside the tree):
 * it tells whether the face attack model is to be loaded. Without the pack the detector keeps its
 * own default (jz.DetectorEngine loads the attack model unless told otherwise): yes.
 */
package com.didichuxing.security.modelassist;

public final class ModelAssist {
    private ModelAssist() {
    }

    public static boolean isLoadFaceAttackModel() {
        return true;
    }
}
