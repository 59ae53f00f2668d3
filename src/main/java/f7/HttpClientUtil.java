/*
 * Static helpers run a POST or GET through NetUtil and return only the response body bytes.
 */
package f7;

import com.didi.hawaii.net.NetUtil;

public class HttpClientUtil {
  public static byte[] post(String url, byte[] data) throws Exception {
    NetUtil.NetResponse response = NetUtil.doPost(url, data);
    // A null response object becomes a null result.
    if (response == null) return null;
    return response.bytResponse;
  }
  
  public static byte[] get(String url) throws Exception {
    NetUtil.NetResponse response = NetUtil.doGet(url);
    if (response == null) return null;
    return response.bytResponse;
  }
}
