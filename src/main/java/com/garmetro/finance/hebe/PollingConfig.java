package com.garmetro.finance.hebe;

/** How often and how long the pay result is asked for; the pay's biz info sets both. */
public class PollingConfig {

    /** The message that asks again. */
    public static final int POLLING = 1;

    public static int maxPollingTimes = 10;

    /** Milliseconds between two queries. */
    public static long pollingInterval = 1000;
}
