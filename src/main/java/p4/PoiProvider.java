/*
 * Supplies an RpcPoi and a phone number string when asked.
 */
package p4;

import com.sdk.poibase.model.RpcPoi;

public interface PoiProvider {

    RpcPoi getPoi();

    String getPhoneNum();
}
