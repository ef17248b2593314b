/*
 * Declares four column names for notification rows, on top of the shared constants inherited from
 * LYTBaseDao.
 */
package com.belritor.lyt.chat.db;

public class LYTNotificationDao extends LYTBaseDao{

    private static final String NOTIFICATION_ID = "notification_id";
    private static final String TITLE = "title";
    private static final String HAS_ATTACH = "has_attach";
    private static final String TARGET_ID = "target_id";
}
