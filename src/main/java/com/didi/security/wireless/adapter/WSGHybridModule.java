package com.didi.security.wireless.adapter;

import com.didi.onehybrid.AbstractHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.security.wireless.SecurityManager;

import org.json.JSONObject;

import app.export.ExportMethod;
import callback.JsCallback;

/**
 * The device security (WSG) module for H5 pages, registered as "WSGHybridModule": a page reports
 * an event ({eventType, eventData}) to the security library and reads what the library collected
 * under a key ({key}; the answer is null when it has nothing).
 */
public class WSGHybridModule extends AbstractHybridModule {

    public WSGHybridModule(HybridableContainer container) {
        super(container);
    }

    @ExportMethod("report")
    public void report(JSONObject args) {
        SecurityManager.report(args.optString("eventType"), args.optString("eventData"));
    }

    @ExportMethod("collect")
    public void collect(JSONObject args, JsCallback callback) {
        String data = SecurityManager.collect(args.optString("key"));
        if (callback != null) {
            callback.onCallBack(data);
        }
    }
}
