/*
 * Stand-in for the liveness model pack (com.didichuxing.security.model.alvobex, an optional model
 * library; only its R is in the tree): no model of the pack is on this machine.
 */
package com.didichuxing.security.model.alvobex;

public final class AlvoBexV5Model {
    private AlvoBexV5Model() {
    }

    public static boolean hasLocalModel() {
        return false;
    }
}
