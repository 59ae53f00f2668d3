/*
 * Builds INaviPlanner objects that each wrap exactly one route requester. The requester is
 * constructed when the factory method is called; execute calls its start and cancel calls its
 * cancel, with no other logic in between. Every method passes the same DriverParams and NaviParams
 * through. They differ only in the requester class and the callback or extra settings handed to
 * it, so the caller picks the kind of request by picking the method.
 */
package planner;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;

import ca.NavigationController;

import x3.ContinueRouteRequester;
import x3.DynamicRouteRequester;
import x3.ChangeDestRouteRequester;
import x3.NoOpRequester;
import x3.MultiRouteRequester;
import x3.RerouteRequester;
import x3.FirstRouteRequester;

import y3.NaviParams;
import y3.DriverParams;

/**
 * Holds no state; each call returns a new planner around a new requester, so two planners never
 * share a requester.
 */
public class PlannerFactory {
    /**
     * Wraps a RerouteRequester that has only its off-route callback; unlike the next two methods,
     * it sets no listener and no mode.
     */
    public static INaviPlanner createRerouteRequesterPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.OffRouteCallback onOffRouteCallback) {
        final RerouteRequester rerouteRequester = new RerouteRequester(requestInfo, naviParams, onOffRouteCallback);
        // The anonymous planner captures the final requester, so calling execute twice calls start
        // twice on the same instance.
        return new INaviPlanner() {
            @Override
            public void cancel() {
                rerouteRequester.cancel();
            }

            @Override
            public void execute() {
                rerouteRequester.start();
            }
        };
    }

    /**
     * The listener and the mode i are set before the planner is returned, so both are in place
     * before execute can start the requester.
     */
    public static INaviPlanner createIndexedPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.OffRouteCallback onOffRouteCallback, final NavigationController.NavigationRequestStateCallback navigationRequestStateCallback, final int i) {
        final RerouteRequester indexedTask = new RerouteRequester(requestInfo, naviParams, onOffRouteCallback);
        indexedTask.setListener(navigationRequestStateCallback);
        indexedTask.setMode(i);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                indexedTask.cancel();
            }

            @Override
            public void execute() {
                indexedTask.start();
            }
        };
    }

    /**
     * Performs the same steps as createIndexedPlanner, so for equal arguments the two return
     * planners whose requesters are configured identically.
     */
    public static INaviPlanner createOnOffRoutePlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.OffRouteCallback onOffRouteCallback, final NavigationController.NavigationRequestStateCallback navigationRequestStateCallback, final int i) {
        final RerouteRequester createOnOffRouteRequester = new RerouteRequester(requestInfo, naviParams, onOffRouteCallback);
        createOnOffRouteRequester.setListener(navigationRequestStateCallback);
        createOnOffRouteRequester.setMode(i);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                createOnOffRouteRequester.cancel();
            }

            @Override
            public void execute() {
                createOnOffRouteRequester.start();
            }
        };
    }

    /**
     * Wraps a FirstRouteRequester that reports to searchCallback.
     */
    public static INaviPlanner createSearchPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final FirstRouteRequester searchRequester = new FirstRouteRequester(requestInfo, naviParams, searchCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                searchRequester.cancel();
            }

            @Override
            public void execute() {
                searchRequester.start();
            }
        };
    }

    /**
     * Wraps a ChangeDestRouteRequester that reports to searchCallback.
     */
    public static INaviPlanner createExecPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final ChangeDestRouteRequester execRequester = new ChangeDestRouteRequester(requestInfo, naviParams, searchCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                execRequester.cancel();
            }

            @Override
            public void execute() {
                execRequester.start();
            }
        };
    }

    /**
     * Wraps a MultiRouteRequester that reports to searchCallback.
     */
    public static INaviPlanner createMultiPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final MultiRouteRequester multiRequester = new MultiRouteRequester(requestInfo, naviParams, searchCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                multiRequester.cancel();
            }

            @Override
            public void execute() {
                multiRequester.start();
            }
        };
    }

    /**
     * Wraps a DynamicRouteRequester that reports to searchCallback.
     */
    public static INaviPlanner createCheckPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final DynamicRouteRequester checkRequester = new DynamicRouteRequester(requestInfo, naviParams, searchCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                checkRequester.cancel();
            }

            @Override
            public void execute() {
                checkRequester.start();
            }
        };
    }

    /**
     * The only factory without a callback: the NoOpRequester receives just the two parameter
     * objects.
     */
    public static INaviPlanner createInitPlanner(final DriverParams requestInfo, final NaviParams naviParams) {
        final NoOpRequester initRequester = new NoOpRequester(requestInfo, naviParams);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                initRequester.cancel();
            }

            @Override
            public void execute() {
                initRequester.start();
            }
        };
    }

    /**
     * Wraps a ContinueRouteRequester that reports to searchCallback.
     */
    public static INaviPlanner createCallbackPlanner(final DriverParams requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final ContinueRouteRequester continueRouteRequester = new ContinueRouteRequester(requestInfo, naviParams, searchCallback);
        return new INaviPlanner() {
            @Override
            public void cancel() {
                continueRouteRequester.cancel();
            }

            @Override
            public void execute() {
                continueRouteRequester.start();
            }
        };
    }
}
