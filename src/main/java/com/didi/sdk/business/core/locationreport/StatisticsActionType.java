/*
 * Source-retained annotation grouping integer codes for kinds of track-storage failure; SOURCE
 * retention means it is not kept in class files.
 */
package com.didi.sdk.business.core.locationreport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatisticsActionType {
    int TYPE_INSERT_NEW_TRACK_FAIL = 1;
    int TYPE_UPGRADE_MIGRATION_DATA_FAIL = 2;
    int TYPE_DELETE_OLD_TRACKS_FAIL = 3;
    int TYPE_DELETE_NEW_TRACKS_FAIL = 4;
    int TYPE_DELETE_NEW_TRACKS_UPLOAD_FAIL = 5;
}
