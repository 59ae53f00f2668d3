/*
 * Base for converters between a BLE data type and keyed byte arrays.
 */
package i;

import com.didi.bluetooth.protocol.base.BaseBLEData;

/**
 * 蓝牙消息转换器基类
 */
public abstract class BleDataConverter<T extends BaseBLEData> {

   public abstract byte[] encode(T data, String key);

   public abstract T decode(byte[] data, String key);

}
