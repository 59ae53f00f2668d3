/*
 * Shows a money amount with two decimals, with the decimal separator and both fraction digits
 * drawn at a fixed 35sp size, and can count that amount up from zero. setAmountWithAnimation
 * resets currentAmount, picks a step and starts the handler loop. Each handler tick shows the
 * running value, adds step and posts itself again 20 ms later until currentAmount reaches
 * targetAmount, when the exact target is shown. The handler is the only driver of the animation,
 * so removing its pending messages stops it.
 */
package com.peltelin.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.util.Random;

public class AmountTextView extends RideTextView {
    public int currentAmount;
    public final int initialAmount;
    @SuppressLint("HandlerLeak")
    public Handler handler;
    public static final int INITIAL_AMOUNT = 20;
    public static final int MSG_UPDATE_AMOUNT = 1;
    public static final int THRESHOLD = 200;
    public float targetAmount;
    public int step;
    public static final int TEXT_SIZE_SP = 35;

    public AmountTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialAmount = INITIAL_AMOUNT;
        handler = new Handler() {
            public Random random = new Random();

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        // The integer counter is compared with the float target; once it reaches
                        // or passes the target, the exact target with its fraction is shown and no
                        // further tick is posted.
                        if (AmountTextView.this.currentAmount >= AmountTextView.this.targetAmount) {
                            AmountTextView.this.setAmount(AmountTextView.this.targetAmount);
                            return;
                        } else {
                            // Large amounts get a random jitter while counting up
                            int randomIncrement;
                            int nextInt;
                            // Jitter applies only to targets of 200 or more and only when nextInt
                            // is positive, giving 0 to 99. It is added to the displayed value but
                            // never to currentAmount.
                            if (AmountTextView.this.targetAmount >= 200.0f && (nextInt = this.random.nextInt()) > 0) {
                                randomIncrement = nextInt % 100;
                            } else {
                                randomIncrement = 0;
                            }
                            AmountTextView.this.setAmount(AmountTextView.this.currentAmount + randomIncrement);
                            AmountTextView.this.currentAmount = AmountTextView.this.currentAmount + AmountTextView.this.step;
                            AmountTextView.this.handler.sendEmptyMessageDelayed(1, 20L);
                            return;
                        }
                    default:
                        return;
                }
            }
        };
    }

    public void setAmount(float amount) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String format = decimalFormat.format(amount);
        SpannableString spannableString = new SpannableString(format);
        // The separator is looked up from the format's symbols rather than assumed to be a dot.
        // For 12.5 the text is "12.50", the separator is at index 2 and the span covers ".50" up
        // to index 5.
        int indexOf = format.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
        spannableString.setSpan(new AbsoluteSizeSpan(TEXT_SIZE_SP, true), indexOf, indexOf + 3, 33);
        setText(spannableString);
    }

    public void setAmountWithAnimation(float amount) {
        // Zero or negative amounts are shown directly, with no count-up.
        if (amount <= 0.0f) {
            setAmount(amount);
            return;
        }
        this.currentAmount = 0;
        this.targetAmount = amount;
        if (amount >= 200.0f) {
            // Large targets take about 20 ticks: 500 gives step 25, so 20 ticks of 20 ms, roughly
            // 400 ms. Targets from 20 up to 200 count by 5, and smaller ones by 1.
            this.step = (int) (amount / 20.0f);
        } else if (amount >= ((float) INITIAL_AMOUNT)) {
            this.step = 5;
        } else {
            this.step = 1;
        }
        // Drops any pending tick so that a restarted animation does not run two loops over the
        // shared currentAmount.
        this.handler.removeMessages(MSG_UPDATE_AMOUNT);
        this.handler.sendEmptyMessage(1);
    }
}
