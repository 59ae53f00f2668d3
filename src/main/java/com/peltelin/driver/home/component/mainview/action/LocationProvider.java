package com.peltelin.driver.home.component.mainview.action;

/**
 * A payload that a home view acts on: its action type (which handler takes it) and its data.
 */
public interface LocationProvider {

    Object getActionData();

    int getActionType();
}
