package start;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltelin.driver.R;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.message.widgets.Speaker;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.msg.msgbox.view.MsgListTab;
import com.peltelin.driver.msg.msgbox.view.viewpager.MsgPagerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import backend.endpoints.HomeMessages;

/**
 * The start command's run of a signed-in driver at home: home shows the driver's data from the
 * backend stand-in; the title bar's message button opens the message box, where the driver opens
 * the voice tab and plays a message; the person center button opens the person center; a deep link
 * handed to home opens its page.
 */
public class AppStartHome extends AppStart {

    @Test
    public void homeMessagesPersonCenterAndALink() throws Exception {
        run = "home";
        // what the message server holds for the driver
        long now = System.currentTimeMillis() / 1000;
        HomeMessages box = HomeMessages.of(BackendServer.start().getState());
        BackendServer.get().getState().driver.name = "Li Wei";
        box.add(0, "Notices", "m1", "Welcome", "Your account is active", null, now - 60);
        String voice = BackendServer.get().getBaseUrl() + "/msg/dGetMsgVoice?msg_id=m2";
        box.add(1, "Voice", "m2", "Dispatch", "Listen to today's notice", voice, now - 30);
        synchronized (box) {
            box.voices.put("m2", "ID3 today's notice".getBytes("UTF-8"));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        MainActivity home = signIn("13800138001");

        tap(home, R.id.msg_center_btn);
        followStartedActivities();
        MsgBoxActivity messages = (MsgBoxActivity) front();
        waitFor(() -> shownList(messages) != null);
        MsgListTab tabs = messages.findViewById(R.id.msg_list_tab);
        System.out.println("== tapped the tab \"" + tabs.getTabView(1).getText() + "\"");
        tabs.getTabView(1).performClick();
        frames(messages, 1000);
        waitFor(() -> shownList(messages) != null);
        View message = shownList(messages).getChildAt(0);
        System.out.println("== tapped the speaker of the message");
        Speaker speaker = message.findViewById(R.id.speaker);
        speaker.performClick();
        settle();
        System.out.println("== the speaker plays the voice: " + speaker.isPlaying());
        show(messages);
        System.out.println("== tapped the title bar's back");
        messages.getTitleBar().getBackView().performClick();
        waitFor(messages::isFinishing);

        tap(home, R.id.personal_center_btn);
        frames(home, 1000);
        System.out.println("== the drawer holds " + home.getSupportFragmentManager()
                .findFragmentById(R.id.home_v2_drawer_content).getClass().getSimpleName());
        show(home);
        home.onBackPressed();
        settle();

        System.out.println("== a link opens on home: unidriver://home/setting");
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://home/setting")));
        followStartedActivities();
    }

    /** The list of the page in front once it shows rows (laid out at a phone's size), or null. */
    private static RecyclerView shownList(MsgBoxActivity activity) {
        ViewPager pager = activity.findViewById(R.id.msg_list_viewpager);
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() == 0) {
            return null;
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        View page = ((MsgPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = page == null ? null : page.findViewById(R.id.hh_msg_list);
        return list != null && list.getChildCount() > 0 ? list : null;
    }
}
