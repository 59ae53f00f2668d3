package com.peltelin.driver.order_serving.serving.ordercache;

/** Thrown when the serving page asks for the current order and the order cache holds none. */
public class OrderNULLException extends Exception {

    public OrderNULLException(String message) {
        super(message);
    }
}
