/*
 * Static entry point that holds the five login API implementations. Each one is looked up by
 * interface through ComponentLoader when the class is first initialized. setApis can later replace
 * all five at once. The getters return whatever is currently stored, which is null if the lookup
 * found nothing.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

import loader.ComponentLoader;

public class OneLoginFacade {

    public static final String TAG = "OneLoginFacade";
    /**
     * These fields are filled in declaration order during class initialization, before any static
     * method here runs.
     */
    public static ILoginActionApi actionApi = loadApi(ILoginActionApi.class);
    public static ILoginStoreApi storeApi = loadApi(ILoginStoreApi.class);
    public static ILoginFunctionApi functionApi = loadApi(ILoginFunctionApi.class);
    public static ILoginConfigApi configApi = loadApi(ILoginConfigApi.class);
    public static ILoginFacade loginFacade = loadApi(ILoginFacade.class);



    public static <S> S loadApi(Class<S> apiClass) {
        ComponentLoader componentLoader = ComponentLoader.load(apiClass);
        // A null loader yields null instead of throwing, and the cast to S is unchecked.
        return componentLoader == null ? null : (S) componentLoader.get();
    }

    public static ILoginActionApi getActionApi() {
        return actionApi;
    }

    public static ILoginStoreApi getStoreApi() {
        return storeApi;
    }

    public static ILoginFunctionApi getFunctionApi() {
        return functionApi;
    }

    public static ILoginConfigApi getConfigApi() {
        return configApi;
    }

    public static void setApis(@NonNull Context context, @NonNull LoginInitParam loginInitParam, ILoginActionApi actionApi, ILoginStoreApi storeApi,
                               ILoginFunctionApi functionApi, ILoginConfigApi configApi, ILoginFacade facade) {
        OneLoginFacade.actionApi = actionApi;
        OneLoginFacade.storeApi = storeApi;
        OneLoginFacade.functionApi = functionApi;
        OneLoginFacade.configApi = configApi;
        OneLoginFacade.loginFacade = facade;
        // All five APIs are stored before init runs, so code reached from facade.init already sees
        // the new APIs through the getters. facade must be non-null.
        facade.init(context,loginInitParam);
    }

    public static void init(@NonNull Context context, @NonNull LoginInitParam loginInitParam) {
        // Requires loginFacade to be non-null, set either by the component lookup or by an earlier
        // setApis call.
        loginFacade.init(context,loginInitParam);
    }




}
