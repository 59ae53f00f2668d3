/*
 * Carries one no-parking warning event: a display state, two optional text lines, start, end and
 * icon map positions with their coordinate indices, flash state, ids, speed and height. Callers
 * fill a NoParkEvent.Builder with chained setters and call build(), which copies every builder
 * field into a new event. The event class has only getters, so once built its fields are changed
 * only through code inside this class. No setter or build() checks ranges, nulls or consistency
 * between fields, so any combination of values is accepted.
 */
package g3;

import androidx.annotation.Nullable;

import com.didi.map.outer.model.LatLng;

/**
 * Holds no constructor of its own, so only the default one exists and the Builder is the place
 * where fields get values.
 */
public class NoParkEvent {
    /**
     * 警告事件状态
     */
    /**
     * 显示
     */
    public static final int STATE_SHOW = 0;

    /**
     * 更新
     */
    public static final int STATE_UPDATE = 1;

    /**
     * 隐藏
     */
    public static final int STATE_HIDE = 2;

    /**
     * will show
     */
    public static final int STATE_WILL_SHOW = 3;

    /**
     * no action
     */
    public static final int STATE_NO_ACTION = 4;

    /**
     * Meant to hold one of the STATE_ constants, but any int is kept as given; an event built
     * without setState gets 0, which equals STATE_SHOW.
     */
    private int state;
    @Nullable
    private String topContent;
    @Nullable
    private String bottomContent;
    /**
     * Compared against the FLASH_ constants below; an unset value is 0, the same as FLASH_NONE.
     */
    private int flashState;
    @Nullable
    private LatLng startPos;
    /**
     * Each coordinate index sits next to the matching LatLng, and nothing here keeps the pair in
     * agreement or orders start before end.
     */
    private int startCoorIdx;
    @Nullable
    private LatLng endPos;
    private int endCoorIdx;
    private int iconCoorIdx;
    private LatLng iconPos;
    private int eventId;
    private long routeId;
    private long linkId;
    private boolean forceUpdate;
    /**
     * These two values are carried through build() and the getters but are not part of toString().
     */
    private float speed, height;

    /**
     * Numbered 0 to 3 in declaration order, and 0 matches the default for an unset flashState.
     */
    public final static int FLASH_NONE = 0;
    public final static int FLASH_START = 1;
    public final static int FLASH_STOP = 2;
    public final static int FLASH_ONGOING = 3;

    @Nullable
    public LatLng getEndPos() {
        return endPos;
    }

    public float getHeight() {
        return height;
    }

    public int getFlashState() {
        return flashState;
    }

    @Nullable
    public LatLng getStartPos() {
        return startPos;
    }

    @Nullable
    public String getBottomContent() {
        return bottomContent;
    }

    public int getEventId() {
        return eventId;
    }

    public int getIconCoorIdx() {
        return iconCoorIdx;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public float getSpeed() {
        return speed;
    }

    public long getLinkId() {
        return linkId;
    }

    public long getRouteId() {
        return routeId;
    }

    /**
     * May return null when the builder never set an icon position, despite the missing annotation.
     */
    public LatLng getIconPos() {
        return iconPos;
    }

    public int getStartCoorIdx() {
        return startCoorIdx;
    }

    @Nullable
    public String getTopContent() {
        return topContent;
    }

    public int getState() {
        return state;
    }

    public int getEndCoorIdx() {
        return endCoorIdx;
    }

    /**
     * Nullable text and positions print as "null"; the string is for logs and is not parsed back
     * anywhere in this class.
     */
    @Override
    public String toString() {
        return "NoParkEvent{" +
                "state=" + state +
                ", flashState=" + flashState +
                ", topContent='" + topContent + '\'' +
                ", bottomContent='" + bottomContent + '\'' +
                ", startPos=" + startPos +
                ", startCoorIdx=" + startCoorIdx +
                ", endPos=" + endPos +
                ", endCoorIdx=" + endCoorIdx +
                ", iconCoorIdx=" + iconCoorIdx +
                ", iconPos=" + iconPos +
                ", eventId=" + eventId +
                ", routeId=" + routeId +
                ", linkId=" + linkId +
                ", forceUpdate=" + forceUpdate +
                '}';
    }

    /**
     * A builder can be reused: each build() makes a fresh event from the current values, so later
     * setter calls do not touch events already built.
     */
    public static class Builder {

        private int state;
        @Nullable
        private String topContent;
        @Nullable
        private String bottomContent;
        private int flashState;
        @Nullable
        private LatLng startPos;
        private int startCoorIdx;
        @Nullable
        private LatLng endPos;
        private int endCoorIdx;
        private int iconCoorIdx;
        private LatLng iconPos;
        private int eventId;
        private long routeId;
        private long linkId;
        private boolean forceUpdate;
        private float speed, height;

        public Builder setState(int state) {
            this.state = state;
            return this;
        }

        public Builder setTopContent(@Nullable String topContent) {
            this.topContent = topContent;
            return this;
        }

        public Builder setBottomContent(@Nullable String bottomContent) {
            this.bottomContent = bottomContent;
            return this;
        }

        public Builder setStartPos(@Nullable LatLng startPos) {
            this.startPos = startPos;
            return this;
        }

        public Builder setStartCoorIdx(int startCoorIdx) {
            this.startCoorIdx = startCoorIdx;
            return this;
        }

        public Builder setEndPos(@Nullable LatLng endPos) {
            this.endPos = endPos;
            return this;
        }

        public Builder setEndCoorIdx(int endCoorIdx) {
            this.endCoorIdx = endCoorIdx;
            return this;
        }

        public Builder setIconCoorIdx(int iconCoorIdx) {
            this.iconCoorIdx = iconCoorIdx;
            return this;
        }

        public Builder setIconPos(LatLng iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setRouteId(long routeId) {
            this.routeId = routeId;
            return this;
        }

        public Builder setLinkId(long linkId) {
            this.linkId = linkId;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setFlashState(int flashState) {
            this.flashState = flashState;
            return this;
        }

        /**
         * Copies each of the sixteen fields in turn; a field added to both classes must also be
         * copied here or it keeps its default in every event.
         */
        public NoParkEvent build() {
            NoParkEvent ni = new NoParkEvent();
            ni.state = this.state;
            ni.topContent = this.topContent;
            ni.bottomContent = this.bottomContent;
            // Stores the same LatLng object the builder holds, so the event and the builder share
            // that instance rather than a copy.
            ni.startPos = this.startPos;
            ni.startCoorIdx = this.startCoorIdx;
            ni.speed = this.speed;
            ni.endPos = this.endPos;
            ni.endCoorIdx = this.endCoorIdx;
            ni.height = this.height;
            ni.iconPos = this.iconPos;
            ni.iconCoorIdx = this.iconCoorIdx;
            ni.flashState = this.flashState;
            ni.eventId = this.eventId;
            ni.routeId = this.routeId;
            ni.linkId = this.linkId;
            // forceUpdate defaults to false when never set.
            ni.forceUpdate =this.forceUpdate;
            return ni;
        }
    }
}
