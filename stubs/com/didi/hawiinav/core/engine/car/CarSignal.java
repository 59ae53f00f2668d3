package com.didi.hawiinav.core.engine.car;

/**
 * Stand-in for the guidance engine's car signal (com.didi.hawiinav.core.engine.car.CarSignal): a
 * signal the engine raises about the car, such as leaving the route.
 */
public class CarSignal {
    /** One signal: its type and the message the engine gave with it. */
    public static class SignalInfo {
        public int type;
        public String message;

        public SignalInfo(int type, String message) {
            this.type = type;
            this.message = message;
        }
    }
}
