/*
 * Stand-in for the dependency interface of the maker's network library (outside code): what the
 * app hands the library at start.
 */
package netdeps;

import android.content.Context;

import httpdns.HttpDnsConfig;
import p60.IdProvider;
import p60.UrlFilter;

public interface NetDependencies {
    HttpDnsConfig createHttpDnsConfig();

    Context getAppContext();

    IdProvider getIdProvider();

    UrlFilter getUrlFilter();
}
