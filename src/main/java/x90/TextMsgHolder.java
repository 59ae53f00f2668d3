/*
 * Shows a plain text message row: the body text, the title with its unread dot, and the push time.
 * findViews looks up the views from the row layout and then lets the base attach the click
 * listener. bind fills the views after the base records the show event.
 */
package x90;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.DateFormatUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import tj.MsgListAdapter;

/**
 * 消息列表但文本，显示标题内容时间
 */
public class TextMsgHolder extends BaseMsgHolder implements View.OnClickListener {

    public KfTextView content;

    public KfTextView title;

    public KfTextView pushTime;

    public TextMsgHolder(View itemView, MsgListAdapter.UnreadCountCallback callBack) {
        super(itemView,callBack);
    }

    @Override
    public void findViews() {
        content = rootView.findViewById(R.id.tv_content);
        title = rootView.findViewById(R.id.tv_titlebar_title);
        pushTime = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.findViews();
    }

    /** 在当前展示的视图上展示数据(如...标题、摘要...) */
    @Override
    public void bind(HomeMsg msg, int pos) {
        super.bind(msg, pos);
        if (null != msg){
            showContent(msg.mText);
        }
        if (!TextUtil.isEmpty(msg.mTitle)){
            title.setText(msg.mTitle);
            title.setVisibility(View.VISIBLE);
            // The unread dot shows only for an unread message with a non-empty title and is hidden
            // otherwise.
            readStatusView.setVisibility(msg.isRead()?View.GONE:View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
    }

    /**
     * A null or empty text hides the body without clearing the text a recycled row held before.
     * Non-empty text is set and the view is made visible.
     */
    public final void showContent(String text){
        int visibility = View.VISIBLE;
        if (TextUtil.isEmpty(text)){
            visibility = View.GONE;
        }else {
            content.setText(text);
        }
        content.setVisibility(visibility);
    }

    private void showPushTime(long pushTimeInSeconds) {
        // Zero or negative hides the time; otherwise seconds become milliseconds, for example 120
        // to 120000, which are formatted as month, day, hour and minute.
        if (pushTimeInSeconds > 0) {
            pushTime.setVisibility(View.VISIBLE);
            pushTime.setText(DateFormatUtil.formatTime(1000 * pushTimeInSeconds, "MM月dd日 HH:mm"));
        } else {
            pushTime.setVisibility(View.GONE);
        }
    }

}
