package com.kf.universal.pay.biz.model;

/** Why the cashier asks the pay server for the result: paying, the bill fetched again, or after a channel. */
public enum PollState {
    PAYING, QUERY, OTHER
}
