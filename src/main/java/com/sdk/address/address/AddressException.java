package com.sdk.address.address;

/** A POI page was asked to open with a parameter it cannot work with. */
public class AddressException extends Exception {
    public AddressException(String message) {
        super(message);
    }
}
