/*
 * Checks the message id against the stored push history on a background thread and always records
 * the id. The message is forwarded on the main thread only if the id was not stored before.
 */
package ht;

import com.didi.sdk.messagecenter.db.MessageCenterDB;

import ft.PushHistory;
import ft.PushHistoryDao;
import pt.Logger2;

class DistinctTask implements Runnable {

    private final PushMessage2 message;
    private final Interceptor.Chain chain;
    private final String msgId;
    private final DistinctInterceptor interceptor;

    DistinctTask(DistinctInterceptor interceptor, String msgId, PushMessage2 message, Interceptor.Chain chain) {
        this.interceptor = interceptor;
        this.msgId = msgId;
        this.message = message;
        this.chain = chain;
    }

    @Override
    public void run() {
        boolean intercept = false;
        try {
            // a message whose id is already stored has been delivered before
            PushHistory record = new PushHistory(msgId, "", "", this.message.type);
            PushHistoryDao recordDao = MessageCenterDB.getInstance(chain.getContext()).pushRecordDao();
            // The count is taken before the insert, so the record just written never marks a
            // message as its own duplicate; a second arrival with the same id counts at least one
            // and is dropped.
            intercept = recordDao.countByMsgId(msgId) > 0;
            recordDao.insert(record);
        } catch (Exception e) {
            // A failing lookup leaves intercept false, so on error the message is forwarded rather
            // than lost.
            Logger2.error("DistinctInterceptor on Exception: " + e.getMessage());
        }

        if (intercept) {
            Logger2.info("Intercepted by DistinctInterceptor: " + message.message);
        } else {
            this.interceptor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    chain.proceed(message);
                }
            });
        }
    }
}
