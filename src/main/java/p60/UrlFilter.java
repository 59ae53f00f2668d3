/*
 * Decides for each HttpUrl whether to accept it; NONE returns false for every URL.
 */
package p60;

import okhttp3.HttpUrl;

public interface UrlFilter {
    public UrlFilter NONE = new UrlFilter(){

        @Override
        public boolean accept(HttpUrl url) {
            return false;
        }
    };
    public boolean accept(HttpUrl url);
}
