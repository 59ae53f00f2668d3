package planner;

import com.didi.hawiinav.v2.request.planner.INaviPlanner;

import ca.NavigationController;

import x3.ContinueRouteRequester;
import requester.CheckRequester;
import requester.ExecRequester;
import x3.IndexedTask;
import requester.InitRequester;
import x3.MultiRouteRequester;
import requester.OnOffRouteRequester;
import x3.RerouteRequester;
import requester.SearchRequester;

import y3.NaviParams;
import model.RequestInfo;

public class PlannerFactory {
    public static INaviPlanner createRerouteRequesterPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.OnOffRouteCallback onOffRouteCallback) {
        final RerouteRequester rerouteRequester = new RerouteRequester(requestInfo, naviParams, onOffRouteCallback);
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

    public static INaviPlanner createIndexedPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.OnOffRouteCallback onOffRouteCallback, final NavigationController.NavigationRequestStateCallback navigationRequestStateCallback, final int i) {
        final IndexedTask indexedTask = new IndexedTask(requestInfo, naviParams, onOffRouteCallback);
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

    public static INaviPlanner createOnOffRoutePlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.OnOffRouteCallback onOffRouteCallback, final NavigationController.NavigationRequestStateCallback navigationRequestStateCallback, final int i) {
        final OnOffRouteRequester createOnOffRouteRequester = new OnOffRouteRequester(requestInfo, naviParams, onOffRouteCallback);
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

    public static INaviPlanner createSearchPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final SearchRequester searchRequester = new SearchRequester(requestInfo, naviParams, searchCallback);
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

    public static INaviPlanner createExecPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final ExecRequester execRequester = new ExecRequester(requestInfo, naviParams, searchCallback);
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

    public static INaviPlanner createMultiPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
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

    public static INaviPlanner createCheckPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
        final CheckRequester checkRequester = new CheckRequester(requestInfo, naviParams, searchCallback);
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

    public static INaviPlanner createInitPlanner(final RequestInfo requestInfo, final NaviParams naviParams) {
        final InitRequester initRequester = new InitRequester(requestInfo, naviParams);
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

    public static INaviPlanner createCallbackPlanner(final RequestInfo requestInfo, final NaviParams naviParams, final NavigationController.SearchCallback searchCallback) {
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
