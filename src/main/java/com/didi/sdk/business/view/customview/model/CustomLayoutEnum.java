/*
 * Enum with one constant carrying an int code; getValues builds a new array holding that constant
 * on every call.
 */
package com.didi.sdk.business.view.customview.model;

public enum CustomLayoutEnum {
    interceptEndOff(1);

    public final int value;

    CustomLayoutEnum(int value) {
        this.value = value;
    }

    public static CustomLayoutEnum[] getValues() {
        return new CustomLayoutEnum[]{
                interceptEndOff
        };
    }

    public int getValue() {
        return this.value;
    }
}
