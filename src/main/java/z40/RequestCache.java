/*
 * Declares a cache of Request records: the write methods return nothing, while the read methods
 * hand their list to a Callback rather than returning it.
 */
package z40;

import android.content.Context;

import com.didichuxing.tracklib.cache.database.Request;

import java.util.List;

public interface RequestCache {

    /**
     * Initializes the underlying database.
     */
    void init(Context context);

    /**
     * Receives the list that a read method produces.
     */
    interface Callback {
        void onSuccess(List<Request> requests);
    }

    void insert(Request request);

    void delete(Request request);

    void getTopByPriority(int topSize, Callback callBack);

    void update(Request request);

    void getByRequestId(String requestId, Callback callBack);

    void deleteByRequestId(String requestId);

    void getAll(Callback callBack);

}
