package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

/**
 * gateKeeper: asks the passport server which roles the number has and how each signs in.
 */
public class GateKeeperParam extends BaseParam<GateKeeperParam> {

    public String cell;
    public String cell_encrypted;
    public boolean query_roles;

    public GateKeeperParam(Context context, int scene) {
        super(context, scene);
    }

    public GateKeeperParam setCell(String cell) {
        this.cell = cell;
        return this;
    }

    public GateKeeperParam setCellEncrypted(String cellEncrypted) {
        this.cell_encrypted = cellEncrypted;
        return this;
    }

    public GateKeeperParam setQueryRoles() {
        this.query_roles = true;
        return this;
    }
}
