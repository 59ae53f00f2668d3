package m;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.didi.bluetooth.protocol.verify.VerifyInfo;

import org.junit.Test;

/** The Bluetooth protocol's verify messages: a header byte (the command), then the fields. */
public class VerifyInfoConverterTest {

    private final VerifyInfoConverter codec = new VerifyInfoConverter();

    @Test
    public void verifyInfoAndResultGoThroughThePacket() {
        VerifyInfo info = new VerifyInfo();
        info.setCmdId(1);
        info.setRsv(2);
        info.setDeviceInfo("car-7");
        VerifyInfo back = codec.decode(codec.encode(info, null), null);
        assertEquals(1, back.getCmdId());
        assertEquals(2, back.getRsv());
        assertEquals("car-7", back.getDeviceInfo());

        VerifyInfo result = new VerifyInfo();
        result.setCmdId(4);
        result.setVerifyResult(200);
        byte[] packet = codec.encode(result, null);
        assertArrayEquals(new byte[]{4, 0, (byte) 200}, packet);
        assertEquals(200, codec.decode(packet, null).getVerifyResult());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aResultThatDoesNotFitOneByteIsRefused() {
        VerifyInfo result = new VerifyInfo();
        result.setCmdId(4);
        result.setVerifyResult(256);
        codec.encode(result, null);
    }
}
