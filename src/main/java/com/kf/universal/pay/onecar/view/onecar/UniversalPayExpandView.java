/*
 * Acts as a one-shot "show more" row for the fee breakdown: a text and an image inflated from
 * universal_pay_expand_view. Their defaults can come from XML attributes or be changed later in
 * code. Tapping the row hides it and then notifies the registered OnClickMoreListener, so the
 * listener runs after the row is already gone. The constructor order matters because
 * applyAttributes writes into the views that initViews looks up.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.kf.universal.pay.onecar.R;

/**
 * 费用明细：展开更多
 */
public class UniversalPayExpandView extends LinearLayout {
    public TextView contentView;
    public ImageView imageView;
    public OnClickMoreListener clickMoreListener;

    public UniversalPayExpandView(Context context) {
        this(context, null);
    }

    public UniversalPayExpandView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_expand_view, this);
        contentView = findViewById(R.id.pay_expand_view_content);
        imageView = findViewById(R.id.pay_expand_view_image);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row hides itself before notifying and stays GONE until some caller makes it
                // visible again.
                setVisibility(GONE);
                if (clickMoreListener != null) {
                    clickMoreListener.onClickMore();
                }
            }
        });
    }

    public final void applyAttributes(@Nullable AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.UniversalPayExpandView);
        String name = attributes.getString(R.styleable.UniversalPayExpandView_name);
        int color = attributes.getColor(R.styleable.UniversalPayExpandView_color, 0);
        int bg = attributes.getResourceId(R.styleable.UniversalPayExpandView_image, 0);
        // The three values are copied out before recycle(), which returns the TypedArray to the
        // pool, so no reads may follow it.
        attributes.recycle();
        if (!TextUtils.isEmpty(name)) {
            contentView.setText(name);
        }
        // Zero means "not set", so a fully transparent color given in XML is ignored and the
        // layout's own color stays.
        if (color != 0) {
            contentView.setTextColor(color);
        }
        if (bg > 0) {
            imageView.setImageResource(bg);
        }
    }

    /**
     * Here color is a color resource id resolved through getResources, unlike the raw color value
     * read from XML. Any id of zero or below is skipped, which keeps the current color.
     */
    public void setContentAndColor(String content, int color) {
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (color > 0) {
            contentView.setTextColor(getContext().getResources().getColor(color));
        }
    }

    public void setClickMoreListener(OnClickMoreListener clickMoreListener) {
        this.clickMoreListener = clickMoreListener;
    }

    public void setContent(String content) {
        // Passing 0 as the color id changes only the text.
        setContentAndColor(content, 0);
    }

    public void setImage(@DrawableRes int id) {
        imageView.setImageResource(id);
    }

    public interface OnClickMoreListener {
        void onClickMore();
    }
}
