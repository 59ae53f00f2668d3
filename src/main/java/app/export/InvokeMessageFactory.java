package app.export;

import android.net.Uri;
import android.text.TextUtils;

import com.didi.onehybrid.jsbridge.InvokeMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a page's bridge call from its bridge link. */
public final class InvokeMessageFactory {

    private InvokeMessageFactory() {
    }

    /** The call, or null when the link names no module or method; its args must be a JSON object. */
    public static InvokeMessage buildInvokeMessageFromUrl(String url) throws JSONException {
        Uri uri = Uri.parse(url);
        if (!uri.isHierarchical()) {
            return null;
        }
        String module = uri.getQueryParameter("module");
        String method = uri.getQueryParameter("method");
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(method)) {
            return null;
        }
        String args = uri.getQueryParameter("args");
        return new InvokeMessage(module, method, TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args),
                uri.getQueryParameter("callback"));
    }
}
