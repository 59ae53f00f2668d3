package com.didi.safety.onesdk.business;

/** A card's face plan as tracking reports it: its number, -1 when the card names none. */
public final class AlivePlans {
    private AlivePlans() {
    }

    public static int toCode(String alivePlan) {
        if (alivePlan == null || alivePlan.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(alivePlan.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
