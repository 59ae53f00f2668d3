/*
 * Gives callers one shared instance, through which they subscribe to and unsubscribe from
 * real-time fee updates. The nested holder creates it when Singleton is first accessed, as
 * getInstance does. Both calls go to the static registry, so every instance shares one listener
 * list.
 */
package com.peltelin.driver.order_serving.charge;

public final class ChargeService {

    public ChargeService(DeviceWrapper deviceWrapper) {
        this();
    }

    public static final class Singleton {
        public static final ChargeService INSTANCE = new ChargeService(null);

        private Singleton() {}
    }

    private ChargeService() {}

    public static ChargeService getInstance() {
        return Singleton.INSTANCE;
    }

    /** 取消监听计价变化 */
    public void removeListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.removeListener(listener);
    }

    /** 订阅计价变化 */
    public void addListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.addListener(listener);
    }
}
