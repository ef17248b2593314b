/*
 * Keeps one OrmLiteSqliteOpenHelper per process and creates the chat message table when the
 * database is first opened. getHelper builds the helper lazily under the class lock, and onUpgrade
 * rebuilds the table from scratch.
 */
package com.dortevo.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dortevo.sdk.model.ChatMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One database helper per process, holding the chat message table.
 */
public final class DatabaseManager extends OrmLiteSqliteOpenHelper {
    private static DatabaseManager helper;

    private DatabaseManager(Context context) {
        super(context, "71chat_sdk.db", null, 1);
    }

    public static synchronized DatabaseManager getHelper(Context context) {
        if (helper == null) {
            // The application context is kept, so the helper doesn't hold on to the activity or
            // service that first asked for it.
            helper = new DatabaseManager(context.getApplicationContext());
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, ChatMessage.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change drops the table, and every stored message with it, before
            // onCreate builds it again.
            TableUtils.dropTable(connectionSource, ChatMessage.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }
}
