package com.didi.hawiinav.v2.pb.enlarge_pic_broker_pb;

import com.squareup.wire.ProtoEnum;

/** Which form of enlarged-intersection picture the broker answers; the raster picture is the default. */
public enum EnlargeVersionEnum implements ProtoEnum {
    RasterPic(0);

    private final int value;

    EnlargeVersionEnum(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
