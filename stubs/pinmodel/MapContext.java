package pinmodel;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

/**
 * Stand-in for the map SDK's pin library: what a pin is made with (the page's map, the
 * product and caller, the user, the trip's start and end, and whether it shows its bubble).
 */
public class MapContext {
    public final Context context;
    public final Map map;
    public final int productId;
    public final String accKey;
    public final String mode;
    public String callerId;
    public String uid;
    public String token;
    public RpcPoi startPoi;
    public RpcPoi endPoi;
    public int accessKeyId;
    public boolean showBubble;

    private MapContext(Builder builder) {
        this.context = builder.context;
        this.map = builder.map;
        this.productId = builder.productId;
        this.accKey = builder.accKey;
        this.mode = builder.mode;
        this.callerId = builder.callerId;
        this.uid = builder.uid;
        this.token = builder.token;
        this.startPoi = builder.startPoi;
        this.endPoi = builder.endPoi;
        this.accessKeyId = builder.accessKeyId;
        this.showBubble = builder.showBubble;
    }

    public static class Builder {
        private final Context context;
        private final Map map;
        private final int productId;
        private final String accKey;
        private final String mode;
        private String callerId;
        private String uid;
        private String token;
        private RpcPoi startPoi;
        private RpcPoi endPoi;
        private int accessKeyId;
        private boolean showBubble;

        public Builder(Context context, Map map, int productId, String accKey, String mode) {
            this.context = context;
            this.map = map;
            this.productId = productId;
            this.accKey = accKey;
            this.mode = mode;
        }

        public Builder setCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setStartPoi(RpcPoi startPoi) {
            this.startPoi = startPoi;
            return this;
        }

        public Builder setEndPoi(RpcPoi endPoi) {
            this.endPoi = endPoi;
            return this;
        }

        public Builder setAccessKeyId(int accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setShowBubble(boolean showBubble) {
            this.showBubble = showBubble;
            return this;
        }

        public MapContext build() {
            return new MapContext(this);
        }
    }
}
