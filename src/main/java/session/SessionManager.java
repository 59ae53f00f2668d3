package session;

import com.didi.sdk.business.api.ActiveOrderHolder;
import com.didi.sdk.business.api.DriverInfoProvider;

import orderinfo.ServingOrderInfo;

/**
 * The signed-in driver and the order in service as the voice assistant reads them.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return new User(DriverInfoProvider.getInstance().getUserId(), DriverInfoProvider.getInstance().getBusinessId());
    }

    /** The signed-in driver (the speech client's and the assistant's name for getUser). */
    public User getCurrentUser() {
        return getUser();
    }

    public User getUserInfo() {
        return getUser();
    }

    public Order getOrder() {
        ServingOrderInfo info = ActiveOrderHolder.getInstance().getCurrentOrder();
        return new Order(info == null ? "" : info.getBaseProductId(), info == null ? "" : info.getTravelId());
    }

    /** The signed-in driver and the business he drives for (its id; 0 if none or not a number). */
    public static class User {
        private final String userId;
        private final int bizType;

        User(String userId, String businessId) {
            this.userId = userId == null ? "" : userId;
            int type = 0;
            try {
                type = businessId == null ? 0 : Integer.parseInt(businessId.trim());
            } catch (NumberFormatException e) {
                type = 0;
            }
            this.bizType = type;
        }

        public String getUserId() {
            return userId;
        }

        public int getBizType() {
            return bizType;
        }

        /** The driver's city (-1 when unknown or not a number). */
        public int getCityId() {
            try {
                return Integer.parseInt(DriverInfoProvider.getInstance().getCityId().trim());
            } catch (RuntimeException e) {
                return -1;
            }
        }

        public String getPhone() {
            return DriverInfoProvider.getInstance().getPhone();
        }

        public String getToken() {
            return DriverInfoProvider.getInstance().getToken();
        }
    }

    /** The order in service (none: empty product and travel). */
    public static class Order {
        private final String productId;
        private final String travelId;

        Order(String productId, String travelId) {
            this.productId = productId == null ? "" : productId;
            this.travelId = travelId == null ? "" : travelId;
        }

        /** The travel the order belongs to (none: empty). */
        public String getTravelId() {
            return travelId;
        }

        public String getProductId() {
            return productId;
        }

        /** The order's access key for the assistant server; the order info carries none. */
        public String getAccKey() {
            return "";
        }
    }
}
