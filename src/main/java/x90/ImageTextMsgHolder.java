/*
 * Shows a message row with a network image, text, title, unread dot and push time. findViews
 * records the text view's original colors before any binding. bind uses them to undo the link
 * color when a recycled row later shows a message without a portal URL. The body text is finally
 * replaced with a version highlighted in TEXT_SPECIAL_COLOR.
 */
package x90;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.tools.utils.DateFormatUtil;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;

import tj.MsgListAdapter;

/**
 * 带图的文本消息
 */
public class ImageTextMsgHolder extends BaseMsgHolder {

    public KfTextView content;

    public NetImageView imageView;

    public KfTextView title;

    public KfTextView pushTimeView;

    /**
     * Captured once from the layout in findViews. bind restores it so a link color does not carry
     * over to the next message shown in this row.
     */
    private ColorStateList defaultContentColors;

    public final static String TEXT_SPECIAL_COLOR = "#46648C";

    public ImageTextMsgHolder(View itemView, MsgListAdapter.UnreadCountCallback callBack) {
        super(itemView,callBack);
    }

    @Override
    public void findViews() {
        content = rootView.findViewById(R.id.text_content);
        // Read before any bind changes the color, so the value is the layout's own colors.
        defaultContentColors = content.getTextColors();
        imageView = rootView.findViewById(R.id.image_content);
        title = rootView.findViewById(R.id.tv_titlebar_title);
        pushTimeView = rootView.findViewById(R.id.push_time);
        readStatusView = rootView.findViewById(R.id.readStatusIv);
        super.findViews();
    }

    @Override
    public void bind(HomeMsg msg, int pos) {
        super.bind(msg, pos);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageUrl(msg.mPicUrl);
        content.setVisibility(View.VISIBLE);
        content.setText(msg.mText);
        // The color is changed when a portal link exists and restored to the default otherwise.
        if (!TextUtils.isEmpty(msg.mPortalUrl)){
            //如果消息带有跳转链接，文字变色。突出点击区域
            content.setTextColor(content.getContext().getResources().getColor(R.color.color_323233));
        } else {
            content.setTextColor(defaultContentColors);
        }
        // Replaces the plain text set above, so the highlighted text built by TextUtil is what
        // stays on screen.
        content.setText(TextUtil.highlightSpecialText(msg.mText,TEXT_SPECIAL_COLOR));
        if (!TextUtil.isEmpty(msg.mTitle)){
            title.setText(msg.mTitle);
            title.setVisibility(View.VISIBLE);
            // The unread dot appears only when the title is non-empty and the message is unread.
            readStatusView.setVisibility(msg.isRead()?View.GONE:View.VISIBLE);
        }else {
            title.setVisibility(View.GONE);
            readStatusView.setVisibility(View.GONE);
        }
        showPushTime(msg.mPushTimeInSeconds);
    }

    private void showPushTime(long pushTimeInSeconds) {
        // Zero or negative hides the time; otherwise seconds are scaled to milliseconds, for
        // example 60 to 60000, before formatting.
        if (pushTimeInSeconds > 0) {
            pushTimeView.setVisibility(View.VISIBLE);
            pushTimeView.setText(DateFormatUtil.formatTime(1000 * pushTimeInSeconds, "MM月dd日 HH:mm"));
        } else {
            pushTimeView.setVisibility(View.GONE);
        }
    }
}
