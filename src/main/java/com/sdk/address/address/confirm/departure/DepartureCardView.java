/*
 * Keeps one lazily created card view for the "departure_rec_type" card, which loadCard gets from
 * CardManager and places into a container. show and hide switch its visibility: show reports the
 * card as visible to CardManager and slides it in when it was not already visible. The callback
 * given to CardManager lets it check visibility and dismiss or hide the card, and only dismissal
 * notifies the OnHiddenListener. release cancels any animation, clears both the singleton and the
 * view, and asks CardManager to hide the card, so loadCard must run again on the next instance
 * before show does anything.
 */
package com.sdk.address.address.confirm.departure;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.InterpolatorProvider;
import q4.StationCallback;
import q4.StationItem;
import q4.ViewItem;
import p4.CardManager;

public class DepartureCardView {
    /**
     * Called only from the callback's onDismiss, not from hide() or onHide.
     */
    public OnHiddenListener listener;
    public ObjectAnimator animator;
    public static DepartureCardView instance;
    public View view;

    /**
     * Creates the instance on the first call and again after release() has cleared it; there is no
     * synchronization.
     */
    public static DepartureCardView getInstance() {
        if (instance == null) {
            instance = new DepartureCardView();
        }
        return instance;
    }

    public boolean isVisible() {
        return this.view != null && this.view.getVisibility() == View.VISIBLE;
    }

    public final void slideIn() {
        if (this.view == null) {
            return;
        }
        // Cancels a running slide so that two animators never drive translationY at the same time.
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
        // Starts one view height below the resting position and eases back to 0 over 200 ms; for
        // example, a 300 px card starts 300 px lower and rises into place.
        this.animator = ObjectAnimator.ofFloat(this.view, "translationY", this.view.getHeight(), 0.0f);
        this.animator.setDuration(200L);
        this.animator.setInterpolator(InterpolatorProvider.getInstance().getInterpolator());
        this.animator.start();
    }

    public void show() {
        if (this.view == null) {
            return;
        }
        // Only a card that is not yet visible reports to CardManager and animates; calling show on
        // a visible card just keeps it visible.
        if (this.view.getVisibility() != View.VISIBLE) {
            CardManager.getInstance().updateCardVisibility("departure_rec_type", true);
            slideIn();
        }
        this.view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (this.view == null) {
            return;
        }
        this.view.setVisibility(View.GONE);
    }

    public void loadCard(ViewGroup viewGroup) {
        // The card is attached once per instance, so loading again needs release() first.
        if (this.view != null) {
            return;
        }
        StationCallback stationCallback = new StationCallback() {
            @Override
            public boolean isReady() {
                // Matches isVisible().
                return DepartureCardView.this.view != null && DepartureCardView.this.view.getVisibility() == View.VISIBLE;
            }

            // Dismissal notifies the listener but does not report the change to CardManager, which
            // is the reverse of onHide.
            @Override
            public void onDismiss() {
                if (DepartureCardView.this.view != null) {
                    DepartureCardView.this.view.setVisibility(View.GONE);
                }
                if (DepartureCardView.this.listener != null) {
                    DepartureCardView.this.listener.onHidden();
                }
            }

            @Override
            public void onHide() {
                if (DepartureCardView.this.view != null) {
                    DepartureCardView.this.view.setVisibility(View.GONE);
                    CardManager.getInstance().updateCardVisibility("departure_rec_type", false);
                }
            }
        };
        StationItem stationItem = new StationItem("departure_rec_type", stationCallback);
        // If this returns null, view stays null, and show, hide and attachToContainer then do
        // nothing.
        ViewItem card = CardManager.getInstance().attachCard(stationItem);
        if (card != null) {
            this.view = card.getView();
            attachToContainer(viewGroup);
        } else if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }

    public void setListener(OnHiddenListener listener) {
        this.listener = listener;
    }

    public final void attachToContainer(ViewGroup viewGroup) {
        if (this.view == null || viewGroup == null) {
            return;
        }
        // Empties the container first, so the card ends up as its only child.
        viewGroup.removeAllViews();
        // A view can have only one parent, so it is detached from any previous parent before
        // addView.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }
        viewGroup.addView(this.view);
    }

    public void release() {
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
        instance = null;
        this.view = null;
        CardManager.getInstance().hideCard("departure_rec_type");
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
