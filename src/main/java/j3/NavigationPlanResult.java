/*
 * Carries the outcome of a route planning request: the candidate route descriptors, navigation
 * data, a message, an error code and recommendation text.
 */
package j3;

import java.util.ArrayList;

public class NavigationPlanResult {
    /**
     * error_code starts at 0, the success value, and -1 marks an exception.
     */
    public static final int NAVIGATION_PLAN_RESULT_EXCEPTION = -1;
    public static final int NAVIGATION_PLAN_RESULT_SUCCESS = 0;

    public ArrayList<RoutePlanDescriptor> lists = null;
    public com.didi.navi.outer.json.NavigationData navigationData;
    public String msg = "";
    public int error_code = 0;
    public String recommendInfo;

}
