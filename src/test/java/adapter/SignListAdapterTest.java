/*
 * Binds a SignListAdapter inside a real RecyclerView on a Robolectric activity and lays it out at
 * 1080 x 1920 so the rows are created. It then reads the bound views and clicks them, recording
 * each listener call as a string, in order. A second test binds one view holder twice, first to a
 * channel that is not clickable and then to one that is, to show the row's enabled state is set on
 * every bind.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.payment.sign.R;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.Insurance;
import com.didi.payment.sign.server.bean.SignInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SignListAdapter binding the sign list's rows in a list as its page would: the contracts of the
 * channels the sign SDK can sign, then the automatic switches, then the insurance entry; a row's
 * tap, a switch's flip and the insurance link reach the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignListAdapterTest {

    /**
     * Builds a sign row for a channel. Status 1 gets the already-opened button text and any other
     * status gets the go-open text. Every row built here is clickable unless the test changes it.
     */
    private static SignInfo sign(int channelId, int status, String title) {
        SignInfo info = new SignInfo();
        info.channelId = channelId;
        info.signStatus = status;
        info.title = title;
        info.itemClickable = true;
        info.buttonMsg = status == 1 ? "已开通" : "去开通";
        return info;
    }

    @Test
    public void rowsAreBoundAndTheirTapsReachThePage() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            activity.setContentView(list);
            SignListAdapter adapter = new SignListAdapter(activity);
            // The listener appends to this list, so the final assertion checks both which
            // callbacks fired and their order.
            List<Object> events = new ArrayList<>();
            adapter.setListener(new SignListAdapter.SignActionListener() {
                @Override
                public void onSignClick(SignInfo signInfo) {
                    events.add("sign " + signInfo.channelId);
                }

                @Override
                public void onAutoPaySwitch(AutoPayInfo autoPayInfo, boolean isOpen) {
                    events.add(autoPayInfo.title + " " + isOpen);
                }

                @Override
                public void onUpgradeClick(SignInfo signInfo) {
                    events.add("upgrade " + signInfo.upgradeChannelId);
                }
            });
            SignInfo wechat = sign(133, 1, "微信");
            // The upgrade channel id and notice are what the test expects to show the upgrade
            // block on this row; the month-pay row, which has neither, hides it.
            wechat.upgradeChannelId = 194;
            wechat.subNoticeDesc = "升级后免密支付";
            SignInfo month = sign(408, 0, "月付");
            month.channelDesc = "先用后付";
            AutoPayInfo auto = new AutoPayInfo();
            auto.title = "自动切换";
            Insurance insurance = new Insurance();
            insurance.isShow = 1;
            insurance.richText = "账户安全险{已保障}";
            insurance.textUrl = "https://pay.example/insurance";
            insurance.check = 1;

            adapter.setData(new ArrayList<>(Arrays.asList(wechat, sign(999, 0, "未知渠道"), month)),
                    Arrays.asList(auto), insurance);
            list.setAdapter(adapter);
            // Measuring and laying out by hand makes the RecyclerView create and bind its
            // children, so getChildAt can reach them.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);

            // the channel the sign SDK has no service for is left out
            assertEquals(4, adapter.getItemCount());
            // After the dropped channel the children run: 0 WeChat, 1 month pay, 2 the automatic
            // switch, 3 insurance.
            View first = list.getChildAt(0);
            assertEquals("微信", ((TextView) first.findViewById(R.id.sign_card_content)).getText().toString());
            assertEquals("已开通", ((TextView) first.findViewById(R.id.sign_card_status_info)).getText().toString());
            assertEquals(View.GONE, first.findViewById(R.id.sign_card_tag).getVisibility());
            assertEquals(View.VISIBLE, first.findViewById(R.id.sign_list_upgrade_layout).getVisibility());
            assertEquals(activity.getString(R.string.sign_list_upgrade_btn),
                    ((TextView) first.findViewById(R.id.sign_list_upgrade_btn)).getText().toString());
            View second = list.getChildAt(1);
            assertEquals(activity.getString(R.string.wallet_sign_month_pay_tag),
                    ((TextView) second.findViewById(R.id.sign_card_tag)).getText().toString());
            assertEquals("先用后付", ((TextView) second.findViewById(R.id.sign_card_detail_info)).getText().toString());
            assertEquals(View.GONE, second.findViewById(R.id.sign_list_upgrade_layout).getVisibility());
            // The braces of the rich text do not appear in the shown text: "账户安全险{已保障}" binds as
            // "账户安全险已保障".
            assertEquals("账户安全险已保障",
                    ((TextView) list.getChildAt(3).findViewById(R.id.tv_insurance_text)).getText().toString());

            first.performClick();
            first.findViewById(R.id.sign_list_upgrade_btn).performClick();
            View autoSwitch = list.getChildAt(2).findViewById(R.id.auto_pay_card_switch);
            // The switch starts selected although only the title is set on the AutoPayInfo; one
            // click clears it and reports false.
            assertTrue(autoSwitch.isSelected());
            autoSwitch.performClick();
            assertFalse(autoSwitch.isSelected());
            assertEquals(Arrays.asList("sign 133", "upgrade 194", "自动切换 false"), events);

            // Tapping the insurance row starts an activity whose URL extra is the insurance
            // textUrl.
            list.getChildAt(3).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://pay.example/insurance", opened.getStringExtra(AbsPlatformWebPageProxy.EXTRA_URL));
        } finally {
            // Pauses, stops and destroys the activity even when an assertion has failed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aRecycledRowOfAClosedChannelOpensWhenBoundToAClickableOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = controller.get();
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            SignListAdapter adapter = new SignListAdapter(activity);
            SignInfo closed = sign(408, 0, "月付");
            // The same channel as below, only not clickable, so the bound row must come out
            // disabled.
            closed.itemClickable = false;
            adapter.setData(new ArrayList<>(Arrays.asList(closed)), null, null);
            // The holder is created and bound by hand rather than by layout, so the same holder is
            // reused for the second bind, as a recycled row would be.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, SignListAdapter.TYPE_SIGN);
            adapter.onBindViewHolder(holder, 0);
            assertFalse(holder.itemView.isEnabled());

            adapter.setData(new ArrayList<>(Arrays.asList(sign(408, 0, "月付"))), null, null);
            adapter.onBindViewHolder(holder, 0);
            assertTrue(holder.itemView.isEnabled());
            // The arrow icon must also become visible on the rebind.
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.sign_card_arrow_icon).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
