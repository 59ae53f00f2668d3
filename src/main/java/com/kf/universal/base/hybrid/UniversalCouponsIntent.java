package com.kf.universal.base.hybrid;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.kf.universal.base.web.WebActivityIntent;

import service.ProxyService;

/**
 * The cashier's coupon and deduction pages: web pages opened for a result, after which the bill
 * is fetched again.
 */
@ProxyService(AbsPlatformWebPageProxy.class)
public class UniversalCouponsIntent extends WebActivityIntent {
}
