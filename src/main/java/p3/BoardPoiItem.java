/*
 * Extends PoiItem with an alias name and its own poiType, and declares type codes for direction,
 * exit, entrance and facility board entries, alongside Persistable stream read and write hooks.
 */
package p3;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import r2.Persistable;

/**
 * 电子看板地名
 */
public class BoardPoiItem extends PoiItem implements Persistable {

    // 方向
    public static final int TYPE_BOARD_DIRECTION = 0x01;
    // 出口
    public static final int TYPE_BOARD_EXIT = 0x02;
    // 入口
    public static final int TYPE_BOARD_ENTRANCE = 0x03;
    // 设施
    public static final int TYPE_BOARD_FACILITY = 0x04;

    // 别名
    public String aliasName;
    /**
     * Starts at PoiItem's POITYPE_NORMAL (0), outside the 1 to 4 board codes above; it is a
     * separate field from the inherited type.
     */
    public int poiType = POITYPE_NORMAL;

    @Override
    public void write(DataOutputStream out) throws Exception {
    }

    @Override
    public void read(DataInputStream in) throws Exception {

    }
}
