package com.didichuxing.diface.core;

import com.didichuxing.foundation.net.rpc.http.hundredthirteenpkuiepyax;
import com.didichuxing.foundation.net.rpc.http.hundredthirteenrhgysb;
import com.didichuxing.foundation.rpc.hundredthirteenkgwxvmefm;
import com.didichuxing.foundation.rpc.hundredthirteenydyux;

import java.io.IOException;
import java.util.HashMap;

public class SecurityCheckWsgenvInterceptor implements hundredthirteenkgwxvmefm {
    @Override
    public hundredthirteenydyux intercept(hundredthirteenkgwxvmefm.hundredthirteenwmoimkg_2 chain) throws IOException {
        return process(chain);
    }

    public hundredthirteenrhgysb process(hundredthirteenkgwxvmefm.hundredthirteenwmoimkg_2<hundredthirteenpkuiepyax, hundredthirteenrhgysb> chain) throws IOException {
        // The request is reported first, then passed on unchanged.
        return chain.hundredthirteenwmoimkg(report(chain.hundredthirteenjwxtmua()));
    }

    // Reports requests whose URL carries no wsgenv parameter; the request itself passes through unchanged
    private hundredthirteenpkuiepyax report(hundredthirteenpkuiepyax request) {
        // Every failure, including a null URL, is swallowed so reporting never stops the request.
        try {
            String url = request.hundredthirteenwmoimkg();
            if (!url.contains("wsgenv")) {
                // A URL with no "?" makes indexOf return -1, so substring throws and nothing is
                // reported for it.
                url = url.substring(0, url.indexOf("?"));
                HashMap<String, Object> params = new HashMap<>();
                params.put("collectUrl", url.substring(url.lastIndexOf("/") + 1));
                // Any "mask" in the scheme, host or path sends the event to the gauze reporter
                // instead.
                if (url.contains("mask")) {
                    com.didichuxing.diface.gauze.report.hundredthirteenjwxtmua_2.hundredthirteenwmoimkg()
                            .hundredthirteenwmoimkg("3001", params);
                } else {
                    hundredthirteenjwxtmua_2.hundredthirteenjwxtmua().hundredthirteenwmoimkg("3001", params);
                }
            }
        } catch (Throwable ignore) {

        }
        return request;
    }
}
