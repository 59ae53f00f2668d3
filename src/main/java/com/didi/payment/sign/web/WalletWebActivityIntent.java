package com.didi.payment.sign.web;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;

import service.ProxyService;

/** The wallet's web pages (contracts, rewards), opened on the platform's web page. */
@ProxyService(AbsPlatformWebPageProxy.class)
public class WalletWebActivityIntent extends AbsPlatformWebPageProxy {
}
