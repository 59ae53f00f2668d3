/*
 * A holder base with two nested subclasses that look up their row views once, at creation. The
 * third-party holder keeps the icon, texts and check corner that the adapter fills on each bind.
 * The fin holder keeps the FinPayView and sets its check icons right away.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fin.pay.pay.view.FinPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.ConstantKit;

public class UniversalPayViewHolder extends RecyclerView .ViewHolder {

    public static class ThirdPayViewHolder extends UniversalPayViewHolder {
        public ConstraintLayout root;
        public ImageView icon;
        public TextView title;
        public TextView message;
        public TextView line;
        public TextView content;
        public ImageView selectCorner;

        /**
         * Ids are looked up inside itemView; an id missing from the inflated layout leaves its
         * field null.
         */
        public ThirdPayViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.universal_pay_third_item_root);
            icon = itemView.findViewById(R.id.universal_pay_third_item_icon);
            title = itemView.findViewById(R.id.universal_pay_third_item_title);
            message = itemView.findViewById(R.id.universal_pay_third_item_message);
            selectCorner = itemView.findViewById(R.id.universal_pay_selected_corner);
            line = itemView.findViewById(R.id.line);
            content = itemView.findViewById(R.id.content);
        }
    }

    public static class FinPayViewHolder extends UniversalPayViewHolder {
        public FinPayView finPayView;
        public TextView mGuideSignText;
        public View mGuideSignBg;
        public TextView mGuideSignBtn;

        /**
         * The adapter passes payParams.isNewVersion as isCreditPay: true picks the fee-style check
         * icons and false the default ones. The icons are set once per holder, so a reused holder
         * keeps them even if the flag later changes.
         */
        public FinPayViewHolder(View itemView, boolean isCreditPay) {
            super(itemView);
            finPayView = itemView.findViewById(R.id.fin_pay_layout);
            if (isCreditPay) {
                finPayView.setCheckIcons(ConstantKit.getDrawableSafe(itemView.getContext(), R.drawable.kf_pay_fee_checked), ConstantKit.getDrawableSafe(itemView.getContext(), R.drawable.kf_pay_fee_unchecked));
            } else {
                finPayView.setCheckIcons(ConstantKit.getDrawableSafe(itemView.getContext(), R.mipmap.universal_icon_checked), ConstantKit.getDrawableSafe(itemView.getContext(), R.mipmap.universal_icon_unchecked));
            }
        }
    }

    public UniversalPayViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
