/*
 * Lets a host adjust a WebViewModel through one configure call.
 */
package com.kf.universal.base.open.proxy;

import com.kf.universal.base.web.WebViewModel;

public interface IWebViewProxy {

    void configure(WebViewModel webViewModel);
}
