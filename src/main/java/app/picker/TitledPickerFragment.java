/*
 * Shows the day, hour and minute columns of BasePickerFragment in a dialog-style layout with its
 * own title, a confirm button and a close icon. A title or message given before the view exists is
 * held in a field, and initView applies it from onViewCreated. prepareItems puts a "now" entry
 * first among the first day's hours, and toMillis returns 0 when that entry is picked. Any other
 * pick is rebuilt from the start calendar of timeHelper. Confirming calls notifySelection and then
 * dismisses.
 */
package app.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.NumberUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.kf.universal.pay.onecar.util.DisplayUtil;

import java.util.Calendar;
import java.util.List;

public class TitledPickerFragment extends BasePickerFragment {
    public CharSequence title;
    public String message;
    public CommonPopupTitleBar titleBar;

    /**
     * The message is applied at once only when the title bar exists and the text is non-empty.
     * Otherwise it is stored for initView, so an empty message set after creation is never shown.
     */
    public void setMessage(String message) {
        if (titleBar != null && !TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        } else {
            this.message = message;
        }
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        TextView tvTitle = (TextView)view.findViewById(R.id.title_bar2);
        View rlRoot = view.findViewById(R.id.rl_root);
        View containertitleBar2 = view.findViewById(R.id.containertitle_bar);

        // The title is written to both the CommonPopupTitleBar and the title_bar2 text.
        if(title != null){
            titleBar.setTitle(title.toString());
            tvTitle.setText(title.toString());
        }

        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm2);

        View ivClose = view.findViewById(R.id.imageClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title bar is hidden in favour of the second container. Its left and right listeners
        // therefore act only if the bar is shown again, while tvConfirm and the close icon handle
        // the visible clicks.
        titleBar.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.VISIBLE);
        containertitleBar2.setVisibility(View.VISIBLE);
        rlRoot.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });

        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public List<PickerNode<TextPickerItem>> prepareItems(List<PickerNode<TextPickerItem>> items) {
        // The list must be non-empty and its first node must have a non-null pointList. The now
        // entry becomes index 0 of the first day's hours, which moves that day's real hours down
        // by one index.
        PickerNode<TextPickerItem> now = new PickerNode<TextPickerItem>(new TextPickerItem(getResources().getString(R.string.now)));
        items.get(0).pointList.add(0, now);
        return items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initView(rootView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both padding values are 25dp, converted to pixels for the current screen. The minute
        // column has no digit-only pattern, unlike the hour column.
        setPickerConfig(new PickerConfig.Builder()
                .setColumnWeights(2,1,1)
                .setColumnUnits("", getString(R.string.time_picker_hour), getString(R.string.time_picker_min))
                .setColumnPatterns("", "^[0-9]*$", "")
                .setPadding(DisplayUtil.dip2px(getContext(), 25), DisplayUtil.dip2px(getContext(), 25))
                .build());
    }

    @Override
    public int getPickerId() {
        return R.id.time_picker;
    }

    @Override
    public long toMillis(Calendar calendar, List<TextPickerItem> selected, int[] indexes) {
        // "now" selected
        if (indexes.length > 1 && indexes[0] == 0 && indexes[1] == 0) {
            // Index 0 in both the day and hour columns is exactly the inserted now entry, and 0
            // stands for that choice.
            return 0;
        }
        // The passed calendar is replaced, so the result always counts from the start calendar of
        // timeHelper. indexes[0] is a plain day count with no offsets; for example, index 2 is two
        // days after the start date.
        calendar = timeHelper.getStartCalendar();
        calendar.add(Calendar.DATE, indexes[0]);
        // Hours are read from the item text rather than from indexes[1], so the now entry shifting
        // the first day's indexes does not change the result. Non-numeric text leaves the field as
        // the start calendar had it.
        if (selected.size() > 1 && NumberUtil.isNumeric(selected.get(1).getData())) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(selected.get(1).getData()));
        }
        if (selected.size() > 2 && NumberUtil.isNumeric(selected.get(2).getData())) {
            calendar.set(Calendar.MINUTE, Integer.valueOf(selected.get(2).getData()));
        }
        return calendar.getTimeInMillis();
    }

    /**
     * A null title passed after creation is only stored and never shown, because initView has
     * already run by then.
     */
    public void setTitle(CharSequence title) {
        if (titleBar != null && title != null) {
            titleBar.setTitle(title.toString());
            ((TextView) rootView.findViewById(R.id.title_bar2)).setText(title.toString());
        } else {
            this.title = title;
        }
    }

    /**
     * Reports the selection first, then closes the dialog.
     */
    private void confirm() {
        notifySelection();
        dismiss();
    }
}
