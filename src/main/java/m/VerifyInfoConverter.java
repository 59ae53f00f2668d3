/*
 * Converts VerifyInfo objects to and from byte packets for two command ids: 1 carries a reserved
 * byte plus device text, and 4 carries a reserved byte plus a one-byte result. decode reads the
 * command id from the head of the packet and fills only the fields of that command. encode builds
 * the body fields in order and then adds the command id in front, so both directions use the
 * layout command id, reserved byte, payload. Each branch logs how long it took.
 */
package m;

import com.didi.bluetooth.protocol.verify.VerifyInfo;

import i.BleDataConverter;
import i.ByteArrayUtils;
import i.NumberCodec;
import l.BtLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换：验证信息、验证结果的编解码
 */
public class VerifyInfoConverter extends BleDataConverter<VerifyInfo> {

    public VerifyInfoConverter() {
    }

    @Override
    public VerifyInfo decode(byte[] value, String serviceUuid) {
        // A null or empty packet yields null rather than a VerifyInfo with defaults.
        if (value == null || value.length == 0) {
            return null;
        }

        long bengintime = System.currentTimeMillis();
        int totalLenth = value.length; //总长度
        // Sized one byte smaller than the input, for the bytes that follow the one-byte command
        // id.
        byte[] byteArray = new byte[totalLenth - 1];

        int cmdId = ByteArrayUtils.extractHeader(value, byteArray);   //cmdId = 1/或4
        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.setCmdId(cmdId);

        // A command id other than 1 or 4 returns a VerifyInfo with only cmdId set.
        if(cmdId == 1){  //VERIFY_INFO 0x01  验证信息

            // The reserved byte sits at index 0 of the body and is read as unsigned.
            int rsv = NumberCodec.byteToUnsignedInt(ByteArrayUtils.byteAt(byteArray, 0));;
            byte[] deviceInfoBytes = ByteArrayUtils.copyRange(byteArray, 1, totalLenth - 2); //获取设备信息
            // Decoded with the platform default charset, the same one encode uses with getBytes.
            String deviceInfo = new String(deviceInfoBytes);        //转为字符串

            verifyInfo.setRsv(rsv);
            verifyInfo.setDeviceInfo(deviceInfo);

            BtLog.logInfo("[Verify Info] decode cost:" + (System.currentTimeMillis() - bengintime));
        }else if(cmdId == 4){ // VERIFY_RESULT 0x04 验证结果

            int rsv = NumberCodec.byteToUnsignedInt(ByteArrayUtils.byteAt(byteArray, 0));;
            // The result byte sits at index 1, right after the reserved byte.
            int verifyResult = NumberCodec.byteToUnsignedInt(ByteArrayUtils.byteAt(byteArray, 1));;   //无符号
            verifyInfo.setRsv(rsv);
            verifyInfo.setVerifyResult(verifyResult);

            BtLog.logInfo("[Verify Result] decode cost:" + (System.currentTimeMillis() - bengintime));
        }

        return verifyInfo;
    }

    @Override
    public byte[] encode(VerifyInfo value, String serviceUuid) {

        if (value == null) {
            return null;
        }
        byte[] packetValue = null;

        long bengintime = System.currentTimeMillis();
        if(value.getCmdId() == 1){  //0x01

            List<byte[]> packetList = new ArrayList<>();
            // 字段1
            byte[] rsv = NumberCodec.fromInt(value.getRsv());
            // Keeps only the last of the four bytes from fromInt, so values above 255 are cut
            // to one byte.
            byte[] rsvBytes = new byte[]{rsv[3]};
            packetList.add(rsvBytes);


            // 字段2
            String deviceInfo = value.getDeviceInfo();
            // A null device info is encoded as empty text, so the packet holds only the command id
            // and the reserved byte.
            if (deviceInfo == null) {
                deviceInfo = "";
            }
            packetList.add(deviceInfo.getBytes());

            // Fields are joined in list order, reserved byte first, matching the order decode
            // reads.
            packetValue = ByteArrayUtils.concatAll(packetList);
            BtLog.logInfo("[Verify Info] encode cost:" + (System.currentTimeMillis() - bengintime));

        }else if(value.getCmdId() == 4){ //0x04

            List<byte[]> packetList = new ArrayList<>();
            // 字段1
            byte[] rsv = NumberCodec.fromInt(value.getRsv());
            byte[] rsvBytes = new byte[]{rsv[3]};
            packetList.add(rsvBytes);

            //字段2
            int verDeviceResult = value.getVerifyResult();
            // Only 0 to 255 fit the one-byte field, so 300 or -1 throws here instead of being cut
            // the way rsv is.
            if (verDeviceResult < 0 || verDeviceResult > 255) {
                throw new IllegalArgumentException("Invalid verify value");
            }

            byte[] verDeviceResultBytes = new byte[]{NumberCodec.fromInt(verDeviceResult)[3]};
            packetList.add(verDeviceResultBytes);

            packetValue = ByteArrayUtils.concatAll(packetList);
            BtLog.logInfo("[Verify Result] encode cost:" + (System.currentTimeMillis() - bengintime));
        }

        // The command id is added as the leading byte that decode takes as its header.
        byte[] valueWithCmdId = ByteArrayUtils.prependByte(packetValue, value.getCmdId());
        return valueWithCmdId;
    }
}
