package com.didi.hawiinav.v2.request.planner;

/**
 * A route request made ready by planner.PlannerFactory: execute sends it, cancel stops it.
 */
public interface INaviPlanner {
    void cancel();

    void execute();
}
