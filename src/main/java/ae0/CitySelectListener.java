/*
 * Single-method callback that receives an RpcCity; AddressPageHolder stores one of them per claim
 * key.
 */
package ae0;

import com.sdk.poibase.model.city.RpcCity;

public interface CitySelectListener {
    void onCitySelected(RpcCity city);
}
