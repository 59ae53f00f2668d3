package com.didi.sdk.business.api;

/** Holds the app's phone-call service, when one is registered; null means none. */
public final class CallServiceRegistry {

    private static final CallServiceRegistry INSTANCE = new CallServiceRegistry();

    private volatile CallService callService;

    private CallServiceRegistry() {
    }

    public static CallServiceRegistry getInstance() {
        return INSTANCE;
    }

    public CallService getCallService() {
        return callService;
    }

    public void register(CallService service) {
        callService = service;
    }

    /** A phone-call service: says whether a call is going on. */
    public interface CallService {
        boolean isCalling();
    }
}
