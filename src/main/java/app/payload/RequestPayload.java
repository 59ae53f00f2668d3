/*
 * Mutable payload holding a list of ids and an optional JSON body string.
 */
package app.payload;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RequestPayload {
    public final List<Object> ids = new ArrayList<Object>();
    public String jsonBody;
    public boolean hasJsonBody(){
        // Gives false for both a null and an empty body.
        return !TextUtils.isEmpty(jsonBody);
    }
}
