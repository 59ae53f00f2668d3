package com.peltelin.driver.order_serving.serving.component.recommendpsg.model;

/**
 * EventBus event: a card of the given priority in the passenger card's top area was dismissed
 * (true) or shown, so the recommended-passenger card may take or give up its place.
 */
public class UpdateRecommendPsgCardEvent {

    public final boolean dismissed;
    public final int priority;

    public UpdateRecommendPsgCardEvent(boolean dismissed, int priority) {
        this.dismissed = dismissed;
        this.priority = priority;
    }
}
