/*
 * Shared keys and codes for the trip-end evaluation component: data keys, the low and high rating
 * levels, the grid column count, the two emoji type codes and the flags that show or hide the
 * write-comment entrance.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate;

public class ConstantEvaluate {
    public static final String DATA_SATISFACTION = "data_feedbackSatisfaction";

    /**
     * 低评价
     */
    public static final int LOW_EVALUATE = 1;

    /**
     * High rating level, compared against LOW_EVALUATE = 1.
     */
    public static final int HIGH_EVALUATE = 3;

    public static final String DATA_EVALUATE = "data_evaluate";

    public static final String IS_EVALUATED = "is_evaluated";

    public static final int COLUMN_COUNT = 2;

    public static final String ORDER_ID = "order_id";

    public static final int TYPE_OMEGA_EMOJI_SATISFY = 0;

    public static final int TYPE_OMEGA_EMOJI_UNSATISFY = 1;

    // 展示写评论入口
    public static final int WRITE_ENTRANCE_APPEAR = 1;
    // 不展示写评论入口
    public static final int WRITE_ENTRANCE_DISAPPEAR = 0;


}
