/*
 * Feeds a RecyclerView with up to three kinds of rows in a fixed order: all SignInfo rows, then
 * all AutoPayInfo rows, then at most one insurance row at the end. setData (or setSignInfos) drops
 * SignInfo entries whose channel ChannelValidator rejects, copies the data into the adapter's own
 * lists and refreshes the whole list. getItemCount and getItemViewType work out the row kinds from
 * the list sizes, and onBindViewHolder turns the adapter position into an index into the matching
 * list. Each inner ViewHolder reads the shared lists, glide and noPwdMode, and passes taps to the
 * SignActionListener, except the insurance row, which opens its web page itself. noPwdMode is read
 * both when sign rows are inflated and on each bind, so it should be set before the first layout.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.didi.payment.sign.R;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.Insurance;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.widget.SpanTextView;
import com.kf.universal.pay.sdk.util.UIUtils;

import channel.ChannelValidator;
import td.ClickTracker;
import web.WebPageLauncher;
import web.WebPageParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 签约项列表Adapter
 * - 根据signInfos展示签约项列表;
 * - 为外部提供set方法为signInfos进行更新;
 * - Item点击事件
 * - 额外展示自动切换的项
 */
public class SignListAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder; TYPE_SIGN is
     * the fallback branch there, so any other type value inflates a sign row.
     */
    public static final int TYPE_SIGN = 1;
    public static final int TYPE_AUTO_PAY = 2;
    public static final int TYPE_INSURANCE = 3;


    /**
     * Adapter-owned lists: setData clears and refills them instead of keeping the caller's lists,
     * and their sizes define the position ranges used for row types.
     */
    public List<SignInfo> signInfos = new ArrayList<>();
    public List<AutoPayInfo> autoPayInfos = new ArrayList<>();
    /**
     * Holds the passed object itself, not a copy; a null value or an isShow other than 1 hides the
     * trailing row.
     */
    public Insurance insurance;

    /**
     * Used for resources, tracking, dp conversion and, when it is an Activity, as the host for
     * insurance web pages.
     */
    public Context context;
    /**
     * May be null; every tap handler checks it before calling, and the auto-pay switch doesn't
     * even toggle without it.
     */
    public SignActionListener listener;

    /**
     * One Glide request manager tied to the constructor's context, shared by all three holder
     * types for image loading.
     */
    public RequestManager glide;
    public boolean noPwdMode;

    public void setNoPwdMode(boolean noPwdMode) {
        this.noPwdMode = noPwdMode;
    }

    public SignListAdapter(Context context) {
        this.context = context;
        this.glide = Glide.with(context);
    }

    /**
     * Replaces the sign rows, but because it passes null for the rest, it also empties the
     * auto-pay rows and drops the insurance row.
     */
    public void setSignInfos(List<SignInfo> signInfos) {
        setData(signInfos, null,null);
    }

    public final boolean isValidChannel(SignInfo info) {
        return ChannelValidator.isSupported(info.channelId);
    }
    @Override
    public int getItemViewType(int position) {
        // With 3 sign infos and 2 auto-pay infos, positions 0-2 are TYPE_SIGN and 3-4 are
        // TYPE_AUTO_PAY. Position 5 falls through to TYPE_INSURANCE, which getItemCount only
        // exposes when hasInsurance() is true.
        if (position < signInfos.size()) {
            return TYPE_SIGN;
        }
        if (position < signInfos.size() + autoPayInfos.size()) {
            return TYPE_AUTO_PAY;
        }
        return TYPE_INSURANCE;
    }
    public final boolean hasInsurance() {
        return insurance != null && insurance.isShow == 1;
    }

    /**
     * Removes unsupported channels in place through the iterator, so the list passed in is
     * shortened too and must allow Iterator.remove. It returns that same list object, or null for
     * null input.
     */
    public final List<SignInfo> filterValid(List<SignInfo> signInfos) {
        if (signInfos == null) {
            return null;
        }
        Iterator<SignInfo> iterator = signInfos.iterator();
        // 过滤掉有问题的渠道
        while (iterator.hasNext()) {
            SignInfo current = iterator.next();
            if (!isValidChannel(current)) {
                iterator.remove();
            }
        }
        return signInfos;
    }
    public void setData(List<SignInfo> signInfos, List<AutoPayInfo> autoPayInfos, Insurance insurance) {
        // A null list makes setData do nothing: the previous sign, auto-pay and insurance data
        // stay and no refresh is posted. Otherwise the filtered list is copied below.
        if (filterValid(signInfos) == null) {
            return;
        }
        this.insurance = insurance;
        this.signInfos.clear();
        this.signInfos.addAll(signInfos);
        this.autoPayInfos.clear();
        // A null auto-pay list just leaves the auto-pay section empty.
        if (autoPayInfos != null) {
            this.autoPayInfos.addAll(autoPayInfos);
        }
        // Full refresh, since the sizes of all three sections can change at once.
        notifyDataSetChanged();
    }

    public void setListener(SignActionListener listener) {
        this.listener = listener;
    }

    /**
     * 列表Item数目
     */
    @Override
    public int getItemCount() {
        // Insurance adds exactly one trailing row; for example, 3 signs, 2 auto-pay items and a
        // shown insurance give 6.
        return hasInsurance() ? signInfos.size() + autoPayInfos.size() + 1 : signInfos.size() + autoPayInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Auto-pay holders get their index shifted back by the sign
        // count, so position 4 with 3 signs binds autoPayInfos[1]. The insurance row takes no
        // index because there is at most one.
        if (holder instanceof SignViewHolder) {
            SignViewHolder viewHolder = (SignViewHolder) holder;
            viewHolder.bind(position);
        } else if (holder instanceof AutoPayViewHolder) {
            AutoPayViewHolder viewHolder = (AutoPayViewHolder) holder;
            viewHolder.bind(position - signInfos.size());
        } else if (holder instanceof InsuranceViewHolder) {
            InsuranceViewHolder viewHolder = (InsuranceViewHolder) holder;
            viewHolder.bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_INSURANCE) {
            view = layoutInflater.inflate(R.layout.wallet_adapter_insurance_entry, parent, false);
            return new InsuranceViewHolder(view);
        }
        if (viewType == TYPE_AUTO_PAY) {
            view = layoutInflater.inflate(R.layout.wallet_adapter_sign_list_auto_pay_item, parent, false);
            return new AutoPayViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.wallet_adapter_sign_list_item, parent, false);
            // In no-password mode a newly inflated sign row gets another background, a fixed 70dp
            // height, a 12dp top margin and zero padding. This runs only at creation, so holders
            // that already exist keep their earlier styling if noPwdMode changes.
            if (noPwdMode) {
                view.setBackgroundResource(R.drawable.no_pwd_open_item_bg);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                layoutParams.height = UIUtils.dip2pxInt(context, 70);
                layoutParams.topMargin = UIUtils.dip2pxInt(context, 12);
                view.setLayoutParams(layoutParams);
                view.setPadding(0, 0, 0, 0);
            }
            return new SignViewHolder(view);
        }
    }

    /**
     * 签约状态项ViewHolder
     */
    public class SignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Last bound item; click handlers read this field at tap time, so they report whatever
         * this holder currently shows.
         */
        public SignInfo signInfo;
        public ImageView icon;
        public ImageView arrow;
        public TextView title;
        public TextView statusInfo;
        public TextView detailInfo;
        public LinearLayout statusLayout;
        public TextView tag;
        public ConstraintLayout layout;
        public ConstraintLayout upgradeLayout;
        public TextView upgradeContent;
        public TextView upgradeButton;
        public TextView space;

        public SignViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sign_card_icon);
            layout = itemView.findViewById(R.id.sign_card_layout);
            title = itemView.findViewById(R.id.sign_card_content);
            statusLayout = itemView.findViewById(R.id.ll_sign_status);
            statusInfo = itemView.findViewById(R.id.sign_card_status_info);
            detailInfo = itemView.findViewById(R.id.sign_card_detail_info);
            arrow = itemView.findViewById(R.id.sign_card_arrow_icon);
            tag = itemView.findViewById(R.id.sign_card_tag);
            upgradeLayout = itemView.findViewById(R.id.sign_list_upgrade_layout);
            upgradeContent = itemView.findViewById(R.id.sign_list_upgrade_content);
            upgradeButton = itemView.findViewById(R.id.sign_list_upgrade_btn);
            space = itemView.findViewById(R.id.sign_list_space);
            // The whole row is the click target, but bind disables it for non-clickable items, so
            // only clickable items reach onClick.
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            signInfo = signInfos.get(position);
            // An exposure event with the item's sign status and channel id is sent on every bind,
            // so rebinding the same row, for example after scrolling or a refresh, sends it again.
            Map<String, Object> statisticsParams = new HashMap<>();
            statisticsParams.put("auto_pay_status", signInfo.signStatus);
            statisticsParams.put("channel_id", signInfo.channelId);
            ClickTracker.trackEvent(context, "kf_payset_sign_channel_sw", statisticsParams);
            glide.load(signInfo.iconUrl).into(icon);
            title.setText(signInfo.title);
            // No-password mode makes the title bold black, sizes the icon to 24dp, and vertically
            // centres the icon, text block and status block on the parent.
            if (noPwdMode) {
                title.setTextColor(context.getResources().getColor(R.color.color_000000));
                title.setTypeface(Typeface.DEFAULT_BOLD);
                ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
                iconParams.width = UIUtils.dip2pxInt(context, 24);
                iconParams.height = UIUtils.dip2pxInt(context, 24);
                iconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                icon.setLayoutParams(iconParams);

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layout.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams statusLayoutParams = (ConstraintLayout.LayoutParams) statusLayout.getLayoutParams();
                statusLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                statusLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                statusLayout.setLayoutParams(statusLayoutParams);
            }

            // Rows that can't be clicked are disabled with the arrow, detail, tag and upgrade views
            // hidden; their status view keeps whatever a recycled holder last showed. Clickable
            // rows are re-enabled with the arrow shown.
            if (!signInfo.itemClickable) {
                itemView.setEnabled(false);
                arrow.setVisibility(View.GONE);
                detailInfo.setVisibility(View.GONE);
                tag.setVisibility(View.GONE);
                upgradeLayout.setVisibility(View.GONE);
                space.setVisibility(View.VISIBLE);
            } else {
                itemView.setEnabled(true);
                arrow.setVisibility(View.VISIBLE);
                // An empty channelDesc (null or "") ends up hidden; otherwise it is shown as the
                // detail line.
                String mainInfo = TextUtils.isEmpty(signInfo.channelDesc) ? null : signInfo.channelDesc;
                if (TextUtils.isEmpty(mainInfo)) {
                    detailInfo.setVisibility(View.GONE);
                } else {
                    detailInfo.setVisibility(View.VISIBLE);
                    detailInfo.setText(mainInfo);
                }

                if (noPwdMode) {
                    arrow.setImageResource(R.drawable.no_password_half_icon_right);
                } else {
                    arrow.setImageResource(R.drawable.sign_ic_more);
                }
                // Status text colour comes from getStatusColor, which also depends on noPwdMode.
                statusInfo.setText(signInfo.buttonMsg);
                statusInfo.setTextColor(getStatusColor(signInfo.signStatus));

                // Status 1 never shows a tag. For other statuses, only channel ids 408 and 183 get
                // one, each with its own string resource; any other channel hides it.
                if (signInfo.signStatus == 1) {
                    tag.setVisibility(View.GONE);
                } else {
                    switch (signInfo.channelId) {
                        case 408:
                            tag.setVisibility(View.VISIBLE);
                            tag.setText(context.getString(R.string.wallet_sign_month_pay_tag));
                            break;
                        case 183:
                            tag.setVisibility(View.VISIBLE);
                            tag.setText(context.getString(R.string.wallet_sign_fin_pay_tag));
                            break;
                        default:
                            tag.setVisibility(View.GONE);
                            break;
                    }
                }

                // The upgrade strip needs both this channel id and this upgrade target. It
                // replaces the spacer and uses a default button label when upgradeButtonMsg is
                // empty.
                if (signInfo.channelId == 133 && signInfo.upgradeChannelId == 194) {
                    upgradeLayout.setVisibility(View.VISIBLE);
                    space.setVisibility(View.GONE);
                    upgradeContent.setText(signInfo.subNoticeDesc);
                    upgradeButton.setText(TextUtils.isEmpty(signInfo.upgradeButtonMsg) ? context.getString(R.string.sign_list_upgrade_btn) : signInfo.upgradeButtonMsg);
                    // A new listener is set on each bind; it reads the holder's signInfo field
                    // when tapped, not the value at bind time.
                    upgradeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUpgradeClick(signInfo);
                            }
                        }
                    });
                } else {
                    upgradeLayout.setVisibility(View.GONE);
                    space.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Status 1 gets the purple highlight; any other status is black in no-password mode and
         * gray otherwise.
         */
        public final int getStatusColor(int status) {
            return status == 1 ? context.getResources().getColor(R.color.wallet_purple_hight_light_color) : (noPwdMode ? context.getResources().getColor(R.color.color_000000) : context.getResources().getColor(R.color.pay_base_gray_99));
        }

        /**
         * Sign列表项点击事件
         */
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onSignClick(signInfo);
            }
        }
    }

    /**
     * Shows one auto-pay option whose row is disabled; only the switch icon responds to taps, and
     * its selected state means open.
     */
    public class AutoPayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AutoPayInfo autoPayInfo;
        public ImageView icon;
        public TextView title;
        public ImageView switchIcon;


        public AutoPayViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.auto_pay_card_icon);
            title = itemView.findViewById(R.id.auto_pay_card_content);
            switchIcon = itemView.findViewById(R.id.auto_pay_card_switch);
        }

        public void bind(int position) {
            autoPayInfo = autoPayInfos.get(position);
            glide.load(autoPayInfo.iconUrl).into(icon);
            title.setText(autoPayInfo.title);
            // Resetting topMargin to 0 on every bind overrides any top margin the inflated layout
            // gave the row.
            itemView.setEnabled(false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = dp2px(itemView.getContext(), 0);
            itemView.setLayoutParams(layoutParams);
            // The switch starts selected when the option isn't closed.
            switchIcon.setSelected(!autoPayInfo.closed);
            switchIcon.setOnClickListener(this);
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 10dp gives
         * 27.5 + 0.5 = 28. Without a context the dp value is returned unscaled.
         */
        public int dp2px(Context context, float dpValue) {
            if(context == null) {
                return (int) dpValue;
            }
            float scale=context.getResources().getDisplayMetrics().density;
            return (int) (dpValue*scale+0.5f);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The icon flips first and the listener receives the new state, so isOpen is true
                // when the switch has just turned on; the adapter doesn't undo the flip itself.
                v.setSelected(!v.isSelected());
                listener.onAutoPaySwitch(autoPayInfo, v.isSelected());
            }
        }
    }

    /**
     * The optional last row; it handles its own tap by opening insurance.textUrl as a web page
     * instead of going through SignActionListener.
     */
    public class InsuranceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;
        public ImageView arrow;
        public SpanTextView text;

        public InsuranceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_insurance_icon);
            arrow = itemView.findViewById(R.id.iv_insurance_arrow);
            text = itemView.findViewById(R.id.tv_insurance_text);
            itemView.setOnClickListener(this);
        }

        public final void openUrl(String url) {
            WebPageParam payParam = new WebPageParam();
            // The Activity is passed along only when the adapter was built with an Activity
            // context; otherwise the param is sent without one.
            if (context instanceof Activity) {
                payParam.activity = (Activity) context;
            }
            payParam.url = url;
            WebPageLauncher.open(payParam);
        }

        public void bind() {
            // A null insurance leaves the row's previous images and text unchanged.
            if (insurance != null) {
                glide.load(insurance.iconUrl).into(icon);
                glide.load(insurance.arrowUrl).into(arrow);
                text.setSpanColorText(insurance.richText);
            }
        }

        @Override
        public void onClick(View v) {
            // Opens the page first, then logs one of two click events, chosen by whether
            // insurance.check equals 1.
            if (insurance != null) {
                openUrl(insurance.textUrl);
                ClickTracker.trackEvent(
                        context,
                        insurance.check == 1 ? "tone_p_x_wallet_payment_payment_insured_ck" : "tone_p_x_wallet_payment_payment_guide_ck"
                );
            }
        }
    }

    /**
     * 单签约项和自动切换项切换事件回调接口
     */
    public interface SignActionListener {

        /**
         * 签约项点击事件回调
         */
        void onSignClick(SignInfo signInfo);

        /**
         * 自动切换项点击事件回调
         * @param autoPayInfo   自动切换项
         * @param isOpen        自动切换的目标状态，open/close
         */
        void onAutoPaySwitch(AutoPayInfo autoPayInfo, boolean isOpen);

        /**
         * Called from the upgrade button, which bind shows only for the channel 133 and upgrade
         * 194 pair.
         */
        void onUpgradeClick(SignInfo signInfo);
    }
}
