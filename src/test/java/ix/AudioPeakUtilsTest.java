package ix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The peak check of recorded audio bytes. */
public class AudioPeakUtilsTest {

    @Test
    public void noDataIsADataError() {
        assertEquals(-1, AudioPeakUtils.checkPeakCount(null, 0, 1000, 3));
    }
}
