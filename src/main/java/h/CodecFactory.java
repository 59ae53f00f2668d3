/*
 * Turns BLE messages into bytes and back by choosing a converter from the message type. getCodec
 * builds the converter for a type on first use and caches it, so later calls reuse that instance.
 * encode takes the type from the message object, and decode reads it from the raw bytes through
 * BleFrameHeader.peekHeader. Both return null on null input, on an unknown type, or when anything
 * is thrown; a thrown error is only logged.
 */
package h;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import i.BleDataConverter;
import i.BleFrameHeader;

import java.util.HashMap;
import java.util.Map;

//根据消息类型创建编解码器的工厂，已创建的编解码器会被缓存并复用。

public class CodecFactory {

    /**
     * Synchronized so that a check-then-put on the shared cache cannot interleave. TYPE_VERIFY and
     * TYPE_VERIFY_RESULT map to the same converter class but are cached under separate keys, so
     * each gets its own instance.
     */
    public static synchronized BleDataConverter getCodec(int type) {
        BleDataConverter codec = codecCache.get(type);
        if (codec == null) {
            switch (type) {

                case BleMessageType.TYPE_VERIFY:
                case BleMessageType.TYPE_VERIFY_RESULT:
                    codec = new m.VerifyDataConverter(); break;

                case BleMessageType.TYPE_GPS:
                    codec = new j.GpsDataConverter(); break;

                case BleMessageType.TYPE_GPS_MM:
                    codec = new j.GpsMmDataConverter(); break;
            }

            // An unknown type caches nothing, so every later call for it runs the switch again.
            if (codec == null) {
                // 不支持的消息类型
                return null;
            } else {
                codecCache.put(type, codec);
            }
        }

        return codec;
    }

    /**
     * Read and written here only inside the synchronized getCodec.
     */
    public static Map<Integer, BleDataConverter> codecCache = new HashMap<Integer, BleDataConverter>();

    public static byte[] encode(BaseBLEData message, String ENCODING_UTF8) {
        if (message == null) return null;
        try {
            BleDataConverter codec = getCodec(message.getType());
            //BleDataConverter返回byte[]
            if (codec != null) {
                return codec.encode(message, ENCODING_UTF8);
            }

        } catch (Throwable tr) {
            l.BleLogger.log("编码异常:" + Log.getStackTraceString(tr));
        }
        return null;
    }


    /**
     * The type comes from peekHeader on the raw bytes, so the header must already be present
     * before the converter is chosen.
     */
    public static BaseBLEData decode(byte[] message, String ENCODING_UTF8) {
        if (message == null) return null;
        try {
            BleDataConverter codec = getCodec(BleFrameHeader.peekHeader(message));
            if (codec != null) {
                return codec.decode(message, ENCODING_UTF8);
            }

        } catch (Throwable tr) {
            l.BleLogger.log("解码异常:" + Log.getStackTraceString(tr));
        }
        return null;
    }
}
