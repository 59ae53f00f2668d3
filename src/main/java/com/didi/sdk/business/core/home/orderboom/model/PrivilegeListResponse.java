package com.didi.sdk.business.core.home.orderboom.model;

/**
 * The order-boom privilege list's answer; of it the tree reads only an item's gradient
 * (zenvozo.GradientColors: its background color and its first, second and third colors, each a color
 * string or none).
 */
public class PrivilegeListResponse {

    public static class PrivilegeItem {

        public static class Gradient {
            public String bgColor;
            public String firstColor;
            public String secondColor;
            public String thirdColor;
        }
    }
}
