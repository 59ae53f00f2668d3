/*
 * Hooks for a station card: a check before showing it, and notices on show and hide.
 */
package r4;

public interface StationCardCallback {
    boolean canShowCard();
    void onCardShow();
    void onCardHide();
}
