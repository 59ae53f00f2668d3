/*
 * Calls ReportingShareCallback and ReportingBaseCallback by hand. It then reads what landed in the
 * static ShareReporter.REPORTED list and in a delegate that records each call it gets. The first
 * test checks the order and content of reports against the delegate's calls, including a null
 * platform. The second goes through the ShareManager singleton's default callback. REPORTED is
 * shared static state, so it is emptied before each test.
 */
package qc;

import static org.junit.Assert.assertEquals;

import com.didi.onekeyshare.entity.SharePlatform;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sharereport.ShareReporter;

/**
 * The share module's reporting callbacks: each result is reported under the platform's name with
 * the caller's params before it reaches the wrapped callback; a result without a platform is only
 * handed on.
 */
public class ReportingShareCallbackTest {

    /**
     * Each delegate method appends one line here, so the list's order is the order in which the
     * wrapped callback was reached.
     */
    private final List<String> heard = new ArrayList<>();

    private final Callbacks.ShareCallback delegate = new Callbacks.ShareCallback() {
        @Override
        public void onFail(SharePlatform platform, int errorCode) {
            heard.add("fail " + platform + " " + errorCode);
        }

        @Override
        public void onSuccess(SharePlatform platform) {
            heard.add("success " + platform);
        }

        @Override
        public void onFail(SharePlatform platform) {
            heard.add("fail " + platform);
        }

        @Override
        public void onCancel(SharePlatform platform) {
            heard.add("cancel " + platform);
        }
    };

    @Before
    public void clear() {
        // REPORTED is static; without clearing it, sizes and indexes would count reports left by
        // earlier tests.
        ShareReporter.REPORTED.clear();
    }

    @Test
    public void eachResultIsReportedThenHandedOn() {
        Map<String, String> params = new HashMap<>();
        params.put("scene", "trip_end");
        ReportingShareCallback callback = new ReportingShareCallback(delegate, params);

        callback.onSuccess(SharePlatform.WXCHAT_PLATFORM);
        callback.onFail(SharePlatform.WXMOMENTS_PLATFORM, -2);
        // A null platform is handed on, showing up as "cancel null" in heard, but adds no report,
        // which is why four calls give three reports.
        callback.onCancel(null);
        // The base callback reports the cancel too, so its report is the third entry, after the
        // success and the fail.
        new ReportingBaseCallback(delegate, params).onCancel(SharePlatform.ALIPAY_FRIEND_PLAFORM);

        assertEquals(3, ShareReporter.REPORTED.size());
        assertEquals("WXCHAT_PLATFORM", ShareReporter.REPORTED.get(0).platform);
        assertEquals("success", ShareReporter.REPORTED.get(0).status);
        assertEquals("trip_end", ShareReporter.REPORTED.get(0).params.get("scene"));
        assertEquals("fail", ShareReporter.REPORTED.get(1).status);
        assertEquals("cancel", ShareReporter.REPORTED.get(2).status);
        assertEquals("ALIPAY_FRIEND_PLAFORM", ShareReporter.REPORTED.get(2).platform);
        assertEquals(List.of("success WXCHAT_PLATFORM", "fail WXMOMENTS_PLATFORM -2", "cancel null",
                "cancel ALIPAY_FRIEND_PLAFORM"), heard);
    }

    @Test
    public void aFailedShareIsReportedOnce() {
        ShareManager.getInstance().setListener(new ReportingShareCallback(delegate, new HashMap<>()));

        ((Callbacks.ShareCallback) ShareManager.getInstance().getDefaultCallback())
                .onFail(SharePlatform.WXCHAT_PLATFORM, -2);

        // The default callback's onFail with a code reaches the delegate through both onFail
        // overloads, as the two heard lines show, yet only one fail report is added.
        assertEquals(1, ShareReporter.REPORTED.size());
        assertEquals("fail", ShareReporter.REPORTED.get(0).status);
        assertEquals(List.of("fail WXCHAT_PLATFORM", "fail WXCHAT_PLATFORM -2"), heard);
    }
}
