/*
 * Converts between a LocationInfo and an encrypted byte packet for the Bluetooth protocol, as a
 * BleDataConverter. decode splits off a header, decrypts the rest with the given key, and reads
 * fields from the plaintext at fixed offsets into the setters. encode writes the same fields in
 * the same order and widths, encrypts them and puts the header back in front. The two methods must
 * keep identical field order and sizes, or packets from one won't parse in the other. Missing
 * input or a cipher failure gives null instead of an exception.
 */
package j;

import android.util.Log;

import com.didi.bluetooth.protocol.gps.LocationInfo;

import i.BleDataConverter;
import i.CipherUtil;
import i.NumberConverter;
import i.PacketUtil;
import l.LogUtil;

import java.util.ArrayList;

public class GpsDataConverter extends BleDataConverter<LocationInfo> {
    @Override
    public LocationInfo decode(byte[] data, String key) {
        // An empty array is rejected here because the body array below is sized at length minus
        // one, which would be -1.
        if (data == null || data.length == 0) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        // body is one byte shorter than data. extractHeader fills it and returns the header as an
        // int. That int is stored on the result, and encode later hands it back to wrapWithHeader.
        byte[] body = new byte[data.length - 1];
        int header = PacketUtil.extractHeader(data, body);
        byte[] decrypted = null;
        try {
            long decryptStart = System.currentTimeMillis();
            decrypted = CipherUtil.decrypt(body, key);
            LogUtil.logInfo("[GPS Data] decode decrypt cost:" + (System.currentTimeMillis() - decryptStart));
        } catch (Throwable throwable) {
            // A cipher failure is only logged. decrypted stays null and the next check returns
            // null.
            LogUtil.logError("解密失败:" + Log.getStackTraceString(throwable));
        }
        if (decrypted == null) {
            return null;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setHeader(header);
        // decrypted layout: prefix byte, two floats, one byte, four floats, two longs
        int firstFloatOffset = 0 + 1;
        // The prefix is read as unsigned, so it lands in 0..255.
        locationInfo.setPrefix(NumberConverter.byteToUnsignedInt(PacketUtil.byteAt(decrypted, 0)));
        int secondFloatOffset = firstFloatOffset + 4;
        locationInfo.setFirstFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, firstFloatOffset, 4)));
        int byteValueOffset = secondFloatOffset + 4;
        locationInfo.setSecondFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, secondFloatOffset, 4)));
        int thirdFloatOffset = byteValueOffset + 1;
        locationInfo.setByteValue(PacketUtil.byteAt(decrypted, byteValueOffset));
        int fourthFloatOffset = thirdFloatOffset + 4;
        locationInfo.setThirdFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, thirdFloatOffset, 4)));
        int fifthFloatOffset = fourthFloatOffset + 4;
        locationInfo.setFourthFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, fourthFloatOffset, 4)));
        int sixthFloatOffset = fifthFloatOffset + 4;
        locationInfo.setFifthFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, fifthFloatOffset, 4)));
        int firstLongOffset = sixthFloatOffset + 4;
        locationInfo.setSixthFloat(NumberConverter.toFloat(PacketUtil.copyRange(decrypted, sixthFloatOffset, 4)));
        int secondLongOffset = firstLongOffset + 8;
        locationInfo.setFirstLong(NumberConverter.toLong(PacketUtil.copyRange(decrypted, firstLongOffset, 8)));
        locationInfo.setSecondLong(NumberConverter.toLong(PacketUtil.copyRange(decrypted, secondLongOffset, 8)));
        LogUtil.logInfo("[GPS Data] decode total cost:" + (System.currentTimeMillis() - startTime));
        return locationInfo;
    }

    @Override
    public byte[] encode(LocationInfo locationInfo, String key) {
        // A null object gives null, with no payload or header built.
        if (locationInfo == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        ArrayList parts = new ArrayList();
        // Only element 3 of the four-byte array is kept, so the prefix takes the single byte that
        // decode reads at offset 0.
        parts.add(new byte[]{NumberConverter.fromInt(locationInfo.getPrefix())[3]});
        parts.add(NumberConverter.fromFloat(locationInfo.getFirstFloat()));
        parts.add(NumberConverter.fromFloat(locationInfo.getSecondFloat()));
        parts.add(new byte[]{locationInfo.getByteValue()});
        parts.add(NumberConverter.fromFloat(locationInfo.getThirdFloat()));
        parts.add(NumberConverter.fromFloat(locationInfo.getFourthFloat()));
        parts.add(NumberConverter.fromFloat(locationInfo.getFifthFloat()));
        parts.add(NumberConverter.fromFloat(locationInfo.getSixthFloat()));
        // The two longs close the 42-byte plaintext, in the order decode reads them.
        parts.add(NumberConverter.fromLong(locationInfo.getFirstLong()));
        parts.add(NumberConverter.fromLong(locationInfo.getSecondLong()));
        try {
            long encryptStart = System.currentTimeMillis();
            // Encryption and header wrapping share one try block, so a failure in either is logged
            // and returns null.
            byte[] encrypted = CipherUtil.encrypt(PacketUtil.concat(parts), key);
            LogUtil.logInfo("[GPS Data] encode encrypt cost:" + (System.currentTimeMillis() - encryptStart));
            byte[] packet = PacketUtil.wrapWithHeader(encrypted, locationInfo.getHeader());
            LogUtil.logInfo("[GPS Data] encode total cost:" + (System.currentTimeMillis() - startTime));
            return packet;
        } catch (Throwable throwable) {
            LogUtil.logError("加密失败:" + Log.getStackTraceString(throwable));
            return null;
        }
    }
}
