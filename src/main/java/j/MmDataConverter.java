/*
 * Converts between a LocationMMInfo and an encrypted packet, following the same steps as the GPS
 * converter with a shorter plaintext. decode removes the header, decrypts the rest with the key
 * and reads fields at fixed offsets. encode writes the same fields in the same order, encrypts
 * them and adds the header back. Null input, empty input or a cipher error ends in null, with the
 * error logged.
 */
package j;

import android.util.Log;

import com.didi.bluetooth.protocol.gps.LocationMMInfo;

import i.BleDataConverter;
import i.CipherUtil;
import i.NumberConverter;
import i.PacketUtil;
import l.LogUtil;

import java.util.ArrayList;

public class MmDataConverter extends BleDataConverter<LocationMMInfo> {
    @Override
    public LocationMMInfo decode(byte[] data, String key) {
        // Empty input must stop here, since the body array below would otherwise get a negative
        // size.
        if (data == null || data.length == 0) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        // body takes everything except the header that extractHeader returns. encode restores that
        // header through wrapWithHeader.
        byte[] body = new byte[data.length - 1];
        int header = PacketUtil.extractHeader(data, body);
        byte[] decrypted = null;
        try {
            long decryptStart = System.currentTimeMillis();
            decrypted = CipherUtil.decrypt(body, key);
            LogUtil.logInfo("[MM Data] decode decrypt cost:" + (System.currentTimeMillis() - decryptStart));
        } catch (Throwable throwable) {
            // After this log, decrypted is still null, so the method returns null below.
            LogUtil.logError("解密失败:" + Log.getStackTraceString(throwable));
        }
        if (decrypted == null) {
            return null;
        }
        LocationMMInfo locationMMInfo = new LocationMMInfo();
        locationMMInfo.setHeader(header);
        // decrypted layout: prefix byte, two longs, two ints
        int firstLongOffset = 0 + 1;
        // Reading the prefix as unsigned keeps it in 0..255.
        locationMMInfo.setPrefix(NumberConverter.byteToUnsignedInt(PacketUtil.byteAt(decrypted, 0)));
        int secondLongOffset = firstLongOffset + 8;
        locationMMInfo.setFirstLong(NumberConverter.toLong(PacketUtil.copyRange(decrypted, firstLongOffset, 8)));
        int firstIntOffset = secondLongOffset + 8;
        locationMMInfo.setSecondLong(NumberConverter.toLong(PacketUtil.copyRange(decrypted, secondLongOffset, 8)));
        int secondIntOffset = firstIntOffset + 4;
        locationMMInfo.setFirstInt(NumberConverter.toInt(PacketUtil.copyRange(decrypted, firstIntOffset, 4)));
        locationMMInfo.setSecondInt(NumberConverter.toInt(PacketUtil.copyRange(decrypted, secondIntOffset, 4)));
        LogUtil.logInfo("[MM Data] decode total cost:" + (System.currentTimeMillis() - startTime));
        return locationMMInfo;
    }

    @Override
    public byte[] encode(LocationMMInfo locationMMInfo, String key) {
        if (locationMMInfo == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        ArrayList parts = new ArrayList();
        // Element 3 of the int's four bytes becomes the lone prefix byte that decode expects at
        // offset 0.
        parts.add(new byte[]{NumberConverter.fromInt(locationMMInfo.getPrefix())[3]});
        parts.add(NumberConverter.fromLong(locationMMInfo.getFirstLong()));
        parts.add(NumberConverter.fromLong(locationMMInfo.getSecondLong()));
        // Each int adds four bytes, matching the 4-byte reads at 17 and 21 in decode.
        parts.add(NumberConverter.fromInt(locationMMInfo.getFirstInt()));
        parts.add(NumberConverter.fromInt(locationMMInfo.getSecondInt()));
        try {
            long encryptStart = System.currentTimeMillis();
            // If encryption or wrapping throws, the error is logged and null is returned.
            byte[] encrypted = CipherUtil.encrypt(PacketUtil.concat(parts), key);
            LogUtil.logInfo("[MM Data] encode encrypt cost:" + (System.currentTimeMillis() - encryptStart));
            byte[] packet = PacketUtil.wrapWithHeader(encrypted, locationMMInfo.getHeader());
            LogUtil.logInfo("[MM Data] encode total cost:" + (System.currentTimeMillis() - startTime));
            return packet;
        } catch (Throwable throwable) {
            LogUtil.logError("加密失败:" + Log.getStackTraceString(throwable));
            return null;
        }
    }
}
