/*
 * Service contract with one check that answers, for a given Context, whether entry is allowed.
 */
package ih;

import android.content.Context;

import androidx.annotation.NonNull;

@service.ServiceContract
public interface Gate {

    boolean canEnter(@NonNull Context context);
}
