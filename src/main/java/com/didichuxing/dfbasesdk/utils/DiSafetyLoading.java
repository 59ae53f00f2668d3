package com.didichuxing.dfbasesdk.utils;

import zz.LoadingDelegate;

/**
 * The OneSdk's loading indicator; a host may hand its own (the delegate) in its place.
 */
public class DiSafetyLoading {

    private static LoadingDelegate delegate;

    public static void hundredthirteengwpxe(LoadingDelegate loadingDelegate) {
        delegate = loadingDelegate;
    }
}
