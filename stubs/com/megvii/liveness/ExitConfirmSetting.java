/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * setting whether leaving the liveness page asks for confirmation first (DetectBaseActivity then
 * hands the exit to the page) or ends the detection at once. No caller sets it: it stays off.
 */
package com.megvii.liveness;

public final class ExitConfirmSetting {
    private static final ExitConfirmSetting INSTANCE = new ExitConfirmSetting();

    public boolean confirmExit;

    public static ExitConfirmSetting getInstance() {
        return INSTANCE;
    }
}
