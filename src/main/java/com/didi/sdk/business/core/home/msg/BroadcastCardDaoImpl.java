package com.didi.sdk.business.core.home.msg;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HHHomeMsgDao} over the {@code broadcastcard} table that {@link HHHomeMsgDb_Impl} creates:
 * one column per stored field, the tag, bottom, action button and disappear strategy flattened into
 * their own columns. All values go in as statement parameters.
 */
final class BroadcastCardDaoImpl implements HHHomeMsgDao {

    private static final String TABLE = "broadcastcard";
    /** Not yet disappeared at {@code now} (seconds): disappear_time is in milliseconds, 0 = never. */
    private static final String VALID = "pushTime >= ? AND (disappear_time = 0 OR disappear_time > ? * 1000) AND uid IS ?";

    private final RoomDatabase db;

    BroadcastCardDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    private SupportSQLiteDatabase writable() {
        return db.getOpenHelper().getWritableDatabase();
    }

    @Override
    public void insert(HHHomeMsg msg) {
        writable().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, toValues(msg));
    }

    @Override
    public void update(HHHomeMsg msg) {
        writable().update(TABLE, SQLiteDatabase.CONFLICT_ABORT, toValues(msg), "msg_id = ?", new Object[]{msg.mMsgId});
    }

    @Override
    public void deleteByTypeSubTypeUid(int msgType, int msgSubType, String uid) {
        writable().delete(TABLE, "msg_type = ? AND msg_sub_type = ? AND uid IS ?", new Object[]{msgType, msgSubType, uid});
    }

    @Override
    public void deleteByUid(String uid) {
        writable().delete(TABLE, "uid IS ?", new Object[]{uid});
    }

    @Override
    public HHHomeMsg findByMsgId(String msgId, long now, long deleteBefore, String uid) {
        List<HHHomeMsg> list = query("SELECT * FROM broadcastcard WHERE msg_id = ? AND " + VALID + " LIMIT 1",
                msgId, deleteBefore, now, uid);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<HHHomeMsg> queryBlockMsgs(long now, long deleteBefore, String uid) {
        return query("SELECT * FROM broadcastcard WHERE " + VALID + " AND urgent = 1 AND read = 0 ORDER BY pushTime DESC",
                deleteBefore, now, uid);
    }

    @Override
    public List<HHHomeMsg> queryValidMsgs(long now, long deleteBefore, String uid) {
        return query("SELECT * FROM broadcastcard WHERE " + VALID + " ORDER BY pushTime DESC", deleteBefore, now, uid);
    }

    @Override
    public List<HHHomeMsg> queryMsgBoxMsgs(long deleteBefore, String uid, int unsetType) {
        return query("SELECT * FROM broadcastcard WHERE pushTime >= ? AND uid IS ? AND msg_type != ? AND mShowInMsgList = 1"
                + " ORDER BY pushTime DESC", deleteBefore, uid, unsetType);
    }

    @Override
    public int countUnreadMsgBox(long deleteBefore, String uid, int unsetType) {
        Cursor c = db.query(new SimpleSQLiteQuery("SELECT COUNT(*) FROM broadcastcard WHERE pushTime >= ? AND uid IS ?"
                + " AND msg_type != ? AND mShowInMsgList = 1 AND read = 0", new Object[]{deleteBefore, uid, unsetType}));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private List<HHHomeMsg> query(String sql, Object... args) {
        List<HHHomeMsg> list = new ArrayList<>();
        Cursor c = db.query(new SimpleSQLiteQuery(sql, args));
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues toValues(HHHomeMsg m) {
        ContentValues v = new ContentValues();
        v.put("msg_id", m.mMsgId);
        v.put("uid", m.mUid);
        v.put("read", m.mRead);
        v.put("scene_type", m.mSceneType);
        v.put("title", m.mTitle);
        v.put("sub_title", m.mSubTitle);
        v.put("tts_text", m.mTtsText);
        v.put("disappear_time", m.mDisappearTime);
        v.put("text", m.mText);
        v.put("sub_text", m.mSubText);
        v.put("msg_type", m.mMsgType);
        v.put("msg_sub_type", m.mMsgSubType);
        v.put("left_pic_url", m.mLeftPicUrl);
        v.put("could_cancel", m.mCouldCancel);
        v.put("mShowInMsgList", m.mShowInMsgList);
        v.put("source", m.mSource);
        v.put("posType", m.mPosType);
        v.put("showType", m.mShowType);
        v.put("pushTime", m.mPushTimeInSeconds);
        v.put("expireTime", m.mExpireTime);
        v.put("voiceUrl", m.mVoiceUrl);
        v.put("portalType", m.mPortalType);
        v.put("portalUrl", m.mPortalUrl);
        v.put("urgent", m.mUrgent);
        v.put("picUrl", m.mPicUrl);
        v.put("redirect_type", m.mRedirectType);
        v.put("announceType", m.mAnnounceType);
        v.put("bc_type", m.mBcType);
        v.put("h5_text", m.mH5Text);
        v.put("needPublicParams", m.mNeedPublicParams);
        v.put("needShow", m.mNeedShow);
        v.put("extendValue", m.mExtendValue);
        v.put("oid", m.mOid);
        v.put("statistics_content", m.mStatisticsContent);
        if (m.mTag != null) {
            v.put("tag_color", m.mTag.mColor);
            v.put("tag_text", m.mTag.mText);
            v.put("pic_url", m.mTag.mPicUrl);
        }
        if (m.mActionButton != null) {
            v.put("button_type", m.mActionButton.mType);
            v.put("button_text", m.mActionButton.mText);
            v.put("button_url", m.mActionButton.mUrl);
        }
        if (m.mBottom != null) {
            v.put("bottom_type", m.mBottom.mType);
            v.put("bottom_text", m.mBottom.mText);
            v.put("bottom_url", m.mBottom.mUrl);
        }
        if (m.mDisappearStrategy != null) {
            v.put("disappear_msg_id", m.mDisappearStrategy.mDisappearMsgId);
            v.put("disappear_type", m.mDisappearStrategy.mDisappearType);
        }
        return v;
    }

    private static HHHomeMsg fromCursor(Cursor c) {
        HHHomeMsg m = new HHHomeMsg();
        m.mMsgId = str(c, "msg_id");
        m.mUid = str(c, "uid");
        m.mRead = num(c, "read");
        m.mSceneType = num(c, "scene_type");
        m.mTitle = str(c, "title");
        m.mSubTitle = str(c, "sub_title");
        m.mTtsText = str(c, "tts_text");
        m.mDisappearTime = c.getLong(c.getColumnIndexOrThrow("disappear_time"));
        m.mText = str(c, "text");
        m.mSubText = str(c, "sub_text");
        m.mMsgType = num(c, "msg_type");
        m.mMsgSubType = num(c, "msg_sub_type");
        m.mLeftPicUrl = str(c, "left_pic_url");
        m.mCouldCancel = num(c, "could_cancel");
        m.mShowInMsgList = num(c, "mShowInMsgList");
        m.mSource = str(c, "source");
        m.mPosType = num(c, "posType");
        m.mShowType = num(c, "showType");
        m.mPushTimeInSeconds = c.getLong(c.getColumnIndexOrThrow("pushTime"));
        m.mExpireTime = num(c, "expireTime");
        m.mVoiceUrl = str(c, "voiceUrl");
        m.mPortalType = num(c, "portalType");
        m.mPortalUrl = str(c, "portalUrl");
        m.mUrgent = num(c, "urgent");
        m.mPicUrl = str(c, "picUrl");
        m.mRedirectType = num(c, "redirect_type");
        m.mAnnounceType = num(c, "announceType");
        m.mBcType = num(c, "bc_type");
        m.mH5Text = str(c, "h5_text");
        m.mNeedPublicParams = num(c, "needPublicParams");
        m.mNeedShow = num(c, "needShow");
        m.mExtendValue = str(c, "extendValue");
        m.mOid = str(c, "oid");
        m.mStatisticsContent = str(c, "statistics_content");
        if (str(c, "tag_color") != null || str(c, "tag_text") != null || str(c, "pic_url") != null) {
            m.mTag = new HHHomeMsg.TagBean();
            m.mTag.mColor = str(c, "tag_color");
            m.mTag.mText = str(c, "tag_text");
            m.mTag.mPicUrl = str(c, "pic_url");
        }
        if (!c.isNull(c.getColumnIndexOrThrow("button_type"))) {
            m.mActionButton = new HHHomeMsg.ActionButtonBean();
            m.mActionButton.mType = num(c, "button_type");
            m.mActionButton.mText = str(c, "button_text");
            m.mActionButton.mUrl = str(c, "button_url");
        }
        if (!c.isNull(c.getColumnIndexOrThrow("bottom_type"))) {
            m.mBottom = new HHHomeMsg.BottomBean();
            m.mBottom.mType = num(c, "bottom_type");
            m.mBottom.mText = str(c, "bottom_text");
            m.mBottom.mUrl = str(c, "bottom_url");
        }
        if (!c.isNull(c.getColumnIndexOrThrow("disappear_type"))) {
            m.mDisappearStrategy = new HHHomeMsg.DisappearStrategy();
            m.mDisappearStrategy.mDisappearMsgId = str(c, "disappear_msg_id");
            m.mDisappearStrategy.mDisappearType = num(c, "disappear_type");
        }
        return m;
    }

    private static String str(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static int num(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }
}
