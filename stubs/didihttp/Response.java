/*
 * Stands in for the maker's HTTP client's response (didihttp.Response): the answer an interceptor
 * (net.Interceptor) hands back for a request. No caller reads any of its members.
 */
package didihttp;

public final class Response {
}
