package session;

import com.didi.sdk.business.api.BusinessInfoProvider;
import com.didi.sdk.business.api.UserManager;

/**
 * The signed-in driver and the current order, as the voice assistant reads them: the user, and the
 * order's product and access key for the assistant's requests.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    /** The current order as the assistant's requests carry it. */
    public static final class Order {
        public int productId;
        public String accKey = "";

        public int getProductId() {
            return productId;
        }

        public String getAccKey() {
            return accKey;
        }
    }

    private final Order order = new Order();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in driver: the user id, and the business the driver serves (0 when none). */
    public static final class User {
        public String getUserId() {
            return UserManager.getInstance().getUserId();
        }

        public int getBizType() {
            String businessId = BusinessInfoProvider.getInstance().getBusinessId();
            try {
                return businessId == null ? 0 : Integer.parseInt(businessId.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private final User user = new User();

    public User getUser() {
        return user;
    }

    public Order getOrder() {
        return order;
    }
}
