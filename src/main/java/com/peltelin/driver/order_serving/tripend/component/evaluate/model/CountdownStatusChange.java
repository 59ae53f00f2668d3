package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

/**
 * EventBus event that pauses or resumes the trip end countdown while another page or dialog is
 * in front (action "COUNTDOWN_PAUSE_RELATED" or "COUNTDOWN_RESUME_RELATED").
 */
public class CountdownStatusChange {

    public final String action;

    public CountdownStatusChange(String action) {
        this.action = action;
    }
}
