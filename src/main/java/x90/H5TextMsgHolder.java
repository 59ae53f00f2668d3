/*
 * Shows a message row whose body is HTML text when present and plain text otherwise, together with
 * the title, unread dot and push time. findViews looks up the views before the base attaches the
 * click listener. bind fills them after the base records the show event.
 */
package x90;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.DateFormatUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import tj.MsgListAdapter;

/**
 * 展示H5 text的消息
 */
public class H5TextMsgHolder extends BaseMsgHolder  {

    public KfTextView contentView;

    public KfTextView title;

    public KfTextView pushTimeView;

    public H5TextMsgHolder(View itemView, MsgListAdapter.UnreadCountCallback callBack) {
        super(itemView,callBack);
    }


    @Override
    public void findViews() {
        contentView = rootView.findViewById(R.id.text_content);
        title = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeView = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.findViews();
    }

    @Override
    public void bind(HomeMsg msg, int pos) {
        super.bind(msg, pos);

        contentView.setVisibility(View.VISIBLE);
        // A null or empty H5 text falls back to the plain text field, so the body view is always
        // visible.
        if (TextUtils.isEmpty(msg.mH5Text)) {
            contentView.setText(msg.mText);
        } else {
            // The H5 text is parsed as HTML, the resulting spanned text is turned into a plain
            // String by the concatenation, and that string is parsed as HTML again. The second
            // result is what is shown.
            Spanned spaned = Html.fromHtml("" + Html.fromHtml(msg.mH5Text));
            contentView.setText(spaned);
        }

        if (!TextUtil.isEmpty(msg.mTitle)){
            title.setText(msg.mTitle);
            title.setVisibility(View.VISIBLE);
            // The dot shows only for an unread message with a title, and the else branch hides it
            // regardless of read state.
            readStatusView.setVisibility(msg.isRead()?View.GONE:View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
    }

    private void showPushTime(long pushTimeInSeconds){
        // Zero or negative hides the time; otherwise seconds become milliseconds, for example 60
        // to 60000.
        if (pushTimeInSeconds > 0){
            pushTimeView.setVisibility(View.VISIBLE);
            pushTimeView.setText(DateFormatUtil.formatTime(1000*pushTimeInSeconds,"MM月dd日 HH:mm"));
        }else {
            pushTimeView.setVisibility(View.GONE);
        }
    }
}
