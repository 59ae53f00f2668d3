/*
 * Plain holder that pairs a home point, a company point and an on/off flag; toString prints all
 * three fields, and the no-argument constructor leaves the points null and the flag false.
 */
package gf0;

import com.sdk.poibase.model.RpcPoi;

public class AddressModel {
    public RpcPoi company;
    public RpcPoi home;
    public boolean switchOn;

    public AddressModel() {
    }

    @Override
    public String toString() {
        return "AddressModel{switchOn=" + this.switchOn + ", home=" + this.home + ", company=" + this.company + '}';
    }

    public AddressModel(RpcPoi rpcPoi, RpcPoi rpcPoi2, boolean switchVar) {
        this.home = rpcPoi;
        this.company = rpcPoi2;
        this.switchOn = switchVar;
    }
}
