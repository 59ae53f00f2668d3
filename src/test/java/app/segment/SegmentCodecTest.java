package app.segment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The segment codec: a payload split into packets of at most 15 data bytes comes back whole from
 * merge once its last packet is in.
 */
public class SegmentCodecTest {

    @Test
    public void aSplitMessageMergesBackToThePayload() {
        byte[] payload = "order 42 arrived at Station".getBytes(StandardCharsets.UTF_8);

        List<byte[]> packets = SegmentCodec.split(payload);
        assertEquals(2, packets.size());
        assertNull(SegmentCodec.merge(packets.get(0)));

        assertArrayEquals(payload, SegmentCodec.merge(packets.get(1)));
    }
}
