package com.didi.unifylogin.externalfunction;

/**
 * The login module's functions that the host app calls from outside the login pages
 * (ILoginFunctionApi extends it).
 */
public interface IExternalFunction {
}
