/*
 * Supplies two OkHttp interceptor lists, one application-level and one network-level. NONE returns
 * a new empty ArrayList from each call, so callers may modify it freely.
 */
package p60;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public interface InterceptorProvider {

    final InterceptorProvider NONE = new InterceptorProvider(){

        @Override
        public List<Interceptor> getInterceptors() {
            return new ArrayList<>();
        }

        @Override
        public List<Interceptor> getNetworkInterceptors() {
            return new ArrayList<>();
        }
    };

    public List<Interceptor> getInterceptors();
    public List<Interceptor> getNetworkInterceptors();
}
