/*
 * Stores HomeMsg objects in the broadcastcard table and reads them back. Four optional nested
 * beans (tag, action button, bottom button, disappear strategy) are flattened into 45 flat
 * columns. The constructor builds three reusable statement holders on one RoomDatabase: an
 * insert-or-replace adapter, an update adapter keyed on msg_id, and a delete statement. insert,
 * update and delete each run one of these holders inside its own transaction. The two query
 * methods bind their arguments to pooled queries, map each result row into a fresh HomeMsg with
 * its beans rebuilt, and close the cursor and release the query on every exit.
 */
package wj;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each of the five DAO methods calls assertNotSuspendingTransaction before touching the database.
 * All of them block the calling thread until SQLite finishes, so callers choose the thread. The
 * column order used when binding must match the column order in each SQL string exactly, because
 * statements are filled by position, not by name.
 */
public final class BroadcastCardDao_Impl implements BroadcastCardDao {
    /**
     * The one database every statement below is compiled against and every transaction is opened
     * on, so the three holders always act on the same connection pool.
     */
    public final RoomDatabase database;
    /**
     * Binds 46 parameters: the 45 column values, then the msg_id again for the WHERE clause that
     * picks the row to overwrite.
     */
    public final EntityDeletionOrUpdateAdapter<HomeMsg> updateAdapter;
    /**
     * Holds the compiled INSERT OR REPLACE statement; insert uses it for one entity at a time.
     */
    public final EntityInsertionAdapter<HomeMsg> insertAdapter;
    /**
     * Holds one compiled DELETE that is handed out and taken back on each call to delete. A caller
     * must release what it acquires so the compiled statement can be reused.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Only builds the three holders around the given database; each one supplies its SQL through
     * createQuery and fills parameters in its own bind method.
     */
    public BroadcastCardDao_Impl(final RoomDatabase database) {
        this.database = database;
        // Insert adapter: the SQL is fixed, and bind maps one HomeMsg onto the 45 positional
        // parameters.
        this.insertAdapter = new EntityInsertionAdapter<HomeMsg>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that breaks a uniqueness constraint of the table
                // makes SQLite delete the conflicting row and then insert. Inserting the same
                // message again therefore overwrites it instead of failing. The 45 placeholders
                // follow the column list, and bind fills them by position from 1 to 45.
                return "INSERT OR REPLACE INTO `broadcastcard` (`msg_id`,`uid`,`read`,`scene_type`,`title`,`sub_title`,`tts_text`,`disappear_time`,`text`,`sub_text`,`msg_type`,`msg_sub_type`,`left_pic_url`,`could_cancel`,`mShowInMsgList`,`source`,`posType`,`showType`,`pushTime`,`expireTime`,`voiceUrl`,`portalType`,`portalUrl`,`urgent`,`picUrl`,`redirect_type`,`announceType`,`bc_type`,`h5_text`,`needPublicParams`,`needShow`,`extendValue`,`oid`,`statistics_content`,`tag_color`,`tag_text`,`pic_url`,`button_type`,`button_text`,`button_url`,`bottom_type`,`bottom_text`,`bottom_url`,`disappear_msg_id`,`disappear_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable String field is checked first: a null binds SQL NULL and any other
            // value binds as text. The int and long fields always bind a number, so their columns
            // never receive NULL from this method.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HomeMsg broadcastCard) {
                // Position 1 is msg_id, the same column the update adapter uses in its WHERE
                // clause to find the row.
                if (broadcastCard.mMsgId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, broadcastCard.mMsgId);
                }
                if (broadcastCard.mUid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, broadcastCard.mUid);
                }
                // read and scene_type are ints bound as 64-bit integers; the readers convert them
                // back with getInt.
                supportSQLiteStatement.bindLong(3, broadcastCard.mRead);
                supportSQLiteStatement.bindLong(4, broadcastCard.mSceneType);
                if (broadcastCard.mTitle == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, broadcastCard.mTitle);
                }
                if (broadcastCard.mSubTitle == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, broadcastCard.mSubTitle);
                }
                if (broadcastCard.mTtsText == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, broadcastCard.mTtsText);
                }
                // disappear_time is a long. The two queries compare it against the caller's
                // current timestamp, and 0 is the value they treat as "no disappear time".
                supportSQLiteStatement.bindLong(8, broadcastCard.mDisappearTime);
                if (broadcastCard.mText == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, broadcastCard.mText);
                }
                if (broadcastCard.mSubText == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, broadcastCard.mSubText);
                }
                supportSQLiteStatement.bindLong(11, broadcastCard.mMsgType);
                supportSQLiteStatement.bindLong(12, broadcastCard.mMsgSubType);
                if (broadcastCard.mLeftPicUrl == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, broadcastCard.mLeftPicUrl);
                }
                supportSQLiteStatement.bindLong(14, broadcastCard.mCouldCancel);
                // Position 15 goes to the column literally named mShowInMsgList, unlike the
                // snake_case names around it. The readers look it up by that exact name.
                supportSQLiteStatement.bindLong(15, broadcastCard.mShowInMsgList);
                if (broadcastCard.mSource == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, broadcastCard.mSource);
                }
                supportSQLiteStatement.bindLong(17, broadcastCard.mPosType);
                supportSQLiteStatement.bindLong(18, broadcastCard.mShowType);
                // The push time is stored in the pushTime column. Both queries filter on it with
                // pushTime >= curMonthAgo, so callers must pass that bound in the same unit as
                // this stored value.
                supportSQLiteStatement.bindLong(19, broadcastCard.mPushTimeInSeconds);
                supportSQLiteStatement.bindLong(20, broadcastCard.mExpireTime);
                if (broadcastCard.mVoiceUrl == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, broadcastCard.mVoiceUrl);
                }
                supportSQLiteStatement.bindLong(22, broadcastCard.mPortalType);
                if (broadcastCard.mPortalUrl == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, broadcastCard.mPortalUrl);
                }
                supportSQLiteStatement.bindLong(24, broadcastCard.mUrgent);
                if (broadcastCard.mPicUrl == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, broadcastCard.mPicUrl);
                }
                supportSQLiteStatement.bindLong(26, broadcastCard.mRedirectType);
                supportSQLiteStatement.bindLong(27, broadcastCard.mAnnounceType);
                supportSQLiteStatement.bindLong(28, broadcastCard.mBcType);
                if (broadcastCard.mH5Text == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, broadcastCard.mH5Text);
                }
                supportSQLiteStatement.bindLong(30, broadcastCard.mNeedPublicParams);
                supportSQLiteStatement.bindLong(31, broadcastCard.mNeedShow);
                if (broadcastCard.mExtendValue == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, broadcastCard.mExtendValue);
                }
                if (broadcastCard.mOid == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, broadcastCard.mOid);
                }
                if (broadcastCard.mStatisticsContent == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, broadcastCard.mStatisticsContent);
                }
                // The nested beans have no columns of their own. Each spreads over a fixed group
                // of positions: tag 35–37, action button 38–40, bottom 41–43, disappear strategy
                // 44–45. A null bean writes NULL to its whole group, and the readers turn an
                // all-NULL group back into a null bean.
                HHHomeMsg.TagBean tag = broadcastCard.mTag;
                // A tag whose three strings are all null writes the same three NULLs as a missing
                // tag, so it reads back as a null mTag.
                if (tag != null) {
                    if (tag.mColor == null) {
                        supportSQLiteStatement.bindNull(35);
                    } else {
                        supportSQLiteStatement.bindString(35, tag.mColor);
                    }
                    if (tag.mText == null) {
                        supportSQLiteStatement.bindNull(36);
                    } else {
                        supportSQLiteStatement.bindString(36, tag.mText);
                    }
                    if (tag.mPicUrl == null) {
                        supportSQLiteStatement.bindNull(37);
                    } else {
                        supportSQLiteStatement.bindString(37, tag.mPicUrl);
                    }
                } else {
                    // All three tag positions must still be bound when the tag is missing, or
                    // those parameters would keep whatever an earlier use of the reused statement
                    // bound.
                    supportSQLiteStatement.bindNull(35);
                    supportSQLiteStatement.bindNull(36);
                    supportSQLiteStatement.bindNull(37);
                }
                // A present action button always writes its int type at 38. button_type is
                // therefore non-NULL, and the readers rebuild the bean even when its text and url
                // are null.
                HHHomeMsg.ActionButtonBean actionButton = broadcastCard.mActionButton;
                if (actionButton != null) {
                    supportSQLiteStatement.bindLong(38, actionButton.mType);
                    if (actionButton.mText == null) {
                        supportSQLiteStatement.bindNull(39);
                    } else {
                        supportSQLiteStatement.bindString(39, actionButton.mText);
                    }
                    if (actionButton.mUrl == null) {
                        supportSQLiteStatement.bindNull(40);
                    } else {
                        supportSQLiteStatement.bindString(40, actionButton.mUrl);
                    }
                } else {
                    // A missing action button leaves button_type NULL, which is the only way the
                    // group reads back as a null button.
                    supportSQLiteStatement.bindNull(38);
                    supportSQLiteStatement.bindNull(39);
                    supportSQLiteStatement.bindNull(40);
                }
                // The same rule applies to the bottom bean: its type at 41 is always numeric when
                // the bean exists, so it always comes back as a bean.
                HHHomeMsg.BottomBean bottomButton = broadcastCard.mBottom;
                if (bottomButton != null) {
                    supportSQLiteStatement.bindLong(41, bottomButton.mType);
                    if (bottomButton.mText == null) {
                        supportSQLiteStatement.bindNull(42);
                    } else {
                        supportSQLiteStatement.bindString(42, bottomButton.mText);
                    }
                    if (bottomButton.mUrl == null) {
                        supportSQLiteStatement.bindNull(43);
                    } else {
                        supportSQLiteStatement.bindString(43, bottomButton.mUrl);
                    }
                } else {
                    supportSQLiteStatement.bindNull(41);
                    supportSQLiteStatement.bindNull(42);
                    supportSQLiteStatement.bindNull(43);
                }
                // The disappear strategy fills the last two column positions, 44 and 45. This is
                // the final group, so the method may return as soon as it is bound.
                HomeMsg.DisappearStrategy disappearStrategy = broadcastCard.mDisappearStrategy;
                // A present strategy always writes disappear_type as a number, so the readers
                // rebuild it even when its message id is null.
                if (disappearStrategy != null) {
                    if (disappearStrategy.mDisappearMsgId == null) {
                        supportSQLiteStatement.bindNull(44);
                    } else {
                        supportSQLiteStatement.bindString(44, disappearStrategy.mDisappearMsgId);
                    }
                    supportSQLiteStatement.bindLong(45, disappearStrategy.mDisappearType);
                    // Returns early so the NULL bindings below run only when there is no strategy;
                    // the update binder cannot do this because it still has parameter 46 to bind.
                    return;
                }
                // Reached only for a null strategy, which stores NULL in both disappear_msg_id and
                // disappear_type.
                supportSQLiteStatement.bindNull(44);
                supportSQLiteStatement.bindNull(45);
            }
        };
        // Update adapter: rewrites every column of the row whose msg_id equals the entity's own
        // msg_id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeMsg>(database) {
            // The update SQL is fixed here; bind fills its 46 parameters.
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation makes SQLite abort just this statement and
                // undo its changes instead of replacing another row. The SET list also writes
                // msg_id, with the same value it matches on. If no row matches, nothing changes
                // and no row is inserted.
                return "UPDATE OR ABORT `broadcastcard` SET `msg_id` = ?,`uid` = ?,`read` = ?,`scene_type` = ?,`title` = ?,`sub_title` = ?,`tts_text` = ?,`disappear_time` = ?,`text` = ?,`sub_text` = ?,`msg_type` = ?,`msg_sub_type` = ?,`left_pic_url` = ?,`could_cancel` = ?,`mShowInMsgList` = ?,`source` = ?,`posType` = ?,`showType` = ?,`pushTime` = ?,`expireTime` = ?,`voiceUrl` = ?,`portalType` = ?,`portalUrl` = ?,`urgent` = ?,`picUrl` = ?,`redirect_type` = ?,`announceType` = ?,`bc_type` = ?,`h5_text` = ?,`needPublicParams` = ?,`needShow` = ?,`extendValue` = ?,`oid` = ?,`statistics_content` = ?,`tag_color` = ?,`tag_text` = ?,`pic_url` = ?,`button_type` = ?,`button_text` = ?,`button_url` = ?,`bottom_type` = ?,`bottom_text` = ?,`bottom_url` = ?,`disappear_msg_id` = ?,`disappear_type` = ? WHERE `msg_id` = ?";
            }

            // Positions 1 to 45 are bound exactly as in the insert binder, so a new column must be
            // added at the same position in both. Position 46 repeats msg_id for the WHERE clause.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, HomeMsg broadcastCard) {
                // msg_id is bound twice per update, here as the new value and at 46 as the lookup
                // key; both come from the same field, so the key never changes through this path.
                if (broadcastCard.mMsgId == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, broadcastCard.mMsgId);
                }
                if (broadcastCard.mUid == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, broadcastCard.mUid);
                }
                supportSQLiteStatement.bindLong(3, broadcastCard.mRead);
                supportSQLiteStatement.bindLong(4, broadcastCard.mSceneType);
                if (broadcastCard.mTitle == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, broadcastCard.mTitle);
                }
                if (broadcastCard.mSubTitle == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, broadcastCard.mSubTitle);
                }
                if (broadcastCard.mTtsText == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, broadcastCard.mTtsText);
                }
                supportSQLiteStatement.bindLong(8, broadcastCard.mDisappearTime);
                if (broadcastCard.mText == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, broadcastCard.mText);
                }
                if (broadcastCard.mSubText == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, broadcastCard.mSubText);
                }
                supportSQLiteStatement.bindLong(11, broadcastCard.mMsgType);
                supportSQLiteStatement.bindLong(12, broadcastCard.mMsgSubType);
                if (broadcastCard.mLeftPicUrl == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, broadcastCard.mLeftPicUrl);
                }
                supportSQLiteStatement.bindLong(14, broadcastCard.mCouldCancel);
                supportSQLiteStatement.bindLong(15, broadcastCard.mShowInMsgList);
                if (broadcastCard.mSource == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, broadcastCard.mSource);
                }
                supportSQLiteStatement.bindLong(17, broadcastCard.mPosType);
                supportSQLiteStatement.bindLong(18, broadcastCard.mShowType);
                supportSQLiteStatement.bindLong(19, broadcastCard.mPushTimeInSeconds);
                supportSQLiteStatement.bindLong(20, broadcastCard.mExpireTime);
                if (broadcastCard.mVoiceUrl == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, broadcastCard.mVoiceUrl);
                }
                supportSQLiteStatement.bindLong(22, broadcastCard.mPortalType);
                if (broadcastCard.mPortalUrl == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, broadcastCard.mPortalUrl);
                }
                supportSQLiteStatement.bindLong(24, broadcastCard.mUrgent);
                if (broadcastCard.mPicUrl == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, broadcastCard.mPicUrl);
                }
                supportSQLiteStatement.bindLong(26, broadcastCard.mRedirectType);
                supportSQLiteStatement.bindLong(27, broadcastCard.mAnnounceType);
                supportSQLiteStatement.bindLong(28, broadcastCard.mBcType);
                if (broadcastCard.mH5Text == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, broadcastCard.mH5Text);
                }
                supportSQLiteStatement.bindLong(30, broadcastCard.mNeedPublicParams);
                supportSQLiteStatement.bindLong(31, broadcastCard.mNeedShow);
                if (broadcastCard.mExtendValue == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, broadcastCard.mExtendValue);
                }
                if (broadcastCard.mOid == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, broadcastCard.mOid);
                }
                if (broadcastCard.mStatisticsContent == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, broadcastCard.mStatisticsContent);
                }
                // The bean groups are flattened exactly as in the insert binder, with the same
                // NULL handling for missing beans.
                HHHomeMsg.TagBean tag = broadcastCard.mTag;
                if (tag != null) {
                    if (tag.mColor == null) {
                        supportSQLiteStatement.bindNull(35);
                    } else {
                        supportSQLiteStatement.bindString(35, tag.mColor);
                    }
                    if (tag.mText == null) {
                        supportSQLiteStatement.bindNull(36);
                    } else {
                        supportSQLiteStatement.bindString(36, tag.mText);
                    }
                    if (tag.mPicUrl == null) {
                        supportSQLiteStatement.bindNull(37);
                    } else {
                        supportSQLiteStatement.bindString(37, tag.mPicUrl);
                    }
                } else {
                    supportSQLiteStatement.bindNull(35);
                    supportSQLiteStatement.bindNull(36);
                    supportSQLiteStatement.bindNull(37);
                }
                // A present button again always binds its numeric type, so a stored button
                // survives an update unchanged in shape.
                HHHomeMsg.ActionButtonBean actionButton = broadcastCard.mActionButton;
                if (actionButton != null) {
                    supportSQLiteStatement.bindLong(38, actionButton.mType);
                    if (actionButton.mText == null) {
                        supportSQLiteStatement.bindNull(39);
                    } else {
                        supportSQLiteStatement.bindString(39, actionButton.mText);
                    }
                    if (actionButton.mUrl == null) {
                        supportSQLiteStatement.bindNull(40);
                    } else {
                        supportSQLiteStatement.bindString(40, actionButton.mUrl);
                    }
                } else {
                    supportSQLiteStatement.bindNull(38);
                    supportSQLiteStatement.bindNull(39);
                    supportSQLiteStatement.bindNull(40);
                }
                // The bottom group takes positions 41–43 exactly as on insert.
                HHHomeMsg.BottomBean bottomButton = broadcastCard.mBottom;
                if (bottomButton != null) {
                    supportSQLiteStatement.bindLong(41, bottomButton.mType);
                    if (bottomButton.mText == null) {
                        supportSQLiteStatement.bindNull(42);
                    } else {
                        supportSQLiteStatement.bindString(42, bottomButton.mText);
                    }
                    if (bottomButton.mUrl == null) {
                        supportSQLiteStatement.bindNull(43);
                    } else {
                        supportSQLiteStatement.bindString(43, bottomButton.mUrl);
                    }
                } else {
                    supportSQLiteStatement.bindNull(41);
                    supportSQLiteStatement.bindNull(42);
                    supportSQLiteStatement.bindNull(43);
                }
                // This binder uses an else branch instead of an early return, because parameter 46
                // must still be bound after the strategy group.
                HomeMsg.DisappearStrategy disappearStrategy = broadcastCard.mDisappearStrategy;
                if (disappearStrategy != null) {
                    if (disappearStrategy.mDisappearMsgId == null) {
                        supportSQLiteStatement.bindNull(44);
                    } else {
                        supportSQLiteStatement.bindString(44, disappearStrategy.mDisappearMsgId);
                    }
                    // disappear_type is written as a number whenever the strategy exists, matching
                    // the insert binder.
                    supportSQLiteStatement.bindLong(45, disappearStrategy.mDisappearType);
                } else {
                    supportSQLiteStatement.bindNull(44);
                    supportSQLiteStatement.bindNull(45);
                }
                // WHERE clause key
                if (broadcastCard.mMsgId == null) {
                    // A null mMsgId binds NULL here, and msg_id = NULL is never true in SQL, so
                    // the update then affects no row.
                    supportSQLiteStatement.bindNull(46);
                } else {
                    supportSQLiteStatement.bindString(46, broadcastCard.mMsgId);
                }
            }
        };
        // Shared delete statement, compiled once and reused across calls to delete.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            // The delete SQL is fixed; it takes three parameters: type, sub-type and uid.
            @Override
            public String createQuery() {
                // The fixed msg_type != 0 clause means a call with msgType 0 never deletes
                // anything. For example, delete(0, 5, "u") requires msg_type = 0 and msg_type != 0
                // at once, which no row satisfies. A null uid also matches nothing, because uid =
                // NULL is never true.
                return "DELETE FROM broadcastcard WHERE msg_type = ? AND msg_sub_type = ? AND msg_type != 0 AND uid = ?";
            }
        };
    }

    /**
     * Returns the first row with this id and uid that has a nonzero disappear_time still later
     * than currentTimeStamp and a pushTime no earlier than curMonthAgo. Returns null when no row
     * qualifies. The time arguments must use the same units as the stored disappear_time and
     * pushTime values.
     */
    @Override
    public HomeMsg findDisappearingMsg(final String msgId, final long currentTimeStamp, final long curMonthAgo,
            final String uid) {
        // These four locals are assigned only inside the row branch, and each is set on every path
        // before it is attached to the message.
        HHHomeMsg.TagBean tag2;
        HHHomeMsg.ActionButtonBean actionButton;
        HHHomeMsg.BottomBean bottomButton;
        HomeMsg.DisappearStrategy disappearStrategy;
        // Worked example with currentTimeStamp 1000 and curMonthAgo 200. A row with disappear_time
        // 1500 and pushTime 300 matches. disappear_time 1000 fails because the comparison is
        // strict. pushTime 200 passes because >= is inclusive. The separate disappear_time != 0
        // clause matters for a negative timestamp such as -1, where -1 < 0 would otherwise let
        // unset rows through. LIMIT 1 has no ORDER BY, so SQLite picks among several matches. The
        // count 4 must equal the number of placeholders.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_id  = ? AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? LIMIT 1", 4);
        // A null id binds NULL, which matches no msg_id, so the method then returns null.
        if (msgId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, msgId);
        }
        // Parameter 2 is the lower bound that disappear_time must strictly exceed.
        roomQuery.bindLong(2, currentTimeStamp);
        // Parameter 3 is the inclusive lower bound on pushTime.
        roomQuery.bindLong(3, curMonthAgo);
        // A null uid binds NULL, which matches no row, because uid = NULL is never true.
        if (uid == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4, uid);
        }
        // Binding only touched the pooled query object; the guard runs just before the database is
        // first used.
        this.database.assertNotSuspendingTransaction();
        // The false flag keeps the live cursor instead of copying it into memory, and null means
        // no cancellation signal. The cursor must therefore be closed, which the finally block
        // does.
        Cursor cursor = DBUtil.query(this.database, roomQuery, false, null);
        // Everything from here on reads the cursor, so any failure still reaches the finally block
        // that frees it.
        try {
            // Column positions are looked up by name once, before any row is read. A schema
            // missing any of the 45 names throws IllegalArgumentException here rather than reading
            // a wrong column later.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "msg_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "read");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "scene_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_title");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "tts_text");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_time");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_text");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_sub_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "left_pic_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "could_cancel");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "mShowInMsgList");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "posType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "showType");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "pushTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "expireTime");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "voiceUrl");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "portalType");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "portalUrl");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "urgent");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "picUrl");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "redirect_type");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "announceType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "bc_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "h5_text");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "needPublicParams");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "needShow");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "extendValue");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "oid");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "statistics_content");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "tag_text");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "pic_url");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "button_type");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "button_text");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "button_url");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_type");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_text");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_url");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_msg_id");
            // The last lookup is disappear_type. All 45 indexes exist from this point, whether or
            // not the cursor holds a row.
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_type");
            // An empty result makes moveToFirst return false and skips straight to return null.
            if (cursor.moveToFirst()) {
                // A bean is rebuilt only when at least one of its columns is non-NULL. This
                // mirrors the binders, which write an all-NULL group for a missing bean.
                if (cursor.isNull(columnIndexOrThrow35) && cursor.isNull(columnIndexOrThrow36) && cursor.isNull(columnIndexOrThrow37)) {
                    tag2 = null;
                } else {
                    tag2 = new HHHomeMsg.TagBean();
                    // Each string is copied only when its column is non-NULL; otherwise the field
                    // is set to null explicitly, so a stored NULL never becomes a value.
                    if (cursor.isNull(columnIndexOrThrow35)) {
                        tag2.mColor = null;
                    } else {
                        tag2.mColor = cursor.getString(columnIndexOrThrow35);
                    }
                    if (cursor.isNull(columnIndexOrThrow36)) {
                        tag2.mText = null;
                    } else {
                        tag2.mText = cursor.getString(columnIndexOrThrow36);
                    }
                    if (cursor.isNull(columnIndexOrThrow37)) {
                        tag2.mPicUrl = null;
                    } else {
                        tag2.mPicUrl = cursor.getString(columnIndexOrThrow37);
                    }
                }
                // The button group is null only when all three of its columns are NULL; rows
                // written by the binders with a button always have button_type set.
                if (cursor.isNull(columnIndexOrThrow38) && cursor.isNull(columnIndexOrThrow39) && cursor.isNull(columnIndexOrThrow40)) {
                    actionButton = null;
                } else {
                    actionButton = new HHHomeMsg.ActionButtonBean();
                    // button_type is read without a NULL check, because a present button always
                    // binds a number there.
                    actionButton.mType = cursor.getInt(columnIndexOrThrow38);
                    if (cursor.isNull(columnIndexOrThrow39)) {
                        actionButton.mText = null;
                    } else {
                        actionButton.mText = cursor.getString(columnIndexOrThrow39);
                    }
                    if (cursor.isNull(columnIndexOrThrow40)) {
                        actionButton.mUrl = null;
                    } else {
                        actionButton.mUrl = cursor.getString(columnIndexOrThrow40);
                    }
                }
                // The bottom group follows the same all-NULL test as the tag and button groups.
                if (cursor.isNull(columnIndexOrThrow41) && cursor.isNull(columnIndexOrThrow42) && cursor.isNull(columnIndexOrThrow43)) {
                    bottomButton = null;
                } else {
                    bottomButton = new HHHomeMsg.BottomBean();
                    // bottom_type is read directly as an int, like button_type.
                    bottomButton.mType = cursor.getInt(columnIndexOrThrow41);
                    if (cursor.isNull(columnIndexOrThrow42)) {
                        bottomButton.mText = null;
                    } else {
                        bottomButton.mText = cursor.getString(columnIndexOrThrow42);
                    }
                    if (cursor.isNull(columnIndexOrThrow43)) {
                        bottomButton.mUrl = null;
                    } else {
                        bottomButton.mUrl = cursor.getString(columnIndexOrThrow43);
                    }
                }
                // The strategy group has only two columns, and both must be NULL for the message
                // to get no strategy.
                if (cursor.isNull(columnIndexOrThrow44) && cursor.isNull(columnIndexOrThrow45)) {
                    disappearStrategy = null;
                } else {
                    // Reached whenever disappear_type is set, which the binders ensure for every
                    // stored strategy.
                    disappearStrategy = new HomeMsg.DisappearStrategy();
                    if (cursor.isNull(columnIndexOrThrow44)) {
                        disappearStrategy.mDisappearMsgId = null;
                    } else {
                        disappearStrategy.mDisappearMsgId = cursor.getString(columnIndexOrThrow44);
                    }
                    // disappear_type is read unconditionally once the strategy exists.
                    disappearStrategy.mDisappearType = cursor.getInt(columnIndexOrThrow45);
                }
                // The nested beans are built first and attached at the end. The top-level fields
                // are copied column by column in table order.
                HomeMsg broadcastCard = new HomeMsg();
                if (cursor.isNull(columnIndexOrThrow)) {
                    broadcastCard.mMsgId = null;
                } else {
                    broadcastCard.mMsgId = cursor.getString(columnIndexOrThrow);
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    broadcastCard.mUid = null;
                } else {
                    broadcastCard.mUid = cursor.getString(columnIndexOrThrow2);
                }
                // The int columns are copied straight from the cursor with no NULL check, since
                // the binders always write numbers into them.
                broadcastCard.mRead = cursor.getInt(columnIndexOrThrow3);
                broadcastCard.mSceneType = cursor.getInt(columnIndexOrThrow4);
                if (cursor.isNull(columnIndexOrThrow5)) {
                    broadcastCard.mTitle = null;
                } else {
                    broadcastCard.mTitle = cursor.getString(columnIndexOrThrow5);
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    broadcastCard.mSubTitle = null;
                } else {
                    broadcastCard.mSubTitle = cursor.getString(columnIndexOrThrow6);
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    broadcastCard.mTtsText = null;
                } else {
                    broadcastCard.mTtsText = cursor.getString(columnIndexOrThrow7);
                }
                // disappear_time is read as a long, keeping the full width the binder wrote.
                broadcastCard.mDisappearTime = cursor.getLong(columnIndexOrThrow8);
                if (cursor.isNull(columnIndexOrThrow9)) {
                    broadcastCard.mText = null;
                } else {
                    broadcastCard.mText = cursor.getString(columnIndexOrThrow9);
                }
                if (cursor.isNull(columnIndexOrThrow10)) {
                    broadcastCard.mSubText = null;
                } else {
                    broadcastCard.mSubText = cursor.getString(columnIndexOrThrow10);
                }
                broadcastCard.mMsgType = cursor.getInt(columnIndexOrThrow11);
                broadcastCard.mMsgSubType = cursor.getInt(columnIndexOrThrow12);
                if (cursor.isNull(columnIndexOrThrow13)) {
                    broadcastCard.mLeftPicUrl = null;
                } else {
                    broadcastCard.mLeftPicUrl = cursor.getString(columnIndexOrThrow13);
                }
                broadcastCard.mCouldCancel = cursor.getInt(columnIndexOrThrow14);
                broadcastCard.mShowInMsgList = cursor.getInt(columnIndexOrThrow15);
                if (cursor.isNull(columnIndexOrThrow16)) {
                    broadcastCard.mSource = null;
                } else {
                    broadcastCard.mSource = cursor.getString(columnIndexOrThrow16);
                }
                broadcastCard.mPosType = cursor.getInt(columnIndexOrThrow17);
                broadcastCard.mShowType = cursor.getInt(columnIndexOrThrow18);
                // pushTime is read back as a long into the same field the binders write it from.
                broadcastCard.mPushTimeInSeconds = cursor.getLong(columnIndexOrThrow19);
                broadcastCard.mExpireTime = cursor.getInt(columnIndexOrThrow20);
                if (cursor.isNull(columnIndexOrThrow21)) {
                    broadcastCard.mVoiceUrl = null;
                } else {
                    broadcastCard.mVoiceUrl = cursor.getString(columnIndexOrThrow21);
                }
                broadcastCard.mPortalType = cursor.getInt(columnIndexOrThrow22);
                if (cursor.isNull(columnIndexOrThrow23)) {
                    broadcastCard.mPortalUrl = null;
                } else {
                    broadcastCard.mPortalUrl = cursor.getString(columnIndexOrThrow23);
                }
                broadcastCard.mUrgent = cursor.getInt(columnIndexOrThrow24);
                if (cursor.isNull(columnIndexOrThrow25)) {
                    broadcastCard.mPicUrl = null;
                } else {
                    broadcastCard.mPicUrl = cursor.getString(columnIndexOrThrow25);
                }
                broadcastCard.mRedirectType = cursor.getInt(columnIndexOrThrow26);
                broadcastCard.mAnnounceType = cursor.getInt(columnIndexOrThrow27);
                broadcastCard.mBcType = cursor.getInt(columnIndexOrThrow28);
                if (cursor.isNull(columnIndexOrThrow29)) {
                    broadcastCard.mH5Text = null;
                } else {
                    broadcastCard.mH5Text = cursor.getString(columnIndexOrThrow29);
                }
                broadcastCard.mNeedPublicParams = cursor.getInt(columnIndexOrThrow30);
                broadcastCard.mNeedShow = cursor.getInt(columnIndexOrThrow31);
                if (cursor.isNull(columnIndexOrThrow32)) {
                    broadcastCard.mExtendValue = null;
                } else {
                    broadcastCard.mExtendValue = cursor.getString(columnIndexOrThrow32);
                }
                if (cursor.isNull(columnIndexOrThrow33)) {
                    broadcastCard.mOid = null;
                } else {
                    broadcastCard.mOid = cursor.getString(columnIndexOrThrow33);
                }
                if (cursor.isNull(columnIndexOrThrow34)) {
                    broadcastCard.mStatisticsContent = null;
                } else {
                    broadcastCard.mStatisticsContent = cursor.getString(columnIndexOrThrow34);
                }
                // Attaches the beans built above; each is either null or a new object for this
                // row.
                broadcastCard.mTag = tag2;
                broadcastCard.mActionButton = actionButton;
                broadcastCard.mBottom = bottomButton;
                broadcastCard.mDisappearStrategy = disappearStrategy;
                // Only the first row is used; any further rows matched by the query are ignored.
                return broadcastCard;
            }
            // Reached only when the cursor has no row.
            return null;
        } finally {
            // Runs on every exit, including an exception thrown while mapping the row, so the
            // cursor is never left open.
            cursor.close();
            // Hands the query back to Room's pool, so roomQuery must not be used after this point.
            roomQuery.release();
        }
    }

    /**
     * Writes the whole message over the row with the same msg_id, inside a transaction of its own.
     * The affected-row count returned by handle is dropped, so a caller cannot tell whether any
     * row matched.
     */
    @Override
    public void update(final HomeMsg broadcastCard) {
        // Checked before the transaction opens, so a rejected call never begins one.
        this.database.assertNotSuspendingTransaction();
        // Order: begin, run, mark successful, end. If handle throws, setTransactionSuccessful is
        // skipped, and endTransaction in the finally block rolls back.
        this.database.beginTransaction();
        try {
            // handle calls the update binder and executes the 46-parameter UPDATE once.
            this.updateAdapter.handle(broadcastCard);
            // Without this line, endTransaction would roll the update back even though it ran
            // without error.
            this.database.setTransactionSuccessful();
        } finally {
            // Closes the transaction on every path: it commits after success and rolls back after
            // a throw.
            this.database.endTransaction();
        }
    }

    /**
     * Removes every row for this uid whose type and sub-type match, provided the type is not 0.
     * The statement runs in its own transaction.
     */
    @Override
    public void delete(final int msgType, final int msgSubType, final String uid) {
        // Checked before the shared statement is acquired, so a rejected call never holds it.
        this.database.assertNotSuspendingTransaction();
        // Acquires the shared compiled statement; binding below overwrites any values left from
        // the previous call.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // The int arguments bind as 64-bit integers, matching how the binders store msg_type and
        // msg_sub_type.
        statement.bindLong(1, msgType);
        statement.bindLong(2, msgSubType);
        if (uid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, uid);
        }
        // Only the execution runs inside the transaction; the binding above does not touch the
        // database.
        this.database.beginTransaction();
        try {
            // The number of deleted rows is returned by executeUpdateDelete but discarded; zero
            // matches is not treated as an error.
            statement.executeUpdateDelete();
            // Marks the delete for commit; skipping it would make endTransaction undo the removal.
            this.database.setTransactionSuccessful();
        } finally {
            // Commits, or rolls back when executeUpdateDelete threw.
            this.database.endTransaction();
            // Gives the compiled statement back to its holder after the transaction ends. Without
            // this release, later calls could not reuse the statement.
            this.deleteStatement.release(statement);
        }
    }

    /**
     * Stores one message with insert-or-replace semantics, inside a transaction of its own.
     */
    @Override
    public void insert(final HomeMsg broadcastCard) {
        // Checked first, like the other DAO methods, before any transaction begins.
        this.database.assertNotSuspendingTransaction();
        // The same begin, run, mark successful, end pattern as update, so a failing insert leaves
        // the table unchanged.
        this.database.beginTransaction();
        try {
            // Runs the insert binder and executes the INSERT OR REPLACE once for this entity.
            this.insertAdapter.insert(broadcastCard);
            this.database.setTransactionSuccessful();
        } finally {
            // Commits on success and rolls back if the insert threw.
            this.database.endTransaction();
        }
    }

    /**
     * Returns every message for uid whose msg_type is 1, using the same disappear_time and
     * pushTime window as findDisappearingMsg but no id filter. The result is sorted, and an empty
     * list is returned when nothing matches.
     */
    @Override
    public List<HomeMsg> findActiveMsgs(final long currentTimeStamp, final long curMonthAgo, final String uid) {
        // These four locals are reassigned on every row inside the loop.
        HHHomeMsg.TagBean tag2;
        HHHomeMsg.ActionButtonBean actionButton;
        HHHomeMsg.BottomBean bottomButton;
        HomeMsg.DisappearStrategy disappearStrategy;
        // msg_type is the literal 1, so only type-1 messages can come back. Sorting example: rows
        // (sub 2, push 10), (sub 1, push 50) and (sub 2, push 30) come out as (2, 30), (2, 10),
        // (1, 50). Sub-type decides first, and push time only breaks ties. The count 3 must match
        // the placeholders.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM broadcastcard WHERE msg_type  = 1 AND disappear_time != 0 AND ? < disappear_time AND pushTime >= ? AND uid = ? ORDER BY msg_sub_type DESC, pushTime DESC", 3);
        // Parameters 1 and 2 play the same roles as parameters 2 and 3 in findDisappearingMsg: a
        // strict bound on disappear_time, then an inclusive bound on pushTime.
        roomQuery.bindLong(1, currentTimeStamp);
        roomQuery.bindLong(2, curMonthAgo);
        // A null uid binds NULL, which matches no row, so the result is then an empty list.
        if (uid == null) {
            roomQuery.bindNull(3);
        } else {
            roomQuery.bindString(3, uid);
        }
        // As in findDisappearingMsg, the guard runs after binding and just before the query
        // touches the database.
        this.database.assertNotSuspendingTransaction();
        // Returns the live cursor, not an in-memory copy; it is closed in the finally block.
        Cursor cursor = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // The same name-to-index lookup as in findDisappearingMsg, done once per call rather
            // than once per row.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "msg_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "read");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "scene_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_title");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "tts_text");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_time");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_text");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_sub_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "left_pic_url");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "could_cancel");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "mShowInMsgList");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "posType");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "showType");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "pushTime");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "expireTime");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "voiceUrl");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "portalType");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "portalUrl");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "urgent");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "picUrl");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "redirect_type");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "announceType");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "bc_type");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "h5_text");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "needPublicParams");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "needShow");
            int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "extendValue");
            int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "oid");
            int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "statistics_content");
            int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "tag_color");
            int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "tag_text");
            int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "pic_url");
            int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "button_type");
            int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "button_text");
            int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursor, "button_url");
            int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_type");
            int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_text");
            int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(cursor, "bottom_url");
            int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_msg_id");
            int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(cursor, "disappear_type");
            // getCount sizes the list up front. An empty cursor yields an empty list, never null.
            List<HomeMsg> list = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once
            // in ORDER BY order.
            while (cursor.moveToNext()) {
                // The bean locals live outside the loop, but each iteration assigns all four
                // before using them, so a bean from one row never carries over to the next.
                if (cursor.isNull(columnIndexOrThrow35) && cursor.isNull(columnIndexOrThrow36) && cursor.isNull(columnIndexOrThrow37)) {
                    tag2 = null;
                } else {
                    tag2 = new HHHomeMsg.TagBean();
                    if (cursor.isNull(columnIndexOrThrow35)) {
                        tag2.mColor = null;
                    } else {
                        tag2.mColor = cursor.getString(columnIndexOrThrow35);
                    }
                    if (cursor.isNull(columnIndexOrThrow36)) {
                        tag2.mText = null;
                    } else {
                        tag2.mText = cursor.getString(columnIndexOrThrow36);
                    }
                    if (cursor.isNull(columnIndexOrThrow37)) {
                        tag2.mPicUrl = null;
                    } else {
                        tag2.mPicUrl = cursor.getString(columnIndexOrThrow37);
                    }
                }
                // The button and bottom groups use the same all-NULL test as findDisappearingMsg,
                // reading their types without a NULL check.
                if (cursor.isNull(columnIndexOrThrow38) && cursor.isNull(columnIndexOrThrow39) && cursor.isNull(columnIndexOrThrow40)) {
                    actionButton = null;
                } else {
                    actionButton = new HHHomeMsg.ActionButtonBean();
                    actionButton.mType = cursor.getInt(columnIndexOrThrow38);
                    if (cursor.isNull(columnIndexOrThrow39)) {
                        actionButton.mText = null;
                    } else {
                        actionButton.mText = cursor.getString(columnIndexOrThrow39);
                    }
                    if (cursor.isNull(columnIndexOrThrow40)) {
                        actionButton.mUrl = null;
                    } else {
                        actionButton.mUrl = cursor.getString(columnIndexOrThrow40);
                    }
                }
                if (cursor.isNull(columnIndexOrThrow41) && cursor.isNull(columnIndexOrThrow42) && cursor.isNull(columnIndexOrThrow43)) {
                    bottomButton = null;
                } else {
                    bottomButton = new HHHomeMsg.BottomBean();
                    bottomButton.mType = cursor.getInt(columnIndexOrThrow41);
                    if (cursor.isNull(columnIndexOrThrow42)) {
                        bottomButton.mText = null;
                    } else {
                        bottomButton.mText = cursor.getString(columnIndexOrThrow42);
                    }
                    if (cursor.isNull(columnIndexOrThrow43)) {
                        bottomButton.mUrl = null;
                    } else {
                        bottomButton.mUrl = cursor.getString(columnIndexOrThrow43);
                    }
                }
                // The strategy is rebuilt whenever either of its two columns is non-NULL.
                if (cursor.isNull(columnIndexOrThrow44) && cursor.isNull(columnIndexOrThrow45)) {
                    disappearStrategy = null;
                } else {
                    disappearStrategy = new HomeMsg.DisappearStrategy();
                    if (cursor.isNull(columnIndexOrThrow44)) {
                        disappearStrategy.mDisappearMsgId = null;
                    } else {
                        disappearStrategy.mDisappearMsgId = cursor.getString(columnIndexOrThrow44);
                    }
                    disappearStrategy.mDisappearType = cursor.getInt(columnIndexOrThrow45);
                }
                // A fresh HomeMsg and fresh beans for each row, so no two list entries share an
                // object.
                HomeMsg msg = new HomeMsg();
                if (cursor.isNull(columnIndexOrThrow)) {
                    msg.mMsgId = null;
                } else {
                    msg.mMsgId = cursor.getString(columnIndexOrThrow);
                }
                if (cursor.isNull(columnIndexOrThrow2)) {
                    msg.mUid = null;
                } else {
                    msg.mUid = cursor.getString(columnIndexOrThrow2);
                }
                msg.mRead = cursor.getInt(columnIndexOrThrow3);
                msg.mSceneType = cursor.getInt(columnIndexOrThrow4);
                if (cursor.isNull(columnIndexOrThrow5)) {
                    msg.mTitle = null;
                } else {
                    msg.mTitle = cursor.getString(columnIndexOrThrow5);
                }
                if (cursor.isNull(columnIndexOrThrow6)) {
                    msg.mSubTitle = null;
                } else {
                    msg.mSubTitle = cursor.getString(columnIndexOrThrow6);
                }
                if (cursor.isNull(columnIndexOrThrow7)) {
                    msg.mTtsText = null;
                } else {
                    msg.mTtsText = cursor.getString(columnIndexOrThrow7);
                }
                msg.mDisappearTime = cursor.getLong(columnIndexOrThrow8);
                if (cursor.isNull(columnIndexOrThrow9)) {
                    msg.mText = null;
                } else {
                    msg.mText = cursor.getString(columnIndexOrThrow9);
                }
                if (cursor.isNull(columnIndexOrThrow10)) {
                    msg.mSubText = null;
                } else {
                    msg.mSubText = cursor.getString(columnIndexOrThrow10);
                }
                msg.mMsgType = cursor.getInt(columnIndexOrThrow11);
                msg.mMsgSubType = cursor.getInt(columnIndexOrThrow12);
                if (cursor.isNull(columnIndexOrThrow13)) {
                    msg.mLeftPicUrl = null;
                } else {
                    msg.mLeftPicUrl = cursor.getString(columnIndexOrThrow13);
                }
                msg.mCouldCancel = cursor.getInt(columnIndexOrThrow14);
                msg.mShowInMsgList = cursor.getInt(columnIndexOrThrow15);
                if (cursor.isNull(columnIndexOrThrow16)) {
                    msg.mSource = null;
                } else {
                    msg.mSource = cursor.getString(columnIndexOrThrow16);
                }
                msg.mPosType = cursor.getInt(columnIndexOrThrow17);
                msg.mShowType = cursor.getInt(columnIndexOrThrow18);
                // pushTime is read as a long here too; it is the second sort key, within each
                // sub-type.
                msg.mPushTimeInSeconds = cursor.getLong(columnIndexOrThrow19);
                msg.mExpireTime = cursor.getInt(columnIndexOrThrow20);
                if (cursor.isNull(columnIndexOrThrow21)) {
                    msg.mVoiceUrl = null;
                } else {
                    msg.mVoiceUrl = cursor.getString(columnIndexOrThrow21);
                }
                msg.mPortalType = cursor.getInt(columnIndexOrThrow22);
                if (cursor.isNull(columnIndexOrThrow23)) {
                    msg.mPortalUrl = null;
                } else {
                    msg.mPortalUrl = cursor.getString(columnIndexOrThrow23);
                }
                msg.mUrgent = cursor.getInt(columnIndexOrThrow24);
                if (cursor.isNull(columnIndexOrThrow25)) {
                    msg.mPicUrl = null;
                } else {
                    msg.mPicUrl = cursor.getString(columnIndexOrThrow25);
                }
                msg.mRedirectType = cursor.getInt(columnIndexOrThrow26);
                msg.mAnnounceType = cursor.getInt(columnIndexOrThrow27);
                msg.mBcType = cursor.getInt(columnIndexOrThrow28);
                if (cursor.isNull(columnIndexOrThrow29)) {
                    msg.mH5Text = null;
                } else {
                    msg.mH5Text = cursor.getString(columnIndexOrThrow29);
                }
                msg.mNeedPublicParams = cursor.getInt(columnIndexOrThrow30);
                msg.mNeedShow = cursor.getInt(columnIndexOrThrow31);
                if (cursor.isNull(columnIndexOrThrow32)) {
                    msg.mExtendValue = null;
                } else {
                    msg.mExtendValue = cursor.getString(columnIndexOrThrow32);
                }
                if (cursor.isNull(columnIndexOrThrow33)) {
                    msg.mOid = null;
                } else {
                    msg.mOid = cursor.getString(columnIndexOrThrow33);
                }
                if (cursor.isNull(columnIndexOrThrow34)) {
                    msg.mStatisticsContent = null;
                } else {
                    msg.mStatisticsContent = cursor.getString(columnIndexOrThrow34);
                }
                // The beans built for this row are attached only after all the flat fields are
                // set.
                msg.mTag = tag2;
                msg.mActionButton = actionButton;
                msg.mBottom = bottomButton;
                msg.mDisappearStrategy = disappearStrategy;
                // Messages are appended in cursor order, which keeps the SQL sort order.
                list.add(msg);
            }
            // The caller receives a new ArrayList that this DAO does not touch again.
            return list;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws partway
            // through the loop.
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Each column is bound and read as String, int or long, which SQLite handles directly, so this
     * DAO needs no type converters and reports an empty list.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
