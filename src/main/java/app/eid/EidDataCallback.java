/*
 * Callback that hands its implementer a non-null EidData object.
 */
package app.eid;

import androidx.annotation.NonNull;

import com.didichuxing.security.eid.EidData;

public interface EidDataCallback {
    void onEidData(@NonNull final EidData eidData);
}
