package com.didi.sdk.business.core.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The waiting subsidy (home's red envelope card): the driver waits online through stages, each
 * lasting {@code amount} seconds and paying its cash back; {@code progress} is how many seconds the
 * driver has already waited.
 */
public class WaitSubsidy {

    public static class WaitSubsidyInfo {
        @SerializedName("is_hidden")
        int hidden;
        @SerializedName("progress")
        int progress;
        @SerializedName("amount")
        int amount;
        @SerializedName("delay_millis")
        long delayMillis;
        @SerializedName("rule_url")
        String ruleUrl;
        @SerializedName("slogan_url")
        String sloganUrl;
        @SerializedName("car_animation")
        AnimInfo carAnimation;
        @SerializedName("anim_info")
        AnimInfo animInfo;
        @SerializedName("progress_suffix")
        String progressSuffix;
        @SerializedName("progress_tip")
        String progressTip;
        @SerializedName("stages")
        List<Stage> stages;
        @SerializedName("final_stage")
        Stage finalStage;

        /** The activity is off for this driver: the card goes away. */
        public boolean isHidden() {
            return hidden == 1;
        }

        /** Seconds waited so far, counted across the stages (the big card). */
        public int getProgress() {
            return progress;
        }

        /** Seconds waited so far, as the small card counts them. */
        public int getAmount() {
            return amount;
        }

        /** How long the small card waits before it shows its envelope. */
        public long getDelayMillis() {
            return delayMillis;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public String getSloganUrl() {
            return sloganUrl;
        }

        public AnimInfo getCarAnimation() {
            return carAnimation;
        }

        public AnimInfo getAnimInfo() {
            return animInfo;
        }

        public String getProgressSuffix() {
            return progressSuffix;
        }

        public String getProgressTip() {
            return progressTip;
        }

        public List<Stage> getStages() {
            return stages;
        }

        /** What the card shows once every stage is done. */
        public Stage getFinalStage() {
            return finalStage;
        }
    }

    /** One stage: its length in seconds and what it pays. */
    public static class Stage {
        @SerializedName("title")
        String title;
        @SerializedName("amount")
        int amount;
        @SerializedName("cash_back")
        String cashBack;
        @SerializedName("price")
        String price;
        @SerializedName("unit")
        String unit;
        @SerializedName("value")
        String value;

        /** The stage's line; braces mark the part that is highlighted. */
        public String getTitle() {
            return title;
        }

        public int getAmount() {
            return amount;
        }

        public String getCashBack() {
            return cashBack;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        /** The money of the stage, with its unit (the small card's price). */
        public String getValue() {
            return value;
        }
    }

    /** A Lottie animation by its address. */
    public static class AnimInfo {
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }
    }
}
