package com.didi.support.notification;

public final class R {

    public static final class string {

        public static final int support_notification_business = 2131889373;

        public static final int support_notification_foreground_service = 2131889374;

        public static final int support_notification_new_message = 2131889375;

        public static final int support_notification_other = 2131889376;

        public static final int support_notification_upgrade_download = 2131889377;
    }
}
