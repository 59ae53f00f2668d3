/*
 * Delegates to UploadHandlerFactory.create with the given context and vtype.
 */
package rg;

import android.content.Context;

public class UploadProvider {

    public UploadHandler provide(Context context, int vtype) {

        return UploadHandlerFactory.create(context, vtype);
    }
}
