/*
 * Checks that `copyLocalPoi` gives the copy its own jump info: blanking the copy's content to ""
 * leaves the source's "Go" untouched, so the two cannot share that object.
 */
package ef0;

import static org.junit.Assert.assertEquals;

import com.sdk.poibase.model.ContentAndColor;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiExtendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiRecordUtilsTest {

    @Test
    public void theLocalCopyBlanksItsOwnJumpInfoNotTheSources() {
        RpcPoi rpc = new RpcPoi();
        rpc.extend_info = new RpcPoiExtendInfo();
        rpc.extend_info.jumpInfo = new ContentAndColor();
        rpc.extend_info.jumpInfo.content = "Go";

        RpcPoi copy = PoiRecordUtils.copyLocalPoi(rpc, "en");

        assertEquals("", copy.extend_info.jumpInfo.content);
        assertEquals("Go", rpc.extend_info.jumpInfo.content);
    }
}
