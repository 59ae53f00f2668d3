package com.didichuxing.map.maprouter.sdk.base;

import h0.LocationInfo2;

/**
 * A passenger of the order as the driver's map shows them: id, order, phone, the last position
 * their phone reported (if they share it), the marker colour and the position the marker kept.
 */
public class PassengerInfo {
    public String passengerId = "";
    public String orderId = "";
    public String phone = "";
    public LocationInfo2 location;
    public boolean locSwitchOn;
    public int colorIndex;
    public boolean inheritedPos;

    public String getPassengerId() {
        return passengerId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    /** The last position the passenger's phone reported, or null. */
    public LocationInfo2 getLocation() {
        return location;
    }

    /** Whether the passenger shares their position. */
    public boolean isLocSwitchOn() {
        return locSwitchOn;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    /** Whether the marker keeps the position it had before this report. */
    public boolean getInheritedPos() {
        return inheritedPos;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setLocation(LocationInfo2 location) {
        this.location = location;
    }

    /** Same as {@link #getInheritedPos}. */
    public boolean isInherited() {
        return inheritedPos;
    }

    public void setInherited(boolean inherited) {
        this.inheritedPos = inherited;
    }

    /** Whether the passenger's position can be asked for: it has a passenger id and an order id. */
    public boolean isValid() {
        return passengerId != null && !passengerId.isEmpty() && orderId != null && !orderId.isEmpty();
    }
}
